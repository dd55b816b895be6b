/*
 * Launches ActivityShowcase for one category tile, passing the category's id, code and type as
 * extras. ExploreFragment builds one instance per tile, so each listener carries its own category,
 * and the activity is started through the fragment.
 */
package com.vallanex.mobile;

import android.content.Intent;
import android.view.View;

import com.vallanex.mobile.support.BookingCategories;

class CategoryTileClickListener implements View.OnClickListener {
    final BookingCategories.Category category;

    final ExploreFragment fragment;
    CategoryTileClickListener(ExploreFragment fragment, BookingCategories.Category category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        Intent showcaseIntent = new Intent(fragment.getActivity(), ActivityShowcase.class);
        showcaseIntent.putExtra("ExtraCategoryId", category.id);
        showcaseIntent.putExtra("ExtraCategoryAppId", category.code);
        showcaseIntent.putExtra("ExtraCategoryType", category.type);

        fragment.startActivity(showcaseIntent);
    }
}
