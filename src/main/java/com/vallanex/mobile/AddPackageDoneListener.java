package com.vallanex.mobile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Helper implementation of the listener that returns the shopping cart to the caller.
 */
class AddPackageDoneListener implements View.OnClickListener {
    /**
     * Save a reference to the host activity object.
     */
    AddPackageDoneListener(ActivityAddPackage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Return the new shopping cart back to the caller.
        Intent data = new Intent();
        // The caller reads the cart back under the "ShoppingCart" key.
        data.putExtra("ShoppingCart", activity.cart);
        // The result must be set before finish() to reach the caller.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Reference to the host activity object.
     */
    final ActivityAddPackage activity;
}
