/*
 * Describes one hotel search request: products query id, location, search date, filters and sort
 * order, serialized under the keys shown. Query id, location and date are fixed at construction.
 * Filters and sort order can be replaced later through the setters.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class HotelSearch implements Serializable {
    private static final long serialVersionUID = -848366516204426044L;

    @SerializedName("searchDate") private final Date date;
    @SerializedName("filters") private SearchFilters filters;
    @SerializedName("idProductsQuery") private final int productsQuery;
    @SerializedName("location") private final SearchLocation location;
    @SerializedName("order") private SortInfo order;

    /**
     * Parameters arrive as productsQuery, location, filters, date, order; nothing here checks the
     * object arguments for null.
     */
    public HotelSearch(int productsQuery, SearchLocation location, SearchFilters filters,
                       Date date, SortInfo order) {
        this.productsQuery = productsQuery;
        this.location = location;
        this.filters = filters;
        this.date = date;
        this.order = order;
    }

    public Date getDate() {
        return this.date;
    }

    public SearchFilters getFilters() {
        return this.filters;
    }

    public SearchLocation getLocation() {
        return this.location;
    }

    public SortInfo getOrder() {
        return this.order;
    }

    public int getProductsQuery() {
        return this.productsQuery;
    }

    public void setFilters(SearchFilters filters) {
        this.filters = filters;
    }

    /**
     * Replaces the field serialized under the "order" key, despite the setter's name.
     */
    public void setSortInfo(SortInfo sort) {
        this.order = sort;
    }
}
