/*
 * Reacts to shopping-cart row events by finding items in the activity's cart by their cart item
 * id. A policy click shows that item's cancellation policy anchored to the clicked view. A removal
 * sets the item's quantity to zero and refreshes the quantities, and a toggle that is not a
 * removal opens the add-package screen instead.
 */
package com.vallanex.mobile;

import android.view.View;

import com.vallanex.mobile.model.ReservationItem;

import java.util.Iterator;

class CartItemListener implements ShoppingCartItemAdapter.ReservationItemListener {
    CartItemListener(ActivityShoppingCart activityShoppingCart) {
        this.cart = activityShoppingCart;
    }

    public void onPolicyClick(int cartItemId, View view) {
        for (ReservationItem item : this.cart.cart.items()) {
            if (item.idShoppingCartItem() == cartItemId) {
                this.cart.showCancellationPolicy(item, view);
                return;
            }
        }
    }

    public void onItemToggled(int cartItemId, boolean remove) {
        if (!remove) {
            this.cart.openAddPackage();
            return;
        }

        // Only the first matching id is zeroed; if no item matches, updateCartQuantities is not
        // called, so an unknown id changes nothing.
        boolean updateQuantities = false;
        Iterator<ReservationItem> it = this.cart.cart.items().iterator();
        while (it.hasNext()) {
            ReservationItem item = it.next();
            if (item.idShoppingCartItem() == cartItemId) {
                item.setQuantity(0);
                updateQuantities = true;
                break;
            }
        }

        if (updateQuantities) {
            this.cart.updateCartQuantities();
        }
    }

    final ActivityShoppingCart cart;
}
