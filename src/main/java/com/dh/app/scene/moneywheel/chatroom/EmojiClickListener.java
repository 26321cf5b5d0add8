package com.dh.app.scene.moneywheel.chatroom;

/**
 * Single callback that receives the emoji item whose cell was tapped.
 */
public interface EmojiClickListener {
    void onEmojiClicked(EmojiItem item);
}
