/*
 * When the check-out picker dialog is cancelled, clears the check-out filter and empties its text
 * field, so no stale time stays shown.
 */
package com.vallanex.mobile;

import android.content.DialogInterface;

class CheckOutCancelListener implements DialogInterface.OnCancelListener {
    final SearchFilterFragment dialogOwner;

    CheckOutCancelListener(SearchFilterFragment filters) {
        this.dialogOwner = filters;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialogOwner.filters.setCheckOut(null);
        dialogOwner.departureTimeText.setText(null);
    }
}
