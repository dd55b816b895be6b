/*
 * Gson model of an error body from the API: a detail text, a top-level message, display messages,
 * an isError flag and per-field validation errors. Fields are filled only by deserialization and
 * the getters return them as parsed, so absent keys give null lists or strings and false.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class APIError {

    public class ValidationError {
        @SerializedName("field")
        public String field;

        @SerializedName("id")
        private String id;

        @SerializedName("message")
        public String message;
    }

    @SerializedName("errors")
    private List<ValidationError> errors;

    @SerializedName("detail")
    private String detail;

    @SerializedName("displayMessages")
    private List<String> displayMessages;

    @SerializedName("isError")
    private boolean isError;

    @SerializedName("message")
    private String message;

    public String getDetail() {
        return detail;
    }

    public List<String> getDisplayMessages() {
        return displayMessages;
    }

    public List<ValidationError> getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return isError;
    }
}
