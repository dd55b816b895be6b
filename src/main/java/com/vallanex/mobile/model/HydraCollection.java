/*
 * Generic wrapper for a Hydra-style JSON collection, holding the collection id and type, the
 * member list and the total item count.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HydraCollection<T> {
  @SerializedName("@id") private final String mId;
  @SerializedName("hydra:member") private final ArrayList<T> mMember;
  @SerializedName("@type") private final String mType;
  /**
   * totalItems is read from its own key, not computed from the member list, so it can differ from
   * member().size().
   */
  @SerializedName("hydra:totalItems") private final int mTotalItems;

  public HydraCollection(String id, String type, int totalItems,
      ArrayList<T> member) {
    mId = id;
    mType = type;
    mTotalItems = totalItems;
    mMember = member;
  }

  public String id() {
    return this.mId;
  }

  public ArrayList<T> member() {
    return this.mMember;
  }

  public String type() {
    return this.mType;
  }

  public int totalItems() {
    return this.mTotalItems;
  }
}
