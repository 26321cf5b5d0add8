package com.dh.app.scene.moneywheel.gift;

/**
 * index is the adapter position of the tapped gift, captured at bind time.
 */
public interface GiftSelectListener {
    void onGiftSelected(int index,GiftItem gift);
}
