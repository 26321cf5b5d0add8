/*
 * Caches the three top card image views of a Sicbo bet-log row; the ids match the baccarat row's
 * top card slots, and there are no text labels or bottom slots.
 */
package com.dh.app.scene.other.betlog.detail.sicbo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dh.app.sa.R;

public class SicboBetLogViewHolder extends RecyclerView.ViewHolder {

  public ImageView ivTopCard1;
  public ImageView ivTopCard2;
  public ImageView ivTopCard3;

  public SicboBetLogViewHolder(View itemView) {
    super(itemView);
    ivTopCard1 = (ImageView) itemView.findViewById(R.id.iv_top_card_1);
    ivTopCard2 = (ImageView) itemView.findViewById(R.id.iv_top_card_2);
    ivTopCard3 = (ImageView) itemView.findViewById(R.id.iv_top_card_3);
  }
}
