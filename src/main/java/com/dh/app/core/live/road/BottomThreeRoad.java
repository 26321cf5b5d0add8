/*
 * Builds a derived road whose cell colors come from comparing run lengths in a ColorRuns history
 * at a distance of 1, 2 or 3 runs, set by the type. The copy constructor clones an existing road
 * and appends one predicted cell.
 */
package com.dh.app.core.live.road;

import java.util.ArrayList;
import java.util.List;

/**
 * 底三道(大眼,小路,小强)
 */
public class BottomThreeRoad extends BaseRoad<ColorCell, ColorCell> {

	public enum Type {
		BigEyeRoad,
		SmallRoad,
		CockroachRoad;
	}

	private BottomThreeRoad.Type type;
	private int offset = 0;

	public BottomThreeRoad(BottomThreeRoad.Type type) {
		this.type = type;
		switch (this.type) {
			case BigEyeRoad:
				offset = 1;
				break;
			case SmallRoad:
				offset = 2;
				break;
			case CockroachRoad:
				offset = 3;
				break;
		}
	}

	/**
	 * 复制已有的道, 再追加由 runs 推算出的一格
	 */
	public BottomThreeRoad(BottomThreeRoad sourceRoad, ColorRuns runs) {
		// continued makes getRows drop the spare row; each row is copied into a new list so the
		// source grid stays unchanged, while the cells themselves are shared.
		continued = true;
		type = sourceRoad.type;
		offset = sourceRoad.offset;
		grid = new ArrayList<>();
		for (List<ColorCell> row : sourceRoad.grid) {
			grid.add(new ArrayList<>(row));
		}

		columns = sourceRoad.columns;
		row = sourceRoad.row;
		col = sourceRoad.col;
		afterJump = sourceRoad.afterJump;
		startRow = sourceRoad.startRow;
		last = sourceRoad.last;
		ahead = sourceRoad.ahead;

		append(runs);
	}

	public void append(ColorRuns runs) {
		addCell(predictCell(runs));
	}

	public ColorCell predictCell(ColorRuns runs) {
		int lastIndex = runs.lastIndex();
		if(lastIndex < 0) return null;

		byte lastRun = runs.lastRun();
		// No cell until the history reaches offset runs back: with offset 1, runs [2] and [2,1]
		// give none, but [2,2] does.
		if(lastIndex > offset || (lastIndex == offset && lastRun >= 2)) {
			// A fresh run of one compares the two previous run lengths; with offset 1, runs
			// [2,3,1] compare 3 with 2 and give Blue.
			if(lastRun == 1) {
				return runs.runAt(lastIndex - 1) == runs.runAt(lastIndex - 1 - offset) ?
						new ColorCell(JumpRoadColor.Red) :
						new ColorCell(JumpRoadColor.Blue);
			} else {
				// Otherwise the current run is compared with the run offset back: with offset 1,
				// [3,2] gives Red, [2,3] gives Blue and [2,4] gives Red.
				byte otherOffset = runs.runAt(lastIndex - offset);
				if (lastRun <= otherOffset) {
					return new ColorCell(JumpRoadColor.Red);
				} else if(lastRun == otherOffset + 1) {
					return  new ColorCell(JumpRoadColor.Blue);
				} else {
					return new ColorCell(JumpRoadColor.Red);
				}
			}
		}
		return null;
	}

	@Override
	protected ColorCell createCell(ColorCell entry) {
		return entry;
	}
}
