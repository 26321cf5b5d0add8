/*
 * Marker event with no payload; its type alone signals a host list update.
 */
package com.dh.app.core.event;

public class HostListUpdateEvent {

    public HostListUpdateEvent() {
        ;
    }

}
