/*
 * Event carrying one balance value as a long, set only by the constructor.
 */
package com.dh.app.core.event;

public class BalanceUpdateEvent {

    private long mBalance;

    public BalanceUpdateEvent(long balance) {
        mBalance = balance;
    }

    public long getBalance() {
        return mBalance;
    }

}
