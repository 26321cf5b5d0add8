/*
 * Lets a host react when a chat message row is tapped.
 */
package com.dh.app.scene.moneywheel.chatroom;

public interface ChatMessageCallback {
    void clickChatMessageView();
}
