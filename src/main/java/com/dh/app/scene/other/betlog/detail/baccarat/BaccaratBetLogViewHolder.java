/*
 * Holds the two card text labels and the six card image views, three per side, of one baccarat
 * bet-log detail row. Each view is looked up once by id when the holder is built, so binding code
 * can reuse the fields without searching again.
 */
package com.dh.app.scene.other.betlog.detail.baccarat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.sa.R;

public class BaccaratBetLogViewHolder extends RecyclerView.ViewHolder {

  public TextView tvTopCard;
  public TextView tvBottomCard;
  public ImageView ivTopCard1;
  public ImageView ivTopCard2;
  public ImageView ivTopCard3;
  public ImageView ivBottomCard1;
  public ImageView ivBottomCard2;
  public ImageView ivBottomCard3;

  public BaccaratBetLogViewHolder(View itemView) {
    super(itemView);
    // Each cast assumes the row layout gives this id to a view of that type; a missing id leaves
    // the field null, and a view of another type throws ClassCastException here.
    tvTopCard = (TextView) itemView.findViewById(R.id.tv_top_card);
    tvBottomCard = (TextView) itemView.findViewById(R.id.tv_bottom_card);
    ivTopCard1 = (ImageView) itemView.findViewById(R.id.iv_top_card_1);
    ivTopCard2 = (ImageView) itemView.findViewById(R.id.iv_top_card_2);
    ivTopCard3 = (ImageView) itemView.findViewById(R.id.iv_top_card_3);
    ivBottomCard1 = (ImageView) itemView.findViewById(R.id.iv_bottom_card_1);
    ivBottomCard2 = (ImageView) itemView.findViewById(R.id.iv_bottom_card_2);
    ivBottomCard3 = (ImageView) itemView.findViewById(R.id.iv_bottom_card_3);
  }
}
