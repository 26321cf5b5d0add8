/*
 * Names the screens the app can show: login, hall, lobby, slot and multi-bet.
 */
package com.dh.app.core.constant;

public enum GameScreen {
    Login,
    Hall,
    Lobby,
    Slot,
    MultiBet,
}
