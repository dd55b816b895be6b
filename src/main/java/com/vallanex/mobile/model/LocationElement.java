/*
 * Turns four kinds of search suggestion (city index, geolocation, hotel index, point of interest)
 * into one element that has a description and whatever identifiers its source gives. Only the POI
 * constructor sets coordinates, and only the Geolocation one sets a place id; the other
 * constructors leave those fields null.
 */
package com.vallanex.mobile.model;

public class LocationElement {
  private final String description;
  private Double latitude;
  private Double longitude;
  private String placeId;
  /**
   * Taken from the source id for city, hotel and POI entries; null for geolocations.
   */
  private Integer searchEntity;

  public LocationElement(CityIndex index) {
    this.description = index.city();
    this.searchEntity = index.id();
  }

  public LocationElement(Geolocation geolocation) {
    this.description = geolocation.description();
    this.placeId = geolocation.placeId();
  }

  public LocationElement(HotelIndex index) {
    this.description = index.name();
    this.searchEntity = index.id();
  }

  public LocationElement(POI poi) {
    this.description = poi.poi();
    this.searchEntity = poi.id();
    this.latitude = poi.latitude();
    this.longitude = poi.longitude();
  }

  public Double getLatitude() {
    return this.latitude;
  }

  public Double getLongitude() {
    return this.longitude;
  }

  public String getPlaceId() {
    return this.placeId;
  }

  public Integer getSearchEntity() {
    return this.searchEntity;
  }

  /**
   * The description is the element's only text form, and it is null when the source gave no name.
   */
  @Override public String toString() {
    return this.description;
  }
}
