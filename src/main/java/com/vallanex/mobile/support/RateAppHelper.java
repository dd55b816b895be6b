package com.vallanex.mobile.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in the store so the user can rate it.
 */
public class RateAppHelper {

    public static void launchAppRating(Context context) {
        // Needs an app that handles market: links; without one, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
