/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. ApiClient.createService turns it
 * into a working implementation: relative paths resolve against the country- and culture-scoped
 * base URL, JSON is mapped by the configured Gson, and callbacks run on the main thread. Each
 * method returns an unexecuted Call that the caller must enqueue or execute. List endpoints come
 * back wrapped in HydraCollection, and Call<Void> endpoints carry no parsed body.
 */
package com.vallanex.mobile.api2;

import com.vallanex.mobile.model.AppMessage;
import com.vallanex.mobile.model.ApplicationInstance;
import com.vallanex.mobile.model.ApplicationInstanceData;
import com.vallanex.mobile.model.ApplicationInstanceHotel;
import com.vallanex.mobile.model.ApplicationVersion;
import com.vallanex.mobile.model.AutoSuggestResult;
import com.vallanex.mobile.model.Booking;
import com.vallanex.mobile.model.BookingCancel;
import com.vallanex.mobile.model.BookingCodeConfirmation;
import com.vallanex.mobile.model.BookingData;
import com.vallanex.mobile.model.ChangePassword;
import com.vallanex.mobile.model.City;
import com.vallanex.mobile.model.Country;
import com.vallanex.mobile.model.ExternalLoginData;
import com.vallanex.mobile.model.Hotel;
import com.vallanex.mobile.model.HotelImage;
import com.vallanex.mobile.model.HotelPackage;
import com.vallanex.mobile.model.HotelSearch;
import com.vallanex.mobile.model.HydraCollection;
import com.vallanex.mobile.model.Login;
import com.vallanex.mobile.model.LoginData;
import com.vallanex.mobile.model.PasswordResetData;
import com.vallanex.mobile.model.RetrieveBookingsData;
import com.vallanex.mobile.model.ShoppingCart;
import com.vallanex.mobile.model.ShoppingCartCacheData;
import com.vallanex.mobile.model.ShoppingCartPackagesQuantity;
import com.vallanex.mobile.model.UserAccount;
import com.vallanex.mobile.model.UserAccountData;
import com.vallanex.mobile.model.WebControl;
import com.vallanex.mobile.model.WebPagesItem;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's path. A leading slash
 * would resolve against the host root and lose the version, country and culture segments.
 */
public interface ApiService {
    @GET("countries")
    Call<HydraCollection<Country>> getCountries();

    @POST("applicationinstance")
    Call<ApplicationInstance> registerApplicationInstance(@Body ApplicationInstanceData data);

    /**
     * Shares PATCH bookings with confirmBooking. The two requests differ only in their JSON body:
     * a BookingCancel here and a BookingCodeConfirmation there.
     */
    @PATCH("bookings")
    Call<Booking> cancelBooking(@Body BookingCancel data);

    @PATCH("bookings")
    Call<Booking> confirmBooking(@Body BookingCodeConfirmation data);

    /**
     * Same request as createBookingAuthorized, but without an Authorization header.
     */
    @POST("bookings")
    Call<Booking> createBooking(@Body BookingData data);

    @POST("useraccounts/externallogin")
    Call<Login> loginExternal(@Body ExternalLoginData data);

    @POST("hotels")
    Call<HydraCollection<Hotel>> searchHotels(@Body HotelSearch data);

    @POST("useraccounts/login")
    Call<Login> login(@Body LoginData data);

    @POST("useraccounts/requestpasswordreset")
    Call<Void> requestPasswordReset(@Body PasswordResetData data);

    @POST("retrievebookings")
    Call<Void> retrieveBookings(@Body RetrieveBookingsData data);

    /**
     * Same request as saveShoppingCartAuthorized, but without the header.
     */
    @POST("shoppingcarts")
    Call<ShoppingCart> saveShoppingCart(@Body ShoppingCartCacheData data);

    @PATCH("shoppingcarts")
    Call<ShoppingCart> updateShoppingCartQuantities(@Body ShoppingCartPackagesQuantity data);

    @POST("useraccounts")
    Call<Login> createUserAccount(@Body UserAccountData data);

    @GET("hotels/{id}")
    Call<Hotel> getHotel(@Path("id") Integer id);

    /**
     * searchDate is sent exactly as given, so the caller must already have formatted it. A null
     * value makes Retrofit leave the query parameter out.
     */
    @GET("hotels/{id}/packages")
    Call<HydraCollection<HotelPackage>> getHotelPackages(@Path("id") Integer id, @Query("searchDate") String searchDate);

    @GET("applicationinstance/{id}/appmessages")
    Call<HydraCollection<AppMessage>> getAppMessages(@Path("id") String id);

    /**
     * The comma-separated segment is one literal path. The response is parsed by the
     * AutoSuggestDeserializer that ApiClient registers for AutoSuggestResult.
     */
    @GET("_cities,hotels,addresses,pois")
    Call<AutoSuggestResult> autoSuggest(@Query("phrase") String phrase, @Query("_limit") int limit);

    @POST("applicationinstance/{id}/appmessages/{msgId}")
    Call<Void> updateAppMessage(@Path("id") String id, @Path("msgId") int msgId, @Body AppMessage data);

    @POST("applicationinstance/{id}/favorites")
    Call<Void> addFavorite(@Path("id") String id, @Body ApplicationInstanceHotel data);

    /**
     * The header value is passed through unchanged, so the caller must supply the complete
     * Authorization value.
     */
    @POST("bookings")
    Call<Booking> createBookingAuthorized(@Header("Authorization") String header, @Body BookingData data);

    @PATCH("useraccounts/changepassword")
    Call<ChangePassword> changePassword(@Header("Authorization") String header, @Body ChangePassword data);

    @POST("shoppingcarts")
    Call<ShoppingCart> saveShoppingCartAuthorized(@Header("Authorization") String header, @Body ShoppingCartCacheData data);

    @DELETE("applicationinstance/{id}/favorites/{hotel}")
    Call<Void> removeFavorite(@Path("id") String id, @Path("hotel") Integer hotel);

    /**
     * The account is identified by the email query parameter and the Authorization header
     * together. updateUserAccount follows the same pattern.
     */
    @GET("useraccounts")
    Call<UserAccount> getUserAccount(@Query("email") String email, @Header("Authorization") String header);

    @PUT("useraccounts")
    Call<UserAccount> updateUserAccount(@Query("email") String email, @Header("Authorization") String header, @Body UserAccount data);

    @GET("cities")
    Call<HydraCollection<City>> getCities();

    @GET("hotels/{id}/images")
    Call<HydraCollection<HotelImage>> getHotelImages(@Path("id") Integer id);

    @GET("webpages")
    Call<HydraCollection<WebPagesItem>> getWebPages(@Query("url") String url);

    /**
     * The query string is fixed in the path, so every call asks for the same source system and
     * minimum version code.
     */
    @GET("applicationversions?sourcesystem=AA&minVersionCode=121")
    Call<HydraCollection<ApplicationVersion>> getApplicationVersions();

    @GET("webcontrols/{name}")
    Call<WebControl> getWebControl(@Path("name") String name);

    @GET("bookings")
    Call<HydraCollection<Booking>> getBookings(@Header("Authorization") String header);

    @GET("applicationinstance/{id}/favorites")
    Call<HydraCollection<Hotel>> getFavorites(@Path("id") String id);

    @GET("applicationinstance/{id}/bookings")
    Call<HydraCollection<Booking>> getApplicationInstanceBookings(@Path("id") String id);

}
