/*
 * Result of a sign-in: access and refresh tokens, the signed-in user, a first-session flag and the
 * provider name. The provider is stored as the raw string and mapped to the Provider enum on each
 * request. The user can be replaced after deserialization through setUser.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Login implements Serializable {
  public static final String PROVIDER_VALLANEX = "vallanex";
  public static final String PROVIDER_FACEBOOK = "facebook";
  public static final String PROVIDER_GOOGLE = "google";
  private static final long serialVersionUID = -4131342796156621572L;

  @SerializedName("accessToken") private Token accessToken;

  @SerializedName("isFirstSession") private boolean isFirstSession;

  @SerializedName("provider") private String provider;

  @SerializedName("refreshToken") private Token refreshToken;

  @SerializedName("user") private UserAccount user;

  /**
   * Exact, case-sensitive match against the three constants, e.g. "google" gives GOOGLE, but
   * "Google" or null gives UNKNOWN.
   */
  static final Provider provider(String value) {
    Provider result = Provider.UNKNOWN;
    if (value != null) {
      switch (value) {
        case PROVIDER_VALLANEX:
          result = Provider.VALLANEX;
          break;
        case PROVIDER_FACEBOOK:
          result = Provider.FACEBOOK;
          break;
        case PROVIDER_GOOGLE:
          result = Provider.GOOGLE;
          break;
      }
    }
    return result;
  }

  public Token accessToken() {
    return this.accessToken;
  }

  /**
   * Null when no access token was sent, otherwise the value held by that token.
   */
  public String accessTokenValue() {
    return this.accessToken != null ? this.accessToken.token() : null;
  }

  public boolean isFirstSession() {
    return this.isFirstSession;
  }

  /**
   * Recomputed on each call from the stored string; the enum is not cached.
   */
  public Provider provider() {
    return provider(this.provider);
  }

  /**
   * Raw provider value as received, without mapping.
   */
  public String providerString() {
    return this.provider;
  }

  public void setUser(UserAccount user) {
    this.user = user;
  }

  public UserAccount user() {
    return this.user;
  }

  public enum Provider {
    VALLANEX,
    GOOGLE,
    FACEBOOK,
    /**
     * Stands for null and for any provider string that matches none of the constants.
     */
    UNKNOWN;
  }
}
