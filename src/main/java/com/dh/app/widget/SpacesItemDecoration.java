/*
 * Puts half the given space on every side of each item and pads the RecyclerView itself by the
 * same half, so gaps between items and at the outer edges both come to the full space.
 */
package com.dh.app.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int halfSpace = 0;

    public SpacesItemDecoration(int spaceInPixel) {
        // Integer division: an odd value such as 9 gives 4, so the gaps become 8.
        this.halfSpace = spaceInPixel / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getPaddingLeft() != halfSpace || parent.getPaddingRight() != halfSpace) {
            parent.setPadding(halfSpace, halfSpace, halfSpace, halfSpace);
            parent.setClipToPadding(false);
        }

        outRect.top = halfSpace;
        outRect.bottom = halfSpace;
        outRect.left = halfSpace;
        outRect.right = halfSpace;
    }
}
