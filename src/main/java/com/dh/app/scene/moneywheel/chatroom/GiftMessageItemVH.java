/*
 * Holds the views of one gift message row, found once by id in the constructor. ChatAdapter puts
 * the sender name into nameTV, loads the same gift icon into both giftIV and showGiftIV, and
 * forwards taps on clickRL to its chat message callback.
 */
package com.dh.app.scene.moneywheel.chatroom;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dh.app.R;

public class GiftMessageItemVH
        extends RecyclerView.ViewHolder {

    public RelativeLayout clickRL;
    public AppCompatTextView nameTV;
    public AppCompatImageView giftIV;
    public AppCompatImageView showGiftIV;

    public GiftMessageItemVH(@NonNull View itemView) {
        super(itemView);

        clickRL = (RelativeLayout)itemView.findViewById(R.id.click_rl);
        nameTV = (AppCompatTextView)itemView.findViewById(R.id.name_tv);
        giftIV = (AppCompatImageView)itemView.findViewById(R.id.gift_iv);
        showGiftIV = (AppCompatImageView)itemView.findViewById(R.id.show_gift_iv);
    }
}
