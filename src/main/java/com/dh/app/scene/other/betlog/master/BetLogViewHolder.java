/*
 * Holds the views of one bet log row, each looked up once by id, and sets their starting look:
 * white text on all four labels and a visible arrow.
 */
package com.dh.app.scene.other.betlog.master;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.app.sa.R;

public class BetLogViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rootLayout;

    public TextView dateView;
    public TextView timeView;
    public TextView gameView;
    public TextView winLostView;
    public ImageView arrowView;

    public BetLogViewHolder(View itemView) {
        super(itemView);

        // rl_parent is cast to RelativeLayout; the adapter sets its background stripe and click
        // handler.
        this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
        this.dateView = itemView.findViewById(R.id.tv_date);
        this.timeView = itemView.findViewById(R.id.tv_time);
        this.gameView = itemView.findViewById(R.id.tv_game);
        this.winLostView = itemView.findViewById(R.id.tv_win_lost);
        this.arrowView = itemView.findViewById(R.id.iv_arrow);

        // White is only the default; BetLogAdapter recolours the win/loss text on each row by the
        // sign of the amount.
        this.dateView.setTextColor(Color.WHITE);
        this.timeView.setTextColor(Color.WHITE);
        this.gameView.setTextColor(Color.WHITE);
        this.winLostView.setTextColor(Color.WHITE);
        this.arrowView.setVisibility(View.VISIBLE);
    }
}
