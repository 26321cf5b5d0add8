/*
 * Caches the name text, message text and root layout of one chat row, looked up once from the row
 * view so the adapter can bind it without searching again.
 */
package com.dh.app.scene.moneywheel.chatroom;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dh.app.sa.R;

/**
 * holder pattern to hold the view resource
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView nameTextView;
    public AppCompatTextView messageTextView;
    public RelativeLayout rootLayout;

    /**
     * Each id must exist in the row layout, or its field is left null.
     */
    public MessageViewHolder(View itemView) {
        super(itemView);
        nameTextView = (AppCompatTextView) itemView.findViewById(R.id.name_tv);
        messageTextView = (AppCompatTextView) itemView.findViewById(R.id.message_tv);
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_rl);
    }
}
