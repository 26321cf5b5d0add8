/*
 * Callback that receives the new tab status and the selected index, which is -1 when none is
 * selected.
 */
package com.dh.app.widget.compoundstatustab;

public interface CompoundStatusTabListener {
  void onStatusChanged(final CompoundStatus status, final int index);
}
