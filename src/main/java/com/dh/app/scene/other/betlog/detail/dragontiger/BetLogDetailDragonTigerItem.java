/*
 * Holds one dragon card value and one tiger card value for a dragon tiger bet-log row, fixed at
 * construction and read through the getters.
 */
package com.dh.app.scene.other.betlog.detail.dragontiger;

import com.dh.app.base.recyclerview.SuperModel;

public class BetLogDetailDragonTigerItem extends SuperModel {

  private int mDragonCard = 0;
  private int mTigerCard = 0;

  public BetLogDetailDragonTigerItem(int dragonCard, int tigerCard) {
    this.mDragonCard = dragonCard;
    this.mTigerCard = tigerCard;
  }

  public int getDragonCard() {
    return mDragonCard;
  }

  public int getTigerCard() {
    return mTigerCard;
  }
}
