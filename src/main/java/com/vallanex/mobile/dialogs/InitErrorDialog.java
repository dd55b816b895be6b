/*
 * Reports a failed start-up and asks the host activity to try again. The host must implement
 * InitErrorListener; it is captured in onAttach and cleared in onDetach. Pressing Retry and
 * cancelling the dialog both go through retry(), so either way triggers another attempt.
 */
package com.vallanex.mobile.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.vallanex.mobile.R;

public class InitErrorDialog extends DialogFragment {

    public interface InitErrorListener {
        void retry();
    }

    private InitErrorDialog.InitErrorListener listener;

    public InitErrorDialog() {
    }

    /**
     * Does nothing while detached, because listener is then null.
     */
    public void retry() {
        if (listener != null)
            listener.retry();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof InitErrorListener)
            listener = (InitErrorListener) context;
        else
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    /**
     * Cancelling by back press or an outside tap retries exactly as the button does.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        retry();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());

        dialogBuilder.setTitle(R.string.dialog_initerror_title);
        dialogBuilder.setMessage(R.string.dialog_initerror_message);
        dialogBuilder.setPositiveButton(R.string.dialog_initerror_retry, new InitErrorRetryClickListener(this));

        return dialogBuilder.create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
