package com.vallanex.mobile;

import com.vallanex.mobile.model.ReservationItem;

/**
 * Helper implementation of a callback interface for quantity change in the reservation item views.
 */
class ReservationQuantityListener implements ReservationItemAdapter.ReservationViewHolder.QuantityChangeListener {
    /**
     * Save a reference to the host reservation item adapter.
     */
    ReservationQuantityListener(ReservationItemAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onItemRemoved(int pos) {
        // A stale or invalid position is ignored instead of crashing.
        try {
            ReservationItem item = owner.items.get(pos);
            // Quantity never goes below zero.
            if (item.quantity() > 0) {
                item.setQuantity(item.quantity() - 1);
            }
            // The row is refreshed even when the quantity stays the same.
            owner.notifyItemChanged(pos);
        }
        catch (IndexOutOfBoundsException idxExp) {
            // Do nothing.
        }
    }

    @Override
    public void onItemAdded(int pos) {
        try {
            ReservationItem item = owner.items.get(pos);
            // Quantity is capped at the package availability: with availability 3, quantity stops
            // at 3.
            if (item.hotelPackage().bookingAttributes().getAvailability().intValue() > item.quantity()) {
                item.setQuantity(item.quantity() + 1);
            }
            owner.notifyItemChanged(pos);
        }
        catch (IndexOutOfBoundsException idxExp) {
            // Do nothing.
        }
    }

    /**
     * Reference to the host reservation item adapter.
     */
    final ReservationItemAdapter owner;
}
