package com.vallanex.mobile;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the trimmed e-mail into the retrieve request on every edit (blank as null), then
 * refreshes the button state.
 */
class RetrieveEmailTextWatcher implements TextWatcher {
   final ActivityRetrieveBookings activity;

   RetrieveEmailTextWatcher(ActivityRetrieveBookings activity) {
      this.activity = activity;
   }

   @Override
   public void afterTextChanged(Editable editable) {
      String text = editable.toString().trim();
      // Trimmed first, so whitespace-only input stores null rather than spaces.
      this.activity.retrieveData.email(text.isEmpty() ? null : text);
      // Runs after the data is updated, so the button state sees the new value.
      this.activity.refreshButtons();
   }

   @Override
   public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence sequence, int start, int before, int count) {
   }
}
