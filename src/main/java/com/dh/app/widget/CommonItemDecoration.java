/*
 * Works out per-position spacing rectangles for a grid or a single-column list from an item count,
 * a column count and one padding value. Outer edges of the whole block get the full padding and
 * edges shared with a neighbour get half, so two halves meet as one full gap.
 */
package com.dh.app.widget;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dh.app.util.CalculateUtils;

public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Full spacing for outer edges; half of it, rounded down by integer division, is used between
     * items.
     */
    private int _padding;
    private int _quantity;
    private int _spanCount;

    public CommonItemDecoration(int quantity, int spanCount, int padding) {
        _quantity = quantity;
        _spanCount = spanCount;
        _padding = padding;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    }

    /**
     * Example with 10 items and 3 columns: remainder1 is 2, remainder2 is ceil(10/3)=4 rows times
     * 3 minus 3, giving 9, and remainder3 is 11. Corners are tested before the row checks so that
     * a corner gets both of its outer edges.
     */
    private void rearrangeGridOutRect(int position, @NonNull Rect outRect) {
        // 外边缘间距
        int mTo = _padding;
        // item间
        int mFrom = _padding / 2;
        // 第一行的末尾是第几个
        int remainder1 = _spanCount - 1;
        // 求出最后一行的首个item的索引值
        int remainder2 = ((int) Math.ceil(CalculateUtils.div(_quantity, _spanCount, 3)) * _spanCount) - _spanCount;
        // 求出最后一行的末尾item
        int remainder3 = remainder2 + _spanCount - 1;

        if (position == 0) {
            // 给第一个item添加左侧、顶部间距
            outRect.set(mTo, mTo, mFrom, mFrom);
        } else if (position == remainder1) {
            // 给第一行的最后一个item添加顶部、右侧间距
            outRect.set(mFrom, mTo, mTo, mFrom);
        } else if (position == remainder2) {
            // 给最后一行的第一个item添加左侧、底部间距
            outRect.set(mTo, mFrom, mFrom, mTo);
        } else if (position == remainder3) {
            // 给最后一行的最后一个item添加右侧、底部间距
            outRect.set(mFrom, mFrom, mTo, mTo);
        } else if (position < _spanCount) {
            // 设置第一行item的顶部间距
            outRect.set(mFrom, mTo, mFrom, mFrom);
        } else if (position > remainder2) {
            // 设置最后一行item的底部间距
            outRect.set(mFrom, mFrom, mFrom, mTo);
        } else {
            // 设置中间行item的四边间距
            if ((position % _spanCount) == 0) {
                // 设置每行第一个item的左侧的间距
                outRect.set(mTo, mFrom, mFrom, mFrom);
            } else if ((position % _spanCount) == _spanCount - 1) {
                // 设置每行最后一个item的右侧的间距
                outRect.set(mFrom, mFrom, mTo, mFrom);
            } else {
                // 设置常规item的间距
                outRect.set(mFrom, mFrom, mFrom, mFrom);
            }
        }
    }

    /**
     * Left and right always get the full padding; only the top of item 0 and the bottom of the
     * last item get it vertically. With padding 20, item 0 gets (20,20,20,10) and a middle item
     * gets (20,10,20,10).
     */
    private void rearrangeLinearOutRect(int position, @NonNull Rect outRect) {
        // 外边缘间距
        int mTo = _padding;
        // item间
        int mFrom = _padding / 2;
        // 最后一个item的索引值
        int mLast = _quantity - 1;

        if (position == 0) {
            // 给第一个item添加顶部间距
            outRect.set(mTo, mTo, mTo, mFrom);
        } else if (position == mLast) {
            // 给最后一个item添加底部间距
            outRect.set(mTo, mFrom, mTo, mTo);
        } else {
            // 设置常规item的间距
            outRect.set(mTo, mFrom, mTo, mFrom);
        }
    }

    private boolean isSingleSpanCount() {
        return _spanCount == 1;
    }
}
