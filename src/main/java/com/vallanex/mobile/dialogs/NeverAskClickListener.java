/*
 * Negative-button handler for ReservationInfoDialog that turns the review setting off through
 * AppSettings.setReview(false). The AlertDialog closes itself after the click.
 */
package com.vallanex.mobile.dialogs;

import android.content.DialogInterface;

import com.vallanex.mobile.support.AppSettings;

class NeverAskClickListener implements DialogInterface.OnClickListener {
    final ReservationInfoDialog dialog;

    NeverAskClickListener(ReservationInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AppSettings.setReview(false);
    }
}
