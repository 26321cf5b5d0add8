/*
 * The two colors a road cell can take, which BaseRoad.toString writes as 2 and 1.
 */
package com.dh.app.core.live.road;

public enum JumpRoadColor {
    Red,
    Blue
}
