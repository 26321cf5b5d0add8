/*
 * Fantan bet-log row model that carries no data beyond what SuperModel holds.
 */
package com.dh.app.scene.other.betlog.detail.fantan;

import com.dh.app.base.recyclerview.SuperModel;

public class BetLogDetailFantanItem extends SuperModel {

  public BetLogDetailFantanItem() {
  }
}
