package com.dh.app.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Customized behavior for bottom sheet views.
 * This extension ignores touch events on the bottom sheet unless touch is enabled.
 */
public class WABottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * Whether touch handling is enabled.
     */
    private boolean touchEnabled = false;

    /**
     * Constructor for SDK to instantiate bottom sheet behavior.
     */
    public WABottomSheetBehavior() {
    }

    /**
     * Constructor for SDK to instantiate bottom sheet behavior.
     * @param context the context.
     * @param attrs the XML attributes.
     */
    public WABottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the touch event unless touch is enabled.
     * @param event the motion event.
     * @return false while touch is disabled, otherwise the default result.
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // While touch is disabled, this returns false without calling super; onTouchEvent does
        // the same, and other handling is left to the base class.
        if (!this.touchEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    /**
     * Ignores the touch event unless touch is enabled.
     * @param event the motion event.
     * @return false while touch is disabled, otherwise the default result.
     */
    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!this.touchEnabled) {
            return false;
        }
        return super.onTouchEvent(parent, child, event);
    }
}
