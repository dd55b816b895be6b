/*
 * Routes a click to SignUpFragment.onSignUpClicked, which submits a valid form or shows the field
 * errors.
 */
package com.vallanex.mobile;

import android.view.View;

class SignUpButtonClickListener implements View.OnClickListener {

    final SignUpFragment signUpFragment;

    SignUpButtonClickListener(SignUpFragment signUpFragment) {
        this.signUpFragment = signUpFragment;
    }

    @Override
    public void onClick(View v) {
        signUpFragment.onSignUpClicked();
    }}
