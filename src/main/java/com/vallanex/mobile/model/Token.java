/*
 * Holds an access token with its lifetime in expiresIn and an absolute expireTimestamp, filled by
 * Gson through the empty constructor and only read afterwards.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Token implements Serializable
{
    private static final long serialVersionUID = -852336165624546407L;

    @SerializedName("token")
    private String token;

    @SerializedName("expiresIn")
    private int expiresIn;

    @SerializedName("expireTimestamp")
    private Date expireTimestamp;

    public Token()
    {
    }

    public Date expireTimestamp()
    {
        return expireTimestamp;
    }

    public int expiresIn()
    {
        return expiresIn;
    }

    public String token()
    {
        return token;
    }
}
