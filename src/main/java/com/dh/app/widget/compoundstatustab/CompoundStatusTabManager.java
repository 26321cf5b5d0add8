/*
 * Wires a tab adapter and a grid layout into the given RecyclerView at construction, then forwards
 * selection and refresh requests to that adapter. When the RecyclerView or the labels are null,
 * setUp stops early, the adapter stays null and each later call does nothing.
 */
package com.dh.app.widget.compoundstatustab;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class CompoundStatusTabManager {
  private CompoundStatusTabListener listener = null;
  private RecyclerView recyclerView = null;
  private CompoundStatusTabAdapter adapter = null;
  private GridLayoutManager layoutManager = null;
  private int[] labels = null;

  public CompoundStatusTabManager(final CompoundStatusTabListener listener,
                                  final RecyclerView recyclerView,
                                  final int... labels) {
    this.listener = listener;
    this.recyclerView = recyclerView;
    this.labels = labels;

    setUp();
  }

  private void setUp() {
    if (null == recyclerView ||
        null == labels) {
      return;
    }

    adapter = new CompoundStatusTabAdapter(listener, labels);
    // One span per label, so labels must not be empty, because a span count below 1 is rejected.
    layoutManager = new GridLayoutManager(recyclerView.getContext(), labels.length);

    // 1 is vertical orientation; with one span per label, all tabs lay out in one row.
    layoutManager.setOrientation(1);

    recyclerView.setAdapter(adapter);
    recyclerView.setHasFixedSize(true);
    // With no item animator, notifyItemChanged restyles tabs at once, without a fade.
    recyclerView.setItemAnimator(null);
    recyclerView.setLayoutManager(layoutManager);
  }

  public void clearSelection() {
    select(-1);
  }

  public void select(final int index) {
    if (null == recyclerView ||
        null == adapter) {
      return;
    }

    // This does not call the listener; only tab clicks do.
    adapter.setSelectedIndex(index);
  }

  public void refresh() {
    if (null == recyclerView ||
        null == adapter) {
      return;
    }

    adapter.notifyDataSetChanged();
  }
}
