/*
 * Shows reservation items as RecyclerView rows, each bound with the package name, the check-in to
 * check-out span, services, price, flags and the chosen quantity. Every holder wires its add and
 * remove buttons to one shared quantity listener, its expand toggle to setExpanded, and its
 * cancellation label to a click listener built with the adapter. Row state follows the item's
 * quantity: add is enabled only while availability exceeds it, remove only while it is positive,
 * and a positive quantity opens the row.
 */
package com.vallanex.mobile;

import android.content.Context;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.vallanex.mobile.model.ReservationItem;
import com.vallanex.mobile.support.AppSettings;

import java.util.List;

public class ReservationItemAdapter extends RecyclerView.Adapter<ReservationItemAdapter.ReservationViewHolder> {
    public interface ItemInfoListener {
        void onItemInfoClicked(ReservationItem reservationItem, View target);
    }

    /**
     * Callback for item info clicks, given the clicked item and the view to anchor to.
     */
    final ItemInfoListener itemListener;
    /**
     * The caller's list is kept as given rather than copied, so changes made to it elsewhere show
     * on the next bind.
     */
    final List<ReservationItem> items;
    /**
     * One listener instance, built with this adapter, is shared by the add and remove buttons of
     * every holder.
     */
    private final ReservationViewHolder.QuantityChangeListener holderListener = new ReservationQuantityListener(this);

    public ReservationItemAdapter(List<ReservationItem> items, ItemInfoListener itemListener) {
        this.items = items;
        this.itemListener = itemListener;
    }

    @Override
    public void onBindViewHolder(ReservationViewHolder viewHolder, int position) {
        // A position outside the current list is ignored, and the holder keeps whatever it showed
        // before.
        if (position < 0 || position >= items.size()) {
            return;
        }

        ReservationItem item = items.get(position);
        // The cart item id is stored on the holder, replacing the -1 it has before its first bind.
        viewHolder.cartItemId = item.idShoppingCartItem();

        viewHolder.nameLabel.setText(item.hotelPackage().packageAttributes().getName());

        // The times are joined as given with no formatting; for example, check-in 14:00 and
        // check-out 11:00 read 14:00 - 11:00.
        String timespan = item.hotelPackage().bookingAttributes().getCheckInTime() +
                " - " +
                item.hotelPackage().bookingAttributes().getCheckOutTime();
        viewHolder.timespanLabel.setText(timespan);

        String formattedServices = item.hotelPackage().packageAttributes().getFormattedServices();
        // A null or empty services text hides the label instead of leaving a blank line.
        if (formattedServices != null && !formattedServices.isEmpty()) {
            viewHolder.servicesLabel.setText(formattedServices);
            viewHolder.servicesLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.servicesLabel.setVisibility(View.GONE);
        }

        Context context = DBHApplication.getAppContext();
        // The price format comes from the application context; a missing currency symbol becomes
        // empty text, so the format still receives both the best price and a symbol.
        String format = context.getString(R.string.package_price);

        String currency = AppSettings.getCurrencySymbol();
        if (currency == null) {
            currency = "";
        }

        viewHolder.priceLabel.setText(String.format(format, item.hotelPackage().bestPrice(), currency));

        // The units label is shown only for the macro category whose reference is RO.
        if (item.hotelPackage().packageAttributes().macroCategory().getReference().equals("RO")) {
            viewHolder.unitsLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.unitsLabel.setVisibility(View.GONE);
        }

        if (item.hotelPackage().bookingAttributes().isOnRequest()) {
            viewHolder.onRequestLabel.setVisibility(View.VISIBLE);
            // The on-request state is stored in onRequest, which setExpanded reads to decide if the
            // on-request label shows.
            viewHolder.onRequest = true;
        } else {
            viewHolder.onRequestLabel.setVisibility(View.GONE);
            viewHolder.onRequest = false;
        }

        if (item.hotelPackage().bookingAttributes().creditCardNeeded()) {
            viewHolder.creditCardLabel.setText(R.string.package_creditcardneeded_label);
        } else {
            viewHolder.creditCardLabel.setText(R.string.package_nocreditcardneeded_label);
        }

        viewHolder.quantityLabel.setText(Integer.toString(item.quantity()));

        // Add stays enabled only while availability is strictly greater than the quantity; for
        // example, availability 3 with quantity 3 disables it.
        if (item.hotelPackage().bookingAttributes().getAvailability().intValue() > item.quantity()) {
            viewHolder.addButton.setEnabled(true);
        } else {
            viewHolder.addButton.setEnabled(false);
        }

        // Remove is disabled at zero, so this row cannot request a quantity below zero.
        if (item.quantity() > 0) {
            viewHolder.removeButton.setEnabled(true);
        } else {
            viewHolder.removeButton.setEnabled(false);
        }

        // Each bind sets expansion from the quantity, overriding any toggle state left on a
        // recycled holder. It runs after onRequest is set because setExpanded reads that flag.
        boolean expand = (item.quantity() > 0);
        viewHolder.setExpanded(expand);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public ReservationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.shopping_cart_add_item, parent, false);
        ReservationViewHolder holder = new ReservationViewHolder(view, holderListener);
        // The cancellation label's listener is attached once, when the holder is created, not on
        // each bind.
        holder.cancellationLabel.setOnClickListener(new ReservationItemClickListener(this, holder));

        return holder;
    }

    /**
     * Caches a row's views and wires its buttons once, at creation. Data that depends on the bound
     * item, such as cartItemId and onRequest, lives in mutable fields that onBindViewHolder
     * rewrites.
     */
    public static class ReservationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Receives the holder's adapter position when its remove or add button is clicked.
         */
        interface QuantityChangeListener {
            void onItemRemoved(int position);

            void onItemAdded(int position);
        }

        public int cartItemId = -1;
        public final TextView nameLabel;
        public final TextView timespanLabel;
        public final TextView priceLabel;
        public final TextView servicesLabel;
        public final TextView informationLabel;
        public final TextView quantityLabel;
        public final TextView unitsLabel;
        public final TextView onRequestLabel;
        public final TextView creditCardLabel;
        public final TextView cancellationLabel;
        public final ImageButton addButton;
        public final ImageButton removeButton;
        /**
         * Whether the bound package is on request; not whether the row is open.
         */
        public boolean onRequest = false;

        /**
         * Package-visible so that ToggleClickListener can read its visibility as the row's
         * expanded state.
         */
        final Group quantityGroup;
        private final ToggleButton showPackagesToggle;
        private final QuantityChangeListener listener;

        public ReservationViewHolder(View view, QuantityChangeListener listener) {
            super(view);

            this.listener = listener;

            nameLabel = view.findViewById(R.id.packageName);
            timespanLabel = view.findViewById(R.id.timespanLabel);
            servicesLabel = view.findViewById(R.id.servicesLabel);
            informationLabel = view.findViewById(R.id.informationsLabel);
            quantityLabel = view.findViewById(R.id.quantityLabel);
            priceLabel = view.findViewById(R.id.priceLabel);
            unitsLabel = view.findViewById(R.id.unitsLabel);
            onRequestLabel = view.findViewById(R.id.onRequestText);
            creditCardLabel = view.findViewById(R.id.creditcardLabel);
            cancellationLabel = view.findViewById(R.id.cancellationPolicyLabel);
            quantityGroup = view.findViewById(R.id.quantityGroup);
            showPackagesToggle = view.findViewById(R.id.showPackages);
            // The toggle decides from the quantity group's visibility, not from the toggle's own
            // checked state.
            showPackagesToggle.setOnClickListener(new ToggleClickListener(this));

            addButton = view.findViewById(R.id.addPackage);
            // Both buttons receive the listener passed to this constructor; if it is null, their
            // clicks do nothing.
            addButton.setOnClickListener(new ReservationAddPackageClickListener(this, listener));

            removeButton = view.findViewById(R.id.removePackage);
            removeButton.setOnClickListener(new RemovePackageClickListener(this, listener));
        }

        /**
         * Expanding checks the toggle and shows the quantity group, and shows the on-request label
         * only when onRequest is set. Collapsing unchecks the toggle and hides both the group and
         * the label, so after each call the toggle's checked state matches the group's visibility.
         */
        public void setExpanded(boolean expanded) {
            if (expanded) {
                showPackagesToggle.setChecked(true);
                quantityGroup.setVisibility(View.VISIBLE);
                if (this.onRequest) {
                    onRequestLabel.setVisibility(View.VISIBLE);
                } else {
                    onRequestLabel.setVisibility(View.GONE);
                }
            } else {
                showPackagesToggle.setChecked(false);
                quantityGroup.setVisibility(View.GONE);
                onRequestLabel.setVisibility(View.GONE);
            }
        }
    }
}
