package com.vallanex.mobile;

import android.view.View;

/**
 * The submit click only opens the city picker; it does not submit anything itself.
 */
class SignupDetailsSubmitListener implements View.OnClickListener {
   final ActivitySignupDetails activity;

   SignupDetailsSubmitListener(ActivitySignupDetails activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.pickCity();
   }
}
