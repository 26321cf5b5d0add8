package com.dh.app.widget.compoundstatustab;

/**
 * Tab state passed to CompoundStatusTabListener; the adapter only ever reports IDLE or SELECTED.
 */
public enum CompoundStatus {
  IDLE, /* no tab selected */
  SELECTED, /* tab selected */
  UNSELECTED /* tab unselected */
}
