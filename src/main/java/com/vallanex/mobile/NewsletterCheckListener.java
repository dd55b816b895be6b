package com.vallanex.mobile;

import android.view.View;
import android.widget.CheckBox;

/**
 * Helper implementation of the listener for clicks on the newsletter checkbox.
 */
class NewsletterCheckListener implements View.OnClickListener {
    /**
     * Save a reference to the host activity object.
     */
    NewsletterCheckListener(ActivityShoppingCart owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Stores the checkbox state directly in the booking data on each click.
        owner.bookingData.allowNewsletters = ((CheckBox)v).isChecked();
    }

    /**
     * Reference to the host activity.
     */
    final ActivityShoppingCart owner;
}
