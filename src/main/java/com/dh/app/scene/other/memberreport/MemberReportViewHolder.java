/*
 * Looks up the views of one member report row once: the root layout whose background the adapter
 * alternates, and the left and right text labels.
 */
package com.dh.app.scene.other.memberreport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.app.sa.R;

public class MemberReportViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rootLayout;
    public TextView leftLabel, rightLabel;

    public MemberReportViewHolder(View itemView) {
        super(itemView);
        rootLayout = itemView.findViewById(R.id.rl_parent);
        leftLabel = itemView.findViewById(R.id.tv_left_label);
        rightLabel = itemView.findViewById(R.id.tv_right_label);
    }
}
