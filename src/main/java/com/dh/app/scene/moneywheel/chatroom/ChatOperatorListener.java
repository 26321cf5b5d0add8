package com.dh.app.scene.moneywheel.chatroom;

/**
 * Single callback fired when an operator message or gift row is tapped.
 */
public interface ChatOperatorListener {
    void onOperatorClicked();
}
