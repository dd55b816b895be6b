/*
 * Immutable Gson model of one published app version from the server's version list.
 * StartupController compares versionCode with the installed package's code and uses
 * mandatoryUpgrade to choose between an optional and a required update. The record is also stored
 * in settings.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

public class ApplicationVersion {

    @SerializedName("androidVersion")
    private final String mAndroidVersion;

    /**
     * Holds the JSON downloadURL value.
     */
    @SerializedName("downloadURL")
    private final String mDownloadUrl;

    /**
     * When true, startup stops at UPDATE_NEEDED instead of UPDATE_AVAILABLE. advance then reruns
     * the update check rather than going on to login.
     */
    @SerializedName("mandatoryUpgrade")
    private final boolean mMandatoryUpgrade;

    @SerializedName("name")
    private final String mName;

    @SerializedName("versionCode")
    private final int mVersionCode;

    @SerializedName("versionName")
    private final String mVersionName;

    public ApplicationVersion(
        final String name,
        final String androidVersion,
        final int versionCode,
        final String versionName,
        final String downloadUrl,
        final boolean mandatoryUpgrade
    ) {
        this.mName = name;
        this.mAndroidVersion = androidVersion;
        this.mVersionCode = versionCode;
        this.mVersionName = versionName;
        this.mDownloadUrl = downloadUrl;
        this.mMandatoryUpgrade = mandatoryUpgrade;
    }

    public String androidVersion() {
        return mAndroidVersion;
    }

    public String downloadUrl() {
        return mDownloadUrl;
    }

    public boolean mandatoryUpgrade() {
        return mMandatoryUpgrade;
    }

    public String name() {
        return mName;
    }

    public int versionCode() {
        return mVersionCode;
    }

    public String versionName() {
        return mVersionName;
    }
}
