/*
 * Pairs a PlayingCard, returned by getLiveUser, with a payload of generic type P. Both are set
 * once in the constructor and returned exactly as given.
 */
package com.dh.app.core.event;

import com.dh.app.core.live.PlayingCard;

public class LiveTaggedValue<P> {
    private PlayingCard liveUser;
    private P payload;

    public LiveTaggedValue(PlayingCard user, P payload) {
        this.liveUser = user;
        this.payload = payload;
    }

    public PlayingCard getLiveUser() {
        return this.liveUser;
    }

    public P getPayload() {
        return this.payload;
    }
}
