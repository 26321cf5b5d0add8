/*
 * Sicbo bet-log row model that carries no data beyond what SuperModel holds.
 */
package com.dh.app.scene.other.betlog.detail.sicbo;

import com.dh.app.base.recyclerview.SuperModel;

public class BetLogDetailSicboItem extends SuperModel {

  public BetLogDetailSicboItem() {
  }

}
