/*
 * RecyclerView adapter that lists app messages as rows of date, title and body, with unread titles
 * in bold. It starts from MessageCache's list, and setMessages swaps the list and redraws every
 * row. Each row's holder attaches a MessageClickListener that passes the row position to the
 * adapter's shared MessageItemClickListener.
 */
package com.vallanex.mobile;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallanex.mobile.api.MessageCache;
import com.vallanex.mobile.model.AppMessage;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessageViewHolder> {
   final Context context;
   final MessageViewHolder.OnItemClickListener clickListener = new MessageItemClickListener(this);
   List<AppMessage> messages;

   public MessagesAdapter(List<AppMessage> messages, Context context) {
      this.messages = messages;
      this.context = context;
      this.messages = MessageCache.getInstance().getMessages();
   }

   @Override
   public void onBindViewHolder(MessageViewHolder holder, int position) {
      // A position outside the current list leaves the row as it was bound before.
      if(position >= 0 && position < this.messages.size()) {
         AppMessage message = this.messages.get(position);
         // The pattern gives the full weekday name, day without padding, full month name and
         // four-digit year, in the device's default locale.
         SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, d MMMM yyyy");
         holder.dateLabel.setText(dateFormat.format(message.getStartDate()));
         holder.titleLabel.setText(message.getTitle());
         holder.setRead(message.isHasRead());
         holder.subtitleLabel.setText(message.getBody());
      }

   }

   @Override
   public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.messages_item, parent, false);
      return new MessageViewHolder(view, this.clickListener);
   }

   public void setMessages(List<AppMessage> messages) {
      this.messages = messages;
      this.notifyDataSetChanged();
   }

    @Override
    public int getItemCount() {
      int count;
      // A null list counts as empty, so no rows are shown.
      if(this.messages != null) {
         count = this.messages.size();
      } else {
         count = 0;
      }

      return count;
    }

   public static class MessageViewHolder extends RecyclerView.ViewHolder {
      public final TextView dateLabel;
      final OnItemClickListener clickListener;
      public int position = -1;
      final Typeface defaultTypeface;
      public final TextView subtitleLabel;
      public final TextView titleLabel;

      public MessageViewHolder(View view, OnItemClickListener clickListener) {
         super(view);
         this.dateLabel = view.findViewById(R.id.startDateLabel);
         this.titleLabel = view.findViewById(R.id.titleLabel);
         this.subtitleLabel = view.findViewById(R.id.subtitleLabel);
         this.clickListener = clickListener;
         view.setOnClickListener(new MessageClickListener(this, clickListener));
         // The layout's title typeface is kept once, so setRead switches between bold and normal
         // on the same family without losing it.
         this.defaultTypeface = this.titleLabel.getTypeface();
      }

      public void setRead(boolean read) {
         if(!read) {
            this.titleLabel.setTypeface(this.defaultTypeface, Typeface.BOLD);
         } else {
            this.titleLabel.setTypeface(this.defaultTypeface);
         }

      }

      /**
       * Receives the adapter position of a clicked row.
       */
      interface OnItemClickListener {
         void onItemClick(int position);
      }
   }
}
