package com.vallanex.mobile;

import android.content.DialogInterface;

/**
 * Clears the stored check-in time and its label when the picker dialog is dismissed without a
 * choice.
 */
class CheckInCancelListener implements DialogInterface.OnCancelListener {
    final SearchFilters dialogOwner;

    CheckInCancelListener(SearchFilters filters) {
        this.dialogOwner = filters;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialogOwner.search.setCheckIn(null);
        dialogOwner.checkInView.setText((CharSequence) null);
    }
}
