/*
 * Click listener that forwards every click to the banner's onBannerClicked, whatever view was
 * clicked.
 */
package com.vallanex.mobile;

import android.view.View;

class DiscountBannerClickListener implements View.OnClickListener {
   final FragmentDiscountBanner banner;

   DiscountBannerClickListener(FragmentDiscountBanner banner) {
      this.banner = banner;
   }

   @Override
   public void onClick(View view) {
      this.banner.onBannerClicked();
   }
}
