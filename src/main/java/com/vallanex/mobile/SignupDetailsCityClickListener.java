package com.vallanex.mobile;

import android.view.View;

/**
 * A tap on the city of interest only opens the city picker; it does not submit anything itself.
 */
class SignupDetailsCityClickListener implements View.OnClickListener {
   final ActivitySignupDetails activity;

   SignupDetailsCityClickListener(ActivitySignupDetails activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Only opens the picker; whatever city is chosen is handled by the activity.
      this.activity.pickCity();
   }
}
