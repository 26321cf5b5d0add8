/*
 * Caches the views of one member-report row, a parent layout with a left and a right text label,
 * found by id once when the holder is created.
 */
package com.dh.app.scene.other.memberreport;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.app.R;

public class SingleMemberReportItemVH extends RecyclerView.ViewHolder
{
	public RelativeLayout rlParent;
	public TextView tvLeftLabel;
	public TextView tvRightLabel;
	public SingleMemberReportItemVH(@NonNull View itemView)
	{
		super(itemView);
		rlParent = itemView.findViewById(R.id.rl_parent);
		tvLeftLabel = itemView.findViewById(R.id.tv_left_label);
		tvRightLabel = itemView.findViewById(R.id.tv_right_label);

	}
}
