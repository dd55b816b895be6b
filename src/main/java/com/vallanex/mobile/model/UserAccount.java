/*
 * Models a user profile exchanged as JSON. Id, user name and email are final, while names, phone,
 * newsletter flag and city of interest change through same-named overloads, where the no-argument
 * form reads and the one-argument form writes. The copy constructor gives a separate copy with its
 * own city object.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserAccount implements Serializable
{
    private static final long serialVersionUID = 8502527457876870516L;

    @SerializedName("id")
    private final int userAccountId;
    @SerializedName("userName")
    private final String userName;
    @SerializedName("email")
    private final String email;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("cityOfInterest")
    private CityOfInterest cityOfInterest;
    @SerializedName("allowNewsletters")
    private boolean allowNewsletters;
    @SerializedName("securityStamp")
    private String securityStamp;

    /**
     * Builds a new CityOfInterest instead of sharing the source's, so in-place updates by
     * cityOfInterest(Integer, String) on one account leave the other's city object alone. The
     * source must be non-null.
     */
    public UserAccount(UserAccount userAccount)
    {
        this.userAccountId = userAccount.userAccountId;
        this.userName = userAccount.userName;
        this.email = userAccount.email;
        this.firstName = userAccount.firstName;
        this.lastName = userAccount.lastName;
        this.phoneNumber = userAccount.phoneNumber;
        if (userAccount.cityOfInterest != null)
            this.cityOfInterest = new CityOfInterest(userAccount.cityOfInterest);
        else
            this.cityOfInterest = null;
        this.allowNewsletters = userAccount.allowNewsletters;
        this.securityStamp = userAccount.securityStamp;
    }

    /**
     * Leaves securityStamp null, and a null userAccountId throws when unboxed into the int field.
     */
    public UserAccount(Integer userAccountId, String userName, String email, String firstName, String lastName, String phoneNumber, CityOfInterest cityOfInterest, boolean allowNewsletters)
    {
        this.userAccountId = userAccountId;
        this.userName = userName;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
        this.cityOfInterest = cityOfInterest;
        this.allowNewsletters = allowNewsletters;
    }

    public CityOfInterest cityOfInterest()
    {
        return cityOfInterest;
    }

    /**
     * A null cityId clears the city and ignores cityName. Otherwise an existing city is updated in
     * place, so any holder of the object returned by cityOfInterest() sees the change, and a
     * missing one is created.
     */
    public void cityOfInterest(Integer cityId, String cityName)
    {
        if (cityId != null)
        {
            if (this.cityOfInterest == null)
                this.cityOfInterest = new CityOfInterest(cityId, cityName);
            else
            {
                this.cityOfInterest.cityId(cityId);
                this.cityOfInterest.name(cityName);
            }
        }
        else
        {
            this.cityOfInterest = null;
        }
    }

    public int id()
    {
        return userAccountId;
    }

    public String email()
    {
        return email;
    }

    public String firstName()
    {
        return firstName;
    }

    public void firstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String lastName()
    {
        return lastName;
    }

    public void lastName(String lastName)
    {
        this.lastName = lastName;
    }

    public void newsletter(boolean newsletter)
    {
        this.allowNewsletters = newsletter;
    }

    public boolean newsletter()
    {
        return allowNewsletters;
    }

    public String phoneNumber()
    {
        return phoneNumber;
    }

    public void phoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public String userName()
    {
        return userName;
    }
}
