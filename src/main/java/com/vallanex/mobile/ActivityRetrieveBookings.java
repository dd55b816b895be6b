/*
 * Lets the user ask for their bookings to be sent to an email address. onCreate prefills the
 * address from the saved username, or from the saved email when the username is null or empty, and
 * wires the text watcher and the retrieve button. submit checks the address: a valid one goes to
 * retrieveBooking, which enqueues the API call with a callback holding this activity, while an
 * invalid one shows the error label. The success dialog and a confirm dialog report back through
 * onDialogResult, matched by their tags.
 */
package com.vallanex.mobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.dialogs.SimpleMessageDialog;
import com.vallanex.mobile.model.RetrieveBookingsData;
import com.vallanex.mobile.support.AnalyticsHelper;
import com.vallanex.mobile.support.AppSettings;

public class ActivityRetrieveBookings extends ProgressActivity implements SimpleMessageDialog.DialogCallback
{
    /**
     * Stays false until a submit fails validation, so the error label is not shown while the user
     * types a first address; once true it is never reset here.
     */
    private boolean submitAttempted = false;
    /**
     * Holds the address being edited; this same object is passed as the request in
     * retrieveBooking.
     */
    final RetrieveBookingsData retrieveData = new RetrieveBookingsData();

    private TextView emailErrorLabel;
    private Button retrieveButton;

    private final TextWatcher emailWatcher = new RetrieveEmailTextWatcher(this);

    void showErrorMessage(final String errorMessage)
    {
        // While the screen is paused the message is dropped, not queued. Its tag matches neither
        // branch of onDialogResult, so closing it does nothing more.
        if (!isPaused())
        {
            final SimpleMessageDialog infoDialog = new SimpleMessageDialog();
            final Bundle args = new Bundle();
            args.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.search_error_title));
            args.putString("SIMPLE_MESSAGE_MESSAGE", errorMessage);
            args.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.ok));
            infoDialog.setArguments(args);
            infoDialog.show(getSupportFragmentManager(), "ActivityRetrieveBookings");
        }
    }

    final void showRetrieveSuccess()
    {

        final SimpleMessageDialog successDialog = new SimpleMessageDialog();
        final Bundle bundle = new Bundle();
        bundle.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.retrieve_booking_title));
        // The message template is filled with the address the request was made for.
        bundle.putString("SIMPLE_MESSAGE_MESSAGE", String.format(getString(R.string.done_retrieve_booking_text), retrieveData.email()));
        bundle.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.ok));
        bundle.putString("SIMPLE_MESSAGE_NEUTRAL", getResources().getString(R.string.retrieve_open_mail));
        bundle.putBoolean("SIMPLE_MESSAGE_NOTIFY", true);
        successDialog.setArguments(bundle);
        // This tag is what onDialogResult checks to offer the mail app and close the screen.
        successDialog.show(getSupportFragmentManager(), "RetrieveSuccess");
    }

    final void refreshButtons()
    {
        // Example: before any submit the label stays hidden even for an empty address; after a
        // failed submit it shows until validEmail passes.
        if (submitAttempted && !retrieveData.validEmail())
        {
            emailErrorLabel.setVisibility(View.VISIBLE);
        }
        else
        {
            emailErrorLabel.setVisibility(View.GONE);
        }

        // Activated only changes how the button looks; clicks still reach submit, which does its
        // own check.
        retrieveButton.setActivated(retrieveData.validEmail());
    }

    @Override
    public void onDialogResult(final String dialogTag, final int which)
    {
        if (dialogTag.equals("ConfirmRetrieve"))
        {
            // Any result other than the negative button, the neutral one included, starts the
            // request.
            if (which != DialogInterface.BUTTON_NEGATIVE)
            {
                retrieveBooking();
            }
        }
        else if (dialogTag.equals("RetrieveSuccess"))
        {
            if (which == DialogInterface.BUTTON_NEUTRAL)
            {
                // Opens the main screen of the device's email app so the user can look for the
                // message.
                final Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            // Any button on the success dialog closes this screen, whether or not mail was opened.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve);
        setupToolbar();

        String searchUsername = AppSettings.getUsername();
        if (searchUsername == null || searchUsername.isEmpty())
        {
            searchUsername = AppSettings.getEmail();
        }
        retrieveData.email(searchUsername);

        final EditText emailText = findViewById(R.id.emailText);
        emailText.setText(retrieveData.email());
        emailText.addTextChangedListener(emailWatcher);
        emailErrorLabel = findViewById(R.id.emailErrorLabel);
        retrieveButton = findViewById(R.id.retrieveButton);
        retrieveButton.setOnClickListener(new RetrieveBookingsClickListener(this));

        // Runs once for the prefilled address so the button matches it from the start; the label
        // stays hidden because no submit was attempted yet.
        refreshButtons();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        AnalyticsHelper.trackPageView("RetrieveBooking");
    }

    protected void submit()
    {
        if (retrieveData.validEmail())
        {
            retrieveBooking();
        }
        else
        {
            submitAttempted = true;
            refreshButtons();
        }
    }

    public void retrieveBooking()
    {
        hideKeyboard();

        // isValid is a separate check from validEmail; when it fails, no request is made and no
        // progress or message is shown.
        if (retrieveData.isValid())
        {
            showProgress();

            final ApiService service = ApiClient.createService(ApiService.class);
            service.retrieveBookings(retrieveData).enqueue(new RetrieveBookingsCallback(this));
        }
    }
}
