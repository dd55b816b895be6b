/*
 * Binds shopping cart reservation items to RecyclerView rows and routes each row's remove,
 * quantity and cancellation policy taps to one shared listener. Each holder stores the cart item
 * id written at bind time; the policy click listener reads that id and the listener from the
 * holder when clicked, so it reports the item the recycled row currently shows. The adapter holds
 * the item list by reference, and setItems swaps it and redraws every row.
 */
package com.vallanex.mobile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallanex.mobile.model.ReservationItem;
import com.vallanex.mobile.support.AppSettings;

import java.util.List;

public class ShoppingCartItemAdapter extends RecyclerView.Adapter<ShoppingCartItemAdapter.ReservationViewHolder> {


    /**
     * Receives row actions keyed by cart item id; the policy callback also gets the tapped view to
     * use as an anchor.
     */
    public interface ReservationItemListener {
        void onItemToggled(int cartItemId, boolean remove);
        void onPolicyClick(int cartItemId, View anchor);
    }



    public static class ReservationViewHolder extends RecyclerView.ViewHolder {

        /**
         * Starts at -1 and is set on each bind, so a tap before the first bind reports -1.
         */
        public int cartItemId; // ID of the shopping cart item
        final ReservationItemListener listener;

        public final TextView nameLabel;

        public final ImageView iconView;

        public final TextView timespanLabel;
        public final TextView servicesLabel;
        public final TextView priceLabel;

        public final TextView unitsLabel;

        public final TextView onRequestLabel;
        public TextView creditCardLabel;

        public final Button quantityButton;


        public ReservationViewHolder(View itemView, ReservationItemListener handler) {
            super(itemView);

            cartItemId = -1;
            listener = handler;

            nameLabel = itemView.findViewById(R.id.packageName);
            iconView = itemView.findViewById(R.id.categoryIcon);
            timespanLabel = itemView.findViewById(R.id.timespanLabel);
            servicesLabel = itemView.findViewById(R.id.servicesLabel);
            priceLabel = itemView.findViewById(R.id.priceLabel);

            unitsLabel = itemView.findViewById(R.id.unitsLabel);

            onRequestLabel = itemView.findViewById(R.id.onRequestText);
            creditCardLabel = itemView.findViewById(R.id.creditcardLabel);

            // Click listeners are attached once per holder, not per bind, so they must read the
            // item id from the holder at click time.
            TextView policyLabel = itemView.findViewById(R.id.cancellationPolicyLabel);
            policyLabel.setOnClickListener(new ReservationPolicyClickListener(this));

            ImageButton removeButton = itemView.findViewById(R.id.removeButton);
            removeButton.setOnClickListener(new CartItemRemoveClickListener(this));

            quantityButton = itemView.findViewById(R.id.quantityButton);
            quantityButton.setOnClickListener(new CartQuantityClickListener(this));
        }
    }


    private List<ReservationItem> items;

    private final ReservationItemListener listener;
    private final Context context;


    public ShoppingCartItemAdapter(List<ReservationItem> cartItems, ReservationItemListener listener, Context context) {
        items = cartItems;

        this.listener = listener;
        this.context = context;
    }


    @Override
    public ReservationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_cart_item, parent, false);
        return new ReservationViewHolder(view, listener);
    }


    @Override
    public void onBindViewHolder(ReservationViewHolder holder, int position) {
        // Out-of-range positions leave the holder as it was, still showing what it last displayed;
        // binding only happens with a non-null list, since getItemCount reports zero otherwise.
        if (position >= 0 && position < items.size()) {
            ReservationItem item = items.get(position);

            holder.cartItemId = item.idShoppingCartItem();

            holder.nameLabel.setText(item.hotelPackage().packageAttributes().getName());

            // Check-in and check-out times are joined with a dash, for example "14:00 - 11:00".
            holder.timespanLabel.setText(
                    item.hotelPackage().bookingAttributes().getCheckInTime() +
                            " - " +
                            item.hotelPackage().bookingAttributes().getCheckOutTime());

            // Rows without services hide the label with GONE, and the VISIBLE branch is needed
            // because a recycled row may have been hidden.
            String services = item.hotelPackage().packageAttributes().getFormattedServices();
            if (services != null && !services.isEmpty()) {
                holder.servicesLabel.setText(services);
                holder.servicesLabel.setVisibility(View.VISIBLE);
            } else {
                holder.servicesLabel.setVisibility(View.GONE);
            }

            // The quantity string resource is a format pattern that receives the item's quantity.
            holder.quantityButton.setText(String.format(context.getString(R.string.shopping_cart_item_quantity), item.quantity()));

            // The price format takes the best price, then the currency symbol; a missing symbol
            // becomes an empty string so "null" is never printed.
            String priceFormat = DBHApplication.getAppContext().getString(R.string.package_price);
            String currencySymbol = AppSettings.getCurrencySymbol();
            holder.priceLabel.setText(String.format(priceFormat, item.hotelPackage().bestPrice(), currencySymbol != null ? currencySymbol : ""));

            // Only packages whose macro category reference equals "RO" show the units label.
            if (item.hotelPackage().packageAttributes().macroCategory().getReference().equals("RO")) {
                holder.unitsLabel.setVisibility(View.VISIBLE);
            }
            else {
                holder.unitsLabel.setVisibility(View.GONE);
            }

            // Display the symbol for 'on request' rooms
            if (item.hotelPackage().bookingAttributes().isOnRequest()) {
                holder.onRequestLabel.setVisibility(View.VISIBLE);
            } else {
                holder.onRequestLabel.setVisibility(View.GONE);
            }

            // Display the icon for the item category
            switch (item.hotelPackage().packageAttributes().macroCategory().macroCategory()) {
                case APARTMENT:
                    holder.iconView.setImageResource(R.drawable.category_apartment_red_circle);
                    break;
                case MEETINGROOM:
                    holder.iconView.setImageResource(R.drawable.category_meetingroom_red_circle);
                    break;
                case ROOM:
                    holder.iconView.setImageResource(R.drawable.category_room_red_circle);
                    break;
                case SPA:
                    holder.iconView.setImageResource(R.drawable.category_spa_red_circle);
                    break;
                case OTHER:
                    holder.iconView.setImageResource(R.drawable.category_other_red_circle);
                    break;
                case RESTAURANT:
                    holder.iconView.setImageResource(R.drawable.category_restaurant_red_circle);
                    break;

                default:
                    holder.iconView.setImageBitmap (null);
                    break;
            }

            // One of two texts is set on every bind, so a recycled row never keeps a stale credit
            // card message.
            if (item.hotelPackage().bookingAttributes().creditCardNeeded()) {
                holder.creditCardLabel.setText(R.string.package_creditcardneeded_label);
            }
            else {
                holder.creditCardLabel.setText(R.string.package_nocreditcardneeded_label);
            }
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound until items are supplied.
        return items != null ? items.size() : 0;
    }


    /**
     * Replaces the list reference and redraws every row without working out which rows changed.
     */
    public void setItems(List<ReservationItem> cartItems) {
        items = cartItems;
        notifyDataSetChanged();
    }
}
