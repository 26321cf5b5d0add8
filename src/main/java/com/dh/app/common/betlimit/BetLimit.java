/*
 * Plain data holder for one bet limit: its id and its minimum and maximum amounts.
 */
package com.dh.app.common.betlimit;

public class BetLimit {
    public Long limitId;
    public int minAmount;
    public Long maxAmount;
}
