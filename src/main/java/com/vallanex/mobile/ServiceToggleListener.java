package com.vallanex.mobile;

import com.vallanex.mobile.model.HotelService;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Helper implementation of the callback interface for selection changes in this adapter.
 */
class ServiceToggleListener implements ServicesAdapter.ServiceViewHolder.ServiceToggleCallback {
    /**
     * Save a reference to the host list adapter.
     */
    ServiceToggleListener(ServicesAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onToggle(final int pos, boolean checked) {
        // pos comes from the view holder's adapter position; a stale value may raise an index
        // exception here.
        HotelService service = owner.services.get(pos);
        if (service != null) {
            // Remove the service if already selected.
            boolean found = false;
            // A null selection list means nothing is selected yet; the list is created only when a
            // service is being checked.
            if (owner.selectedIds != null) {
                Iterator<Integer> iterator = owner.selectedIds.iterator();
                // Stops at the first matching ID, so only one duplicate is removed on uncheck.
                while (!found && iterator.hasNext()) {
                    if (iterator.next().intValue() == service.getId()) {
                        found = true;
                        if (!checked) {
                            iterator.remove();
                        }
                    }
                }
            } else if (checked) {
                owner.selectedIds = new ArrayList<>();
            }

            // Add the service Id if not already in the list.
            if (!found && checked) {
                owner.selectedIds.add(service.getId());
            }

            // Send the selected IDs to the listener so the caller can update the UI.
            if (owner.changeListener != null) {
                // The listener gets the live list, which may still be null when nothing was ever
                // checked.
                owner.changeListener.onSelectionChanged(owner.selectedIds);
            }
        }
    }

    /**
     * Reference to the host adapter.
     */
    final ServicesAdapter owner;
}
