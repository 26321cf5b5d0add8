/*
 * Base for roads where same-colored results run down a column and a color change starts a new
 * column at the top. write places each result from the last position and color, turning right into
 * an L-shaped tail when the way down is blocked. addCell records that position for the next call.
 * Cells live in a grid of columns padded to mMaxRow rows.
 */
package com.dh.app.core.live.road;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractJumpRoad<R extends IJumpRoadData, C extends IJumpRoadData> {

	protected int mMaxRow = 6;
	protected int mLastCol = 0;
	protected int mLastRow = 0;
	protected boolean mLShape = false;
	protected int mLastHead = 0;
	protected C mLastCell = null;
	protected C mBottomTwoCell = null;
	protected boolean mAskRoad = false;

	protected List<List<C>> mCells = new ArrayList<List<C>>();

	protected void write(R data) {
		if (data != null) {
			if (mLastCell == null) {
				addCell(data, 0, 0);
			} else {
				if (isSameColor(data, mLastCell)) {
					if (mLShape) {
						addCell(data, mLastCol + 1, mLastRow);
					} else {
						mBottomTwoCell = getCell(mLastHead, mLastRow + 2);
						// Goes down only if a row is left, the cell below is free, and the cell
						// two below isn't the same color.
						if (mLastRow + 1 < mMaxRow && getCell(mLastHead, mLastRow + 1) == null
								&& (mBottomTwoCell == null || !isSameColor(data, mBottomTwoCell))) {
							// 下一格沒otherMan
							addCell(data, mLastHead, mLastRow + 1);
						} else {
							// A run that is blocked while still on the top row places nothing and
							// changes no state, so the result is dropped.
							if (mLastRow == 0) {
								// 跳過了
							} else {
								// 碰到下面不能走了
								addCell(data, mLastHead + 1, mLastRow);
								mLShape = true;
							}
						}
					}
				} else {
					addCell(data, mLastHead + 1, 0);
					mLShape = false;
				}
			}
		}
	}
	
	protected boolean isSameColor(IJumpRoadData d1, IJumpRoadData d2) {
		return d1.getColor() == d2.getColor();
	}

	protected void addCell(R data, int col, int row) {
		C cell = createCell(data);
		while(mCells.size() <= col) {
			List<C> list = new ArrayList<C>();
			for (int i = 0; i < mMaxRow; i++) {
				list.add(null);
			}
			mCells.add(list);
		}
		mCells.get(col).set(row, cell);
		

		mLastCol = col;
		mLastRow = row;
		if (mLastRow == 0) {
			mLastHead = col;
		}
		mLastCell = cell;
	}
	
	protected abstract C createCell(R data);
	
	public C getCell(int col, int row) {
		if (mCells.size() > col) {
			if (mCells.get(col).size() > row) {
				return mCells.get(col).get(row);
			}
		}
		return null;
	}
	
	public int getMaxRow() {
		return mMaxRow;
	}
	
	public int getMaxCol() {
		// Adds a spare empty column, except in ask-road mode when the last cell is on the top row
		// or in an L-shaped tail.
		if (!this.mAskRoad || (this.mLastRow != 0 && !this.mLShape)) {
			return mCells.size() + 1;
		}
		return mCells.size();
	}
	
	public String toString() {
		String str = "";
		for (int col = 0; col < getMaxCol(); col++) {
			for (int row = 0; row < getMaxRow(); row++) {
				C cell = getCell(col, row);
				if (cell != null) {
					switch(cell.getColor()) {
					case Blue:
						str += "1";
						break;
					case Red:
						str += "2";
						break;
					}
				} else {
					str += "0";
				}
			}
			str += " ";
		}
		return str;
	}

}
