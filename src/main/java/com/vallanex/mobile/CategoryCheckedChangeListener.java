package com.vallanex.mobile;

import android.widget.CompoundButton;

import com.vallanex.mobile.support.BookingCategories;

class CategoryCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final FragmentSearch owner;


    CategoryCheckedChangeListener(FragmentSearch form) {
        owner = form;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only trigger when selecting buttons or toggling the current category
        if (owner.updatingButtons) {
            return;
        }

        BookingCategories.CategoryType category = owner.categoryForButton(buttonView);

        // A newly checked button switches the category; unchecking another category's button does
        // nothing.
        if (category != owner.category) {
            if (isChecked) {
                // Switch to a different category if selected
                owner.selectCategory(category);
                owner.showSubcategoryPanel(buttonView);
            }
        }
        else {
            // Reset the checked state
            if (!isChecked) {
                buttonView.setChecked(true);
            }

            // Toggle the subcategory panel of the current category
            // on and off
            owner.toggleSubcategoryPanel();
        }
    }
}
