/*
 * Opens a web page fetched for MainActivity, or shows the invalid URI dialog when none can be
 * opened. Only the first member of the returned collection counts, and only when its statusCode is
 * 200; pageType is passed through unchanged.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.model.HydraCollection;
import com.vallanex.mobile.model.WebPagesItem;

import retrofit2.Call;

import java.util.ArrayList;

class WebPagesCallback implements retrofit2.Callback<HydraCollection<WebPagesItem>> {
    final MainActivity activity;
    final int pageType;

    WebPagesCallback(MainActivity activity, int pageType) {
        this.activity = activity;
        this.pageType = pageType;
    }

    @Override
    public void onResponse(Call<HydraCollection<WebPagesItem>> call, retrofit2.Response<HydraCollection<WebPagesItem>> response) {
        boolean foundPage = false;

        //extract WebPages from request and try opening it
        HydraCollection<WebPagesItem> pages = response.body();

        if (pages != null) {
            ArrayList<WebPagesItem> wps = response.body().member();

            if ((wps != null) && (wps.size() > 0)) {
                WebPagesItem webPage = wps.get(0);

                // A first member with any other status, such as 404, is not opened, and the dialog
                // shows even if later members exist.
                if (webPage.statusCode() == 200)
                {
                    foundPage = true;
                    activity.openWebPage(webPage, pageType);
                }
            }
        }

        if (!foundPage)
            activity.showInvalidUriDialog();
    }

    @Override
    public void onFailure(Call<HydraCollection<WebPagesItem>> call, Throwable t) {
        activity.showInvalidUriDialog();
    }
}
