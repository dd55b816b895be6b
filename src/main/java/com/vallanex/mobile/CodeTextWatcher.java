package com.vallanex.mobile;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the send button of the reservation screen while a code is typed.
 */
class CodeTextWatcher implements TextWatcher {
    final ActivityReservation reservation;

    CodeTextWatcher(ActivityReservation reservation) {
        this.reservation = reservation;
    }

    /**
     * Only the final text matters, so the before and during hooks stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, including deletions and pastes, so the button state follows
        // the field.
        reservation.updateSendButton();
    }
}
