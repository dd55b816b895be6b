/*
 * Holds one web page entry read from JSON, with its heading, content, url, image, template code,
 * status code and the hotel search it belongs to. Only the heading, status code, template code and
 * search context have accessors here.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebPagesItem implements Serializable
{
    private static final long serialVersionUID = -2893500329776028621L;

    @SerializedName("id")
    private int webPagesItemId;
    @SerializedName("content")
    private String content;
    @SerializedName("headingText")
    private String headingText;
    @SerializedName("url")
    private String url;
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("searchContext")
    private HotelSearch searchContext;
    @SerializedName("templateCode")
    private String templateCode;

    public WebPagesItem()
    {
    }

    public HotelSearch getSearchContext()
    {
        return searchContext;
    }

    public String headingText()
    {
        return headingText;
    }

    public int statusCode()
    {
        return statusCode;
    }

    public String templateCode()
    {
        return templateCode;
    }
}
