/*
 * Retry-button handler for InitErrorDialog that defers to the dialog's retry(), which reaches the
 * host only while attached.
 */
package com.vallanex.mobile.dialogs;

import android.content.DialogInterface;

class InitErrorRetryClickListener implements DialogInterface.OnClickListener {

    final InitErrorDialog dialog;

    InitErrorRetryClickListener(InitErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.retry();
    }
}
