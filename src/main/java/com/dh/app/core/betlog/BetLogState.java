/*
 * Outcomes that BetLog.getState decodes from raw state codes.
 */
package com.dh.app.core.betlog;

public enum BetLogState {
    Ongoing,
    Win,
    Lose,
    Draw,
}
