/*
 * Robolectric tests of the access screen. Each test builds ActivityAccess on the sign-in or
 * sign-up page and finds that page's view among the activity's fragments. It fills and taps the
 * page through the focusing type() and click() helpers, then checks the started activity, the
 * stored settings, the session and the backend's accounts. The Facebook and Google tests set a
 * login identity first and clear it in a finally block.
 */
package com.vallanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import com.vallanex.mobile.support.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The access screen: pages, e-mail sign in and sign up,
 * Facebook and Google login, the sign-up details after a first session, retrieve bookings.
 */
public class AccessTest extends AccountTestBase {

    /**
     * The boolean goes into the ExtraOpenSignup extra, and setup().visible() runs create, start
     * and resume and attaches the window so clicks reach laid-out views; the tests expect true to
     * open page 1 (sign up) and false to open page 0 (sign in).
     */
    ActivityAccess open(boolean signUp) {
        Intent intent = new Intent(app, ActivityAccess.class).putExtra("ExtraOpenSignup", signUp);
        return Robolectric.buildActivity(ActivityAccess.class, intent).setup().visible().get();
    }

    /**
     * Returns the view of the first attached fragment of the given type, and fails the test at
     * once when no such fragment is attached.
     */
    static View page(ActivityAccess activity, Class<?> type) {
        for (Fragment f : activity.getFragmentManager().getFragments())
            if (type.isInstance(f))
                return f.getView();
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void opensOnTheRequestedPageAndTheLinksSwitchPages() {
        ActivityAccess activity = open(true);
        assertEquals(1, activity.viewPager.getCurrentItem());
        click(page(activity, SignUpFragment.class), R.id.gotoSignInText);
        assertEquals(0, activity.viewPager.getCurrentItem());
        click(page(activity, SignInFragment.class), R.id.gotoSignUpText);
        assertEquals(1, activity.viewPager.getCurrentItem());
        // A new activity opened with false starts on the sign-in page, whatever the activity above
        // did.
        assertEquals(0, open(false).viewPager.getCurrentItem());
    }

    @Test
    public void signInWithEmailOpensHome() throws Exception {
        ActivityAccess activity = open(false);
        View form = page(activity, SignInFragment.class);
        // Both values pass the local checks: the address has a dotted domain and the password has
        // 9 characters.
        type(form, R.id.emailText, "anna@example.com");
        type(form, R.id.passwordText, "password1");
        click(form, R.id.signInButton);
        assertStarted(ActivitySearch.class, nextStarted());
        assertTrue(DBHApplication.getSession().isLoggedIn());
        assertEquals("anna@example.com", AppSettings.getUsername());
        assertEquals("password1", AppSettings.getUserPassword());
        // The access screen is expected to finish once home has started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInRefusesAnInvalidFormAndShowsAWrongPassword() throws Exception {
        ActivityAccess activity = open(false);
        View form = page(activity, SignInFragment.class);
        // "anna@example" has no dot and suffix after the domain, and "short" has 5 characters,
        // fewer than the 8 required, so both error labels show and nobody gets signed in.
        type(form, R.id.emailText, "anna@example");
        type(form, R.id.passwordText, "short");
        click(form, R.id.signInButton);
        assertEquals(View.VISIBLE, form.findViewById(R.id.emailErrorLabel).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.passwordErrorLabel).getVisibility());
        assertFalse(DBHApplication.getSession().isLoggedIn());

        type(form, R.id.emailText, "anna@example.com");
        type(form, R.id.passwordText, "password2");
        // Editing the field to a valid address hides its error label before any new submit.
        assertEquals(View.GONE, form.findViewById(R.id.emailErrorLabel).getVisibility());
        // This form is valid locally, so the wrong password is caught only by the backend, whose
        // answer appears in the LoginError dialog.
        click(form, R.id.signInButton);
        assertTrue(message(dialog(activity, "LoginError")).contains("Wrong e-mail address or password"));
        assertFalse(DBHApplication.getSession().isLoggedIn());
    }

    @Test
    public void signUpCreatesTheAccountAndGoesOnToTheDetails() throws Exception {
        ActivityAccess activity = open(true);
        View form = page(activity, SignUpFragment.class);
        type(form, R.id.emailText, "carla@example.com");
        type(form, R.id.passwordText, "newpass12");
        click(form, R.id.signUpButton);
        assertStarted(ActivitySignupDetails.class, nextStarted());
        // The backend stores the password exactly as it was typed.
        assertEquals("newpass12", server.account("carla@example.com").get("password").getAsString());
        assertEquals("carla@example.com", AppSettings.getUsername());
    }

    @Test
    public void signUpRefusesAnInvalidFormAndShowsATakenEmail() throws Exception {
        ActivityAccess activity = open(true);
        View form = page(activity, SignUpFragment.class);
        // "nobody" has no @, and "1234567" is one character short of 8.
        type(form, R.id.emailText, "nobody");
        type(form, R.id.passwordText, "1234567");
        click(form, R.id.signUpButton);
        assertEquals(View.VISIBLE, form.findViewById(R.id.emailErrorLabel).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.passwordErrorLabel).getVisibility());

        type(form, R.id.emailText, "ben@example.com");
        // Exactly 8 characters is the shortest password that passes.
        type(form, R.id.passwordText, "12345678");
        click(form, R.id.signUpButton);
        assertTrue(message(dialog(activity, "LoginError")).contains("An account with this e-mail address already exists"));
        // The existing account keeps its password, so the refused sign up changed nothing on the
        // backend.
        assertEquals("secret123", server.account("ben@example.com").get("password").getAsString());
    }

    @Test
    public void facebookLoginSignsInTheKnownAccount() throws Exception {
        // The identity is reset in the finally block so that no other test inherits it.
        LoginManager.setIdentity("ben@example.com");
        try {
            ActivityAccess activity = open(false);
            click(page(activity, SignInFragment.class), R.id.fblogin_button);
            assertStarted(ActivitySearch.class, nextStarted());
            assertEquals("facebook", AppSettings.getLastProvider());
            assertEquals("ben@example.com", AppSettings.getUsername());
        } finally {
            LoginManager.setIdentity(null);
        }
    }

    @Test
    public void googleLoginOfANewAccountGoesOnToTheDetails() throws Exception {
        GoogleSignIn.setIdentity("dora@example.com");
        try {
            ActivityAccess activity = open(true);
            click(page(activity, SignUpFragment.class), R.id.glogin_button);
            // The Google button starts a sign-in activity for a result. The test builds that
            // activity from the captured intent and hands its result code and data back to the
            // access screen.
            Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
            GoogleSignInActivity google = Robolectric.buildActivity(GoogleSignInActivity.class, signIn).setup().get();
            shadowOf(activity).receiveResult(signIn, shadowOf(google).getResultCode(), shadowOf(google).getResultIntent());
            // A Google identity that has no account yet goes on to the sign-up details screen.
            assertStarted(ActivitySignupDetails.class, nextStarted());
            assertEquals("google", AppSettings.getLastProvider());
            assertNotNull(server.account("dora@example.com"));
        } finally {
            GoogleSignIn.setIdentity(null);
        }
    }

    @Test
    public void retrieveBookingsOpensItsScreen() throws Exception {
        ActivityAccess activity = open(false);
        click(page(activity, SignInFragment.class), R.id.retrieveButton);
        assertStarted(ActivityRetrieveBookings.class, nextStarted());
        // Both links are tapped on the same sign-in page, and each starts its own screen.
        click(page(activity, SignInFragment.class), R.id.resetPassword);
        assertStarted(ActivityResetPassword.class, nextStarted());
    }

    @Test
    public void signupDetailsAreSavedAndA401SignsInOnceMore() throws Exception {
        signIn("ben@example.com", "secret123");
        ActivitySignupDetails details = Robolectric.buildActivity(ActivitySignupDetails.class).setup().visible().get();
        View root = details.getWindow().getDecorView();
        // The next useraccounts call is set to fail with 500, so the first submit is expected to
        // show the DetailsError dialog.
        server.failNext("useraccounts", 500);
        click(root, R.id.submitButton);
        assertTrue(message(dialog(details, "DetailsError")).startsWith("Your changes could not be saved"));

        type(root, R.id.firstNameText, "Benjamin");
        click(root, R.id.newsletterCheckBox);
        // This time the save meets a 401. The test still expects the DetailsSaved dialog, and the
        // new name and newsletter choice on the backend, once the screen signs in again.
        server.failNext("useraccounts", 401);
        click(root, R.id.submitButton);
        dialog(details, "DetailsSaved").getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertStarted(ActivitySearch.class, nextStarted());
        assertEquals("Benjamin", server.account("ben@example.com").get("firstName").getAsString());
        assertTrue(server.account("ben@example.com").get("allowNewsletters").getAsBoolean());
        // AccountTestBase sets this flag to true before each test, and it is expected to be true
        // again after the retried save.
        assertTrue(ActivitySignupDetails.signInRetryAllowed);
    }
}
