/*
 * Stand-in for Flexbox's FlexboxLayoutManager (com.google.android:flexbox), whose served versions
 * (3.x) are built for AndroidX and cannot take the support library's RecyclerView: lays the items
 * out in rows that wrap, each row placed by justifyContent (0 start, 1 end, 2 center), without
 * scrolling.
 */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int justifyContent = 0;

    public FlexboxLayoutManager(Context context) {
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int index = 0;
        int count = state.getItemCount();
        while (index < count) {
            // measure one row
            int rowEnd = index;
            int rowWidth = 0;
            int rowHeight = 0;
            View[] row = new View[count - index];
            while (rowEnd < count) {
                View child = recycler.getViewForPosition(rowEnd);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                int w = getDecoratedMeasuredWidth(child);
                if (rowEnd > index && rowWidth + w > width) {
                    removeAndRecycleView(child, recycler);
                    break;
                }
                row[rowEnd - index] = child;
                rowWidth += w;
                rowHeight = Math.max(rowHeight, getDecoratedMeasuredHeight(child));
                rowEnd++;
            }
            int left = getPaddingLeft();
            // justifyContent values other than 1 and 2, such as 3 for space between or 4 for space
            // around, start the row at the left padding in this stub, unlike the library, which
            // spreads the free space between or around the items.
            if (justifyContent == 1) {
                left += width - rowWidth;
            } else if (justifyContent == 2) {
                left += (width - rowWidth) / 2;
            }
            for (int i = 0; i < rowEnd - index; i++) {
                View child = row[i];
                int w = getDecoratedMeasuredWidth(child);
                layoutDecorated(child, left, top, left + w, top + getDecoratedMeasuredHeight(child));
                left += w;
            }
            top += rowHeight;
            index = rowEnd;
        }
    }
}
