/*
 * Hosts the sign-in and sign-up pages in a tabbed pager and starts each kind of login. Password
 * and new-account requests from the two fragments go straight to the session with the shared
 * loginCallback. Facebook login goes through FacebookLoginHelper, and Google login goes through a
 * sign-in activity whose result comes back in onActivityResult. The tabs and the pager are linked
 * both ways by listeners, so a tap and a swipe stay in step. The Facebook helper and the Google
 * client are built in onCreate and must exist before any activity result arrives. showLoginError,
 * handleFirstLogin and openHome are package-visible and are not called inside this class.
 */
package com.vallanex.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.vallanex.mobile.dialogs.SimpleMessageDialog;
import com.vallanex.mobile.managers.SessionManager;
import com.vallanex.mobile.model.ExternalLoginData;
import com.vallanex.mobile.model.Login;
import com.vallanex.mobile.model.LoginData;
import com.vallanex.mobile.model.UserAccountData;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

/**
 * Access screen: sign in (page 0) and sign up (page 1), with Facebook and Google login. The extra
 * "ExtraOpenSignup" opens it on the sign-up page. Every login ends in loginCallback.
 */
public class ActivityAccess extends ProgressActivity implements SignInFragment.SignInListener, SignUpFragment.SignUpListener {

    /**
     * Request code that marks the Google sign-in result when it comes back in onActivityResult.
     */
    private static final int REQUEST_GOOGLE_SIGN_IN = 2;

    ViewPager viewPager;
    /**
     * A single listener instance, holding this activity, serves the password, sign-up and Google
     * paths.
     */
    final SessionManager.ApiResult loginCallback = new AccessLoginListener(this);
    private FacebookLoginHelper facebookLoginHelper;
    private GoogleSignInClient googleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access);
        setupToolbar();

        TabLayout tabLayout = findViewById(R.id.accessTabLayout);
        viewPager = findViewById(R.id.accessPager);
        viewPager.setAdapter(new SignInPagerAdapter(getSupportFragmentManager()));
        // The pager feeds both AccessPageChangeListener and the tab strip, and the tab listener
        // below steers the pager back.
        viewPager.addOnPageChangeListener(new AccessPageChangeListener(this));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new AccessTabSelectedListener(this));
        // The extra is read only after the adapter is set, so page 1 exists to switch to; without
        // the extra the pager stays on page 0.
        if (getIntent().getBooleanExtra("ExtraOpenSignup", false))
            viewPager.setCurrentItem(1);

        facebookLoginHelper = new FacebookLoginHelper(this);
        // Requesting an ID token with the server client id makes the returned account carry one;
        // without requestIdToken, getIdToken() would give null to ExternalLoginData.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id)).build();
        googleSignInClient = GoogleSignIn.getClient(this, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, whatever its request code,
        // because Facebook login also returns through this activity.
        facebookLoginHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, which sends
                // control to the catch below.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                ExternalLoginData credentials = new ExternalLoginData(account.getEmail(), account.getIdToken(), Login.Provider.GOOGLE);
                // Progress shows only when loginExternal reports that it started a request; on
                // false, nothing on screen changes.
                if (DBHApplication.getSession().loginExternal(loginCallback, credentials))
                    onExternalLoginStarted();
            } catch (ApiException e) {
                // Cancelled or refused by Google: the form stays as it is.
            }
        }
    }

    void onExternalLoginStarted() {
        showProgress();
    }

    void showLoginError(String message) {
        String text = getString(R.string.signin_error_failure);
        // For example, a message "bad credentials" gives the failure text, a colon, a line break,
        // then "bad credentials"; a null or empty message leaves the failure text alone.
        if (message != null && !message.isEmpty())
            text = text + ":\n" + message;
        SimpleMessageDialog dialog = new SimpleMessageDialog();
        Bundle args = new Bundle();
        args.putString("SIMPLE_MESSAGE_TITLE", getString(R.string.search_error_title));
        args.putString("SIMPLE_MESSAGE_MESSAGE", text);
        args.putString("SIMPLE_MESSAGE_BUTTON", getString(R.string.ok));
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "LoginError");
    }

    /**
     * A new account goes on to the sign-up details instead of home.
     */
    void handleFirstLogin(Login login) {
        // finish() removes the access screen, so Back from the details screen does not come back
        // here.
        startActivity(new Intent(this, ActivitySignupDetails.class));
        finish();
    }

    void openHome() {
        Intent intent = new Intent(this, ActivitySearch.class);
        // CLEAR_TOP drops any screens above an existing search screen in the task, and finish
        // removes this one, so the search screen ends up on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSignInRequested(LoginData data) {
        // The keyboard is hidden and progress is shown before the request, because the answer only
        // arrives later through loginCallback.
        hideKeyboard();
        showProgress();
        DBHApplication.getSession().login(loginCallback, data);
    }

    @Override
    public void onSignUpRequested() {
        // Page index 1 is sign-up, the same index the "ExtraOpenSignup" extra selects in onCreate.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onRetrieveRequested() {
        startActivity(new Intent(this, ActivityRetrieveBookings.class));
    }

    @Override
    public void onFacebookLoginRequested() {
        facebookLoginHelper.login();
    }

    @Override
    public void onGoogleLoginRequested() {
        // The sign-in result comes back to onActivityResult under REQUEST_GOOGLE_SIGN_IN.
        startActivityForResult(googleSignInClient.getSignInIntent(), REQUEST_GOOGLE_SIGN_IN);
    }

    @Override
    public void onSignUp(UserAccountData accountData) {
        hideKeyboard();
        showProgress();
        // This uses the same callback as sign-in, so a new account ends in the same response
        // handling.
        DBHApplication.getSession().createAccount(loginCallback, accountData);
    }

    @Override
    public void onFacebookLogin() {
        // The sign-up page's social buttons reuse the sign-in page's handlers, so both pages start
        // identical flows.
        onFacebookLoginRequested();
    }

    @Override
    public void onGoogleLogin() {
        onGoogleLoginRequested();
    }

    @Override
    public void onGotoSignIn() {
        viewPager.setCurrentItem(0);
    }
}
