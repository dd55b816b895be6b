/*
 * Lets a newly created account fill in a name, the newsletter choice and a city of interest. The
 * form is prefilled from the session's account. pickCity does a round trip through ActivityCity
 * with request code 1. submitChanges builds an account from the session's one, overlays the form
 * values, and hands it to submitAccount. submitAccount sends it with the stored access token, and
 * AccountChangeCallback receives the outcome. showSuccess asks its dialog to notify,
 * onDialogResult then goes home, and showError shows nothing while the screen is paused.
 */
package com.vallanex.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.dialogs.SimpleMessageDialog;
import com.vallanex.mobile.model.UserAccount;
import com.vallanex.mobile.support.AppSettings;

/**
 * Shown after the first session of a new account: name, newsletter and city of interest, saved
 * with one PUT useraccounts.
 */
public class ActivitySignupDetails extends ProgressActivity implements SimpleMessageDialog.DialogCallback {

    /**
     * Allows one silent sign-in after a 401; cleared while it runs, set again by SigninCallback.
     */
    static boolean signInRetryAllowed = true;

    private EditText firstNameField;
    private EditText lastNameField;
    private CheckBox newsletterBox;
    private TextView cityOfInterestView;
    /**
     * This stays null until the stored account or the picker supplies a city, and submitChanges
     * sends a city only when it is set.
     */
    private Integer cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_details);
        setupToolbar();

        firstNameField = findViewById(R.id.firstNameText);
        lastNameField = findViewById(R.id.lastNameText);
        newsletterBox = findViewById(R.id.newsletterCheckBox);
        cityOfInterestView = findViewById(R.id.cityOfInterestText);
        cityOfInterestView.setOnClickListener(new SignupDetailsCityClickListener(this));
        findViewById(R.id.submitButton).setOnClickListener(new SignUpDetailsClickListener(this));

        // This needs a session with account info, since the fields start from the stored account.
        UserAccount account = DBHApplication.getSession().getAccountInfo().user();
        firstNameField.setText(account.firstName());
        lastNameField.setText(account.lastName());
        newsletterBox.setChecked(account.newsletter());
        if (account.cityOfInterest() != null) {
            cityId = account.cityOfInterest().cityId();
            cityOfInterestView.setText(account.cityOfInterest().name());
        }
    }

    final void pickCity() {
        Intent intent = new Intent(this, ActivityCity.class);
        // The current id, which may be null, goes to the picker, where ActivityCity marks it as
        // chosen.
        intent.putExtra("CityIdExtra", cityId);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the previous city; a result missing the id extra would read as 0.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            cityId = data.getIntExtra("CityIdExtra", 0);
            cityOfInterestView.setText(data.getStringExtra("CityNameExtra"));
        }
    }

    final void submitChanges() {
        hideKeyboard();
        // The account is built from the session's account with the UserAccount constructor, then
        // overwritten field by field below.
        UserAccount account = new UserAccount(DBHApplication.getSession().getAccountInfo().user());
        String firstName = firstNameField.getText().toString().trim();
        String lastName = lastNameField.getText().toString().trim();
        // Blank names become null; for example, "  " trims to empty and is sent as no name.
        account.firstName(firstName.isEmpty() ? null : firstName);
        account.lastName(lastName.isEmpty() ? null : lastName);
        account.newsletter(newsletterBox.isChecked());
        // With no city chosen, cityOfInterest is not set here.
        if (cityId != null)
            account.cityOfInterest(cityId, cityOfInterestView.getText().toString());
        submitAccount(account);
    }

    final void submitAccount(UserAccount account) {
        String accessToken = DBHApplication.getAccessToken();
        // Without an access token nothing is sent and no progress or message appears.
        if (accessToken != null) {
            showProgress();
            ApiClient.createService(ApiService.class)
                    .updateUserAccount(AppSettings.getUsername(), "Bearer " + accessToken, account)
                    .enqueue(new AccountChangeCallback(this, account));
        }
    }

    final void showSuccess() {
        SimpleMessageDialog dialog = new SimpleMessageDialog();
        Bundle args = new Bundle();
        args.putString("SIMPLE_MESSAGE_TITLE", getString(R.string.done_account_change_title));
        args.putString("SIMPLE_MESSAGE_MESSAGE", getString(R.string.done_account_change_message));
        args.putString("SIMPLE_MESSAGE_BUTTON", getString(R.string.ok));
        args.putBoolean("SIMPLE_MESSAGE_NOTIFY", true);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "DetailsSaved");
    }

    void showError(String message) {
        // The dialog is skipped while paused, because committing a fragment dialog after the state
        // is saved can throw.
        if (!isPaused()) {
            SimpleMessageDialog dialog = new SimpleMessageDialog();
            Bundle args = new Bundle();
            args.putString("SIMPLE_MESSAGE_TITLE", getString(R.string.failed_account_change_title));
            args.putString("SIMPLE_MESSAGE_MESSAGE", message);
            args.putString("SIMPLE_MESSAGE_BUTTON", getString(R.string.ok));
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "DetailsError");
        }
    }

    /**
     * The saved-details dialog leads home.
     */
    @Override
    public void onDialogResult(String tag, int button) {
        // The tag and button are not checked, so any notifying dialog result leads home.
        Intent intent = new Intent(this, ActivitySearch.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
