/*
 * Jump road cell that holds only the color given at construction.
 */
package com.dh.app.core.live.road;

public class BottomThreeRoadCell implements IJumpRoadData {

	private JumpRoadColor mColor;

	public BottomThreeRoadCell(JumpRoadColor color) {
		mColor = color;
	}

	@Override
	public JumpRoadColor getColor() {
		return mColor;
	}
}
