/*
 * Caches the single card image of a roulette bet-log row, looked up once by id when the holder is
 * built.
 */
package com.dh.app.scene.other.betlog.detail.roulette;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dh.app.sa.R;

public class RouletteBetLogViewHolder extends RecyclerView.ViewHolder {

  public ImageView ivCard;

  public RouletteBetLogViewHolder(View itemView) {
    super(itemView);
    ivCard = (ImageView) itemView.findViewById(R.id.iv_card);
  }
}
