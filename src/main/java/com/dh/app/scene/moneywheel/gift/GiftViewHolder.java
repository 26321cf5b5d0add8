/*
 * Caches the views of a gift picker cell: the layout that takes the tap and shows the selection
 * border, the amount text and the gift image. All three are looked up once, when the holder is
 * built.
 */
package com.dh.app.scene.moneywheel.gift;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.dh.app.sa.R;

public class GiftViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout giftLayout;
    public AppCompatTextView dollarTextView;
    public AppCompatImageView giftImage;

    public GiftViewHolder(View v) {
        super(v);
        giftLayout = (LinearLayout) v.findViewById(R.id.gift_ll);
        dollarTextView = (AppCompatTextView) v.findViewById(R.id.dollar_tv);
        giftImage = (AppCompatImageView) v.findViewById(R.id.gift_iv);
    }
}
