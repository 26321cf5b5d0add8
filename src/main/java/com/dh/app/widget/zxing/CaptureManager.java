/*
 * Runs a QR scan loop on the back camera. onResume starts a decode thread and opens the camera as
 * soon as the surface exists; requestFrame asks for one preview frame, onPreviewFrame posts it to
 * the decode thread, and onDecoded, back on the main thread, either requests the next frame or
 * reports the text. The camera, hasSurface and the decode thread are shared state built by
 * onResume and torn down by onPause.
 */
package com.dh.app.widget.zxing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Shows the back camera's preview on the SurfaceView and decodes its frames with ZXing, one frame
 * at a time on a worker thread, until a QR code is found; the text goes to the ResultCallback on
 * the main thread. Follows the activity's onCreate/onResume/onPause/onDestroy.
 */
public class CaptureManager implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResultCallback resultCallback;
    private boolean playBeep;
    private boolean vibrate;
    private boolean fullScreenScan;
    private boolean supportVerticalCode;
    private boolean continuousScan;
    private Camera camera;
    /**
     * True between surfaceCreated and surfaceDestroyed; tells onResume whether the camera can open
     * now or must wait for the callback.
     */
    private boolean hasSurface;
    private HandlerThread decodeThread;
    /**
     * Null while paused; onPreviewFrame reads it once so a pause in between cannot null it
     * mid-call.
     */
    private Handler decodeHandler;
    private ToneGenerator toneGenerator;

    public CaptureManager(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
    }

    public void setOnResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public CaptureManager playBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CaptureManager vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public CaptureManager fullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
        return this;
    }

    public CaptureManager supportVerticalCode(boolean supportVerticalCode) {
        this.supportVerticalCode = supportVerticalCode;
        return this;
    }

    public CaptureManager continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }

    public void onCreate() {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Limiting the reader to QR_CODE stops it from trying other formats on every frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // onCreate ends by running onResume, so the camera can start without a separate resume
        // call.
        onResume();
    }

    public void onResume() {
        if (decodeThread == null) {
            decodeThread = new HandlerThread("qrcode-decode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            // With a live surface the camera opens now; otherwise surfaceCreated opens it later.
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    public void onPause() {
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        // The callback stays registered while a surface exists, so surfaceDestroyed can still
        // clear hasSurface after the pause.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
    }

    public void onDestroy() {
        onPause();
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    /**
     * A tap focuses the camera again.
     */
    public void onTouchEvent(MotionEvent event) {
        // autoFocus can throw if the camera is not previewing; the error is swallowed and the tap
        // ignored.
        if (camera != null && event.getAction() == MotionEvent.ACTION_UP) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                // the camera cannot focus now
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera itself is released in onPause.
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Camera.open returns null on a device without a back-facing camera, leaving scanning
            // off.
            if (camera == null) {
                return;
            }
            // Turns the preview 90 degrees for a portrait screen; decode turns the frame data the
            // same way.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            requestFrame();
        } catch (IOException | RuntimeException e) {
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The frame callback is cleared before release so no frame arrives for a released
            // camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera != null) {
            // A one-shot callback delivers a single frame; the loop continues only when onDecoded
            // calls this again.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The preview size is read here, while the camera is open, for use on the decode thread.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        final Handler handler = decodeHandler;
        // A frame arriving after onPause is dropped, and no further frame is requested.
        if (handler == null || data == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, size.width, size.height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDecoded(text);
                    }
                });
            }
        });
    }

    private void onDecoded(String text) {
        // No code found: ask for the next frame.
        if (text == null) {
            requestFrame();
            return;
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        if (playBeep) {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            }
            // Beep for 150 ms; the generator, at volume 80, is kept until onDestroy.
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        boolean taken = resultCallback != null && resultCallback.onResult(text);
        // A missing callback counts as not taken. Without continuousScan, or once taken, no frame
        // is requested and scanning stops until the camera opens again.
        if (continuousScan && !taken) {
            requestFrame();
        }
    }

    /**
     * Decodes one preview frame (NV21: its first width * height bytes are the luminance). Without
     * fullScreenScan only the part under the viewfinder's frame is read. Returns null when no code
     * is found.
     */
    String decode(byte[] data, int width, int height) {
        // the preview is shown turned by 90 degrees: turn the luminance the same way first
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) moves to row x, column height - 1 - y; for a 640 by 480 frame the
                // top-left pixel lands at row 0, column 479, a clockwise turn.
                rotated[x * height + height - y - 1] = data[y * width + x];
            }
        }
        int w = height;
        int h = width;
        Rect crop = new Rect(0, 0, w, h);
        if (!fullScreenScan && viewfinderView.getWidth() > 0 && viewfinderView.getHeight() > 0) {
            Rect frame = viewfinderView.getFrame();
            // Viewfinder coordinates scale into the turned image with integer division: frame left
            // 100 in a 1080 px wide view gives 100 * 480 / 1080 = 44. The frame must lie within
            // the view, or PlanarYUVLuminanceSource rejects the crop.
            crop.set(frame.left * w / viewfinderView.getWidth(), frame.top * h / viewfinderView.getHeight(),
                    frame.right * w / viewfinderView.getWidth(), frame.bottom * h / viewfinderView.getHeight());
        }
        String text = decode(new PlanarYUVLuminanceSource(rotated, w, h, crop.left, crop.top, crop.width(), crop.height(), false));
        if (text == null && supportVerticalCode) {
            // The retry reads the whole unturned frame, so a code that only decodes in the
            // sensor's own orientation is still found.
            text = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
        }
        return text;
    }

    private String decode(PlanarYUVLuminanceSource source) {
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            // ReaderException covers not found, checksum and format errors; each means no code in
            // this frame.
            return null;
        } finally {
            // reset clears the reader's per-frame state whether or not decoding succeeded.
            reader.reset();
        }
    }
}
