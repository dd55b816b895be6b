/*
 * Opens ActivityMessage for the tapped message row, passing the message taken from the adapter's
 * list.
 */
package com.vallanex.mobile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.vallanex.mobile.model.AppMessage;

class MessageItemClickListener implements MessagesAdapter.MessageViewHolder.OnItemClickListener {
    final MessagesAdapter adapter;

    MessageItemClickListener(MessagesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        // A row with no adapter position (during a layout change) ignores the tap.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // This uses the adapter's messages list and context fields directly, so the position must
        // still index that list.
        AppMessage appMessage = adapter.messages.get(position);
        Intent i = new Intent(adapter.context, ActivityMessage.class);
        // The message travels as the "ExtraMessageData" extra, so AppMessage must be Parcelable or
        // Serializable for this call to compile.
        i.putExtra("ExtraMessageData", appMessage);
        adapter.context.startActivity(i);
    }
}
