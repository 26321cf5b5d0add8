/*
 * Caches the views of a gift message row: the tappable layout, the sender name, and two image
 * views. The adapter fills both image views with the same gift icon. All four views are looked up
 * once, when the holder is built.
 */
package com.dh.app.scene.moneywheel.chatroom;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dh.app.sa.R;

public class GiftMessageViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout clickLayout;
    public AppCompatTextView nameTextView;
    public AppCompatImageView giftImage;
    public AppCompatImageView showGiftImage;

    public GiftMessageViewHolder(View v) {
        super(v);

        clickLayout = (RelativeLayout) v.findViewById(R.id.click_rl);
        nameTextView = (AppCompatTextView) v.findViewById(R.id.name_tv);
        giftImage = (AppCompatImageView) v.findViewById(R.id.gift_iv);
        showGiftImage = (AppCompatImageView) v.findViewById(R.id.show_gift_iv);
    }
}
