/*
 * Holds the views of one bet-log detail row: the cell layout and its left and right labels, looked
 * up once so binding code can set them directly.
 */
package com.dh.app.scene.other.betlog.detail;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.app.R;

public class BetLogDetailItemVH extends RecyclerView.ViewHolder {

    public TextView tvLeftLabel;
    public TextView tvRightLabel;
    public RelativeLayout rlParent;

    /**
     * findViewById is searched within itemView only.
     */
    public BetLogDetailItemVH(@NonNull View itemView) {
        super(itemView);
        rlParent = itemView.findViewById(R.id.rl_cell);
        tvLeftLabel = itemView.findViewById(R.id.tv_left_label);
        tvRightLabel = itemView.findViewById(R.id.tv_right_label);
    }

}
