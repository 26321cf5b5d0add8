/*
 * Holds one chip's view type, label and icon; the adapter parses the label as an amount for normal
 * chips and shows it as caption text for the custom chip.
 */
package com.dh.app.common.chip.listing;

import android.graphics.drawable.Drawable;

public class ChipData {

  public enum ViewType {
    Linear,
    Grid
  }

  private ViewType viewType;
  private String label;
  private Drawable icon;

  public ChipData(ViewType viewType, String label, Drawable icon){
    this.viewType = viewType;
    this.label = label;
    this.icon = icon;
  }

  public Drawable getIcon(){
    return icon;
  }

  public String getLabel() {
    return label;
  }
}
