package com.vallanex.mobile;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.dialogs.SimpleMessageDialog;
import com.vallanex.mobile.model.PasswordResetData;
import com.vallanex.mobile.support.AnalyticsHelper;
import com.vallanex.mobile.support.AppSettings;

/**
 * Asks the server for a password reset for one email address. The user confirms in a dialog first
 * and sees a success dialog afterwards.
 */
public class ActivityResetPassword extends ProgressActivity implements SimpleMessageDialog.DialogCallback {
    /**
     * Stays false until a submit with an invalid email, so the error label is hidden while the
     * user first types.
     */
    private boolean showErrors = false;

    final PasswordResetData resetData = new PasswordResetData();

    private Button resetButton;
    private TextView emailErrorLabel;

    private final TextWatcher emailWatcher = new EmailTextWatcher(this);

    /*
        Show an error dialog.
     */
    void showErrorDialog(String message) {

        // To avoid attempts to show the dialog while in background.
        if (!isPaused()) {

            // Customize dialog using bundle arguments.
            SimpleMessageDialog dialog = new SimpleMessageDialog();

            Bundle args = new Bundle();
            args.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.search_error_title));
            args.putString("SIMPLE_MESSAGE_MESSAGE", message);
            args.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.ok));
            dialog.setArguments(args);

            dialog.show(getSupportFragmentManager(), "ActivityResetPassword");
        }
    }

    /*
        Show a confirmation.
     */
    final void showResetSuccess() {

        SimpleMessageDialog dialog = new SimpleMessageDialog();

        // Arguments
        Bundle args = new Bundle();
        args.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.confirm_password_reset_title));

        // The message is the only one with data to replace in it.
        args.putString("SIMPLE_MESSAGE_MESSAGE", String.format(getString(R.string.done_password_reset_text), resetData.email()));
        args.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.done_password_reset_button));
        args.putBoolean("SIMPLE_MESSAGE_NOTIFY", true);

        dialog.setArguments(args);

        dialog.show(getSupportFragmentManager(), "ResetSuccess");
    }

    /*
        Update the UI as needed.
     */
    final void updateUi() {

        // Bind visibility.
        if (showErrors && !resetData.validEmail()) {
            emailErrorLabel.setVisibility(View.VISIBLE);
        } else {
            emailErrorLabel.setVisibility(View.GONE);
        }

        // Update send button.
        resetButton.setActivated(resetData.validEmail());
    }

    /*
        Handle a result from a dialog.
     */
    @Override
    public void onDialogResult(String tag, int which) {

        // Tags must match those given to show(). The error dialog's tag matches neither branch, so
        // it does nothing.
        if (tag.equals("ConfirmReset")) {

            // Cancel if the user selected it.
            if (which != Dialog.BUTTON_NEGATIVE) {
                submitReset();
            }
        }

        // The reset succeeded.
        else if (tag.equals("ResetSuccess")) {

            // Close the screen.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        setupToolbar();

        // Prefill with the last used username, or the email otherwise.
        String username = AppSettings.getUsername();
        // The saved username is preferred. The saved email is used when the username is null or
        // empty.
        String loginHint = (username == null || username.isEmpty()) ? AppSettings.getEmail() : username;

        resetData.email(loginHint);

        // Bind data.
        EditText emailText = findViewById(R.id.emailText);
        emailText.setText(resetData.email());
        // The watcher is added after setText, so the prefilled text does not trigger it.
        emailText.addTextChangedListener(emailWatcher);

        emailErrorLabel = findViewById(R.id.emailErrorLabel);

        // Send button
        resetButton = findViewById(R.id.resetButton);
        resetButton.setOnClickListener(new ResetPasswordClickListener(this));

        updateUi();
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsHelper.trackPageView("ResetPassword");
    }

    protected void confirmReset() {

        if (resetData.validEmail()) {

            SimpleMessageDialog dialog = new SimpleMessageDialog();

            // Arguments
            Bundle args = new Bundle();
            args.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.confirm_password_reset_title));
            args.putString("SIMPLE_MESSAGE_MESSAGE", getResources().getString(R.string.confirm_password_reset_text));
            args.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.confirm_password_reset_button));
            args.putBoolean("SIMPLE_MESSAGE_CANCEL", true);
            args.putBoolean("SIMPLE_MESSAGE_NOTIFY", true);

            dialog.setArguments(args);

            dialog.show(getSupportFragmentManager(), "ConfirmReset");
        }

        // There are issues, so we need to show them.
        else {
            // Once set, errors stay enabled for the rest of this screen.
            showErrors = true;
            updateUi();
        }
    }

    /*
        Make the request.
     */
    public void submitReset() {

        // Hide the keyboard.
        hideKeyboard();

        // Only send valid data.
        if (resetData.isValid()) {

            // Show the progress.
            showProgress();

            // Get a web services handle.
            ApiService svc = ApiClient.createService(ApiService.class);

            // Request reset.
            svc.requestPasswordReset(resetData).enqueue(new ResetPasswordCallback(this));
        }
    }
}
