/*
 * Collects the registration details sent as JSON. Terms acceptance and newsletter consent start as
 * true, and isValid checks only the email pattern and the password length, not the names or the
 * terms flag.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.regex.Pattern;

public class UserAccountData implements Serializable
{
    private static final long serialVersionUID = 1842087259599599692L;

    @SerializedName("clientId")
    private String clientId = "YOUR_CLIENT_ID";

    @SerializedName("clientSecret")
    private String clientSecret = "YOUR_CLIENT_SECRET";

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("termsAndConditionsAccepted")
    private boolean termsAndConditionsAccepted = true;

    @SerializedName("allowNewsletters")
    private boolean allowNewsletters = true;

    /**
     * Serialized under the capitalised key CityOfInterest, unlike the camelCase keys of the other
     * fields.
     */
    @SerializedName("CityOfInterest")
    private CityOfInterest cityOfInterest;

    public UserAccountData()
    {
    }

    public boolean allowNewsletters()
    {
        return allowNewsletters;
    }

    public CityOfInterest cityOfInterest()
    {
        return cityOfInterest;
    }

    public String email()
    {
        return email;
    }

    public String firstName()
    {
        return firstName;
    }

    public boolean isTermsAndConditionsAccepted()
    {
        return termsAndConditionsAccepted;
    }

    public boolean isValid()
    {
        return validEmail() && validPassword();
    }

    public String lastName()
    {
        return lastName;
    }

    public String password()
    {
        return password;
    }

    public void setAllowNewsletters(boolean allowNewsletters)
    {
        this.allowNewsletters = allowNewsletters;
    }

    public void setCityOfInterest(CityOfInterest cityOfInterest)
    {
        this.cityOfInterest = cityOfInterest;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setTermsAndConditionsAccepted(boolean termsAndConditionsAccepted)
    {
        this.termsAndConditionsAccepted = termsAndConditionsAccepted;
    }

    public boolean validEmail()
    {
        return email != null && !email.isEmpty() && Pattern.matches("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9._-]+\\.[A-Za-z]{2,4}$", email);
    }

    public boolean validPassword()
    {
        // Length is counted after trim, so surrounding spaces do not count: "  abc1234 " trims to
        // 7 characters and fails.
        return password != null && password.trim().length() >= 8;
    }
}
