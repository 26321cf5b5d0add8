/*
 * Holds the three text views of one plain chat row, found once by id. ChatAdapter fills either
 * systemTV alone, for the welcome message, or nameTV and messageTV, and clears the views it does
 * not use.
 */
package com.dh.app.scene.moneywheel.chatroom;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dh.app.R;

public class ChatMessageItemVH
        extends RecyclerView.ViewHolder {

    public AppCompatTextView systemTV;
    public AppCompatTextView nameTV;
    public AppCompatTextView messageTV;

    public ChatMessageItemVH(@NonNull View itemView) {
        super(itemView);

        systemTV = (AppCompatTextView)itemView.findViewById(R.id.system_tv);
        nameTV = (AppCompatTextView)itemView.findViewById(R.id.name_tv);
        messageTV = (AppCompatTextView)itemView.findViewById(R.id.message_tv);
    }
}
