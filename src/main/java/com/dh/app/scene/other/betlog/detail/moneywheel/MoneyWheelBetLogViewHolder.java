/*
 * Caches the views of one money wheel bet-log row: the cell container, a left label, a text view
 * and an image view for each result side, and a slash text beside the right result. Holding both a
 * text and an image per side matches the row model, which fills a result either as text or as a
 * drawable.
 */
package com.dh.app.scene.other.betlog.detail.moneywheel;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.app.sa.R;

public class MoneyWheelBetLogViewHolder extends RecyclerView.ViewHolder {

  public RelativeLayout rlCell;
  public ImageView ivResultLeft;
  public ImageView ivResultRight;
  public AppCompatTextView tvResultRightSlash;
  public TextView tvLeftLabel;
  public TextView tvResultLeft;
  public TextView tvResultRight;

  public MoneyWheelBetLogViewHolder(View itemView) {
    super(itemView);
    rlCell = (RelativeLayout) itemView.findViewById(R.id.rl_cell);
    ivResultLeft = (ImageView) itemView.findViewById(R.id.iv_result_left);
    ivResultRight = (ImageView) itemView.findViewById(R.id.iv_result_right);
    tvResultRightSlash = (AppCompatTextView) itemView.findViewById(R.id.tv_result_right_slash);
    tvLeftLabel = (TextView) itemView.findViewById(R.id.tv_left_label);
    // The result text views use the ids tv_r_left and tv_r_right, which do not follow the field
    // names.
    tvResultLeft = (TextView) itemView.findViewById(R.id.tv_r_left);
    tvResultRight = (TextView) itemView.findViewById(R.id.tv_r_right);

  }
}
