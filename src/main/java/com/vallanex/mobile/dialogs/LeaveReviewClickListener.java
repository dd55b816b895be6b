/*
 * Positive-button handler for ReservationInfoDialog that opens the app rating flow through the
 * dialog's openRateApp, using its context.
 */
package com.vallanex.mobile.dialogs;

import android.content.DialogInterface;

class LeaveReviewClickListener implements DialogInterface.OnClickListener {
    final ReservationInfoDialog dialog;

    LeaveReviewClickListener(ReservationInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.openRateApp();
    }
}
