/*
 * Attributes of a package's room or unit: name, description, formatted service text, service list,
 * night-package flag, and two PackageCategory values read from separate keys. HotelPackage reads
 * its room name and night flag from here.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Room implements Serializable {
  private static final long serialVersionUID = 1379059435050996194L;

  @SerializedName("description") private String description;

  @SerializedName("formattedServices") private String formattedServices;

  @SerializedName("id") private Integer id;

  /**
   * Primitive, so it stays false when the key is absent; HotelPackage boxes it on read.
   */
  @SerializedName("isNightPackage") private boolean isNightPackage;

  /**
   * macroCategory and packageCategory are separate objects of the same type, each read from its
   * own key.
   */
  @SerializedName("macroCategory") private PackageCategory macroCategory;

  @SerializedName("name") private String name;

  @SerializedName("packageCategory") private PackageCategory packageCategory;

  @SerializedName("services") private List<HotelService> services;

  public String getDescription() {
    return this.description;
  }

  public String getFormattedServices() {
    return this.formattedServices;
  }

  public Integer getId() {
    return this.id;
  }

  public String getName() {
    return this.name;
  }

  public List<HotelService> getServices() {
    return this.services;
  }

  public boolean isNightPackage() {
    return this.isNightPackage;
  }

  public PackageCategory macroCategory() {
    return this.macroCategory;
  }

  public PackageCategory packageCategory() {
    return this.packageCategory;
  }
}
