/*
 * Feeds a RecyclerView with reservation rows, one per ReservationItem, from a list that is stored
 * as given, not copied. onCreateViewHolder inflates reservation_item, and ReservationViewHolder
 * looks up its child views once. onBindViewHolder then fills those cached views from the item's
 * hotel package: name, check-in/out span, services, formatted price and category icon.
 */
package com.vallanex.mobile;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallanex.mobile.model.ReservationItem;
import com.vallanex.mobile.support.AppSettings;

import java.util.List;

public class ReservationAdapter extends RecyclerView.Adapter<ReservationAdapter.ReservationViewHolder> {

    private final List<ReservationItem> items;

    /**
     * Holds the six child views of one row, found once when the row view is created so that
     * binding never repeats findViewById.
     */
    public static class ReservationViewHolder extends RecyclerView.ViewHolder {

        public final ImageView categoryIcon;
        public final TextView nameView;
        public final TextView servicesView;
        public final TextView priceView;
        public final TextView timespanView;
        public final TextView creditCardView;

        public ReservationViewHolder(View reservationItemView) {
            super(reservationItemView);

            nameView = reservationItemView.findViewById(R.id.packageName);
            categoryIcon = reservationItemView.findViewById(R.id.categoryIcon);

            timespanView = reservationItemView.findViewById(R.id.timespanLabel);
            servicesView = reservationItemView.findViewById(R.id.servicesLabel);
            priceView = reservationItemView.findViewById(R.id.priceLabel);
            creditCardView = reservationItemView.findViewById(R.id.creditcardLabel);
        }
    }

    public ReservationAdapter(List<ReservationItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ReservationViewHolder reservationViewHolder, int i) {
        // Out-of-range positions bind nothing, so the row keeps whatever it showed before.
        if ((i >= 0) && (i < items.size())) {
            ReservationItem model = items.get(i);
            reservationViewHolder.nameView.setText(model.hotelPackage().packageAttributes().getName());

            // Joins check-in and check-out, so 14:00 and 11:00 give "14:00 - 11:00".
            String timespan = model.hotelPackage().bookingAttributes().getCheckInTime() + " - " + model.hotelPackage().bookingAttributes().getCheckOutTime();
            reservationViewHolder.timespanView.setText(timespan);

            reservationViewHolder.servicesView.setText(model.hotelPackage().packageAttributes().getFormattedServices());

            //load price
            String price_mask = DBHApplication.getAppContext().getString(R.string.package_price);
            // A missing currency symbol becomes empty text, because String.format would render a
            // null argument as the word null.
            String currency = AppSettings.getCurrencySymbol();
            if (currency == null)
                currency = "";
            // The package_price mask receives bestPrice as its first argument and the currency as
            // its second.
            reservationViewHolder.priceView.setText(String.format(price_mask, model.hotelPackage().bestPrice(), currency));

            //load category icon
            switch(model.hotelPackage().packageAttributes().macroCategory().macroCategory())
            {
                case ROOM:
                    reservationViewHolder.categoryIcon.setImageResource(R.drawable.category_room_red_circle);
                    break;

                case SPA:
                    reservationViewHolder.categoryIcon.setImageResource(R.drawable.category_spa_red_circle);
                    break;

                case RESTAURANT:
                    reservationViewHolder.categoryIcon.setImageResource(R.drawable.category_restaurant_red_circle);
                    break;

                case MEETINGROOM:
                    reservationViewHolder.categoryIcon.setImageResource(R.drawable.category_meetingroom_red_circle);
                    break;

                case APARTMENT:
                    reservationViewHolder.categoryIcon.setImageResource(R.drawable.category_apartment_red_circle);
                    break;

                case OTHER:
                    reservationViewHolder.categoryIcon.setImageResource(R.drawable.category_other_red_circle);
                    break;

                default:
                    reservationViewHolder.categoryIcon.setImageBitmap(null);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks to bind a position from it.
        return (items != null)?items.size():0;
    }

    @Override
    public ReservationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; viewGroup only supplies
        // layout parameters.
        View reservationItemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.reservation_item, viewGroup, false);
        return new ReservationViewHolder(reservationItemView);
    }}
