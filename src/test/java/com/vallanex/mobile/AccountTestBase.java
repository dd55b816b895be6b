package com.vallanex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;

/**
 * Common ground of the account tests: the shared reseeded backend and no session, the retry flags
 * of the profile and the sign-up details set, and typing into focused fields.
 */
public abstract class AccountTestBase extends ShellTestBase {

    /**
     * Both flags are static and outlive a single test, so each test sets them back to true before
     * it runs.
     */
    @Before
    public void resetRetryFlags() {
        ActivityUserProfile.signInRetryAllowed = true;
        ActivitySignupDetails.signInRetryAllowed = true;
    }

    /**
     * Types into a field the way a user does: focus first, since the watchers read the focus
     * (which Robolectric's activity reports only when told).
     */
    static void type(View root, int id, String text) {
        EditText field = root.findViewById(id);
        field.requestFocus();
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        field.setText(text);
        // Runs what the text change posted to the main looper before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
