/*
 * Loads an emoji bitmap at a fixed 120 by 120 size through Glide and stores it in the shared
 * ChatRoomConstant.emojiBitmapList, keyed by the emoji code. It then tells the optional callback
 * which code has finished loading. Clearing the load does nothing.
 */
package com.dh.app.scene.moneywheel;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dh.app.constant.ChatRoomConstant;
import com.dh.app.util.LogUtils;

/**
 * Glide target that caches a loaded emoji bitmap by its code and notifies the callback.
 */
public class SimpleEmojiTarget extends CustomTarget<Bitmap> {

    private LoadListOfEmojiCallback callback = null;
    private String emojiCode = "";


    /**
     * imgUrlCode is both the cache key and the code passed to the callback.
     */
    public SimpleEmojiTarget(String imgUrlCode, LoadListOfEmojiCallback callback) {
        super(120, 120);
        this.emojiCode = imgUrlCode;
        this.callback = callback;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }

    @Override
    public void onResourceReady(@NonNull Bitmap emojiBitmap, @Nullable Transition<? super Bitmap> transition) {
        LogUtils.d("SimpleEmojiTarget", "onResourceReady emojiCode:" + emojiCode);
        // Loading the same code again replaces the bitmap stored earlier under that key.
        ChatRoomConstant.emojiBitmapList.put(emojiCode, emojiBitmap);
        if (callback != null) {
            callback.loadEmojiBitmapComplete(emojiCode);
        }
    }

}
