/*
 * Holds the sign-in form and reports the user's choices to its host activity through
 * SignInListener. The email and password fields feed one LoginData through a shared text watcher,
 * and updateFormState redraws the error labels and the sign-in button from that data. Errors stay
 * hidden until the first rejected sign-in attempt; after that they follow every change. The host
 * must implement SignInListener, which is checked in onAttach and released in onDetach.
 */
package com.vallanex.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallanex.mobile.model.LoginData;
import com.vallanex.mobile.support.AppSettings;

public class SignInFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so each callback checks it for null.
     */
    private SignInListener listener;

    private Button signInButton;

    private TextView emailErrorLabel;

    private TextView passwordErrorLabel;

    /**
     * Turns true on the first rejected sign-in tap and never goes back, so errors follow the
     * typing from then on.
     */
    private boolean validationShown = false;

    /**
     * The text watcher receives this fragment, and the form's validity is read from this object.
     */
    final LoginData loginData = new LoginData();

    private final TextWatcher fieldWatcher = new LoginTextWatcher(this);

    final void updateFormState(boolean forceErrors) {
        // While validation is off, both error labels are hidden however the fields look.
        if (validationShown) {
            if (! loginData.validEmail()) {
                emailErrorLabel.setVisibility(View.VISIBLE);
            } else {
                emailErrorLabel.setVisibility(View.GONE);
            }
            if (! loginData.validPassword()) {
                passwordErrorLabel.setVisibility(View.VISIBLE);
            } else {
                passwordErrorLabel.setVisibility(View.GONE);
            }
        } else {
            emailErrorLabel.setVisibility(View.GONE);
            passwordErrorLabel.setVisibility(View.GONE);
        }
        // Activated only changes how the button looks; it still takes taps, which is why
        // onSignInClicked checks validity again.
        signInButton.setActivated(isFormValid());
    }

    public SignInFragment() {
    }

    /**
     * @return a new instance of fragment SignInFragment.
     */
    public static SignInFragment newInstance() {
        return new SignInFragment();
    }

    protected boolean isFormValid() {
        return loginData != null && loginData.isValid();
    }

    protected void onGoogleLoginClicked() {
        if (listener != null) listener.onGoogleLoginRequested();
    }

    protected void onFacebookLoginClicked() {
        if (listener != null) listener.onFacebookLoginRequested();
    }

    protected void onResetPasswordClicked() {
        Intent resetIntent = new Intent(getContext(), ActivityResetPassword.class);
        startActivity(resetIntent);
    }

    protected void onRetrieveClicked() {
        if (listener != null) listener.onRetrieveRequested();
    }

    protected void onSignUpClicked() {
        if (listener != null) listener.onSignUpRequested();
    }

    protected void onSignInClicked() {
        // Without a listener, after onDetach for example, even a valid form falls to the else
        // branch, which only turns on validation.
        if (isFormValid() && listener != null) {
            listener.onSignInRequested(loginData);
        } else {
            validationShown = true;
            updateFormState(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement SignInListener makes attaching fail with a
        // RuntimeException.
        if (context instanceof SignInListener) {
            listener = (SignInListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String username = AppSettings.getUsername();
        // The stored username is preferred; the stored email is used when the username is null or
        // empty.
        if (username == null || username.isEmpty()) username = AppSettings.getEmail();
        loginData.setEmail(username);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_sign_in, container, false);
        signInButton = rootView.findViewById(R.id.signInButton);
        signInButton.setOnClickListener(new SignInButtonClickListener(this));
        Button googleLoginButton = rootView.findViewById(R.id.glogin_button);
        googleLoginButton.setOnClickListener(new SignInGoogleClickListener(this));
        Button facebookLoginButton = rootView.findViewById(R.id.fblogin_button);
        facebookLoginButton.setOnClickListener(new SignInFacebookClickListener(this));
        Button retrieveButton = rootView.findViewById(R.id.retrieveButton);
        retrieveButton.setOnClickListener(new SignInRetrieveClickListener(this));
        EditText emailText = rootView.findViewById(R.id.emailText);
        // The text is filled before the watcher is added, so the prefill does not trigger it.
        emailText.setText(loginData.email());
        emailText.addTextChangedListener(fieldWatcher);
        EditText passwordText = rootView.findViewById(R.id.passwordText);
        // Email and password share one watcher instance.
        passwordText.addTextChangedListener(fieldWatcher);
        TextView resetPasswordLabel = rootView.findViewById(R.id.resetPassword);
        resetPasswordLabel.setOnClickListener(new SignInResetPasswordClickListener(this));
        TextView gotoSignUpLabel = rootView.findViewById(R.id.gotoSignUpText);
        gotoSignUpLabel.setOnClickListener(new SignInSignUpClickListener(this));
        emailErrorLabel = rootView.findViewById(R.id.emailErrorLabel);
        passwordErrorLabel = rootView.findViewById(R.id.passwordErrorLabel);
        // This must run after the button and both error labels are looked up, because
        // updateFormState uses all three.
        updateFormState(false);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface SignInListener {
        void onSignInRequested(LoginData data);
        void onSignUpRequested();
        void onRetrieveRequested();
        void onFacebookLoginRequested();
        void onGoogleLoginRequested();
    }
}
