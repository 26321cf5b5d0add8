/*
 * Callback for a tap on one bet log row, receiving that row's item.
 */
package com.dh.app.scene.other.betlog.master;

public interface BetLogClickListener {
    void onItemClick(SingleBetLogItem item);
}
