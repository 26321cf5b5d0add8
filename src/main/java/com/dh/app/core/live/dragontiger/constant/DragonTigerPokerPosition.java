/*
 * Names the two card positions at the table, Dragon and Tiger.
 */
package com.dh.app.core.live.dragontiger.constant;

public enum DragonTigerPokerPosition {
    Dragon,
    Tiger
}
