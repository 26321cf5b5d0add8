/*
 * Caches the one image view of a bet-log detail cell, found by the id iv_card once when the holder
 * is created.
 */
package com.dh.app.scene.other.betlog.detail.roulette;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dh.app.R;

public class BetLogDetailRouletteItemVH extends RecyclerView.ViewHolder
{
	public ImageView ivCard;

	public BetLogDetailRouletteItemVH(@NonNull View itemView)
	{
		super(itemView);
		ivCard = itemView.findViewById(R.id.iv_card);
	}
}
