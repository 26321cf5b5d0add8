package com.lannenix.player.core;

import android.os.Parcelable;

/**
 * What a player fragment plays: the stream's path, plus what each player adds.
 */
public abstract class PlayerConfig implements Parcelable {
    protected String videoPath;

    public PlayerConfig() {
    }

    public PlayerConfig(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
