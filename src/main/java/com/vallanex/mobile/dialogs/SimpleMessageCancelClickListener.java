/*
 * Cancel-button handler for SimpleMessageDialog that reports BUTTON_NEGATIVE to the host when
 * notification is enabled, then dismisses the dialog.
 */
package com.vallanex.mobile.dialogs;

import android.content.DialogInterface;

class SimpleMessageCancelClickListener implements DialogInterface.OnClickListener {

    final SimpleMessageDialog dialog;

    SimpleMessageCancelClickListener(SimpleMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.notifyResult(DialogInterface.BUTTON_NEGATIVE);
        dialog.dismiss();
    }
}
