/*
 * Lists the three outcomes a round can have: tie, dragon win or tiger win.
 */
package com.dh.app.core.live.dragontiger.constant;

public enum DragonTigerResultType {
    Tie,
    DragonWin,
    TigerWin
}
