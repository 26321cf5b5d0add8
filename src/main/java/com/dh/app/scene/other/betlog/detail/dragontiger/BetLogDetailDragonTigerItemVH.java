/*
 * Caches the views of one bet-log detail cell with a top and a bottom row, each holding one text
 * label and one card image, all found by id once when the holder is created.
 */
package com.dh.app.scene.other.betlog.detail.dragontiger;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.R;

public class BetLogDetailDragonTigerItemVH extends RecyclerView.ViewHolder
{
	public TextView tvTopCard;
	public TextView tvBottomCard;
	public ImageView ivTopCard1;
	public ImageView ivBottomCard1;

	public BetLogDetailDragonTigerItemVH(@NonNull View itemView)
	{
		super(itemView);
		tvTopCard = itemView.findViewById(R.id.tv_top_card);
		tvBottomCard = itemView.findViewById(R.id.tv_bottom_card);
		ivTopCard1 = itemView.findViewById(R.id.iv_top_card_1);
		ivBottomCard1 = itemView.findViewById(R.id.iv_bottom_card_1);
	}
}
