/*
 * Event carrying a disconnect reason that defaults to Normal when built with no argument and can
 * be changed later through setReason.
 */
package com.dh.app.core.event;

import com.dh.app.core.constant.DisconnectReason;

public class DisconnectEvent {

    private DisconnectReason mReason = DisconnectReason.Normal;

    public DisconnectEvent() {
        ;
    }

    public DisconnectEvent(DisconnectReason reason) {
        mReason = reason;
    }

    public DisconnectReason getReason() {
        return mReason;
    }

    public void setReason(DisconnectReason reason) {
        this.mReason = reason;
    }

}
