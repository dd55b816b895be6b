/*
 * Immutable request body for registering a device, serialized by Gson under the server's field
 * names. StartupController builds it from settings and build info; the constructor's
 * systemLanguage goes out as "language".
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

public class ApplicationInstanceData {

    @SerializedName("deviceIdentifier")
    private final String deviceIdentifier;

    @SerializedName("deviceModel")
    private final String deviceModel;

    @SerializedName("androidVersion")
    private final String androidVersion;

    @SerializedName("versionCode")
    private final String versionCode;

    @SerializedName("deviceToken")
    private final String deviceToken;

    @SerializedName("language")
    private final String language;

    @SerializedName("appLanguage")
    private final String appLanguage;

    /**
     * Arguments are stored as given. The caller builds the model string from the manufacturer and
     * model joined by a space.
     */
    public ApplicationInstanceData(
        String identifier,
        String model,
        String androidVersion,
        String versionCode,
        String token,
        String systemLanguage,
        String appLanguage
    ) {
        this.deviceIdentifier = identifier;
        this.deviceModel = model;
        this.androidVersion = androidVersion;
        this.versionCode = versionCode;
        this.deviceToken = token;
        this.language = systemLanguage;
        this.appLanguage = appLanguage;
    }

}
