/*
 * Holds the three views of one bordered chat row, found once by id in the constructor so binding
 * needs no further lookups. ChatAdapter fills the name and message texts and attaches its click
 * listener to the root layout.
 */
package com.dh.app.scene.moneywheel.chatroom;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dh.app.R;

public class BorderChatMessageItemVH
        extends RecyclerView.ViewHolder {

    public AppCompatTextView nameTV;
    public AppCompatTextView messageTV;
    public RelativeLayout clickRL;

    public BorderChatMessageItemVH(@NonNull View itemView) {
        super(itemView);

        nameTV = (AppCompatTextView)itemView.findViewById(R.id.name_tv);
        messageTV = (AppCompatTextView)itemView.findViewById(R.id.message_tv);
        clickRL = (RelativeLayout)itemView.findViewById(R.id.root_rl);
    }
}
