/*
 * On each click, builds a confirmation dialog for clearing the stored data and shows it through
 * the privacy screen's fragment manager. The title, message and button texts are read from
 * ActivityPrivacy's resources.
 */
package com.vallanex.mobile;

import android.os.Bundle;
import android.view.View;

import com.vallanex.mobile.dialogs.SimpleMessageDialog;

/**
 * Asks to confirm clearing the stored data; the answer goes to ActivityPrivacy.onDialogResult.
 */
class ClearCacheClickListener implements View.OnClickListener {
    final ActivityPrivacy activity;

    ClearCacheClickListener(ActivityPrivacy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SimpleMessageDialog dialog = new SimpleMessageDialog();
        Bundle args = new Bundle();
        args.putString("SIMPLE_MESSAGE_TITLE", activity.getString(R.string.privacy_clear_title));
        args.putString("SIMPLE_MESSAGE_MESSAGE", activity.getString(R.string.privacy_clear_message));
        args.putString("SIMPLE_MESSAGE_BUTTON", activity.getString(R.string.ok));
        // CANCEL adds a way to back out, and NOTIFY asks the dialog to report the choice rather
        // than just closing.
        args.putBoolean("SIMPLE_MESSAGE_CANCEL", true);
        args.putBoolean("SIMPLE_MESSAGE_NOTIFY", true);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "clearCache");
    }
}
