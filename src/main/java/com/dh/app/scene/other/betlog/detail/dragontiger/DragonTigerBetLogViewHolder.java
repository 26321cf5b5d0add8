/*
 * Caches the two card labels and one card image per side for a dragon tiger bet-log row, looked up
 * once by id when the holder is built.
 */
package com.dh.app.scene.other.betlog.detail.dragontiger;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.sa.R;

public class DragonTigerBetLogViewHolder extends RecyclerView.ViewHolder {

  public TextView tvTopCard;
  public TextView tvBottomCard;
  public ImageView ivTopCard1;
  public ImageView ivBottomCard1;

  public DragonTigerBetLogViewHolder(View itemView) {
    super(itemView);
    // These ids are the same ones the baccarat holder uses for its labels and first card slots.
    tvTopCard = (TextView) itemView.findViewById(R.id.tv_top_card);
    tvBottomCard = (TextView) itemView.findViewById(R.id.tv_bottom_card);
    ivTopCard1 = (ImageView) itemView.findViewById(R.id.iv_top_card_1);
    ivBottomCard1 = (ImageView) itemView.findViewById(R.id.iv_bottom_card_1);
  }
}
