/*
 * Neutral-button handler for SimpleMessageDialog that reports BUTTON_NEUTRAL through notifyResult;
 * closing is left to the AlertDialog.
 */
package com.vallanex.mobile.dialogs;

import android.content.DialogInterface;

class SimpleMessageNeutralClickListener implements DialogInterface.OnClickListener {

    final SimpleMessageDialog dialog;

    SimpleMessageNeutralClickListener(SimpleMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.notifyResult(DialogInterface.BUTTON_NEUTRAL);
    }
}
