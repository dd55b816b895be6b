/*
 * Lets the user view and edit their account: name and phone, newsletter and city of interest, and
 * password. loadAccount fetches the account through the API with a bearer token, and showAccount
 * stores it and fills the form. Later checks compare the form against that stored copy to activate
 * the profile and preferences buttons. The password fields feed the shared changePassword object,
 * whose validity activates the password button. Each submit method checks its condition again,
 * then sends a copy of the account or the password request, and the callback classes handle the
 * results.
 */
package com.vallanex.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.dialogs.SimpleMessageDialog;
import com.vallanex.mobile.model.ChangePassword;
import com.vallanex.mobile.model.UserAccount;
import com.vallanex.mobile.support.AnalyticsHelper;
import com.vallanex.mobile.support.AppSettings;

public class ActivityUserProfile extends ProgressActivity
{
	static Boolean signInRetryAllowed = true;
	private EditText firstNameField;
	private EditText lastNameField;
	private EditText emailField;
	private EditText phoneField;
	private EditText passwordField;
	private EditText newPasswordField;
	private CheckBox newsletterBox;
	private TextView cityOfInterestView;
	private TextView phoneErrorView;
	private TextView passwordErrorView;
	private TextView newPasswordErrorView;
	private Button updateProfileButton;
	private Button passwordButton;
	private Button preferencesButton;
	/**
	 * Set after a password submit that failed the local checks; until then no password error label
	 * is shown.
	 */
	private boolean passwordSubmitted = false;
	private boolean profileSubmitted = false;
	
	/**
	 * The account as last loaded. It is null until the load callback delivers it, and every change
	 * check returns false while it is null.
	 */
	private UserAccount account;
	/**
	 * City chosen in the form, which can differ from the account's city until it is saved; null
	 * when there is none.
	 */
	private Integer cityId;
	/**
	 * Reused for every password check and request; refreshPasswordState overwrites its password
	 * fields from the form each time.
	 */
	private final ChangePassword changePassword = new ChangePassword();

	private final TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) 
		{
			// The same watcher is attached to the name, phone and both password fields, so any
			// edit there updates both the password state and the profile button. The email field
			// has no watcher.
			refreshPasswordState(false);		
			updateProfileButtonState();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}				
	};
	

	final void showAccountSavedDialog() 
	{	
		SimpleMessageDialog fragment = new SimpleMessageDialog();
		Bundle arguments = new Bundle();
		arguments.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.done_account_change_title));
		arguments.putString("SIMPLE_MESSAGE_MESSAGE", getString(R.string.done_account_change_message));
		arguments.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.ok));
		arguments.putBoolean("SIMPLE_MESSAGE_NOTIFY", false);
		fragment.setArguments(arguments);
		fragment.show(getSupportFragmentManager(), "PasswordSuccessTag");
	}

	
	/**
	 * The preferences button is active if the newsletter or the 
	 * city of interest has changed.
	 */
	private void updatePreferencesButton()
	{
		// Activation only changes the button's look; clicks still reach the listener, and
		// submitAccountChanges repeats this check.
		if(hasAccountChanges())
		{
			preferencesButton.setActivated(true);
		}
		else
		{
			preferencesButton.setActivated(false);
		}		
	}
	

	/**
	 * Check any changes to the name and phone fields
	 */
	final void updateProfileButtonState()
	{
		if(hasNameChanges())
		{
			updateProfileButton.setActivated(true);
		}
		else
		{
			updateProfileButton.setActivated(false);
		}
	}

	
	/**
	 * Error dialog shown if password fails
	 */
	void showPasswordError(String message)
	{
		// Skipped while the activity is paused, so a failure that arrives in the background shows
		// no dialog.
		if(!isPaused())
		{
			SimpleMessageDialog fragment = new SimpleMessageDialog();
			Bundle arguments = new Bundle();
			arguments.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.failed_password_change_title));
			arguments.putString("SIMPLE_MESSAGE_MESSAGE", message);
			arguments.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.ok));
			fragment.setArguments(arguments);
			fragment.show(getSupportFragmentManager(), "PasswordErrorTag");
		}
	}
	
	
	/**
	 * Error dialog shown if profile save fails
	 */
	void showAccountError(String message)
	{
		if(!isPaused())
		{
			SimpleMessageDialog fragment = new SimpleMessageDialog();
			Bundle arguments = new Bundle();
			arguments.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.failed_account_change_title));
			arguments.putString("SIMPLE_MESSAGE_MESSAGE", message);
			arguments.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.ok));
			fragment.setArguments(arguments);
			fragment.show(getSupportFragmentManager(), "PasswordErrorTag");
		}
	}
	
	
	/**
	 * Checks if the change password fields are correct and enables or disables the password button.
	 */
	private void refreshPasswordState(boolean forcePasswordCheck) 
	{
		changePassword.oldPassword = passwordField.getText().toString();
		changePassword.newPassword = newPasswordField.getText().toString();
		// The form has a single new-password field, so the confirmation is set equal to it.
		changePassword.confirmNewPassword = changePassword.newPassword;

		if(passwordSubmitted)
		{
			// Example: after a submit with a wrong current password, this label stays visible
			// until the typed text equals the password kept in AppSettings. The check is local,
			// not done by the server. Passing true hides the label whatever was typed.
			if(forcePasswordCheck || changePassword.oldPassword.equals(AppSettings.getUserPassword()))
			{
				passwordErrorView.setVisibility(View.GONE);
			}
			else
			{
				passwordErrorView.setVisibility(View.VISIBLE);
			}
			
			if(!changePassword.validNewPassword())
			{
				newPasswordErrorView.setVisibility(View.VISIBLE);
			}
			else
			{
				newPasswordErrorView.setVisibility(View.GONE);
			}
		}
		else
		{
			passwordErrorView.setVisibility(View.GONE);
			newPasswordErrorView.setVisibility(View.GONE);
		}
		
		// Button activation depends on isValid alone, whether or not a submit has happened.
		if(changePassword.isValid())
		{
			passwordButton.setActivated(true);
		}
		else
		{
			passwordButton.setActivated(false);
		}
	}
	

	final void showPasswordSaved() 
	{
		// Order matters here. The new password is stored before the fields are cleared, because
		// clearing fires the text watcher, which refills changePassword with the empty field
		// values. passwordSubmitted is reset first so that this refresh hides the error labels.
		AppSettings.setUserPassword(changePassword.newPassword);
		passwordSubmitted = false;
		passwordField.setText(null);
		newPasswordField.setText(null);
		
		SimpleMessageDialog fragment = new SimpleMessageDialog();
		Bundle arguments = new Bundle();
		arguments.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.done_password_change_title));
		arguments.putString("SIMPLE_MESSAGE_MESSAGE", getString(R.string.done_password_change_message));
		arguments.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.ok));
		arguments.putBoolean("SIMPLE_MESSAGE_NOTIFY", false);
		fragment.setArguments(arguments);
		fragment.show(getSupportFragmentManager(), "PasswordSuccessTag");
	}

	
	final void openCityPicker() 
	{
		Intent intent = new Intent(this, ActivityCity.class);
		// The current city id goes to the picker; request code 1 is what onActivityResult matches.
		intent.putExtra("CityIdExtra", cityId);
		startActivityForResult(intent, 1);
	}

	
	/**
	 * Show the account
	 */
	protected void showAccount(UserAccount account) 
	{
		// Stored before the fields are set, because each setText fires the text watcher, which
		// compares against this account.
		this.account = account;
		
		firstNameField.setText(account.firstName());
		lastNameField.setText(account.lastName());
		emailField.setText(account.email());
		phoneField.setText(account.phoneNumber());
		// The request identifies the user by user name, not by the email field.
		changePassword.email = account.userName();
		
		newsletterBox.setChecked(account.newsletter());
		// A missing city gives an empty label and a null cityId.
		cityOfInterestView.setText(account.cityOfInterest() != null ? account.cityOfInterest().name() : "");
		cityId = (account.cityOfInterest() != null ? (Integer)account.cityOfInterest().cityId() : null);

		// Run after every field is filled, so the buttons reflect the whole form rather than the
		// watcher's partial runs. Passing true hides the current-password label.
		updateProfileButtonState();
		refreshPasswordState(true);
		updatePreferencesButton();
	}
	

	protected void showErrorDialog(String message)
	{
		if(!isPaused())
		{
			SimpleMessageDialog fragment = new SimpleMessageDialog();
			Bundle arguments = new Bundle();
			arguments.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.search_error_title));
			arguments.putString("SIMPLE_MESSAGE_MESSAGE", message);
			arguments.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.ok));
			fragment.setArguments(arguments);
			fragment.show(getSupportFragmentManager(), "ActivityUserProfile");
		}
	}
	
	
	protected void saveAccount(UserAccount account)
	{			
		// Without a token nothing is sent and no progress is shown.
		String accessToken = DBHApplication.getAccessToken();
		if(accessToken != null)
    	{
	    	String bearer = "Bearer " + accessToken;

	    	showProgress();

	    	ApiService service = ApiClient.createService(ApiService.class);
	    	// The callback receives the copy that was sent, while this.account keeps the loaded
	    	// values.
	    	service.updateUserAccount(AppSettings.getUsername(), bearer, account).enqueue(new AccountSaveCallback(this, account));
    	}
	}
	
	
	protected void onPreferencesChanged(boolean changed)
	{
		updatePreferencesButton();
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only the request code and the presence of data are checked, not the picker's result
		// code.
		if (requestCode == 1 && data != null) {

			// If the extra is missing, the city id becomes 0 rather than null.
			cityId = data.getIntExtra("CityIdExtra", 0);
			cityOfInterestView.setText(data.getStringExtra("CityNameExtra"));

			updatePreferencesButton();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    
	/**
	 * Called when the activity is first created. 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile);	
		
		setupToolbar();
		
		updateProfileButton = findViewById(R.id.updateProfileButton);
		updateProfileButton.setOnClickListener(new ProfileSaveClickListener(this));

		firstNameField = findViewById(R.id.firstNameText);
		firstNameField.addTextChangedListener(textWatcher);
		
		lastNameField = findViewById(R.id.lastNameText);
		lastNameField.addTextChangedListener(textWatcher);
		
		emailField = findViewById(R.id.emailText);
		
		phoneField = findViewById(R.id.phoneText);
		phoneField.addTextChangedListener(textWatcher);
		
		phoneErrorView = findViewById(R.id.phoneErrorLabel);
		
		passwordField = findViewById(R.id.passwordText);
		passwordField.addTextChangedListener(textWatcher);
		
		newPasswordField = findViewById(R.id.newPasswordText);
		newPasswordField.addTextChangedListener(textWatcher);

		passwordErrorView = findViewById(R.id.passwordErrorLabel);
		newPasswordErrorView = findViewById(R.id.newPasswordErrorLabel);

		TextView resetPasswordLink = findViewById(R.id.resetPassword);
		resetPasswordLink.setOnClickListener(new ProfileResetPasswordClickListener(this));
		
		passwordButton = findViewById(R.id.passwordButton);
		passwordButton.setOnClickListener(new ProfilePasswordClickListener(this));
		
		String lastSigninProvider = AppSettings.getLastProvider();		
		// After a facebook or google sign-in, the whole password group is hidden.
		if(lastSigninProvider != null && 
				(lastSigninProvider.equals("facebook")
				|| lastSigninProvider.equals("google")))
		{
			Group passwordsGroup = findViewById(R.id.passwordsGroup);
			passwordsGroup.setVisibility(View.GONE);
		}
		
		newsletterBox = findViewById(R.id.newsletterCheckBox);
		newsletterBox.setOnClickListener(new ProfileCheckBoxListener(this));
		
		cityOfInterestView = findViewById(R.id.cityOfInterestText);
		cityOfInterestView.setOnClickListener(new ProfileCityClickListener(this));

		preferencesButton = findViewById(R.id.preferencesButton);
		preferencesButton.setOnClickListener(new ProfilePreferencesClickListener(this));
		
		// Runs once before loading, so the password button starts in the state that matches the
		// empty fields. It needs passwordButton and the error views already found.
		refreshPasswordState(false);
		loadAccount();
	}
	

	@Override
	protected void onResume() 
	{
		super.onResume();

		AnalyticsHelper.trackPageView("UserProfile");
	}
	
	
	protected boolean hasAccountChanges()
	{
		if(account != null)
		{
			// Example: with the newsletter unchanged, a form city of 12 and an account city of 12
			// give false. A null form city with a set account city, or the reverse, gives true.
			// Both null gives false.
			return newsletterBox.isChecked() != account.newsletter() || 
					(cityId != null && account.cityOfInterest() != null ? 
							!cityId.equals(account.cityOfInterest().cityId()) : (cityId != null || account.cityOfInterest() != null));
		}	
		return false;
	}
	

	protected boolean hasNameChanges()
	{
		if(account != null)
		{
			String firstName = account.firstName();
			if(firstName == null)
				firstName = "";
			
			String lastName = account.lastName();
			if(lastName == null)
				lastName = "";

			String phoneNumber = account.phoneNumber();
			if(phoneNumber == null)
				phoneNumber = "";

			// Trimmed form text is compared with the stored values, where null counts as "".
			// Example: a stored last name of null and a field holding only spaces compare as ""
			// and "", so there is no change.
			return !TextUtils.equals(firstNameField.getText().toString().trim(), firstName) ||
					!TextUtils.equals(lastNameField.getText().toString().trim(), lastName) ||
					!TextUtils.equals(phoneField.getText().toString().trim(), phoneNumber);
		}	
		return false;
	}
	
	
	protected void loadAccount()
	{
		hideKeyboard();
		String accessToken = DBHApplication.getAccessToken();
		if(accessToken != null)
    	{
	    	String bearer = "Bearer " + accessToken;

	    	showProgress();

	    	ApiService service = ApiClient.createService(ApiService.class);
	    	service.getUserAccount(AppSettings.getUsername(), bearer).enqueue(new AccountLoadCallback(this));
    	}
	}


	protected void openResetPassword()
	{
		Intent intent = new Intent(this, ActivityResetPassword.class);
		startActivity(intent);		
	}
	
	
	protected void submitPassword()
	{
		hideKeyboard();
		
		// Both the form rules and the local match of the current password must pass before the
		// request is sent. Otherwise marking the submit makes the error labels appear.
		if(changePassword.isValid() && changePassword.oldPassword.equals(AppSettings.getUserPassword()))
		{
			changePasswordRequest();
		}
		else
		{
			passwordSubmitted = true;
			refreshPasswordState(false);
		}
	}
	
	
	protected void submitAccountChanges() 
	{
		hideKeyboard();
		
		if(hasAccountChanges())
		{
			// Edits a copy built from the loaded account, so this.account keeps the saved values
			// while the request is in flight.
			UserAccount account = new UserAccount(this.account);
			account.newsletter(newsletterBox.isChecked());
			// The city label text is sent as the name, together with cityId.
			account.cityOfInterest(cityId, cityOfInterestView.getText() != null ? cityOfInterestView.getText().toString() : null);
			saveAccount(account);
		}
		else
		{
			profileSubmitted = true;
			updatePreferencesButton();
		}
	}
	
	
	protected void submitNameChanges() 
	{
		hideKeyboard();
		
		if(hasNameChanges())
		{
			UserAccount account = new UserAccount(this.account);
			// An empty field is sent as null; otherwise the trimmed text is sent.
			account.firstName(firstNameField.getText() != null && !firstNameField.getText().toString().isEmpty() ? firstNameField.getText().toString().trim() : null);
			account.lastName(lastNameField.getText() != null && !lastNameField.getText().toString().isEmpty() ? lastNameField.getText().toString().trim() : null);
			account.phoneNumber(phoneField.getText() != null && !phoneField.getText().toString().isEmpty() ? phoneField.getText().toString().trim() : null);
			saveAccount(account);
		}
		else
		{
			updateProfileButtonState();
		}
	}
	
	
	/**
	 * Sends the password change request
	 */
	protected void changePasswordRequest()
	{		
		String accessToken = DBHApplication.getAccessToken();
		if(accessToken != null)
    	{
	    	String bearer = "Bearer " + accessToken;

	    	showProgress();

	    	ApiService service = ApiClient.createService(ApiService.class);
	    	// changePassword carries the user name set in showAccount and the passwords last
	    	// copied from the form.
	    	service.changePassword(bearer, changePassword).enqueue(new ChangePasswordCallback(this));
    	}
	}
	
	
}
