/*
 * Keeps the e-mail and password typed for a login and checks them locally. Gson writes all four
 * fields under their @SerializedName keys. isValid() holds only when both the e-mail check and the
 * password check pass.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.regex.Pattern;

/**
 * The login request body (POST useraccounts/login): the client credentials, email and password.
 */
public class LoginData
{
    @SerializedName("clientId")
    private String clientId = "YOUR_CLIENT_ID";
    @SerializedName("clientSecret")
    private String clientSecret = "YOUR_CLIENT_SECRET";
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;

    public LoginData()
    {
    }

    public LoginData(String email, String password)
    {
        this.email = email;
        this.password = password;
    }

    public String email()
    {
        return email;
    }

    public String password()
    {
        return password;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public boolean isValid()
    {
        return validEmail() && validPassword();
    }

    public boolean validEmail()
    {
        return email != null && !email.isEmpty() && Pattern.matches("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9._-]+\\.[A-Za-z]{2,4}$", email);
    }

    public boolean validPassword()
    {
        // Only the trimmed length counts, and the stored value keeps its spaces: " 1234567 " trims
        // to 7 characters and fails, while "12345678" passes.
        return password != null && password.trim().length() >= 8;
    }
}
