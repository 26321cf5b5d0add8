/*
 * Holds the views of one gift choice row, found once by id in the constructor: a LinearLayout, a
 * text view and an image view. They are kept in public fields so that an adapter can fill them
 * without further lookups when it binds the row.
 */
package com.dh.app.scene.moneywheel.gift;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.dh.app.R;

public class GiftItemVH
    extends RecyclerView.ViewHolder {

    public LinearLayout giftLL;
    public AppCompatTextView dollarTV;
    public AppCompatImageView giftIV;

    public GiftItemVH(@NonNull View itemView) {
        super(itemView);

        giftLL = (LinearLayout)itemView.findViewById(R.id.gift_ll);
        dollarTV = (AppCompatTextView)itemView.findViewById(R.id.dollar_tv);
        giftIV = (AppCompatImageView)itemView.findViewById(R.id.gift_iv);
    }
}
