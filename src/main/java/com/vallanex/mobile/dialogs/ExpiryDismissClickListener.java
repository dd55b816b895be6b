/*
 * Cancel-button handler for ExpiryDialog that closes it without calling setExpiry, leaving the
 * card expiry unchanged.
 */
package com.vallanex.mobile.dialogs;

import android.content.DialogInterface;

class ExpiryDismissClickListener implements DialogInterface.OnClickListener {
    final ExpiryDialog dialog;

    ExpiryDismissClickListener(ExpiryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
