package com.dh.app.common.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的显示和隐藏
 */
public class KeyboardVisibilityWatcher {

    /**
     * The keyboard counts as open while it covers more than this share of the window's root view.
     */
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    /**
     * Reports each change of the keyboard's state to the listener until the returned handle is
     * unregistered.
     */
    public static Unregistrar register(Activity activity, final KeyboardVisibilityEventListener listener) {
        final View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getRootView();

        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visible = new Rect();
            private boolean wasOpen = false;

            @Override
            public void onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getHeight();
                boolean isOpen = height - visible.height() > height * KEYBOARD_MIN_RATIO;
                if (isOpen != wasOpen) {
                    wasOpen = isOpen;
                    listener.onVisibilityChanged(isOpen);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        return new Unregistrar() {
            @Override
            public void unregister() {
                root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        };
    }
}
