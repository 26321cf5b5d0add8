package com.dh.app.scene.moneywheel.chatroom;

/**
 * Receives a shown flag on each state change, plus a separate reset notice.
 */
public interface ChatStateListener {
    void onStateChanged(boolean shown);

    void onStateReset();
}
