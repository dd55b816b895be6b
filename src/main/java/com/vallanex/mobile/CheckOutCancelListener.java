package com.vallanex.mobile;

import android.content.DialogInterface;

/**
 * Clears the stored check-out time and its label when the picker dialog is dismissed without a
 * choice.
 */
class CheckOutCancelListener implements DialogInterface.OnCancelListener {
    final SearchFilters dialogOwner;

    CheckOutCancelListener(SearchFilters filters) {
        this.dialogOwner = filters;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialogOwner.search.setCheckOut(null);
        dialogOwner.checkOutView.setText((CharSequence) null);
    }
}
