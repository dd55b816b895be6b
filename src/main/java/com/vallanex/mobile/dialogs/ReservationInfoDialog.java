/*
 * Asks the user to rate the app with three buttons: leave a review, ask next time, or never ask.
 * Each button has its own listener class. Only the leave option calls back into this dialog,
 * through openRateApp.
 */
package com.vallanex.mobile.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.vallanex.mobile.R;
import com.vallanex.mobile.support.RateAppHelper;

public class ReservationInfoDialog extends DialogFragment {

    /**
     * Uses the current context, so it must run while the fragment is attached.
     */
    protected void openRateApp() {
        RateAppHelper.launchAppRating(getContext());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());

        dialogBuilder.setTitle(R.string.dialog_review_title);
        dialogBuilder.setMessage(R.string.dialog_review_message);
        dialogBuilder.setPositiveButton(getContext().getResources().getString(R.string.dialog_review_leave), new LeaveReviewClickListener(this));
        dialogBuilder.setNeutralButton(getContext().getResources().getString(R.string.dialog_review_next), new NextTimeClickListener(this));
        dialogBuilder.setNegativeButton(getContext().getResources().getString(R.string.dialog_review_never), new NeverAskClickListener(this));

        return dialogBuilder.create();
    }
}
