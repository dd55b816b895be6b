/*
 * Passes the result of a login request back to the access screen, which shows the error or, on
 * success, opens either first-login handling or the home screen.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.managers.SessionManager;
import com.vallanex.mobile.model.Login;

class AccessLoginListener implements SessionManager.ApiResult {

    final ActivityAccess activity;

    AccessLoginListener(ActivityAccess activityAccess) {
        activity = activityAccess;
    }

    @Override
    public void onError(AuthError error, String message) {

        activity.hideProgress();
        // hideProgress runs before the pause check, so the indicator is cleared even when a paused
        // screen drops the result.
        if (activity.isPaused()) {
            return;
        }

        activity.showLoginError(message);
    }

    @Override
    public void onSuccess(Login loginData) {

        activity.hideProgress();
        if (activity.isPaused()) {
            return;
        }
        if (loginData.isFirstSession()) {
            activity.handleFirstLogin(loginData);
        }
        else {
            activity.openHome();
        }
    }
}
