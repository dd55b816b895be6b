/*
 * Shows the banner's discount code as a bare TextView. It is visible only when banner info with a
 * code exists and no promo has been applied yet. A tap stores the code as the promo text and marks
 * it applied, so views created later start hidden. It then posts DiscountBannerHider to the view's
 * queue so that it runs after the click handling ends.
 */
package com.vallanex.mobile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallanex.mobile.model.ApplicationInstance;
import com.vallanex.mobile.support.AppSettings;

/**
 * Banner with the discount code of the application instance; a tap applies it to the next booking
 * and hides the banner.
 */
public class FragmentDiscountBanner extends Fragment {

    /**
     * Read by refreshVisibility; false gives GONE, so the banner takes no space in the layout.
     */
    boolean visible;
    private TextView bannerText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bannerText = new TextView(getContext());
        bannerText.setOnClickListener(new DiscountBannerClickListener(this));
        ApplicationInstance.BannerInfo bannerInfo = AppSettings.getBannerInfo();
        visible = bannerInfo != null && bannerInfo.discountCode != null && !AppSettings.getPromoApplied();
        if (visible)
            bannerText.setText(bannerInfo.discountCode);
        refreshVisibility();
        return bannerText;
    }

    void onBannerClicked() {
        AppSettings.setPromoText(AppSettings.getBannerInfo().discountCode);
        AppSettings.setPromoApplied(true);
        bannerText.post(new DiscountBannerHider(this));
    }

    void refreshVisibility() {
        bannerText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
