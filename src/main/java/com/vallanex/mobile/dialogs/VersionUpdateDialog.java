/*
 * Alert dialog that reports its result to the host activity, which must implement
 * VersionUpdateListener or attaching throws. The "mandatory" boolean argument decides whether the
 * dialog can be cancelled and whether a decline button exists. The positive button always accepts,
 * while the negative button and a cancel both decline.
 */
package com.vallanex.mobile.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.vallanex.mobile.R;

/**
 * Tells that a new version exists. A mandatory update offers only the update; an optional one can
 * also be declined.
 */
public class VersionUpdateDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public interface VersionUpdateListener {
        void onUpdateAccepted();
        void onUpdateDeclined();
    }

    private VersionUpdateListener listener;

    public VersionUpdateDialog() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VersionUpdateListener)
            listener = (VersionUpdateListener) context;
        else
            throw new RuntimeException(context.toString() + " must implement VersionUpdateListener");
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // After onDetach the listener is null, so a late click is ignored.
        if (listener == null)
            return;
        if (which == DialogInterface.BUTTON_POSITIVE)
            listener.onUpdateAccepted();
        else
            listener.onUpdateDeclined();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null)
            listener.onUpdateDeclined();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Defaults to optional when no arguments were set.
        boolean mandatory = getArguments() != null && getArguments().getBoolean("mandatory");
        // A mandatory dialog cannot be dismissed by back or an outside touch, so onCancel is not
        // reached and the only choice is the download button.
        setCancelable(!mandatory);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle(R.string.dialog_update_title);
        dialogBuilder.setMessage(mandatory ? R.string.dialog_update_mandatory : R.string.dialog_update_message);
        dialogBuilder.setPositiveButton(R.string.dialog_update_download, this);
        if (!mandatory)
            dialogBuilder.setNegativeButton(R.string.dialog_update_later, this);

        return dialogBuilder.create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
