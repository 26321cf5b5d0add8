/*
 * Carries the player and banker card values of one baccarat bet-log row as two integer lists.
 */
package com.dh.app.scene.other.betlog.detail.baccarat;

import com.dh.app.base.recyclerview.SuperModel;

import java.util.ArrayList;

public class BetLogDetailBaccaratItem extends SuperModel {

  private ArrayList<Integer> mPlayerCards = new ArrayList<>();
  private ArrayList<Integer> mBankerCards = new ArrayList<>();

  public BetLogDetailBaccaratItem() {
  }

  /**
   * Stores the caller's lists without copying them, so a null argument replaces the empty default
   * list.
   */
  public BetLogDetailBaccaratItem(ArrayList<Integer> playerCards, ArrayList<Integer> bankerCards) {
    this.mPlayerCards = playerCards;
    this.mBankerCards = bankerCards;
  }

  public ArrayList<Integer> getPlayerCards() {
    return mPlayerCards;
  }

  public ArrayList<Integer> getBankerCards() {
    return mBankerCards;
  }
}
