/*
 * Looks up the background layout and the two label views of a plain detail row once, for the
 * adapter to fill on each bind.
 */
package com.dh.app.scene.other.betlog.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.app.sa.R;

public class BetLogDetailViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout cellLayout;
    public TextView leftLabelView;
    public TextView rightLabelView;

    /**
     * rl_cell must be a RelativeLayout, and tv_left_label and tv_right_label must be TextViews,
     * for these casts to succeed.
     */
    public BetLogDetailViewHolder(View view) {
        super(view);
        cellLayout = (RelativeLayout) view.findViewById(R.id.rl_cell);
        leftLabelView = (TextView) view.findViewById(R.id.tv_left_label);
        rightLabelView = (TextView) view.findViewById(R.id.tv_right_label);
    }
}
