/*
 * Checks the account and password-change rules by setting fields directly and calling the valid*
 * and isValid methods.
 */
package com.vallanex.mobile.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AccountValidationTest {
    @Test
    public void userAccountDataNeedsAnEmailAndEightCharacters() {
        UserAccountData data = new UserAccountData();
        data.setEmail("mario@example.it");
        data.setPassword("12345678");
        assertTrue(data.isValid());
        // Ten characters with the spaces, seven once trimmed, so it fails.
        data.setPassword("  1234567 ");
        assertFalse("trimmed to seven", data.validPassword());
        data.setPassword("12345678");
        // A domain without a top-level part is rejected.
        data.setEmail("mario@example");
        assertFalse(data.validEmail());
        assertFalse(data.isValid());
    }

    @Test
    public void changePasswordNeedsBothPasswordsAndAMatchingConfirmation() {
        ChangePassword change = new ChangePassword();
        change.oldPassword = "oldsecret";
        change.newPassword = "newsecret";
        change.confirmNewPassword = "newsecret";
        assertTrue(change.isValid());
        // Only the case of the last letter differs, so the confirmation is compared
        // case-sensitively.
        change.confirmNewPassword = "newsecreT";
        assertFalse(change.isValid());
        change.confirmNewPassword = "newsecret";
        // Five characters, too short for the old password.
        change.oldPassword = "short";
        assertFalse(change.validOldPassword());
        assertFalse(change.isValid());
    }
}
