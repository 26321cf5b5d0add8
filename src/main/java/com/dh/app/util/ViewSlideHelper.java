/*
 * Slides a panel vertically between shown (translationY 0) and hidden (translationY equal to its
 * height) using 300 ms view animations, and calls a SlideListener before each move. The touch
 * helpers close a shown panel on an ACTION_DOWN outside it, optionally also outside a second view,
 * and hide the soft keyboard on a touch outside a given rectangle. hideViewsInstantly puts views
 * into the hidden position before their first draw so that toggleSlide can later slide them in.
 */
package com.dh.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class ViewSlideHelper {
    public interface SlideListener {
        void onShow();

        void onHide();
    }

    /**
     * Animation length in milliseconds, shared by slideIn and slideOut.
     */
    private static int duration = 300;

    public static void hideViewsInstantly(final View... views) {
        for (View view : views) {
            hideOnPreDraw(view);
        }
    }

    /**
     * The view is made INVISIBLE now. On the next pre-draw, when its height is known, the listener
     * removes itself, sets GONE and jumps translationY to the height with zero duration, so
     * isShown then reports false.
     */
    private static void hideOnPreDraw(final View view) {
        view.setVisibility(View.INVISIBLE);
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                if (view != null) {
                    view.setVisibility(View.GONE);
                    view.animate().translationY(view.getHeight()).setDuration(0);
                }
                return true;
            }
        });
    }

    public static void toggleSlide(View view, SlideListener listener) {
        // Ignores calls while the view is between positions. For example, with height 200 and
        // translationY 80 it returns early; only 0 or 200 proceed.
        if (view.getTranslationY() != 0 && view.getTranslationY() != view.getHeight()) {
            return;
        }

        // A view left GONE by hideOnPreDraw is made visible here. It stays offset by its height
        // until slideIn moves it up.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

        // The listener is called when the animation starts, not when it ends.
        if (isShown(view)) {
            listener.onHide();
            slideOut(view);
        } else {
            listener.onShow();
            slideIn(view);
        }
    }

    private static void slideIn(View view) {
        view.animate().translationY(0).setDuration(duration);
    }

    private static void slideOut(View view) {
        view.animate().translationY(view.getHeight()).setDuration(duration);
    }

    /**
     * A view that is mid-animation counts as not shown, just like a fully hidden one.
     */
    public static boolean isShown(View view) {
        return view.getTranslationY() == 0;
    }

    public static boolean handleOutsideTouch(View view, MotionEvent event, SlideListener listener) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // Returns true only when it started closing the panel, so the caller can consume the
        // touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isShown(view) && !rect.contains((int) event.getX(), (int) event.getY())) {
            toggleSlide(view, listener);
            return true;
        }
        return false;
    }

    public static boolean handleOutsideTouchExcept(View view, View except, MotionEvent event, SlideListener listener) {
        Rect rect = new Rect();
        Rect exceptRect = new Rect();
        view.getGlobalVisibleRect(rect);
        except.getGlobalVisibleRect(exceptRect);
        // Touches inside except, such as a toggle button, are ignored here so that view's own
        // handler decides what happens.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isShown(view) &&
                !rect.contains((int)event.getX(), (int)event.getY()) &&
                !exceptRect.contains((int) event.getX(), (int) event.getY())) {
            toggleSlide(view, listener);
            return true;
        }
        return false;
    }

    /**
     * Returns the result of hideSoftInputFromWindow. It returns false when the action is not
     * ACTION_DOWN, when no view has focus, or when the touch falls inside keyboardPlaceholderRect.
     */
    public static boolean hideKeyboardOnTouch(Activity activity, Rect keyboardPlaceholderRect, MotionEvent event) {
        View focusedChild = activity.getCurrentFocus();
        if (event.getAction() == MotionEvent.ACTION_DOWN && focusedChild != null &&
                !keyboardPlaceholderRect.contains((int) event.getX(), (int) event.getY())) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(focusedChild.getWindowToken(), 0);
        }
        return false;
    }
}
