package com.vallanex.mobile.api2;

import com.vallanex.mobile.model.APIError;
import com.vallanex.mobile.model.AutoSuggestResult;
import com.vallanex.mobile.support.AppSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

/**
 * Client to access the API.
 */
public class ApiClient {

    /**
     * BASE_URL ends with "/" so relative service paths append to it instead of replacing its last
     * segment.
     */
    public static final String API_VERSION = "v1.0";
    public static final String BASE_URL = "https://api.app-backend.example/" + API_VERSION + "/";
    private static Retrofit retrofit;
    /** Backend tag shown on the information page: empty for BASE_URL, else the vallanex.api.host in use. */
    public static String environment = "";
    public static final Converter<ResponseBody, APIError> errorConverter;

    static {
        // This must run before errorConverter is read, since it assigns retrofit. errorConverter
        // stays bound to this first instance even if buildRetrofit runs again later.
        buildRetrofit();
        errorConverter = retrofit.responseBodyConverter(APIError.class, new Annotation[0]);
    }

    /**
     * Create an instance of a service interface
     */
    public static <S> S createService(Class<S> serviceClass){
        // A service is bound to the Retrofit instance current at this call. Services created
        // before a later buildRetrofit keep the old country and culture.
        return retrofit.create(serviceClass);
    }

    /**
     * Build the error message to display based on the API errors.
     */
    public static String buildErrorMessage(String errorText, String invalidInputText, ResponseBody errorBody) {
        // Preference order: first validation error, then first display message, then
        // invalidInputText. Example: errorText "Booking failed" with validation message "Email
        // invalid" gives "Booking failed:\nEmail invalid".
        APIError errorObject;
        String errorDetails;
        try {
            errorObject = ApiClient.errorConverter.convert(errorBody);
            List<APIError.ValidationError> errors = errorObject.getErrors();
            List<String> messages = errorObject.getDisplayMessages();
            if (errors != null && errors.size() > 0)
                errorDetails= errorText.concat(":\n").concat(errors.get(0).message);
            else if (messages != null && messages.size() > 0)
                errorDetails =errorText.concat(":\n").concat(messages.get(0));
            else
                errorDetails =errorText.concat(":\n").concat(invalidInputText);
        } catch (IOException e) {
            // An unreadable error body falls back to the same generic text as a body without
            // messages.
            errorDetails = errorText.concat(":\n").concat(invalidInputText);
        }
        return errorDetails;
    }

    public static void buildRetrofit(){
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        AutoSuggestResult.AutoSuggestDeserializer deserializer = new AutoSuggestResult.AutoSuggestDeserializer();
        // Dates are parsed with this exact pattern and no time zone, so server timestamps in
        // another shape fail to parse.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .registerTypeAdapter(AutoSuggestResult.class, deserializer)
                .create();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(buildBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                .client(client);

        retrofit = builder.build();
    }

    // The base URL is scoped by the selected country and the preferred culture.
    private static String buildBaseUrl(){
        // Example: country C and culture L give BASE_URL + "C/L/". The settings are read only when
        // buildRetrofit runs, so a change needs a rebuild. The system property vallanex.api.host
        // (e.g. "http://127.0.0.1:45678"), when set, replaces the scheme and host of BASE_URL.
        environment = System.getProperty("vallanex.api.host", "");
        return (environment.isEmpty() ? BASE_URL : environment + BASE_URL.substring(BASE_URL.indexOf('/', 8)))+ AppSettings.getSelectedCountry()+"/"+ AppSettings.getPreferredCultureId() +"/";
    }
}
