package com.dh.app.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration holding spacing values for a RecyclerView.
 * It currently applies no item offsets.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    
    private int spanCount;
    private int spacing;
    private int edgeSpacing;

    /**
     * Values are stored as given with no range checks, and getItemOffsets leaves outRect
     * unchanged.
     */
    public SpacingItemDecoration(
            int spanCount,
            int spacing,
            int edgeSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    /**
     * Leaves the item offsets unchanged.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    }
}
