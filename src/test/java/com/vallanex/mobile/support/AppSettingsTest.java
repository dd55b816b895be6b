/*
 * Stores a password through AppSettings and checks that the VallaNexSettings preferences hold a
 * different string under userpassword, while getUserPassword gives the original back.
 */
package com.vallanex.mobile.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.provider.Settings;

import com.vallanex.mobile.DBHApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    @Test
    public void passwordIsStoredEncryptedAndReadBackPlain() {
        // The device id is the salt; the JVM's PBEWithMD5AndDES takes 8 bytes.
        Settings.Secure.putString(DBHApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // Written after the device id is set, so storing and reading both use the same salt.
        AppSettings.setUserPassword("s3cret-pass");
        String stored = DBHApplication.getAppContext()
                .getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE).getString("userpassword", null);
        assertNotNull(stored);
        assertNotEquals("s3cret-pass", stored);
        assertEquals("s3cret-pass", AppSettings.getUserPassword());
        // Another client user id does not change the key.
        AppSettings.setClientUserId(3);
        try {
            assertEquals("s3cret-pass", AppSettings.getUserPassword());
        } finally {
            // Restored in finally so a failed assertion does not leave client user id 3 for later
            // tests in the same process.
            AppSettings.setClientUserId(-1);
        }
    }
}
