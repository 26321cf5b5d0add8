/*
 * Marker event with no payload; its type alone signals a game restart.
 */
package com.dh.app.core.event;

public class GameRestartEvent {

    public GameRestartEvent() {
        ;
    }

}
