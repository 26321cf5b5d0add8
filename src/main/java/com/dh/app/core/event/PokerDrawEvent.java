/*
 * Event pairing a drawn Poker card with a position whose type P is chosen by the game that posts
 * it.
 */
package com.dh.app.core.event;

import com.dh.app.core.live.Poker;

public class PokerDrawEvent<P> {

    private Poker mPoker;
    private P mPosition;

    public PokerDrawEvent(Poker poker, P position) {
        mPoker = poker;
        mPosition = position;
    }

    public Poker getPoker() {
        return mPoker;
    }

    public P getPosition() {
        return mPosition;
    }
}
