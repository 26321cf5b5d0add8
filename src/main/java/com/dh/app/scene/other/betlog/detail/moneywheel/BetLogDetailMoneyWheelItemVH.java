/*
 * Caches the views of one bet-log detail cell: a parent layout, left and right result images, a
 * slash text and three text labels. All are found by id once in the constructor so binding code
 * can set them directly.
 */
package com.dh.app.scene.other.betlog.detail.moneywheel;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.app.R;

public class BetLogDetailMoneyWheelItemVH extends RecyclerView.ViewHolder
{
	public RelativeLayout rlParent;
	public ImageView ivLeft;
	public ImageView ivRight;
	public AppCompatTextView tvSlash;
	public TextView tvLeft;
	public TextView tvRLeft;
	public TextView tvRRight;

	public BetLogDetailMoneyWheelItemVH(@NonNull View itemView)
	{
		super(itemView);
		// This field maps to rl_cell, not rl_parent as in the list-row holders, so the item layout
		// must define that id.
		rlParent = itemView.findViewById(R.id.rl_cell);
		ivLeft = itemView.findViewById(R.id.iv_result_left);
		ivRight = itemView.findViewById(R.id.iv_result_right);
		tvSlash = itemView.findViewById(R.id.tv_result_right_slash);
		tvLeft = itemView.findViewById(R.id.tv_left_label);
		tvRLeft = itemView.findViewById(R.id.tv_r_left);
		tvRRight = itemView.findViewById(R.id.tv_r_right);
	}
}
