/*
 * Event carrying the Dealer object for a dealer login, returned as given.
 */
package com.dh.app.core.event;

import com.dh.app.core.live.Dealer;

public class DealerLoginEvent {

    private Dealer mDealer;

    public DealerLoginEvent(Dealer dealer) {
        this.mDealer = dealer;
    }

    public Dealer getDealer() {
        return mDealer;
    }

}
