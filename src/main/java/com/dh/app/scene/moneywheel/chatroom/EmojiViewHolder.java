/*
 * Caches the one image view of an emoji picker cell, looked up once when the holder is built.
 */
package com.dh.app.scene.moneywheel.chatroom;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dh.app.sa.R;

public class EmojiViewHolder extends RecyclerView.ViewHolder {
    public AppCompatImageView iconView;

    public EmojiViewHolder(View v) {
        super(v);

        iconView = (AppCompatImageView) v.findViewById(R.id.icon_iv);
    }
}
