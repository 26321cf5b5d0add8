package com.lannenix.player.core;

/**
 * How the video fills its view; the ordinal is the player's display aspect ratio value
 * (0 original size, 1 fit the parent).
 */
public enum PlayerDisplayMode {
    ORIGIN,
    FIT_PARENT
}
