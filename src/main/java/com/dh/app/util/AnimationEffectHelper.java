/*
 * Plays a frame-by-frame animation from raw image resources on an ImageView, decoding frames one
 * at a time so that only a few bitmaps exist at once. start reads every resource into a compressed
 * byte array, shows the view and begins animateRawManually at frame 0 on a new Handler. Each shown
 * frame posts two tasks on that Handler: a timer for its duration and a decode of the next frame.
 * Whichever of the two finishes second shows the next frame, and the frame's isReady flag records
 * which one came first. stop and clear cancel pending tasks, drop the frames and hide the view;
 * all of this state lives in instance fields shared by these methods.
 */
package com.dh.app.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AnimationEffectHelper {

    public interface AnimationStatusListener {
        void onAnimationStart();
        void onAnimationStop();
    }

    private static final String TAG = "AnimationEffectHelper";

    private static final int BUFFER_SIZE = 4096;

    private Handler mHandler = null;
    private ArrayList<AnimationFrame> mFrames = null;
    private ImageView mImageView = null;

    private AnimationStatusListener mAnimationStatusListener = null;

    public AnimationEffectHelper() {

    }

    /**
     * Reads the stream to its end in BUFFER_SIZE chunks and returns every byte; the finally block
     * closes the stream even when a read throws.
     */
    private static byte[] toByteArray(InputStream paramInputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Create normal byte buffer for copying data
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            int inputLength = -1;
            while ((inputLength = paramInputStream.read(buffer, 0, buffer.length)) != -1) {
                byteArrayOutputStream.write(buffer, 0, inputLength);
            }
        } finally {
            paramInputStream.close();
        }
        // Return array copy with input, which is now all stored in ByteArrayOutputStream internal buffer
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * One animation frame. bytes holds the compressed image for the whole run, drawable holds a
     * decoded bitmap only while the frame is on screen or next in line, duration is its display
     * time in milliseconds, and isReady is the handshake flag between the timer task and the
     * decode task.
     */
    private static class AnimationFrame {
        byte[] bytes;
        Drawable drawable;
        int duration;
        boolean isReady = false;
    }

    /**
     * Throws on a null context or id array. Each raw resource is read fully into memory, and every
     * frame gets the same duration. An empty id array gives an empty list; start then fails at
     * mFrames.get(0), and its catch turns that into stop.
     */
    private static ArrayList<AnimationFrame> getFrames(Context context, int duration, int... rawIds) throws Exception {
        if (context == null || rawIds == null)
            throw new NullPointerException();
        ArrayList<AnimationFrame> listRet = new ArrayList<>();

        for (int resId : rawIds) {
            InputStream rawInput = context.getResources().openRawResource(resId);

            AnimationFrame frame = new AnimationFrame();
            frame.bytes = toByteArray(rawInput);
            frame.duration = duration;

            listRet.add(frame);
        }

        return listRet;
    }

    /**
     * Returns this so the call can be chained with start.
     */
    public AnimationEffectHelper setListener(AnimationStatusListener l) {
        mAnimationStatusListener = l;
        return this;
    }

    /**
     * Pending tasks of an earlier run are cancelled before the new frames replace mFrames. The
     * Handler is created here, so frame tasks run on the looper of the thread that calls start.
     * Any exception, such as a missing resource, ends in stop, which also notifies the listener.
     */
    public synchronized void start(ImageView imageView, int[] resourceId, int frameDuration, boolean isLoopAnimation) {
        try {
            if (mHandler != null)
                mHandler.removeCallbacksAndMessages(null);
            mFrames = AnimationEffectHelper.getFrames(imageView.getContext(), frameDuration, resourceId);
            if (mFrames == null)
                return;

            if (mAnimationStatusListener != null)
                mAnimationStatusListener.onAnimationStart();

            mImageView = imageView;
            mImageView.bringToFront();
            mImageView.setVisibility(View.VISIBLE);
            mHandler = new Handler();
            animateRawManually(0, isLoopAnimation);
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }

    }


    /**
     * For an index above 0, the frame's drawable must already have been decoded by the decode task
     * of the previous frame; frame 0 is decoded here synchronously.
     */
    private void animateRawManually(final int index, boolean isLoopAnimation) throws Exception {
        // A null handler or view means the run was cleared, so nothing more is drawn.
        if (mHandler == null || mImageView == null) {
            stop();
            return;
        }

        final AnimationFrame currentFrame = mFrames.get(index);

        // On a loop restart, the last frame's bitmap from the previous pass is released and its
        // flag reset, so frame 0 starts from the same state it had on the first pass.
        if (index == 0) { // Start uncompress first frame
            AnimationFrame lastFrame = mFrames.get(mFrames.size() - 1);
            if (lastFrame.drawable != null) {
                ((BitmapDrawable) lastFrame.drawable).getBitmap().recycle();
                lastFrame.drawable = null;
            }
            lastFrame.isReady = false;
            currentFrame.drawable = new BitmapDrawable(mImageView.getContext().getResources(), BitmapFactory.decodeByteArray(currentFrame.bytes, 0, currentFrame.bytes.length));
        } else { // Recycle old frame
            // Only the frame just before this one still holds a bitmap. Recycling it leaves at
            // most the shown frame and the next one decoded.
            AnimationFrame previousFrame = mFrames.get(index - 1);
            ((BitmapDrawable) previousFrame.drawable).getBitmap().recycle();
            previousFrame.drawable = null;
            previousFrame.isReady = false;
        }
        mImageView.setImageDrawable(currentFrame.drawable);

        // set next frame task
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Skip if another frame is already displayed
                    if (mImageView.getDrawable() != currentFrame.drawable)
                        return;

                    // set next frame
                    if (index + 1 < mFrames.size()) {
                        AnimationFrame frame = mFrames.get(index + 1);
                        // If the decode task has already run, the next frame is shown now;
                        // otherwise setting the flag tells the decode task to show the frame once
                        // it finishes.
                        if (frame.isReady)
                            animateRawManually(index + 1, isLoopAnimation);
                        else
                            frame.isReady = true;
                    } else {
                        // At the last frame no decode is pending, so the timer alone decides
                        // whether to loop back to frame 0 or to stop, which notifies the listener.
                        if (isLoopAnimation)
                            animateRawManually(0, isLoopAnimation);
                        else
                            stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures during playback call clear rather than stop, so the listener gets
                    // no onAnimationStop for them.
                    clear();
                }

            }
        }, currentFrame.duration);

        // uncompress next frame
        if (index + 1 < mFrames.size()) {
            // Posted without delay, so the next frame is decoded while the current one is on
            // screen. Example with two frames of 100 ms each: frame 1 is decoded at once and sets
            // its isReady flag, and the timer at 100 ms then finds it ready and shows frame 1.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AnimationFrame frame = mFrames.get(index + 1);
                        frame.drawable = new BitmapDrawable(mImageView.getContext().getResources(), BitmapFactory.decodeByteArray(frame.bytes, 0, frame.bytes.length));
                        // The decode and timer tasks run on the same Handler thread, so this check
                        // and set cannot interleave with the timer's.
                        if (frame.isReady)
                            animateRawManually(index + 1, isLoopAnimation);
                        else
                            frame.isReady = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        clear();
                    }

                }
            });
        }
    }

    /**
     * Unlike clear, this also tells the listener that the animation has ended.
     */
    public void stop() {
        if (mAnimationStatusListener != null)
            mAnimationStatusListener.onAnimationStop();
        clear();
    }

    /**
     * Cancels every pending timer and decode task first, so none of them runs against the frames
     * and view released below. Decoded bitmaps are not recycled here; the view is only hidden and
     * its drawable removed.
     */
    private void clear() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mFrames != null) {
            mFrames.clear();
            mFrames = null;
        }

        if (mImageView != null) {
            mImageView.setVisibility(View.GONE);
            mImageView.setImageDrawable(null);
            mImageView = null;
        }
    }
}
