/*
 * Static helpers that read a color through the support ContextCompat, and a dimension in pixels
 * from a context's resources.
 */
package com.dh.app.widget.patternlockview.utils;

import android.content.Context;

public class ResourceUtils {

  public static int getColor(Context context, int id) {
    // Android support library compat.
    return android.support.v4.content.ContextCompat.getColor(context, id);
  }

  public static float getDimension2(Context context, int id) {
    return context.getResources().getDimension(id);
  }
}
