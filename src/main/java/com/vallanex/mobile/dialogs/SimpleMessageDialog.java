/*
 * A configurable message dialog built from its argument Bundle, with one positive button and
 * optional neutral and Cancel buttons. Button handlers and onCancel call notifyResult, which
 * passes the dialog's tag and the DialogInterface button constant to the host context. This
 * happens only when SIMPLE_MESSAGE_NOTIFY was true. Cancelling reports the same BUTTON_NEGATIVE as
 * the Cancel button does.
 */
package com.vallanex.mobile.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.vallanex.mobile.R;

public class SimpleMessageDialog extends DialogFragment {

    public interface DialogCallback {
        void onDialogResult(String dialogTag, int button);
    }

    /**
     * Read from the arguments in onCreateDialog. It stays false when there are no arguments, so
     * notifyResult then does nothing.
     */
    private boolean notifyListener;

    /**
     * Throws when notification is on and the context does not implement DialogCallback. With a
     * null context it returns without reporting.
     */
    public void notifyResult(int button) {
        if (notifyListener) {
            Context context = getContext();
            if (context != null) {
                if (context instanceof DialogCallback)
                    ((DialogCallback) context).onDialogResult(getTag(), button);
                else
                    throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        notifyResult(DialogInterface.BUTTON_NEGATIVE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title, message, button, neutral = null;
        Boolean cancel = false;

        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("SIMPLE_MESSAGE_TITLE");
            message = args.getString("SIMPLE_MESSAGE_MESSAGE");
            button = args.getString("SIMPLE_MESSAGE_BUTTON");
            neutral = args.getString("SIMPLE_MESSAGE_NEUTRAL");
            // Missing boolean keys read as false, so the Cancel button and notification stay off
            // unless they are set explicitly.
            cancel = args.getBoolean("SIMPLE_MESSAGE_CANCEL");
            notifyListener = args.getBoolean("SIMPLE_MESSAGE_NOTIFY");
        } else {
            // Without arguments the dialog shows fixed placeholder text and only an OK button, and
            // no neutral label is set.
            title = "Title";
            message = "Message";
            button = "OK";
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());

        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);

        dialogBuilder.setPositiveButton(button, new SimpleMessagePositiveClickListener(this));

        if (neutral != null && !neutral.isEmpty())
            dialogBuilder.setNeutralButton(neutral, new SimpleMessageNeutralClickListener(this));

        if (cancel)
            dialogBuilder.setNegativeButton(getContext().getResources().getString(R.string.cancel), new SimpleMessageCancelClickListener(this));

        return dialogBuilder.create();
    }
}
