package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.regex.Pattern;

/**
 * The retrieve bookings request body (POST retrievebookings): the bookings are sent to this email.
 */
public class RetrieveBookingsData
{
    @SerializedName("email")
    private String email;

    public RetrieveBookingsData()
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
        // Same rule as LoginData: a dotted ending of 2 to 4 letters; null or empty fails.
        return email != null && !email.isEmpty() && Pattern.matches("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9._-]+\\.[A-Za-z]{2,4}$", email);
    }
}
