/*
 * Keeps the app's settings in two places: values that must survive restarts go into the private
 * "VallaNexSettings" shared preferences, while session data such as the country list, promo state,
 * client user id and update or banner info live only in static fields for the life of the process.
 * Country selection links the two, since setCountries and getSelectedCountry pick and persist a
 * country code, findSelectedCountry resolves it against the in-memory list for currency data, and
 * each change of selection rebuilds the Retrofit client. The stored password is encrypted with a
 * key derived from the generated device id and salted with the Android ID, so it can be read back
 * correctly only while both stay the same.
 */
package com.vallanex.mobile.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.vallanex.mobile.R;
import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.model.ApplicationInstance;
import com.vallanex.mobile.model.ApplicationVersion;
import com.vallanex.mobile.model.Country;
import com.vallanex.mobile.model.Culture;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import static com.vallanex.mobile.DBHApplication.getAppContext;

public class AppSettings {
    /**
     * Fallback returned by getReview when no "review" value has been stored.
     */
    public final static Boolean defaultReview = true;
    private static List<Country> countries;
    private static String promoText;
    private static String promoCode;
    /**
     * Stays -1 until setClientUserId is called; held only in memory, so it returns to -1 on every
     * process start.
     */
    private static int clientUserId = -1;
    private static boolean splashPending = false;
    private static boolean promoApplied = false;
    private static boolean networkAvailable = false;
    /**
     * Cache of the persisted "deviceid" value; null means getDeviceId must reload it from
     * preferences or create a new one.
     */
    private static String deviceId;
    private static ApplicationVersion updateInfo;
    private static ApplicationInstance.BannerInfo bannerInfo;

    /**
     * Returns the UTF-8 password encrypted with PBEWithMD5AndDES and Base64 encoded without line
     * wrapping, or null for null input or any exception, which is only logged. Key and salt are
     * derived again on every call, so decryptPassword must see the same device id and Android ID
     * to succeed.
     */
    protected static String encryptPassword(String unencryptedString) {
        String encryptedString = null;

        if (unencryptedString != null) {
            try
            {
                // Encode the string into bytes using utf-8
                byte[] unencryptedBytes = unencryptedString != null ? unencryptedString.getBytes("utf-8") : new byte[0];

                // The generated device id is the PBE password; once clearSettings drops it, a new
                // id is created and earlier ciphertext no longer decrypts.
                char[] password = getDeviceId().toCharArray();

                PBEKeySpec pbeKeySpec = new PBEKeySpec(password);
                SecretKeyFactory keyFac = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
                SecretKey key = keyFac.generateSecret(pbeKeySpec);

                // The salt is the UTF-8 bytes of the Android ID, used with 20 iterations;
                // decryptPassword repeats exactly these values.
                byte[] salt = Settings.Secure.getString(getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID).getBytes("utf-8");
                PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 20);

                Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
                // Initialize PBE Cipher with key and parameters
                pbeCipher.init(Cipher.ENCRYPT_MODE, key, pbeParamSpec);

                // Encrypt the cleartext
                byte[] cryptedBytes = pbeCipher.doFinal(unencryptedBytes);
                encryptedString = new String( Base64.encode(cryptedBytes, Base64.NO_WRAP), "utf-8");
            }
            catch(Exception ex){
                // On failure the result stays null, so setUserPassword then stores null for the
                // password.
                Log.d("SETTINGS", "Could not encrypt password: " + ex.getMessage());
            }
        }

        return encryptedString;
    }

    /**
     * Reverses encryptPassword: Base64 decoding (DEFAULT also accepts the NO_WRAP output), the
     * same key, salt and iteration count, then UTF-8 decoding. Any exception, for instance from a
     * key built on a different device id, is logged and yields null.
     */
    protected static String decryptPassword(String encryptedBase64String) {

        String decryptedString = null;

        if (encryptedBase64String != null) {
            try
            {
                // Decode the cypher text from base64 encoded string
                byte[] cryptedBytes = encryptedBase64String != null ? Base64.decode(encryptedBase64String, Base64.DEFAULT) : new byte[0];

                char[] password = getDeviceId().toCharArray();

                PBEKeySpec pbeKeySpec = new PBEKeySpec(password);
                SecretKeyFactory keyFac = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
                SecretKey key = keyFac.generateSecret(pbeKeySpec);

                byte[] salt = Settings.Secure.getString(getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID).getBytes("utf-8");
                PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 20);

                // Initialize PBE Cipher with key and parameters
                Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
                pbeCipher.init(Cipher.DECRYPT_MODE, key, pbeParamSpec);

                // Decrypt the cipher text
                byte[] decryptedBytes = pbeCipher.doFinal(cryptedBytes);
                decryptedString = new String(decryptedBytes, "utf-8");
            }
            catch(Exception ex){
                Log.d("SETTINGS", "Could not decript password: " + ex.getMessage());
            }
        }

        return decryptedString;
    }

    /**
     * Wipes every persisted value, including the encrypted password and "deviceid"; clearing the
     * cached id too makes the next getDeviceId create a fresh one. Static in-memory fields such as
     * countries and promo state keep their values.
     */
    public static void clearSettings(){
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        settings.edit().clear()
            .apply();
        deviceId = null;
    }

    public static void setClientUserId(int clientUserId) {
        AppSettings.clientUserId = clientUserId;
    }

    public static void setReview(Boolean review) {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  settings.edit();
        editor.putBoolean("review", review);
        editor.apply();
    }

    /**
     * Stores the country list, then makes sure the saved country is one of its codes. Example:
     * saved "IT" is missing from the list, the app locale's country is "fr" and the list holds
     * "FR", so "FR" is saved; with no locale match "GB" is saved. The list is iterated directly,
     * so it must not be null.
     */
    public static void setCountries(List<Country> countries) {
        boolean selectionRestored = false;
        AppSettings.countries = countries;
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        String selectedCountry = settings.getString("selectedCountry", null);
        String systemCountry = getAppContext().getResources().getConfiguration().locale.getCountry();
        // Fallback used when the app locale's country matches no code in the list.
        String detectedCountry = "GB";
        for (Country country : countries) {
            // An exact, case-sensitive match on the saved code keeps the saved choice and ends the
            // scan.
            if (selectedCountry != null && country.code().equals(selectedCountry)) {
                selectionRestored = true;
                break;
            }
            // Case-insensitive; if several codes matched, the last one would win, and it is stored
            // with the list's own casing.
            if (systemCountry != null && country.code().equalsIgnoreCase(systemCountry)) {
                detectedCountry = country.code();
            }
        }
        if (!selectionRestored) {
            SharedPreferences.Editor editor =  settings.edit();
            editor.putString("selectedCountry", detectedCountry);
            editor.apply();
        }
        // The client is rebuilt on every call, even when the saved selection did not change.
        ApiClient.buildRetrofit();
    }

    public static void setNetworkAvailable(boolean networkAvailable) {
        AppSettings.networkAvailable = networkAvailable;
    }

    public static void setShowSplash(Boolean showSplash) {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  settings.edit();
        editor.putBoolean("showsplash", showSplash);
        editor.apply();
    }

    public static void setSplashPending(boolean splashPending) {
        AppSettings.splashPending = splashPending;
    }

    public static void setPromoApplied(boolean promoApplied) {
        // A promo can count as applied only while promo text is present; setPromoText clears the
        // flag, so it has to be called before setPromoApplied(true).
        if (promoText == null || promoText.isEmpty()) {
            promoApplied = false;
        }
        AppSettings.promoApplied = promoApplied;
    }

    /**
     * Case-insensitive lookup; returns false until setCountries has supplied a list.
     */
    public static boolean containsCountry(String code) {
        if (countries != null) {
            for (Country country : countries) {
                if (country.code().equalsIgnoreCase(code)) return true;
            }
        }
        return false;
    }

    /**
     * Null when findSelectedCountry resolves no country, for example before the country list is
     * loaded.
     */
    public static String getCurrencyCode() {
        String currencyCode = null;
        Country country = findSelectedCountry();
        if (country != null) {
            currencyCode = country.currencyCode();
        }
        return currencyCode;
    }

    /**
     * Follows the same lookup as getCurrencyCode and is null in the same cases.
     */
    public static String getCurrencySymbol() {
        String currencySymbol = null;
        Country country = findSelectedCountry();
        if (country != null) {
            currencySymbol = country.currencySymbol();
        }
        return currencySymbol;
    }

    /**
     * Any new text, even the same text, resets promoApplied to false.
     */
    public static void setPromoText(String promoText) {
        AppSettings.promoText = promoText;
        promoApplied = false;
    }

    public static void setEmail(String email) {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  settings.edit();
        editor.putString("email", email);
        editor.apply();
    }

    public static void setFirstname(String firstname) {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  settings.edit();
        editor.putString("firstname", firstname);
        editor.apply();
    }

    public static void setLastname(String lastname) {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  settings.edit();
        editor.putString("lastname", lastname);
        editor.apply();
    }

    public static void setLastProvider(String lastProvider) {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  settings.edit();
        editor.putString("lastprovider", lastProvider);
        editor.apply();
    }

    public static void setMilleMigliaCode(String milleMigliaCode) {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  settings.edit();
        editor.putString("millemigliacode", milleMigliaCode);
        editor.apply();
    }

    public static void setPhone(String phone) {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  settings.edit();
        editor.putString("phone", phone);
        editor.apply();
    }

    public static String getEmail() {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        return settings.getString("email", null);
    }

    public static List<Country> getCountries() {
        return countries;
    }

    public static String getFirstname() {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        return settings.getString("firstname", null);
    }

    public static String getLastname() {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        return settings.getString("lastname", null);
    }

    public static String getLastProvider() {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        return settings.getString("lastprovider", null);
    }

    public static String getPhone() {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        return settings.getString("phone", null);
    }


    public static String getPromoText() {
        return promoText;
    }
    
    public static boolean getNetworkAvailable() {
        return networkAvailable;
    }

    /**
     * Defaults to true through defaultReview when nothing has been stored.
     */
    public static Boolean getReview() {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        return settings.getBoolean("review", defaultReview);
    }

    /**
     * Defaults to true when setShowSplash has never been called.
     */
    public static Boolean getShowSplash() {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        return settings.getBoolean("showsplash", true);
    }
    
    public static boolean getSplashPending() {
        return splashPending;
    }

    public static boolean getPromoApplied() {
        return promoApplied;
    }

    public static int getClientUserId() {
        return clientUserId;
    }

    public static void setUsername(String username) {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  settings.edit();
        editor.putString("username", username);
        editor.apply();
    }

    public static String getUsername() {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        return settings.getString("username", null);
    }

    /**
     * Null input or a failed encryption passes null to putString, which the SharedPreferences
     * editor treats as removing the key.
     */
    public static void setUserPassword(String password) {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        String encryptedPassword = encryptPassword(password);
        editor.putString("userpassword", encryptedPassword);
        editor.apply();
    }

    /**
     * Returns null when nothing is stored or when decryption fails.
     */
    public static String getUserPassword() {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        String userPassword = settings.getString("userpassword", null);
        if (userPassword != null) {
            userPassword = decryptPassword(userPassword);
        }
        return userPassword;
    }

    /**
     * Resources.getSystem() reports the device-wide locale, which can differ from the app-context
     * locale read by getPreferredCultureId.
     */
    public static String getSystemLanguage(){
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

    /**
     * Read from a string resource, so the value follows whichever localized resources the app
     * context resolved.
     */
    public static String getAppLanguage(){
        return getAppContext().getString(R.string.app_language);
    }

    /**
     * Picks a culture id in three steps: a fixed list of five cultures matched on the app locale's
     * language (e.g. "it" gives "it-IT"), then the web-enabled cultures of the selected country
     * matched the same way, then "en-GB".
     */
    public static String getPreferredCultureId(){
        String defaultCulture = "en-GB";
        String localeLanguage = getAppContext().getResources().getConfiguration().locale.getLanguage();
        String checkLanguage[] = new String[] {"en-GB", "it-IT", "fr-FR", "de-DE", "es-ES"};
        for (String cultureId : checkLanguage) {
            String language = cultureId.substring(0, 2);
            // Passing each code through Locale puts it in the same form that Locale.getLanguage
            // reports for the current locale before comparing.
            String code = new Locale(language).getLanguage();
            if (localeLanguage.equalsIgnoreCase(code)) {
                return cultureId;
            }
        }
        // getSelectedCountry may save a locale-derived country and rebuild the client as a side
        // effect of this lookup.
        String selectedCountry = getSelectedCountry();
        if (selectedCountry != null) {
            List<Country> countries = getCountries();
            if (countries != null) {
                for (Country country : countries) {
                    if (country.code().equalsIgnoreCase(selectedCountry)) {
                        for (Culture culture : country.cultures()) {
                            if (culture.isWebEnabled()) {
                                // Only the first two letters of the culture's language are
                                // compared; cultures that are not web-enabled are skipped.
                                // Example: app language "nl" and a web-enabled culture with
                                // language "nl" return that culture's id.
                                String cultureCode = culture.iso6391Language().substring(0, 2);
                                String code = new Locale(cultureCode).getLanguage();
                                if (localeLanguage.equalsIgnoreCase(code)) {
                                    return culture.id();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when neither pass matched, or when the country list has not been loaded.
        return defaultCulture;
    }

    /**
     * Case-insensitive lookup of the saved code in the in-memory list; null if no code is saved,
     * the list is not loaded, or nothing matches.
     */
    public static Country findSelectedCountry() {
        Country selectedCountry = null;
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        String countryCode = settings.getString("selectedCountry", null);
        if (countryCode != null && countries != null) {
            for (Country country : countries) {
                if (country.code().equalsIgnoreCase(countryCode)) {
                    selectedCountry = country;
                    break;
                }
            }
        }
        return selectedCountry;
    }

    /**
     * Unlike findSelectedCountry, this returns a code even without a loaded list, falling back to
     * "GB".
     */
    public static String getSelectedCountry() {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        String selectedCountry = settings.getString("selectedCountry", null);
        if (selectedCountry == null) {
            selectedCountry = "GB";
            // The "GB" fallback is returned but not saved; only a locale country found in the list
            // is saved.
            String localeCountry = getAppContext().getResources().getConfiguration().locale.getCountry();
            if (localeCountry != null && countries != null) {
                for (Country country : countries) {
                    if (country.code().equalsIgnoreCase(localeCountry)) {
                        selectedCountry = country.code();
                        // Saving here also rebuilds the Retrofit client.
                        setSelectedCountry(selectedCountry);
                        break;
                    }
                }
            }
        }
        return selectedCountry;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * reads right after this call already see the new code.
     */
    public static void setSelectedCountry(String code) {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  settings.edit();
        editor.putString("selectedCountry", code);
        editor.apply();
        ApiClient.buildRetrofit();
    }

    // Returns the stored device id, generating and persisting a new one on first use
    public static String getDeviceId() {
        // After the first call the id is served from the static cache; only clearSettings forces
        // it to be reloaded or created again.
        if (deviceId == null) {
            SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
            deviceId = settings.getString("deviceid", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("deviceid", deviceId);
                editor.apply();
            }
        }
        return deviceId;
    }

    public static String getDefaultCancellationPolicy(){
        return getAppContext().getResources().getString(R.string.default_cancellation_policy);
    }

    /**
     * Update and banner info are held only in memory and are null after a process start until they
     * are set again.
     */
    public static void setUpdateInfo(ApplicationVersion updateInfo) {
        AppSettings.updateInfo = updateInfo;
    }

    public static ApplicationVersion getUpdateInfo() {
        return updateInfo;
    }

    public static void setBannerInfo(ApplicationInstance.BannerInfo bannerInfo) {
        AppSettings.bannerInfo = bannerInfo;
    }

    public static ApplicationInstance.BannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public static void setDeviceRegistered(boolean deviceRegistered) {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  settings.edit();
        editor.putBoolean("deviceregistered", deviceRegistered);
        editor.apply();
    }

    public static void setFirebaseDeviceToken(String firebaseDeviceToken) {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  settings.edit();
        editor.putString("firebasedevicetoken", firebaseDeviceToken);
        editor.apply();
    }

    public static String getFirebaseDeviceToken() {
        SharedPreferences settings = getAppContext().getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE);
        return settings.getString("firebasedevicetoken", null);
    }

    /**
     * Kept apart from promoText, so setting a code leaves promoApplied unchanged.
     */
    public static void setPromoCode(String promoCode) {
        AppSettings.promoCode = promoCode;
    }

    public static String getPromoCode() {
        return promoCode;
    }
}
