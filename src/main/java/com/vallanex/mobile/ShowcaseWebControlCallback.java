/*
 * Feeds the showcase the images described by a WebControl reply. Only a successful reply with a
 * non-null body has any effect; error replies and network failures leave the showcase as it was.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.model.WebControl;

import retrofit2.Call;

class ShowcaseWebControlCallback implements retrofit2.Callback<WebControl> {
    final ActivityShowcase showcase;
    ShowcaseWebControlCallback(ActivityShowcase showcase) {
        this.showcase = showcase;
    }

    @Override
    public void onResponse(Call<WebControl> call, retrofit2.Response<WebControl> response) {
        if (response.isSuccessful()) {
            WebControl wc = response.body();
            if (wc != null) {
                showcase.loadImages(wc);
            }
        }
    }

    /**
     * Nothing is shown to the user on failure, and the showcase keeps any images it already has.
     */
    @Override
    public void onFailure(Call<WebControl> call, Throwable t) {

    }
}
