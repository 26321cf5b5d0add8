package com.dh.app.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Customized behavior for bottom sheet views.
 * While locked, this extension ignores touch, scroll and fling events
 * on the bottom sheet.
 */
public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Whether touch and scroll handling is disabled.
     */
    private boolean locked = true;

    /**
     * Constructor for SDK to instantiate the behavior.
     */
    public LockableBottomSheetBehavior() {
    }

    /**
     * Constructor.
     * @param context the context.
     * @param attrs the XML attributes.
     */
    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        // Used when the behavior is declared in XML.
        super(context, attrs);
    }

    /**
     * Ignores this touch event while locked.
     * @see super.onInterceptTouchEvent(CoordinatorLayout, View, MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // While locked, this returns false and the base class never receives the event.
        if (!locked) {
            return super.onInterceptTouchEvent(parent, child, event);
        }
        return false;
    }

    /**
     * Ignores this touch event while locked.
     * @see super.onTouchEvent(CoordinatorLayout, View, MotionEvent)
     */
    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Same rule as above: false while locked, without calling super.
        if(!locked) {
            return super.onTouchEvent(parent, child, event);
        }
        return false;
    }

    /**
     * Called when a fling event occurs; ignored while locked.
     * @see super.onNestedPreFling(CoordinatorLayout, View, View, float, float)
     */
    @Override
    public boolean onNestedPreFling(CoordinatorLayout parent, V child, View target, float velocityX, float velocityY) {
        // Returning false leaves the fling to the scrolling target.
        if (!locked) {
            return super.onNestedPreFling(parent, child, target, velocityX, velocityY);
        }
        return false;
    }

    /**
     * Called when a nested scroll is about to be dispatched; ignored while locked.
     * @see super.onNestedPreScroll(CoordinatorLayout, View, View, int, int, int[])
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, V child, View target, int dx, int dy, final int[] consumed) {
        // While locked, consumed is left untouched, so the sheet takes none of dx or dy.
        if (!locked) {
            super.onNestedPreScroll(parent, child, target, dx, dy, consumed);
        }
    }

    /**
     * Ignored while locked.
     * @see super.onStopNestedScroll(CoordinatorLayout, View, View)
     */
    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        // While locked, the call stops here and super is not called.
        if (!locked) {
            super.onStopNestedScroll(coordinatorLayout, child, target);
        }
    }

    /**
     * Returns false while locked, otherwise defers to the default behavior.
     * @see super.onStartNestedScroll(CoordinatorLayout, View, View, View, int)
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        // While locked, this returns false without calling super.
        if (!locked) {
            return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
        }
        return false;
    }
}
