/*
 * Holds the views of one bet-log detail cell showing two rows of up to three card images, each row
 * with a text label. The constructor looks every view up once by id, so binding code can set these
 * public fields directly without searching the layout again.
 */
package com.dh.app.scene.other.betlog.detail.baccarat;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.R;

public class BetLogDetailBaccaratItemVH extends RecyclerView.ViewHolder
{
	public TextView tvTopCard;
	public TextView tvBottomCard;
	public ImageView ivTopCard1;
	public ImageView ivTopCard2;
	public ImageView ivTopCard3;
	public ImageView ivBottomCard1;
	public ImageView ivBottomCard2;
	public ImageView ivBottomCard3;

	public BetLogDetailBaccaratItemVH(@NonNull View itemView)
	{
		// Each view is looked up in the inflated item view; an id missing from that layout leaves
		// its field null.
		super(itemView);
		tvTopCard = itemView.findViewById(R.id.tv_top_card);
		tvBottomCard = itemView.findViewById(R.id.tv_bottom_card);
		ivTopCard1 = itemView.findViewById(R.id.iv_top_card_1);
		ivTopCard2 = itemView.findViewById(R.id.iv_top_card_2);
		ivTopCard3 = itemView.findViewById(R.id.iv_top_card_3);
		ivBottomCard1 = itemView.findViewById(R.id.iv_bottom_card_1);
		ivBottomCard2 = itemView.findViewById(R.id.iv_bottom_card_2);
		ivBottomCard3 = itemView.findViewById(R.id.iv_bottom_card_3);
	}
}
