/*
 * Turns a RecyclerView into a single row of tabs: the constructor builds a BottomTabAdapter from
 * the string ids and a grid with one column per id. After that, the methods only pass selection
 * changes and refresh requests to that adapter.
 */
package com.dh.app.widget.compoundstatustab;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 复合状态Tab辅助类，负责设置和管理Tab变化状态
 */
public class CompoundStatusTabHelper {
    private TabStatusListener mListener = null;
    private RecyclerView mRecyclerView = null;
    private BottomTabAdapter mAdapter = null;
    private GridLayoutManager mLayoutManager = null;
    private int[] mStringIds = null;

    public CompoundStatusTabHelper(@Nullable TabStatusListener listener, @NonNull RecyclerView recyclerView, int... stringIds) {
        mListener = listener;
        mRecyclerView = recyclerView;
        mStringIds = stringIds;
        setup();
    }

    private void setup() {
        // Without a view or ids no adapter is made, so the later methods do nothing.
        if (mRecyclerView == null || mStringIds == null) {
            return;
        }
        mAdapter = new BottomTabAdapter(mListener, mStringIds);
        mLayoutManager = new GridLayoutManager(mRecyclerView.getContext(), mStringIds.length);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        // With no item animator, selection changes redraw at once instead of running the default
        // change animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    public void setIdle() {
        setCurrentPosition(mAdapter.NOTHING_SELECTED_POSITION);
    }

    /**
     * This goes through the adapter's setter, so unlike a click it does not notify the listener.
     */
    public void setCurrentPosition(int position) {
        if (mRecyclerView != null && mAdapter != null) {
            mAdapter.setSelectedItemPosition(position);
        }
    }

    public void notifyDataSetChanged() {
        if (mRecyclerView != null && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
