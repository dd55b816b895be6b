package com.vallanex.mobile;

import android.content.Intent;

import com.vallanex.mobile.model.AppMessage;

class MessageItemClickListener implements MessagesAdapter.MessageViewHolder.OnItemClickListener {
    final MessagesAdapter adapter;

    MessageItemClickListener(MessagesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        // The position is used as given, so it must fall within the adapter's message list.
        AppMessage appMessage = (AppMessage) adapter.messages.get(position);
        Intent i = new Intent(adapter.context, ActivityMessage.class);
        // The message goes into the intent, so AppMessage must be a type Intent extras can hold.
        i.putExtra("ExtraMessageData", appMessage);
        adapter.context.startActivity(i);
    }
}
