package com.lannenix.player.core;

/**
 * Implemented by the activity that hosts a player fragment: states and errors of the player.
 */
public interface PlayerListener {
    <T extends Number> void onPlayerStatus(LBSPlayerStatus status, T... extras);

    void onPlayerError(LBSPlayerError error, Integer code);
}
