/*
 * Cancel-button handler for CountryDialog that closes the dialog without notifying the host, so no
 * country is reported.
 */
package com.vallanex.mobile.dialogs;

import android.content.DialogInterface;

class CountryDismissClickListener implements DialogInterface.OnClickListener {
    final CountryDialog dialog;

    CountryDismissClickListener(CountryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
