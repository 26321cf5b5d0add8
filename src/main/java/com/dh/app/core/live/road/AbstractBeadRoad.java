/*
 * Base bead road: results become cells through the subclass's createCell and fill columns top to
 * bottom, mMaxRow per column. addResult appends each cell and recomputes the column count, and the
 * getCell overloads turn a column and row into a list index.
 */
package com.dh.app.core.live.road;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBeadRoad<R, C> {

	protected int mMaxRow = 6;
	protected int mMaxCol = 0;
	protected boolean mAskRoad = false;

	protected List<C> mCells = new ArrayList<C>();
	
	public void addResult(R result) {
		C cell = createCell(result);
		mCells.add(cell);

		if (mCells.size() > 0) {
			// With 6 rows, 6 cells give ceil(6/6)=1, then 2, because a full last column gets a
			// spare empty one unless mAskRoad is set; 7 cells give 2.
			mMaxCol = (int) Math.ceil((double) mCells.size() / (double) mMaxRow);
			if (!this.mAskRoad && !mCells.isEmpty()) {
				if (mCells.size() % mMaxRow == 0) {
					mMaxCol++;
				}
			}
		} else {
			mMaxCol = 0;
		}
	}
	
	public void clear() {
		mCells = new ArrayList<C>();
	}

	protected abstract C createCell(R result);

	public C getCell(int col, int row) {
		return getCell(mMaxRow, col, row);
	}

	public C getCell(int maxRow, int col, int row) {
		// Column-major index: with 6 rows, column 1 row 2 is index 8; any position past the end
		// gives null.
		int targetIndex = maxRow*col+row;
		if (mCells.size() > targetIndex) {
			return mCells.get(targetIndex);
		}
		return null;
	}
	
	public C getCell(int index) {
		return mCells.get(index);
	}

	public int getMaxRow() {
		return mMaxRow;
	}

	public int getMaxCol() {
		return mMaxCol;
	}
	
	public int getMaxCol(int maxRow) {
		int col = (int) Math.ceil((double) mCells.size() / (double) maxRow);
		if (mCells.size() % maxRow == 0) {
			col++;
		}
		return col;
	}

	public int getCellCount() {
		return mCells.size();
	}

	public String toString() {
		int maxCol = getMaxCol();
		int maxRow = getMaxRow();
		String str = "";
		for(int col = 0; col < maxCol; col++) {
			for (int row = 0; row < maxRow; row++) {
				C cell = getCell(col, row);
				if (cell != null) {
					str += cell.toString();
				}
			}
		}
		return str;
	}
}
