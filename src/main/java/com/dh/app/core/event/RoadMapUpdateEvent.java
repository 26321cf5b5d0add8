/*
 * Generic event wrapping one road map object of type T.
 */
package com.dh.app.core.event;

public class RoadMapUpdateEvent<T> {

    private T mRoadMap;

    public RoadMapUpdateEvent(T roadMap) {
        mRoadMap = roadMap;
    }

    public T getRoadMap() {
        return mRoadMap;
    }

}
