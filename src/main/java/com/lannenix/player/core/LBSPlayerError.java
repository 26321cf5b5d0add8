package com.lannenix.player.core;

/**
 * Player errors reported to the host through PlayerListener.onPlayerError.
 */
public enum LBSPlayerError {
    NETWORK_ERROR,
    OPRN_SRC_FAILURE,
    INITIALIZATION_AUDIO_FAILURE,
    SEEK_FAILURE,
    HARDWARE_DECODE_NOT_SUPPORT,
    LIBRARY_VERSION_ISSUE,
    PLAYER_DESTROYED,
    UNKNOWN_ERROR
}
