package com.dh.app.scene.moneywheel;

/**
 * 加载聊天表情 callback
 */
public interface LoadListOfEmojiCallback {
    /**
     * 加载Bitmap完成
     * @param emojiCode 加载图片的code
     */
    void loadEmojiBitmapComplete(String emojiCode);
}
