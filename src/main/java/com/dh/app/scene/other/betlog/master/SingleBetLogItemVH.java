/*
 * Caches the views of one bet-log list row: a parent layout, date, time, game and win-loss labels,
 * and an arrow. When the holder is created it gives the labels white text and makes the arrow
 * visible.
 */
package com.dh.app.scene.other.betlog.master;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.app.R;

public class SingleBetLogItemVH extends RecyclerView.ViewHolder
{
	public RelativeLayout rlParent;
	public TextView tvDate;
	public TextView tvTime;
	public TextView tvGame;
	public TextView tvWinLost;
	public ImageView ivArrow;

	public SingleBetLogItemVH(View itemView)
	{
		super(itemView);
		rlParent = itemView.findViewById(R.id.rl_parent);
		tvDate = itemView.findViewById(R.id.tv_date);
		tvTime = itemView.findViewById(R.id.tv_time);
		tvGame = itemView.findViewById(R.id.tv_game);
		tvWinLost = itemView.findViewById(R.id.tv_win_lost);
		ivArrow = itemView.findViewById(R.id.iv_arrow);
		// These defaults apply once per holder; the list adapter recolors the win-loss label again
		// on every bind.
		tvDate.setTextColor(Color.WHITE);
		tvTime.setTextColor(Color.WHITE);
		tvGame.setTextColor(Color.WHITE);
		tvWinLost.setTextColor(Color.WHITE);
		ivArrow.setVisibility(View.VISIBLE);
	}
}
