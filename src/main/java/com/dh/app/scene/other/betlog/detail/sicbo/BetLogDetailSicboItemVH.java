/*
 * Caches three image views of one bet-log detail cell, found by id once when the holder is
 * created.
 */
package com.dh.app.scene.other.betlog.detail.sicbo;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dh.app.R;

public class BetLogDetailSicboItemVH extends RecyclerView.ViewHolder
{
	public ImageView ivCard1;
	public ImageView ivCard2;
	public ImageView ivCard3;

	public BetLogDetailSicboItemVH(@NonNull View itemView)
	{
		super(itemView);
		// All three fields map to the iv_top_card ids, so the item layout must define those.
		ivCard1 = itemView.findViewById(R.id.iv_top_card_1);
		ivCard2 = itemView.findViewById(R.id.iv_top_card_2);
		ivCard3 = itemView.findViewById(R.id.iv_top_card_3);
	}
}
