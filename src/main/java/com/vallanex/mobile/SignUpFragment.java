/*
 * Sign-up form where accountData holds the entered email and password, one EmailPasswordWatcher
 * listens to both fields, and updateErrorState keeps the error labels and the button's activated
 * state in line with that data. The host activity must implement SignUpListener; onAttach stores
 * it, onDetach drops it, and each outgoing request checks it for null. Field errors stay hidden
 * until a submit attempt fails, after which each label tracks its own field.
 */
package com.vallanex.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallanex.mobile.model.UserAccountData;
import com.vallanex.mobile.support.AppSettings;

public class SignUpFragment extends Fragment {

    /**
     * The host activity receives these calls; onSignUp gets the same accountData object the form
     * edits, not a copy.
     */
    public interface SignUpListener {
        public void onSignUp(UserAccountData accountData);
        public void onFacebookLogin();
        public void onGoogleLogin();
        public void onGotoSignIn();
    }

    //request codes
    private static final Integer SUBMIT_REQUEST_CODE = 1;
    private static final Integer SIGN_IN_REQUEST_CODE = 2;

    //event listener
    private SignUpListener listener;

    //state
    private boolean submitAttempted = false;
    /**
     * Lives as long as the fragment instance, not its view, and onCreateView puts its email back
     * into the field each time it builds the view.
     */
    final UserAccountData accountData = new UserAccountData();

    //quick access object
    private TextView emailErrorLabel;
    private TextView passwordErrorLabel;
    private Button signUpButton;

    /**
     * Use this factory method to create a new instance of
     * this fragment
     *
     * @return A new instance of fragment SignUpFragment.
     */
    public static SignUpFragment newInstance() {
        return new SignUpFragment();
    }

    public SignUpFragment() {
        // Required empty public constructor
    }

    protected boolean isFormValid() {
        return ((accountData != null) && accountData.isValid());
    }

    protected void requestFacebookLogin()
    {
        if (listener != null)
            listener.onFacebookLogin();
    }

    protected void requestGoogleLogin()
    {
        if (listener != null)
            listener.onGoogleLogin();
    }

    protected void requestGotoSignIn()
    {
        if (listener != null)
            listener.onGotoSignIn();
    }

    /**
     * Before any failed submit, both labels are hidden whatever the input. Afterwards each label
     * follows its own check, so an email passing validEmail with a password failing validPassword
     * shows only the password label.
     */
    final void updateErrorState(boolean activated) {
        if (submitAttempted) {
            if (!accountData.validEmail())
                emailErrorLabel.setVisibility(View.VISIBLE);
            else
                emailErrorLabel.setVisibility(View.GONE);

            if (!accountData.validPassword())
                passwordErrorLabel.setVisibility(View.VISIBLE);
            else
                passwordErrorLabel.setVisibility(View.GONE);
        } else {
            emailErrorLabel.setVisibility(View.GONE);
            passwordErrorLabel.setVisibility(View.GONE);
        }
        // The button is activated only when the whole form is valid, whatever the value of
        // submitAttempted.
        signUpButton.setActivated(isFormValid());
    }

    /**
     * A single watcher, built with this fragment, is registered on both the email and password
     * fields.
     */
    private final TextWatcher textWatcher = new EmailPasswordWatcher(this);

    protected void onSignUpClicked()
    {
        // A valid form with a listener is handed off without touching the error state. Any other
        // case, including a valid form with no listener, records the attempt and refreshes the
        // labels and button.
        if (isFormValid() && (listener != null)) {
            listener.onSignUp(accountData);
        } else {
            submitAttempted = true;

            //respond to failed request
            updateErrorState(true);
        }
    }

    //----------------- OVERRIDDEN METHODS --------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SignUpListener) {
            listener = (SignUpListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Prefers the saved username and falls back to the saved email when the username is null
        // or empty.
        String savedEmail = AppSettings.getUsername();

        if ((savedEmail == null) || savedEmail.isEmpty()) {
            savedEmail = AppSettings.getEmail();
        }

        //use it as the initial email of the form
        accountData.setEmail(savedEmail);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewContainer = inflater.inflate(R.layout.fragment_sign_up, container, false);

        //bind Google+ button
        Button gSignUpButton = viewContainer.findViewById(R.id.glogin_button);
        // The Google button uses SignUpGoogleClickListener and the Facebook button uses
        // SignUpFacebookClickListener.
        gSignUpButton.setOnClickListener(new SignUpGoogleClickListener(this));

        //bind Facebook button
        Button fbSignUpButton = viewContainer.findViewById(R.id.fblogin_button);
        fbSignUpButton.setOnClickListener(new SignUpFacebookClickListener(this));

        //bind text changed listener listener
        EditText emailText = viewContainer.findViewById(R.id.emailText);
        // The text is set before the watcher is added, so prefilling does not fire the watcher.
        emailText.setText(accountData.email());
        emailText.addTextChangedListener(textWatcher);

        EditText passwordText = viewContainer.findViewById(R.id.passwordText);
        passwordText.addTextChangedListener(textWatcher);

        //save labels
        emailErrorLabel = viewContainer.findViewById(R.id.emailErrorLabel);
        passwordErrorLabel = viewContainer.findViewById(R.id.passwordErrorLabel);

        //set links active
        TextView termsText = viewContainer.findViewById(R.id.termsText);
        termsText.setMovementMethod(LinkMovementMethod.getInstance());

        // signUpButton and both labels must be assigned before the updateErrorState call at the
        // end of this method, which uses all three.
        signUpButton = viewContainer.findViewById(R.id.signUpButton);
        signUpButton.setOnClickListener(new SignUpButtonClickListener(this));

        //bind to sign in clicker
        TextView gotoSignIn = viewContainer.findViewById(R.id.gotoSignInText);
        gotoSignIn.setOnClickListener(new GotoSignInClickListener(this));

        //initial update so that form is consistent
        updateErrorState(false);

        return viewContainer;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once the listener is cleared, the request methods skip notifying, and onSignUpClicked
        // shows errors instead of submitting.
        listener = null;
    }}
