/*
 * Lets the user pick a card expiry month and year with two number pickers, then hands both to the
 * hosting ActivityShoppingCart. The pickers start at the current month and year. The OK listener
 * reads them and calls setExpiry, which forwards and dismisses; Cancel only dismisses.
 */
package com.vallanex.mobile.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.vallanex.mobile.ActivityShoppingCart;
import com.vallanex.mobile.R;

import java.util.Calendar;

public class ExpiryDialog extends DialogFragment {

    public static ExpiryDialog newInstance(){
        return new ExpiryDialog();
    }

    public ExpiryDialog() {
    }

    /**
     * Requires an ActivityShoppingCart host. month is 1 to 12 and year is the full calendar year,
     * as the pickers hold them.
     */
    public void setExpiry(int month, int year){
        ((ActivityShoppingCart) getActivity()).setCardExpiry(month, year);
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());

        Calendar calendar = Calendar.getInstance();

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View contentView = inflater.inflate(R.layout.expire_picker_dialog, null);
        NumberPicker monthPicker = contentView.findViewById(R.id.picker_month);
        NumberPicker yearPicker = contentView.findViewById(R.id.picker_year);

        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Calendar.MONTH counts from 0, so adding 1 maps it onto the 1-to-12 picker; the third
        // month reads 2 and shows as 3.
        monthPicker.setValue(calendar.get(Calendar.MONTH)+1);

        int year = calendar.get(Calendar.YEAR);
        // Current year Y gives the range Y to Y+10, eleven choices, with Y preselected. Earlier
        // years cannot be picked.
        yearPicker.setMinValue(year);
        yearPicker.setMaxValue(year+10);
        yearPicker.setValue(year);

        dialogBuilder.setView(contentView);

        dialogBuilder.setPositiveButton(R.string.ok,  new ExpiryConfirmClickListener(this, monthPicker, yearPicker));
        dialogBuilder.setNegativeButton(R.string.cancel, new ExpiryDismissClickListener(this));

        return dialogBuilder.create();
    }
}
