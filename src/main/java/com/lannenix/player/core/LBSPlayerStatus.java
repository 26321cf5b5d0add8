package com.lannenix.player.core;

/**
 * Player states and events reported to the host through PlayerListener.onPlayerStatus.
 */
public enum LBSPlayerStatus {
    VIDEO_START,
    VIDEO_PREPARED,
    VIDEO_PLAYING,
    VIDEO_PAUSED,
    VIDEO_STOPPED,
    VIDEO_COMPLETED,
    VIDEO_BUFFERING_START,
    VIDEO_BUFFERING_END,
    VIDEO_BUFFERING_CHANGED,
    VIDEO_BITRATE_UPDATED,
    AUDIO_START,
    ORIENTATION_CHANGE,
    OBTAINED_META_DATA,
    SEEKING,
    SEEK_COMPLETED,
    SIZE_CHANGED
}
