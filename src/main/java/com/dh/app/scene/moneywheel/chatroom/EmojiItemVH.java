/*
 * Holds the single image view of an emoji row, found once by id; ChatAdapter sets its bitmap from
 * the shared emoji map and attaches its click listener.
 */
package com.dh.app.scene.moneywheel.chatroom;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dh.app.R;

public class EmojiItemVH
        extends RecyclerView.ViewHolder {

    public AppCompatImageView iconIV;

    public EmojiItemVH(@NonNull View itemView) {
        super(itemView);

        iconIV = (AppCompatImageView)itemView.findViewById(R.id.icon_iv);
    }
}
