/*
 * A category of hotel packages, holding its name, its short reference code and its package list.
 * Two static helpers map the reference code to a MacroCategory, one returning the enum constant
 * and one returning its ordinal, so categories can be grouped or sorted by macro category.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PackageCategory implements Serializable {
  public static final String CATEGORY_REF_RESTAURANT = "RES";
  public static final String CATEGORY_REF_APARTMENT = "AP";
  public static final String CATEGORY_REF_MEETINGROOM = "MR";
  public static final String CATEGORY_REF_SPA = "SPA";
  public static final String CATEGORY_REF_ROOM = "RO";
  public static final String CATEGORY_REF_OTHERSERVICES = "OS";
  private static final long serialVersionUID = -7510473376692943780L;
  /**
   * Same mapping as macrocategory, but returns the ordinal of the result, e.g. "RES" maps to
   * RESTAURANT, index 3, and an unknown code maps to UNKNOWN, index 6. A sort on this value
   * follows the enum's declaration order. A null reference throws NullPointerException because
   * equals is called on it.
   */
  public static int categoryOrder(String reference) {
    return (reference.equals(CATEGORY_REF_ROOM) ? MacroCategory.ROOM
        : (reference.equals(CATEGORY_REF_SPA) ? MacroCategory.SPA
            : (reference.equals(CATEGORY_REF_RESTAURANT) ? MacroCategory.RESTAURANT
                : (reference.equals(CATEGORY_REF_MEETINGROOM) ? MacroCategory.MEETINGROOM
                    : (reference.equals(CATEGORY_REF_APARTMENT) ? MacroCategory.APARTMENT
                        : (reference.equals(CATEGORY_REF_OTHERSERVICES) ? MacroCategory.OTHER
                            : MacroCategory.UNKNOWN)))))).ordinal();
  }

  /**
   * Chained comparisons against the six codes, with UNKNOWN for anything else. categoryOrder
   * repeats this mapping, so a new code must be added to both.
   */
  public static MacroCategory macrocategory(String reference) {
    MacroCategory result = MacroCategory.UNKNOWN;
    if (reference.equals(CATEGORY_REF_ROOM)) {
      result = MacroCategory.ROOM;
    } else if (reference.equals(CATEGORY_REF_SPA)) {
      result = MacroCategory.SPA;
    } else if (reference.equals(CATEGORY_REF_RESTAURANT)) {
      result = MacroCategory.RESTAURANT;
    } else if (reference.equals(CATEGORY_REF_MEETINGROOM)) {
      result = MacroCategory.MEETINGROOM;
    } else if (reference.equals(CATEGORY_REF_APARTMENT)) {
      result = MacroCategory.APARTMENT;
    } else if (reference.equals(CATEGORY_REF_OTHERSERVICES)) {
      result = MacroCategory.OTHER;
    }
    return result;
  }
  @SerializedName("id") private int id;
  @SerializedName("items") private List<HotelPackage> items;

  @SerializedName("name") private String name;

  @SerializedName("reference") private String reference;

  public String getName() {
    return this.name;
  }

  public String getReference() {
    return this.reference;
  }

  public List<HotelPackage> items() {
    return this.items;
  }

  /**
   * Both instance helpers need a non-null reference.
   */
  public MacroCategory macroCategory() {
    return macrocategory(this.reference);
  }

  public int macroCategoryOrdinal() {
    return categoryOrder(this.reference);
  }

  /**
   * Declaration order sets the ordinals that categoryOrder returns, so reordering constants
   * changes how categories sort.
   */
  public enum MacroCategory {
    ROOM,
    SPA,
    MEETINGROOM,
    RESTAURANT,
    APARTMENT,
    OTHER,
    UNKNOWN
  }
}
