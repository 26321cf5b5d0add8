/*
 * Slides panels up and down using translationY: a panel is expanded at 0 and collapsed when pushed
 * down by its own height. initSlideView must run first so that panels start collapsed once they
 * are measured. slideView then toggles between the two positions, and the touch helpers collapse
 * an open panel or hide the keyboard when a press lands outside given areas.
 */
package com.dh.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class SlideAnimationHelper {

    /**
     * Duration of each slide, in milliseconds.
     */
    private static int duration = 300;


    public static void initSlideView(View... views) {
        for (View view : views) {
            quickCollapseView(view);
        }
    }

    private static void quickCollapseView(final View view) {
        view.setVisibility(View.INVISIBLE);
        // Height is 0 until layout, so the offset is applied on the first pre-draw after
        // measurement. The listener removes itself so that this runs only once.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                if (view != null) {
                    view.setVisibility(View.GONE);
                    // A zero duration moves the panel with no visible motion.
                    view.animate().translationY(view.getHeight()).setDuration(0);
                }

                return true;
            }
        });
    }

    public static void slideView(View view , final SlideListener slideListener) {
        // Any translation between the two ends means a slide is still running, so the call is
        // ignored rather than reversing the panel midway.
        if (view.getTranslationY() != 0 && view.getTranslationY() != view.getHeight()) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

        // The listener is told before the animation starts, not when it ends.
        if (isExpanded(view)) {
            slideListener.onViewCollapsed();
            collapseView(view);
        }
        else {
            slideListener.onViewExpended();
            expendView(view);
        }
    }

    private static void expendView(View view) {
        view.animate().translationY(0).setDuration(duration);
    }

    private static void collapseView(View view) {
        view.animate().translationY(view.getHeight()).setDuration(duration);
    }

    /**
     * A view whose translation was never set also reads as expanded.
     */
    public static boolean isExpanded(View view) {
        return view.getTranslationY() == 0;
    }

    public static boolean isCatchCollapseViewEvent(View view, MotionEvent event, SlideListener slideListener){
        Rect viewRect = new Rect();
        view.getGlobalVisibleRect(viewRect);
        // getGlobalVisibleRect gives root-view coordinates, so the event must be in the same space
        // for the contains test to be meaningful.
        if(event.getAction() == MotionEvent.ACTION_DOWN && isExpanded(view) && !viewRect.contains((int) event.getX(), (int) event.getY())) {
            slideView(view, slideListener);
            return true;
        }
        return false;
    }

    public static boolean isCatchCollapseViewEvent(View view, View view2, MotionEvent event, SlideListener slideListener){
        Rect viewRect = new Rect();
        Rect viewRect2 = new Rect();
        view.getGlobalVisibleRect(viewRect);
        view2.getGlobalVisibleRect(viewRect2);

        // A press inside either view leaves the panel open.
        if(event.getAction() == MotionEvent.ACTION_DOWN && isExpanded(view) && !viewRect.contains((int) event.getX(), (int) event.getY()) &&
                                                        !viewRect2.contains((int) event.getX(), (int) event.getY())) {
            slideView(view, slideListener);
            return true;
        }
        return false;
    }

    public static boolean isCatchHideKeyBoardEvent(Activity activity, Rect outRect, MotionEvent event) {
        boolean isHideKeyboard = false;
        View view = activity.getCurrentFocus();
        if (event.getAction() == MotionEvent.ACTION_DOWN &&
            view != null &&
            !outRect.contains((int) event.getX(), (int) event.getY())) {

            InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Returns the result of hideSoftInputFromWindow. It also returns false when the press
            // is inside outRect or nothing has focus.
            isHideKeyboard = mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return isHideKeyboard;
    }

    public interface SlideListener {

        void onViewExpended();

        void onViewCollapsed();
    }
}
