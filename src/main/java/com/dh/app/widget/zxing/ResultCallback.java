package com.dh.app.widget.zxing;

/**
 * Receives each code CaptureManager decodes, on the main thread. Returning true takes the result
 * and stops scanning; with false, continuous scanning goes on.
 */
public interface ResultCallback {
    boolean onResult(String result);
}
