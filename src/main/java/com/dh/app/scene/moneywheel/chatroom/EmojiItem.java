/*
 * Pairs an emoji code with its icon path for one button in the emoji strip; the fragment builds
 * one per EmojiAssets.emojiFiles entry.
 */
package com.dh.app.scene.moneywheel.chatroom;

import com.dh.app.base.recyclerview.SuperModel;

/**
 * Emoji item to show button emoji
 */
public class EmojiItem extends SuperModel {
    public EmojiItem(String emojiCode, String emojiIconPath) {
        this.emojiCode = emojiCode;
        this.emojiIconPath = emojiIconPath;
    }

    /**
     * Gives "" instead of null, so bitmapCache lookups always get a key.
     */
    public String getEmojiCode() {
        return emojiCode == null ? "" : emojiCode;
    }

    private String emojiCode = "";
    private String emojiIconPath = "";
}
