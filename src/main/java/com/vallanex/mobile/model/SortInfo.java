/*
 * Pairs a sort field code with a direction code for JSON requests; field takes ORDINAL through
 * DISTANCE and direction ASC or DESC, and both are stored as given.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SortInfo implements Serializable {
    private static final long serialVersionUID = 7240907416382550045L;

    public static final int ASC = 1;
    public static final int DESC = 2;

    public static final int ORDINAL = 1;
    public static final int STARS = 2;
    public static final int RATE = 3;
    public static final int PRICE = 4;
    public static final int DISTANCE = 5;

    @SerializedName("direction")
    private int direction;

    @SerializedName("field")
    private int field;

    /**
     * Arguments run field first, then direction, the reverse of the field declarations above.
     */
    public SortInfo(int field, int direction) {
        this.field = field;
        this.direction = direction;
    }

    /**
     * Boxes the stored int, so the result is never null.
     */
    public Integer getDirection() {
        return direction;
    }

    public Integer getField() {
        return field;
    }

    public void set(int field, int direction) {
        this.field = field;
        this.direction = direction;
    }
}
