package com.dh.app.core.event;

import com.dh.app.core.constant.DisconnectReason;

/**
 * Holds a disconnect reason, which is DisconnectReason.Normal after the no-argument constructor.
 * setReason can replace it at any time, and null is stored as given.
 */
public class DisconnectState {
    private DisconnectReason reason = DisconnectReason.Normal;

    public DisconnectState() {
    }

    public DisconnectState(DisconnectReason reason) {
        this.reason = reason;
    }

    public DisconnectReason getReason() {
        return this.reason;
    }

    public void setReason(DisconnectReason reason) {
        this.reason = reason;
    }
}
