/*
 * Receives a selected gift item together with an int index.
 */
package com.dh.app.scene.moneywheel.gift;

public interface GiftCallback {
    void giftSelected(int _index, GiftItem _giftItem);
}
