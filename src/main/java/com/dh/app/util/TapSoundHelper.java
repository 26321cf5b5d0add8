/*
 * Plays the button-click sound on a single tap of a view by feeding every touch event to a
 * GestureDetector from the view's touch listener.
 */
package com.dh.app.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;

public class TapSoundHelper {
    public static void setupTapSound(View tappable) {
        if (tappable == null)
            return;

        final GestureDetector detector = new GestureDetector(tappable.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                // This return value is discarded, because onTouch ignores the detector's result.
                return false;
            }
        });

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs. Setting this listener replaces any touch listener already on the view.
        tappable.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return false;
            }
        });
    }
}
