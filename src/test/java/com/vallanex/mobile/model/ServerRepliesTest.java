/*
 * Reads sparse replies with a default Gson and checks what the model getters return for missing
 * fields, then writes two parsed replies to a Java object stream.
 */
package com.vallanex.mobile.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/** Server replies as the API client reads them: fields the server leaves out, and keeping a reply. */
public class ServerRepliesTest {
    private final Gson gson = new Gson();

    @Test
    public void fieldsLeftOutGiveTheirDefaults() {
        Booking booking = gson.fromJson("{\"bookingAttributes\":{}}", Booking.class);
        assertFalse(booking.codeConfirmed());
        assertFalse(booking.canBeCancelled());
        assertEquals(Booking.State.UNDEFINED, booking.getState());

        // Stars alone or showStars alone give no stars text: both yield null rather than a
        // default.
        assertNull(gson.fromJson("{\"stars\":4}", Hotel.class).starsString());
        assertNull(gson.fromJson("{\"showStars\":true}", Hotel.class).starsString());
        // A cart with no stars field reports null.
        assertNull(gson.fromJson("{\"idShoppingCart\":5}", ShoppingCart.class).stars());
    }

    @Test
    public void registrationAndAutosuggestRepliesCanBeKept() throws Exception {
        ApplicationInstance instance = gson.fromJson("{\"bannerInfo\":{\"discountCode\":\"WELCOME10\"}}", ApplicationInstance.class);
        AutoSuggestResult suggestions = new GsonBuilder().registerTypeAdapter(AutoSuggestResult.class,
                new AutoSuggestResult.AutoSuggestDeserializer()).create().fromJson("{\"hydra:member\":[{\"key\":\"cities\","
                + "\"topGroupedResults\":{\"hits\":{\"hits\":[{\"source\":{\"id\":3,\"name\":\"Roma\"}}]}}}]}", AutoSuggestResult.class);
        // There is no assertion: the test passes only if writeObject throws nothing, which needs
        // every object reachable from both replies to be Serializable; the bytes are discarded.
        try (ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream())) {
            out.writeObject(instance);
            out.writeObject(suggestions);
        }
    }
}
