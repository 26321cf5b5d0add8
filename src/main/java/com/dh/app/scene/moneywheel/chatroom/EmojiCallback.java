/*
 * Receives the emoji item tapped in ChatAdapter's emoji rows.
 */
package com.dh.app.scene.moneywheel.chatroom;

public interface EmojiCallback {
    void emojiSelected(EmojiItem _emojiItem);
}
