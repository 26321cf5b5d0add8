/*
 * Compresses a sequence of colored results into run lengths, one count per big road column.
 * Results with a null color are ignored. The copy constructor duplicates the counts and the last
 * color, then adds one more result to the copy.
 */
package com.dh.app.core.live.road;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class BigRoadData {

	private List<Byte> mData;

	private JumpRoadColor mLastColor = null;

	public BigRoadData() {
		mData = new ArrayList<>();
	}

	public BigRoadData(@NonNull BigRoadData origin, IJumpRoadData result) {
		this.mData = new ArrayList<>(origin.mData);
		this.mLastColor = origin.mLastColor;
		addResult(result);
	}

	public void addResult(IJumpRoadData result) {
		JumpRoadColor color = result.getColor();
		if (color != null) {
			// For example, Red, Red, Blue gives counts [2, 1], which toString prints as "21".
			if (mLastColor == color) {
				// 同色
				int lastIndex = mData.size() - 1;
				byte amount = mData.get(lastIndex);
				mData.set(lastIndex, (byte) (amount + 1));
			} else {
				// 換色
				mData.add((byte) 1);
				mLastColor = color;
			}
		}
	}
	
	public int getLastColumnIndex() {
		return mData.size() - 1;
	}

	public byte getLastAmount() {
		return getAmount(getLastColumnIndex());
	}

	public byte getAmount(int index) {
		if (mData.size() > index) {
			return mData.get(index);
		}
		return 0;
	}
	
	@Override
	public String toString() {
		String str = "";
		for (Byte b : mData) {
			str += b;
		}
		return str;
	}
}
