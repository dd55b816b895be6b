/*
 * Holds the fields of a password-change request for Gson and validates them. A password is valid
 * when it is not null and has at least eight characters after trimming, e.g. "  abc  " counts as
 * 3. The whole request is valid when both passwords pass and the confirmation equals the new
 * password.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.regex.Pattern;

public class ChangePassword implements Serializable {
    private static final long serialVersionUID = 59923752777544601L;

    @SerializedName("oldPassword")
    public String oldPassword;
    @SerializedName("newPassword")
    public String newPassword;
    @SerializedName("confirmNewPassword")
    public String confirmNewPassword;
    @SerializedName("email")
    public String email;

    public ChangePassword() {
    }

    static public boolean validPassword(String password) {
        return (password != null && password.trim().length() >= 8);
    }

    public boolean isValid() {
        // validPassword(newPassword) runs first, so newPassword is not null when equals is called
        // on it.
        return (validPassword(oldPassword) && validPassword(newPassword) && newPassword.equals(confirmNewPassword));
    }

    public boolean validEmail() {
        return (email != null && !email.isEmpty() && Pattern.matches("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9._-]+\\.[A-Za-z]{2,4}$", email));
    }

    public boolean validNewPassword() {
        return ((validPassword(newPassword)));
    }

    public boolean validOldPassword() {
        return ((validPassword(oldPassword)));
    }
}
