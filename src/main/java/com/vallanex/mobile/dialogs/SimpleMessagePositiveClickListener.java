/*
 * Positive-button handler for SimpleMessageDialog that reports BUTTON_POSITIVE through
 * notifyResult; closing is left to the AlertDialog.
 */
package com.vallanex.mobile.dialogs;

import android.content.DialogInterface;

class SimpleMessagePositiveClickListener implements DialogInterface.OnClickListener {

    final SimpleMessageDialog dialog;

    SimpleMessagePositiveClickListener(SimpleMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.notifyResult(DialogInterface.BUTTON_POSITIVE);
    }
}
