/*
 * Background worker that reverse-geocodes the location passed in the intent and reports the
 * outcome through the caller's ResultReceiver. The Geocoder is built once per service instance in
 * onCreate and reused for each intent handled on the worker thread. Only the first match is kept,
 * and it supplies the first address line and the country code.
 */
package com.vallanex.mobile;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.IOException;
import java.util.List;

/**
 * Looks up the address and country code of a location and sends them to the caller's receiver:
 * result code 0 with both when an address is found, otherwise 1 with no data.
 */
public class FetchAddressIntentService extends IntentService
{
    Geocoder geocoder;

    public FetchAddressIntentService()
    {
        super("FetchAddressIntentService");
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        geocoder = new Geocoder(this);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        ResultReceiver receiver = intent.getParcelableExtra("com.vallanex.mobile.RECEIVER");
        Location location = intent.getParcelableExtra("com.vallanex.mobile.LOCATION_DATA_EXTRA");

        List<Address> addresses = null;
        try
        {
            // Asks for at most one match; an IOException, such as having no network, leaves
            // addresses null and leads to the failure result.
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        }
        catch (IOException e)
        {
            Log.d("FetchAddress", "Address lookup failed: " + e.getMessage());
        }

        if (addresses == null || addresses.isEmpty())
        {
            // A null result and an empty result both send code 1 with no bundle, so the receiver
            // must not read data for that code.
            receiver.send(1, null);
            return;
        }

        Address address = addresses.get(0);
        Bundle result = new Bundle();
        result.putString("com.vallanex.mobile.RESULT_DATA_KEY", address.getAddressLine(0));
        result.putString("com.vallanex.mobile.RESULT_COUNTRY_KEY", address.getCountryCode());
        receiver.send(0, result);
    }
}
