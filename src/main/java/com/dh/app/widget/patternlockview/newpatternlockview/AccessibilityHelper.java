package com.dh.app.widget.patternlockview.newpatternlockview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/*
  Announces a View or Text to the user. This is typically used for accessibility purposes.
 */
class AccessibilityHelper {

  /**
   * API 16 and above use the View's own announce call. Older versions build and send a
   * notification event by hand.
   */
  public static void announce(final View view, final CharSequence textToAnnounce) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      announceForJellyBeanAndAbove(view, textToAnnounce);
    } else {
      announceForPreJellyBean(view, textToAnnounce);
    }
  }

  /**
   * Only reached when announce has checked for API 16, so the newer call is never made on older
   * versions.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private static void announceForJellyBeanAndAbove(View view, CharSequence textToAnnounce) {
    view.announceForAccessibility(textToAnnounce);
  }

  private static void announceForPreJellyBean(View view, CharSequence textToAnnounce) {
    Context context = view.getContext();
    AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    if (!am.isEnabled()) {
      // Accessibility is off.
      return;
    }
    // Construct an accessibility event with the minimum recommended
    // attributes. An event without a class name or package may be dropped.
    final AccessibilityEvent e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
    // The source ties the event to this view, so it is reported as coming from it.
    e.setSource(view);
    e.setClassName(view.getClass().getName());
    e.setPackageName(context.getPackageName());
    e.setEnabled(view.isEnabled());
    // The text in the event's list is what gets spoken.
    e.getText().add(textToAnnounce);
    am.sendAccessibilityEvent(e);
  }
}
