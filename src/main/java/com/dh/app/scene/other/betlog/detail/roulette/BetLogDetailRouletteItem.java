/*
 * Roulette bet-log row model that carries no data beyond what SuperModel holds.
 */
package com.dh.app.scene.other.betlog.detail.roulette;

import com.dh.app.base.recyclerview.SuperModel;

public class BetLogDetailRouletteItem extends SuperModel {

  public BetLogDetailRouletteItem() {
  }
}
