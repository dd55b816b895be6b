package com.vallanex.mobile.support;

import com.vallanex.mobile.model.ApplicationInstance;

import f.E;
import f.b_2;
import f.d_2;

/**
 * Handles the result of the backend registration call. The response body is read and dropped, and
 * failures are ignored silently.
 */
class InstanceRegistrationCallback implements d_2<ApplicationInstance> {
    final DBHMessagingService service;

    InstanceRegistrationCallback(DBHMessagingService service) {
        this.service = service;
    }

    @Override
    public void a(b_2<ApplicationInstance> call, E<ApplicationInstance> response) {
        response.d();
    }

    @Override
    public void a(b_2<ApplicationInstance> call, Throwable t) {
    }

}
