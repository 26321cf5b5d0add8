/*
 * Event carrying whether gifts are enabled; the constructor always overwrites the false field
 * default.
 */
package com.dh.app.core.event;

public class GiftPermissionUpdateEvent {

    private boolean mGiftEnabled = false;

    public GiftPermissionUpdateEvent(boolean giftEnabled) {
        mGiftEnabled = giftEnabled;
    }

    public boolean isGiftEnabled() {
        return mGiftEnabled;
    }

}
