/*
 * Generic key/amount pair; LiveBetController.buildBetList turns each staged bet into one before it
 * is sent.
 */
package com.dh.app.core.live;

public class KeyedAmount<T> {
    public T key;
    public long amount = 0;

    public KeyedAmount(T type, long amount)
    {
        this.key = type;
        this.amount = amount;
    }

    public KeyedAmount()
    {
    }
}
