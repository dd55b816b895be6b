/*
 * OK-button handler for ExpiryDialog that reads both pickers at click time and passes the month
 * and year to setExpiry.
 */
package com.vallanex.mobile.dialogs;

import android.content.DialogInterface;
import android.widget.NumberPicker;

class ExpiryConfirmClickListener implements DialogInterface.OnClickListener {
    final ExpiryDialog dialog;
    final NumberPicker monthPicker;
    final NumberPicker yearPicker;

    ExpiryConfirmClickListener(ExpiryDialog dialog, NumberPicker monthPicker, NumberPicker yearPicker) {
        this.dialog = dialog;
        this.monthPicker = monthPicker;
        this.yearPicker = yearPicker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The values are read when clicked rather than when the dialog was built, so they reflect
        // the user's last scroll.
        dialog.setExpiry(monthPicker.getValue(), yearPicker.getValue());
    }
}
