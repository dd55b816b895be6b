/*
 * Shows the user's bookings in a RecyclerView, followed by one extra row holding a retrieve
 * button. Rows are told apart by BookingViewType ordinals. getItemViewType marks the position
 * equal to the list size as the retrieve row, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only booking rows from the BookingEntry at that position. Each
 * BookingViewHolder keeps its bound hotel id for the favorite button. It is registered with
 * FavoritesManager while attached to the window, so favorite changes restyle the visible rows.
 */
package com.vallanex.mobile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallanex.mobile.api.FavoritesManager;
import com.vallanex.mobile.model.Booking;
import com.vallanex.mobile.model.BookingEntry;
import com.vallanex.mobile.model.Hotel;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Adapter for the list of bookings, followed by an item for retrieving bookings.
 */
public class BookingEntriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the views of one booking row and restyles its favorite button whenever
     * FavoritesManager reports a change, for as long as the adapter keeps it registered.
     */
    public static class BookingViewHolder extends RecyclerView.ViewHolder implements FavoritesManager.FavoriteListener {
        public final TextView starsLabel;
        public final TextView hotelNameLabel;
        public final TextView hotelAddressLabel;
        public final TextView titleLabel;
        public final TextView dateLabel;
        public final ImageView deviceIcon;

        public final Button favoriteButton;

        /**
         * Stays -1 until onBindViewHolder sets the bound hotel's id; both the favorite toggle and
         * the button styling read this value.
         */
        public int hotelId = -1;

        /**
         * Receives the row's current adapter position, not the position it had when it was bound.
         */
        interface BookingClickCallback {
            void onItemClick(int position);
        }

        final BookingClickCallback callback;

        public BookingViewHolder(View view, BookingClickCallback clickCallback) {
            super(view);

            this.starsLabel = view.findViewById(R.id.starsLabel);
            this.hotelNameLabel = view.findViewById(R.id.hotelName);
            this.hotelAddressLabel = view.findViewById(R.id.hotelAddress);
            this.favoriteButton = view.findViewById(R.id.favoriteButton);
            // A favorite click toggles whatever hotel id the holder has at click time, so a
            // recycled holder acts on its newly bound hotel.
            this.favoriteButton.setOnClickListener(new FavoriteClickListener(this));

            this.titleLabel = view.findViewById(R.id.titleLabel);
            this.dateLabel = view.findViewById(R.id.dateLabel);
            this.deviceIcon = view.findViewById(R.id.deviceIconView);
            this.callback = clickCallback;

            // The click listener looks up the adapter position only when clicked, so rows that
            // have moved still report where they are now.
            view.setOnClickListener(new BookingItemClickListener(this, clickCallback));
        }

        /***
         * Update favorite button state
         */
        public void updateFavoriteButton() {
            // Reads the current favorite state from the manager each time rather than caching it
            // in the holder.
            if (FavoritesManager.getInstance().isFavorite(this.hotelId)) {
                this.favoriteButton.setBackgroundResource(R.drawable.favorite_button_on);
            } else {
                this.favoriteButton.setBackgroundResource(R.drawable.favorite_button_off);
            }
        }

        @Override
        public void onFavoritesChanged(List<Hotel> favorites) {
            // The list passed in is ignored; the holder asks the manager again about its own hotel
            // id.
            this.updateFavoriteButton();
        }
    }

    /**
     * The ordinals serve as the int view types, and both getItemViewType and onCreateViewHolder
     * compare against them, so the two sides stay consistent.
     */
    enum BookingViewType {
        reservation,
        retrieve
    }

    /**
     * May be null, which leaves only the retrieve row; updateEntries replaces the whole reference.
     */
    List<BookingEntry> entries;
    final Context context;
    final BookingViewHolder.BookingClickCallback itemClickListener;

    public BookingEntriesAdapter(List<BookingEntry> entries, Context context) {
        // One callback instance is built with this adapter and shared by every booking row.
        this.itemClickListener = new BookingItemClickHandler(this);
        this.entries = entries;
        this.context = context;
    }

    public void updateEntries(List<BookingEntry> entries) {
        this.entries = entries;
        // Rebinds every row, because the new list gives no hint of what changed.
        notifyDataSetChanged();
    }

    public void openRetrieveBookings() {
        Intent intent = new Intent(this.context, ActivityRetrieveBookings.class);
        this.context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        if (this.entries != null) {
            // The extra 1 is the retrieve row; for example, 3 entries give 4 rows, with positions
            // 0 to 2 for bookings and 3 for retrieve.
            return this.entries.size() + 1;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a null list, position 0 is the only position and it becomes the retrieve row.
        if (this.entries == null || position == this.entries.size()) {
            return BookingViewType.retrieve.ordinal();
        }

        return BookingViewType.reservation.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The retrieve row's button is wired once in onCreateViewHolder, so there is nothing to
        // bind here.
        if (getItemViewType(position) != BookingViewType.reservation.ordinal()) {
            return;
        }

        BookingViewHolder bookingViewHolder = (BookingViewHolder) holder;

        Booking booking = this.entries.get(position).booking;
        // Set before updateFavoriteButton, which reads this id to choose the drawable.
        bookingViewHolder.hotelId = booking.hotel().idHotel();
        bookingViewHolder.starsLabel.setText(booking.starsString());
        bookingViewHolder.hotelNameLabel.setText(booking.hotel().name());
        bookingViewHolder.hotelAddressLabel.setText(booking.hotel().fullAddress());
        bookingViewHolder.updateFavoriteButton();

        // TENTATIVE, and SUSPENDED with a confirmed code, share the pending text; SUSPENDED
        // without a confirmed code shows waiting; any other state shows the error text.
        switch (booking.getState()) {
            case TENTATIVE:
                bookingViewHolder.titleLabel.setText(this.context.getResources().getString(R.string.reservation_state_pending));
                break;
            case RESERVED:
                bookingViewHolder.titleLabel.setText(this.context.getResources().getString(R.string.reservation_state_reserved));
                break;
            case SUSPENDED:
                if (booking.codeConfirmed()) {
                    bookingViewHolder.titleLabel.setText(this.context.getResources().getString(R.string.reservation_state_pending));
                } else {
                    bookingViewHolder.titleLabel.setText(this.context.getResources().getString(R.string.reservation_state_waiting));
                }
                break;
            case CANCELLED:
                bookingViewHolder.titleLabel.setText(this.context.getResources().getString(R.string.reservation_state_cancelled));
                break;
            case NOSHOW:
                bookingViewHolder.titleLabel.setText(this.context.getResources().getString(R.string.reservation_state_noshow));
                break;
            default:
                bookingViewHolder.titleLabel.setText(this.context.getResources().getString(R.string.reservation_state_error));
                break;
        }

        // Gives the full weekday name, the day without padding, the full month name and a
        // four-digit year, using the default locale.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEE, d MMMM yyyy");
        bookingViewHolder.dateLabel.setText(dateFormatter.format(booking.getDay()));

        // Recycled holders need the icon reset in both branches, or a device icon would carry over
        // to a row that has none.
        if (this.entries.get(position).type == BookingEntry.EntryType.device) {
            bookingViewHolder.deviceIcon.setVisibility(View.VISIBLE);
        } else {
            bookingViewHolder.deviceIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any view type other than reservation gets the retrieve layout.
        if (viewType == BookingViewType.reservation.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myreservation_item, parent, false);
            return new BookingViewHolder(view, this.itemClickListener);
        }

        // Retrieve button
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myreservation_retrieve_item, parent, false);
        Button retrieveButton = view.findViewById(R.id.retrieveButton);
        // The listener is attached once, when the view is created, because onBindViewHolder skips
        // the retrieve row.
        retrieveButton.setOnClickListener(new BookingAdapterClickListener(this));
        return new SimpleBookingViewHolder(this, view);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The holder's own view type decides here, since the adapter position may be unknown;
        // only booking rows are registered for favorite updates.
        if (holder.getItemViewType() != BookingViewType.reservation.ordinal()) {
            return;
        }

        // This cast matches the holder that onCreateViewHolder builds for the reservation type.
        FavoritesManager.getInstance().addListener((BookingViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Removal is called for every holder type, including the retrieve row, which was never
        // added.
        FavoritesManager.getInstance().removeListener(holder);
    }
}
