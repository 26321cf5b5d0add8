/*
 * Anything that has a road color; the layout code compares cells only by this color.
 */
package com.dh.app.core.live.road;

public interface Cell {
    JumpRoadColor getColor();

}
