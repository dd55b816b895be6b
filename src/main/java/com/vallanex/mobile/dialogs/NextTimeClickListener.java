/*
 * Neutral-button handler for ReservationInfoDialog that does nothing, so the review setting stays
 * as it is and the dialog simply closes.
 */
package com.vallanex.mobile.dialogs;

import android.content.DialogInterface;

class NextTimeClickListener implements DialogInterface.OnClickListener {
    final ReservationInfoDialog dialog;

    NextTimeClickListener(ReservationInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //ignore and close dialog
    }
}
