/*
 * Receives a chat view's close action and its filter action with a boolean status.
 */
package com.dh.app.scene.moneywheel.chatroom;

public interface ChatViewCallback {
    void clickCloseViewAction();
    void clickFilterMessageAction(boolean _status);
}
