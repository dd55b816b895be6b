package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * content of this is responsible for filtering search results.
 */
public class SearchFilters implements Serializable
{
    /**
     * Upper bound for the distance filter; setDistance does not clamp to it, so callers must keep
     * values within this limit.
     */
    public static final int MAX_DISTANCE_FILTER_VALUE = 20;

    /**
     * Guest Rating
     */
    @SerializedName("guestRating")
    private Integer guestRating;

    /**
     * Stars minimum values
     */
    @SerializedName("starsMin")
    private Integer starsMin;

    /**
     * Stars maximum values
     */
    @SerializedName("starsMax")
    private Integer starsMax;

    /**
     * Price minimum value
     */
    @SerializedName("priceMin")
    private Integer priceMin;

    /**
     * Price maximum value
     */
    @SerializedName("priceMax")
    private Integer priceMax;

    /**
     * Filter by distance
     */
    @SerializedName("distance")
    private Integer distance;

    /**
     * Check-in time
     */
    @SerializedName("checkIn")
    private String checkIn;

    /**
     * Check-out time
     */
    @SerializedName("checkOut")
    private String checkOut;

    /**
     * Services Filter
     */
    @SerializedName("idServices")
    private List<Integer> idServices;

    /**
     * Only Bookable Packages Filter
     */
    @SerializedName("onlyBookablePackages")
    private Boolean onlyBookablePackages;

    private static final long serialVersionUID = -3358071431748487342L;

    /**
     * Generic constructor
     *
     * @param checkIn             Check-in time
     * @param checkOut            Check-out time
     * @param starsMin            Stars min
     * @param starsMax            Stars max
     * @param priceMin            Price min
     * @param priceMax            Price max
     * @param distance            Distance
     * @param guestRating         Guest rating
     * @param idServices          List of services
     * @param onlyBookablePackage Filtering into only bookable hotels
     */
    public SearchFilters(String checkIn, String checkOut, Integer starsMin, Integer starsMax, Integer priceMin, Integer priceMax, Integer distance, Integer guestRating, List<Integer> idServices, Boolean onlyBookablePackage)
    {
        // Every argument is stored as given, including nulls; a null field is one Gson leaves out
        // of the JSON, so that filter is not sent.
        this.checkIn = checkIn;
        this.checkOut = checkOut;
        this.starsMin = starsMin;
        this.starsMax = starsMax;
        this.priceMin = priceMin;
        this.priceMax = priceMax;
        this.distance = distance;
        this.guestRating = guestRating;
        this.idServices = idServices;
        this.onlyBookablePackages = onlyBookablePackage;
    }

    /**
     * Empty constructor
     */
    public SearchFilters()
    {
    }

    public String getCheckIn()
    {
        return checkIn;
    }

    /**
     * Expected format is {@code hh:mm:ss}. If error will return {@code 12}
     *
     * @return {@code hh} as {@code int}
     */
    public int getCheckInTimeHour()
    {
        // The hour is taken from the first two characters. For "09:30:00" this gives 9; a
        // non-numeric prefix such as "ab:30:00" falls back to 12.
        if (checkIn != null)
            try
            {
                // A string shorter than two characters throws StringIndexOutOfBoundsException
                // here, which the catch below does not handle.
                return Integer.parseInt(checkIn.substring(0, 2));
            }
            catch (NumberFormatException ignored)
            {
            }
        return 12;
    }

    /**
     * Expected format is {@code hh:mm:ss}. If error will return {@code 0}
     *
     * @return {@code mm} as {@code int}
     */
    public int getCheckInTimeMinute()
    {
        // The minute is read from characters 3 and 4. For "09:30:00" this gives 30; a non-numeric
        // slice falls back to 0.
        if (checkIn != null)
            try
            {
                // A string shorter than five characters throws StringIndexOutOfBoundsException,
                // which is not caught.
                return Integer.parseInt(checkIn.substring(3, 5));
            }
            catch (NumberFormatException ignored)
            {
            }
        return 0;
    }

    public String getCheckOut()
    {
        return checkOut;
    }

    /**
     * Expected format is {@code hh:mm:ss}. If error will return {@code 12}
     *
     * @return {@code hh} as {@code int}
     */
    public int getCheckOutTimeHour()
    {
        // Parses the same way as the check-in hour: "11:00:00" gives 11, and a non-numeric prefix
        // gives 12.
        if (checkOut != null)
            try
            {
                return Integer.parseInt(checkOut.substring(0, 2));
            }
            catch (NumberFormatException ignored)
            {
            }
        return 12;
    }

    /**
     * Expected format is {@code hh:mm:ss}. If error will return {@code 0}
     *
     * @return {@code mm} as {@code int}
     */
    public int getCheckOutTimeMinute()
    {
        // Parses the same way as the check-in minute: "11:45:00" gives 45, and a non-numeric slice
        // gives 0.
        if (checkOut != null)
            try
            {
                return Integer.parseInt(checkOut.substring(3, 5));
            }
            catch (NumberFormatException ignored)
            {
            }
        return 0;
    }

    /**
     * Get the distance to search for hotel
     *
     * @return distance value or null
     */
    public Integer getDistance()
    {
        return distance;
    }

    /**
     * Get a list of service Id to filter in the search
     *
     * @return A list of integer
     */
    public List<Integer> getIdServices()
    {
        return idServices;
    }

    /**
     * Filtering into only bookable hotels
     */
    public boolean getOnlyBookablePackages()
    {
        // A null value, which is both unset and what the setter stores for false, reads as false.
        return onlyBookablePackages != null ? onlyBookablePackages : false;
    }

    /**
     * @return Price upper bound
     */
    public Integer getPriceMax()
    {
        return priceMax;
    }

    /**
     * @return Price lower bound
     */
    public Integer getPriceMin()
    {
        return priceMin;
    }

    /**
     * @return Maximum number of stars
     */
    public Integer getStarsMax()
    {
        return starsMax;
    }

    /**
     * @return Minimum number of stars
     */
    public Integer getStarsMin()
    {
        return starsMin;
    }

    /**
     * Set the check in value
     *
     * @param checkIn : check in value
     */
    public void setCheckIn(String checkIn)
    {
        this.checkIn = checkIn;
    }

    /**
     * Set the check out value
     *
     * @param checkOut : check out value
     */
    public void setCheckOut(String checkOut)
    {
        this.checkOut = checkOut;
    }

    /**
     * Setter for set the distance you search for hotels
     *
     * @param distance : Integer value
     */
    public void setDistance(Integer distance)
    {
        this.distance = distance;
    }

    /**
     * Add a list of services to the filter
     *
     * @param idServices : Services id list
     */
    public void setIdServices(List<Integer> idServices)
    {
        this.idServices = idServices;
    }

    // false is stored as null so the filter is left out
    public void setOnlyBookablePackages(Boolean onlyBookablePackages)
    {
        // Unboxing the argument throws NullPointerException if it is null; callers must pass TRUE
        // or FALSE.
        this.onlyBookablePackages = onlyBookablePackages ? onlyBookablePackages : null;
    }

    /**
     * Set a price range to filter search results
     *
     * @param min minimum value
     * @param max maximum value
     */
    public void setPrice(Integer min, Integer max)
    {
        // Min and max are stored without comparing them, so an inverted range is passed through
        // unchanged.
        this.priceMin = min;
        this.priceMax = max;
    }

    /**
     * Set a stars range to filter search results
     *
     * @param min minimum value
     * @param max maximum value
     */
    public void setStars(Integer min, Integer max)
    {
        // No check that min <= max, and null for either bound is kept as it is.
        this.starsMin = min;
        this.starsMax = max;
    }

}
