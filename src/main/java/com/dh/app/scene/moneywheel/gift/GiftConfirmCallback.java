/*
 * Receives the gift item whose choice is confirmed.
 */
package com.dh.app.scene.moneywheel.gift;

public interface GiftConfirmCallback {
    void giftConfirm(GiftItem _giftItem);
}
