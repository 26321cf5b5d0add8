/*
 * Names the phases a game table can be in, from not ready through betting to result.
 */
package com.dh.app.core.constant;

public enum GameState {
    NotReady,
    Idle,
    Rest,
    Shuffling,
    Betting,
    Playing,
    Result
}
