/*
 * Holds the three text views of a plain chat row: a system line used for the welcome notice, the
 * sender name and the message body. The views are looked up once, when the holder is built.
 */
package com.dh.app.scene.moneywheel.chatroom;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dh.app.sa.R;

public class ChatMessageViewHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView systemTextView;
    public AppCompatTextView nameTextView;
    public AppCompatTextView messageTextView;

    public ChatMessageViewHolder(View v) {
        super(v);

        systemTextView = (AppCompatTextView) v.findViewById(R.id.system_tv);
        nameTextView = (AppCompatTextView) v.findViewById(R.id.name_tv);
        messageTextView = (AppCompatTextView) v.findViewById(R.id.message_tv);
    }
}
