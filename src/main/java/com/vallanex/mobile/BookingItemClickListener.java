package com.vallanex.mobile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports the holder's adapter position when it is clicked, so the position stays current after
 * list changes.
 */
class BookingItemClickListener implements View.OnClickListener {
    final BookingEntriesAdapter.BookingViewHolder holder;
    final BookingEntriesAdapter.BookingViewHolder.BookingClickCallback callback;

    BookingItemClickListener(BookingEntriesAdapter.BookingViewHolder viewHolder, BookingEntriesAdapter.BookingViewHolder.BookingClickCallback clickCallback) {
        this.holder = viewHolder;
        this.callback = clickCallback;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when no callback was supplied, or while the row has no adapter
        // position (during a layout change).
        if (this.callback != null && this.holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            this.callback.onItemClick(this.holder.getAdapterPosition());
        }
    }
}
