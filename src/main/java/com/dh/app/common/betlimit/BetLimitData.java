/*
 * Plain holder for one bet limit entry: its id, minimum bet and limitRed.
 */
package com.dh.app.common.betlimit;

public class BetLimitData {
    public Long id;

    public int minBet;

    public Long limitRed;
}
