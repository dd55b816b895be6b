package com.vallanex.mobile;

import com.vallanex.mobile.model.WebControl;

import f.b_2;

class ShowcaseWebControlCallback implements f.d_2<WebControl> {
    final ActivityShowcase showcase;
    ShowcaseWebControlCallback(ActivityShowcase showcase) {
        this.showcase = showcase;
    }

    @Override
    public void a(b_2<WebControl> call, f.E<WebControl> response) {
        // Images load only for a successful response with a body; anything else leaves the
        // showcase unchanged.
        if (response.d()) {
            WebControl wc = response.a();
            if (wc != null) {
                showcase.loadImages(wc);
            }
        }
    }

    @Override
    public void a(b_2<WebControl> call, Throwable t) {

    }
}
