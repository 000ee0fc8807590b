package com.stfalcon.chatkit.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.stfalcon.chatkit.commons.models.IMessage;

/**
 * Stand-in for ChatKit's message holders (not served by any registry here). The base text holder
 * binds nothing of its own: the project's holders bind their rows themselves.
 */
public class MessageHolders {

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {

        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
        }

        public void onBind(MESSAGE message) {
        }
    }
}
