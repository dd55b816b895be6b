/*
 * Holds the e-mail for a password reset request. isValid() applies only the e-mail pattern that
 * LoginData uses, so an address like "nobody@" is refused before sending.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.regex.Pattern;

/**
 * The password reset request body (POST useraccounts/requestpasswordreset).
 */
public class PasswordResetData
{
    @SerializedName("email")
    private String email;

    public PasswordResetData()
    {
    }

    public String email()
    {
        return email;
    }

    public void email(String email)
    {
        this.email = email;
    }

    public boolean isValid()
    {
        return validEmail();
    }

    public boolean validEmail()
    {
        return email != null && !email.isEmpty() && Pattern.matches("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9._-]+\\.[A-Za-z]{2,4}$", email);
    }
}
