/*
 * Gson and Serializable model of one in-app message, with title, body, view content, start and end
 * dates and a read flag. The id is final and set by the constructor, which also lets MessageCache
 * build a minimal update body holding just an id and hasRead.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class AppMessage implements Serializable {

    private static final long serialVersionUID = 920028454011777754L;

    @SerializedName("body")
    private String body;

    @SerializedName("id")
    private final int id;

    @SerializedName("endDate")
    private Date endDate;

    @SerializedName("viewContent")
    private String viewContent;

    @SerializedName("title")
    private String title;

    @SerializedName("startDate")
    private Date startDate;

    /**
     * The only field with a setter. MessageCache finds and counts unread messages by its false
     * value.
     */
    @SerializedName("hasRead")
    private boolean hasRead;

    @SerializedName("idClientUser")
    private int idClientUser;

    public AppMessage(final int id) {

        this.id = id;
    }

    public String getBody() {
        return this.body;
    }

    public int getId() {
        return this.id;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public String getTitle() {
        return this.title;
    }

    public String getViewContent() {
        return this.viewContent;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }
}
