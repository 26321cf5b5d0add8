/*
 * Outcome of a pending bet check: a result type and a long amount, set by the constructor and only
 * read afterwards.
 */
package com.dh.app.core.live;

public class PendingBetResult {
    public enum Type {
        Normal,
        AllInBalance,
        AllInLimit,
        AllInBalanceAndLimit,
        Reject
    }

    private Type type = Type.Normal;
    private long amount = 0;

    public PendingBetResult(Type type, long amount) {
        this.type = type;
        this.amount = amount;
    }

    public Type getType() {
        return type;
    }

    public long getAmount() {
        return amount;
    }
}
