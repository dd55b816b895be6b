package com.vallanex.mobile.support;

import com.vallanex.mobile.model.ApplicationInstance;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles the result of the backend registration call. The response body is read and dropped, and
 * failures are ignored silently.
 */
class InstanceRegistrationCallback implements Callback<ApplicationInstance> {
    final DBHMessagingService service;

    InstanceRegistrationCallback(DBHMessagingService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Call<ApplicationInstance> call, Response<ApplicationInstance> response) {
        response.isSuccessful();
    }

    @Override
    public void onFailure(Call<ApplicationInstance> call, Throwable t) {
    }

}
