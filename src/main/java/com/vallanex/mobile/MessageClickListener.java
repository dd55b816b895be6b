/*
 * Click listener on each message row. It reads the row's adapter position at click time, so a
 * recycled row reports the item it shows now. With a null item listener, clicks do nothing.
 */
package com.vallanex.mobile;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
   final MessagesAdapter.MessageViewHolder.OnItemClickListener listener;
   final MessagesAdapter.MessageViewHolder holder;

   MessageClickListener(MessagesAdapter.MessageViewHolder holder, MessagesAdapter.MessageViewHolder.OnItemClickListener listener) {
      this.holder = holder;
      this.listener = listener;
   }

   @Override
   public void onClick(View view) {
      if(this.listener != null) {
         int position = this.holder.getAdapterPosition();
         this.listener.onItemClick(position);
      }

   }
}
