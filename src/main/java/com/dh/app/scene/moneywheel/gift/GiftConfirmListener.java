/*
 * Single callback handed the gift the user confirmed in the dialog.
 */
package com.dh.app.scene.moneywheel.gift;

public interface GiftConfirmListener {
    void onGiftConfirmed(GiftItem selectedGift);
}
