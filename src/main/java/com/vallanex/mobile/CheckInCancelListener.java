/*
 * When the check-in picker dialog is cancelled, clears the check-in filter and empties its text
 * field, so no stale time stays shown.
 */
package com.vallanex.mobile;

import android.content.DialogInterface;

class CheckInCancelListener implements DialogInterface.OnCancelListener {
    final SearchFilterFragment dialogOwner;

    CheckInCancelListener(SearchFilterFragment filters) {
        this.dialogOwner = filters;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialogOwner.filters.setCheckIn(null);
        dialogOwner.arrivalTimeText.setText(null);
    }
}
