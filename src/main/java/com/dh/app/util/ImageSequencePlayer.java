/*
 * Plays a frame animation in an ImageView from raw image resources, each shown for the same
 * duration. Every frame's compressed bytes are read up front, but bitmaps are decoded one ahead of
 * display and recycled once passed, so about two are in memory at once. The frame switch is driven
 * by a Handler on the calling thread; start needs a thread with a Looper and, since it touches
 * views, the UI thread. stop or any error hides the view and drops all state.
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

public class ImageSequencePlayer {
    private static final String TAG = "a";
    private Handler handler = null;

    private static class Frame {
        /**
         * Compressed image bytes, read once when frames are loaded.
         */
        byte[] data;
        Drawable drawable;
        int duration;
        /**
         * Meeting flag for two tasks: the display timer of the current frame and the decode task
         * of this frame. Whichever finishes first sets it; the second sees it set and shows the
         * frame.
         */
        boolean loaded = false;
    }

    private ArrayList<Frame> frames = null;
    private ImageView imageView = null;

    public interface FrameListener {
        public void onStart();

        public void onStop();
    }

    private FrameListener listener = null;
    private static byte[] readStream(InputStream stream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            while (true) {
                // Reads in 4096-byte chunks until end of stream; the stream is closed even if a
                // read fails.
                int count = stream.read(buffer, 0, buffer.length);
                if (count == -1) {
                    break;
                }
                output.write(buffer, 0, count);
            }
        } finally {
            stream.close();
        }
        return output.toByteArray();
    }

    private static ArrayList<Frame> loadFrames(Context context, int duration, int... resIds) throws IOException {
        if (context == null || resIds == null) {
            // A null context or id array is rejected at once rather than failing partway through
            // loading.
            throw new NullPointerException();
        }
        ArrayList<Frame> list = new ArrayList<Frame>();
        for (int resId : resIds) {
            InputStream stream = context.getResources().openRawResource(resId);
            Frame frame = new Frame();
            frame.data = readStream(stream);
            frame.duration = duration;
            list.add(frame);
        }
        return list;
    }

    /**
     * Replaces any frames already held; the listener's onStart runs before the first frame
     * appears.
     */
    public synchronized void start(final ImageView view, int[] ids, int duration, boolean loop) {
        try {
            frames = loadFrames(view.getContext(), duration, ids);
            if (frames == null) {
                return;
            }
            if (listener != null) {
                listener.onStart();
            }
            imageView = view;
            imageView.bringToFront();
            imageView.setVisibility(View.VISIBLE);
            handler = new Handler();
            showFrame(0, loop);
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    private void showFrame(final int index, final boolean loop) {
        if (handler != null && imageView != null) {
            final Frame frame = frames.get(index);
            if (index == 0) {
                Frame lastFrame = frames.get(frames.size() - 1);
                // On a loop back to the start the final frame's bitmap is recycled; with a single
                // frame the check on size skips this because the last frame is the one about to be
                // shown.
                if (frames.size() > 1 && lastFrame.drawable != null) {
                    ((BitmapDrawable) lastFrame.drawable).getBitmap().recycle();
                    lastFrame.drawable = null;
                    lastFrame.loaded = false;
                }
                // Frame 0 is decoded synchronously here since no earlier step prepared it.
                frame.drawable = new BitmapDrawable(imageView.getContext().getResources(), BitmapFactory.decodeByteArray(frame.data, 0, frame.data.length));
            } else {
                Frame previousFrame = frames.get(index - 1);
                ((BitmapDrawable) previousFrame.drawable).getBitmap().recycle();
                previousFrame.drawable = null;
                previousFrame.loaded = false;
            }
            imageView.setImageDrawable(frame.drawable);
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        // Acts only if this frame is still displayed, which skips timers left over
                        // from an earlier pass.
                        if (imageView.getDrawable() == frame.drawable) {
                            if (index + 1 < frames.size()) {
                                Frame nextFrame = frames.get(index + 1);
                                if (nextFrame.loaded) {
                                    showFrame(index + 1, loop);
                                } else {
                                    nextFrame.loaded = true;
                                }
                            } else if (loop) {
                                showFrame(0, loop);
                            } else {
                                stop();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        release();
                    }
                }
            }, (long) frame.duration);
            if (index + 1 < frames.size()) {
                // Decodes the next frame right away in a separate posted task so it is usually
                // ready before the current frame's duration ends.
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            Frame frame = frames.get(index + 1);
                            frame.drawable = new BitmapDrawable(imageView.getContext().getResources(), BitmapFactory.decodeByteArray(frame.data, 0, frame.data.length));
                            if (frame.loaded) {
                                showFrame(index + 1, loop);
                            } else {
                                frame.loaded = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            release();
                        }
                    }
                });
            }
        } else {
            stop();
        }
    }

    public void stop() {
        if (listener != null) {
            listener.onStop();
        }
        release();
    }

    private void release() {
        // Removing all callbacks keeps pending timer or decode tasks from touching cleared frames.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (frames != null) {
            frames.clear();
            frames = null;
        }
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
            imageView.setImageDrawable(null);
            imageView = null;
        }
    }
}
