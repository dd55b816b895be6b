/*
 * Keeps the password-reset request in step with the e-mail field after each edit.
 */
package com.vallanex.mobile;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the typed e-mail into the reset request and refreshes the reset screen.
 */
class EmailTextWatcher implements TextWatcher {
    final ActivityResetPassword activity;

    EmailTextWatcher(ActivityResetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.resetData.email(editable.toString().trim());
        activity.updateUi();
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
