/*
 * Clicking the accept button records the user's acceptance through the terms activity's
 * acceptTerms.
 */
package com.vallanex.mobile;

import android.view.View;

class TermsAcceptListener implements View.OnClickListener {
    final ActivityTermsAndConditions activity;

    TermsAcceptListener(ActivityTermsAndConditions activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.acceptTerms();
    }
}
