/*
 * Data carrying a color, which the jump roads compare to place cells.
 */
package com.dh.app.core.live.road;

public interface IJumpRoadData extends Cell {
	public JumpRoadColor getColor();
}
