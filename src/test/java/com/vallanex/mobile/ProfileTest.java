/*
 * Drives the profile and password-reset screens under Robolectric against the test server from
 * AccountTestBase, signing in first where an account is needed. openProfile builds the profile
 * screen and returns only once the last name field holds text, so every test that uses it starts
 * from a loaded account. Each test acts through the views, waits for the success or error dialog
 * by its tag, and only then checks what the server stored through server.account or
 * server.sentMails. failNext makes the next request to a named endpoint fail with a given status,
 * which lets a test check how a screen recovers.
 */
package com.vallanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallanex.mobile.support.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The profile: load and save the account, change the password,
 * reset it.
 */
public class ProfileTest extends AccountTestBase {

    /**
     * Builds, starts and shows the profile activity, then waits until the last name field has
     * text; reading the other fields before that point could see them still empty.
     */
    ActivityUserProfile openProfile() throws InterruptedException {
        ActivityUserProfile profile = Robolectric.buildActivity(ActivityUserProfile.class).setup().visible().get();
        TextView lastName = profile.findViewById(R.id.lastNameText);
        waitFor("the account", () -> lastName.getText().length() > 0);
        return profile;
    }

    @Test
    public void profileLoadsAfterA401AndSavesNameAndPhone() throws Exception {
        signIn("anna@example.com", "password1");
        // Only the first useraccounts request answers 401; the screen still loads the account and
        // signInRetryAllowed ends up true, showing it recovered from that refusal rather than
        // giving up.
        server.failNext("useraccounts", 401);
        ActivityUserProfile profile = openProfile();
        assertEquals("Rossi", text(profile, R.id.lastNameText));
        assertEquals("London", text(profile, R.id.cityOfInterestText));
        assertTrue(ActivityUserProfile.signInRetryAllowed);

        View root = profile.getWindow().getDecorView();
        type(root, R.id.phoneText, "+44 7700 900999");
        click(root, R.id.updateProfileButton);
        // The stored account is compared only after the success dialog is found, since the save
        // runs after the click; the first name is unchanged on the server, so saving the phone
        // keeps the other fields.
        dialog(profile, "PasswordSuccessTag");
        assertEquals("+44 7700 900999", server.account("anna@example.com").get("phoneNumber").getAsString());
        assertEquals("Anna", server.account("anna@example.com").get("firstName").getAsString());
    }

    @Test
    public void newsletterAndCityOfInterestAreSaved() throws Exception {
        signIn("anna@example.com", "password1");
        ActivityUserProfile profile = openProfile();
        View root = profile.getWindow().getDecorView();
        // A single click flips the newsletter box, and the server is then expected to store
        // allowNewsletters as false.
        click(root, R.id.newsletterCheckBox);
        click(root, R.id.cityOfInterestText);
        // Tapping the city field starts ActivityCity for a result; receiveResult answers it
        // directly with id 2 and name Rome in the extras, and the server later stores
        // cityOfInterest with id 2.
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertStarted(ActivityCity.class, picker);
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("CityIdExtra", 2).putExtra("CityNameExtra", "Rome"));
        click(root, R.id.preferencesButton);
        dialog(profile, "PasswordSuccessTag");
        JsonObject account = server.account("anna@example.com");
        assertFalse(account.get("allowNewsletters").getAsBoolean());
        assertEquals(2, account.getAsJsonObject("cityOfInterest").get("id").getAsInt());
    }

    @Test
    public void passwordFieldsAreHiddenForExternalAccounts() throws Exception {
        signIn("ben@example.com", "secret123");
        // The last provider is set after signing in, before the screen opens, so the profile
        // builds with this provider and hides both the old-password field and its button.
        AppSettings.setLastProvider("google");
        ActivityUserProfile profile = openProfile();
        assertEquals(View.GONE, profile.findViewById(R.id.passwordText).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.passwordButton).getVisibility());
    }

    @Test
    public void passwordChangeIsSentAndStored() throws Exception {
        signIn("anna@example.com", "password1");
        ActivityUserProfile profile = openProfile();
        View root = profile.getWindow().getDecorView();
        type(root, R.id.passwordText, "password1");
        type(root, R.id.newPasswordText, "password22");
        click(root, R.id.passwordButton);
        dialog(profile, "PasswordSuccessTag");
        // A successful change reaches the server, replaces the password kept in AppSettings and
        // clears the old-password field.
        assertEquals("password22", server.account("anna@example.com").get("password").getAsString());
        assertEquals("password22", AppSettings.getUserPassword());
        assertEquals("", text(profile, R.id.passwordText));
    }

    @Test
    public void aWrongOldPasswordIsRefusedBeforeSending() throws Exception {
        signIn("anna@example.com", "password1");
        ActivityUserProfile profile = openProfile();
        View root = profile.getWindow().getDecorView();
        // An old password that differs from the signed-in one shows only the old-password error
        // and the server still holds password1, so nothing was sent.
        type(root, R.id.passwordText, "password9");
        type(root, R.id.newPasswordText, "password22");
        click(root, R.id.passwordButton);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.passwordErrorLabel).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.newPasswordErrorLabel).getVisibility());
        assertEquals("password1", server.account("anna@example.com").get("password").getAsString());

        // Retyping the right old password while keeping the same new one succeeds, and both error
        // labels are hidden again.
        type(root, R.id.passwordText, "password1");
        click(root, R.id.passwordButton);
        dialog(profile, "PasswordSuccessTag");
        assertEquals(View.GONE, profile.findViewById(R.id.passwordErrorLabel).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.newPasswordErrorLabel).getVisibility());
    }

    @Test
    public void resetFromTheProfileSendsTheMailAndCloses() throws Exception {
        signIn("anna@example.com", "password1");
        ActivityUserProfile profile = openProfile();
        // The reset link starts ActivityResetPassword; the captured intent is used to build that
        // screen, which opens with the account's e-mail already filled in.
        click(profile.getWindow().getDecorView(), R.id.resetPassword);
        Intent intent = nextStarted();
        assertStarted(ActivityResetPassword.class, intent);

        ActivityResetPassword reset = Robolectric.buildActivity(ActivityResetPassword.class, intent).setup().visible().get();
        assertEquals("anna@example.com", text(reset, R.id.emailText));
        click(reset.getWindow().getDecorView(), R.id.resetButton);
        // Reset takes two dialogs: the positive button of ConfirmReset, then that of ResetSuccess;
        // after both the screen finishes and exactly one reset mail for that address is recorded.
        dialog(reset, "ConfirmReset").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog(reset, "ResetSuccess").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the reset screen to close", reset::isFinishing);
        assertEquals("[reset anna@example.com]", server.sentMails().toString());
    }

    @Test
    public void resetRefusesAnInvalidAndShowsAnUnknownEmail() throws Exception {
        // Built without an intent and with no sign-in, so the address is whatever the test types.
        ActivityResetPassword reset = Robolectric.buildActivity(ActivityResetPassword.class).setup().visible().get();
        View root = reset.getWindow().getDecorView();
        // An address with nothing after the at sign shows the error label on pressing reset, with
        // no confirmation dialog.
        type(root, R.id.emailText, "nobody@");
        click(root, R.id.resetButton);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.emailErrorLabel).getVisibility());

        type(root, R.id.emailText, "nobody@example.com");
        // Typing a well-formed address hides the label before reset is pressed again, so the check
        // runs on each edit.
        assertEquals(View.GONE, reset.findViewById(R.id.emailErrorLabel).getVisibility());
        click(root, R.id.resetButton);
        dialog(reset, "ConfirmReset").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A well-formed but unknown address gets past the confirmation and fails afterwards: the
        // dialog tagged ActivityResetPassword carries the message and no mail is recorded.
        assertTrue(message(dialog(reset, "ActivityResetPassword")).contains("No account or booking uses this e-mail address"));
        assertTrue(server.sentMails().isEmpty());
    }
}
