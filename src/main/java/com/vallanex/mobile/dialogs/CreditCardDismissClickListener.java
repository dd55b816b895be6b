package com.vallanex.mobile.dialogs;

import android.content.DialogInterface;

class CreditCardDismissClickListener implements DialogInterface.OnClickListener {
    final CreditCardDialog dialog;

    CreditCardDismissClickListener(CreditCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
