/*
 * Checks ApiClient.buildErrorMessage, which is expected to return the given title, a colon, a
 * newline and one detail line taken from the JSON body.
 */
package com.vallanex.mobile.api2;

import static org.junit.Assert.assertEquals;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private static String message(String body) {
        return ApiClient.buildErrorMessage("Booking failed", "Invalid input",
                ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void errorMessagePrefersValidationErrorsThenDisplayMessages() {
        // Of two validation errors only the first message is used, and errors win over
        // displayMessages.
        assertEquals("Booking failed:\nEmail invalid", message(
                "{\"errors\":[{\"field\":\"email\",\"message\":\"Email invalid\"},{\"field\":\"x\",\"message\":\"second\"}],"
                        + "\"displayMessages\":[\"Shown\"]}"));
        assertEquals("Booking failed:\nSold out", message("{\"errors\":[],\"displayMessages\":[\"Sold out\"]}"));
        assertEquals("Booking failed:\nInvalid input", message("{}"));
    }

    @Test
    public void unreadableErrorBodyGivesTheGenericText() {
        // A body that is not JSON gives the fallback text, as an empty object does.
        assertEquals("Booking failed:\nInvalid input", message("<html>502</html>"));
    }
}
