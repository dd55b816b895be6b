/*
 * Reacts to text edits on the user profile screen by refreshing the profile button state or
 * reporting a preference change, depending on which field has focus.
 */
package com.vallanex.mobile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ProfileTextWatcher implements TextWatcher {
    final ActivityUserProfile activity;

    ProfileTextWatcher(ActivityUserProfile activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // afterTextChanged is not told which field changed, so the focused view decides; when
        // nothing has focus, no update is made.
        View focusView = this.activity.getCurrentFocus();
        if (focusView != null) {

            if (focusView.getId() == R.id.firstNameText || focusView.getId() == R.id.lastNameText || focusView.getId() == R.id.emailText) {
                this.activity.updateProfileButtonState();
            } else {
                if (focusView.getId() == R.id.passwordText || focusView.getId() == R.id.newPasswordText) {
                    // Edits in either password field report a preference change with the value
                    // true.
                    this.activity.onPreferencesChanged(true);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
