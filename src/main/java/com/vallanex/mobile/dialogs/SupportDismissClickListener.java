/*
 * Cancel-button handler for SupportDialog that closes it without starting any contact option.
 */
package com.vallanex.mobile.dialogs;

import android.content.DialogInterface;

class SupportDismissClickListener implements DialogInterface.OnClickListener {

    final SupportDialog dialog;

    SupportDismissClickListener(SupportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
