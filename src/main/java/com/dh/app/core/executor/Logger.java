/*
 * Static forwarders: each method passes its tag and message straight to one LogUtils level, so
 * each short name and its long twin write identically.
 */
package com.dh.app.core.executor;

import com.dh.app.core.utils.LogUtils;

/**
 * The core's log calls, under the short and the long names its classes use; LogUtils writes them.
 */
public class Logger {

    public static void d(String tag, String message) {
        LogUtils.d(tag, message);
    }

    public static void debug(String tag, String message) {
        LogUtils.d(tag, message);
    }

    /**
     * log goes to the verbose level, below d and debug.
     */
    public static void log(String tag, String message) {
        LogUtils.v(tag, message);
    }

    public static void i(String tag, String message) {
        LogUtils.i(tag, message);
    }

    public static void info(String tag, String message) {
        LogUtils.i(tag, message);
    }

    public static void w(String tag, String message) {
        LogUtils.w(tag, message);
    }

    public static void warn(String tag, String message) {
        LogUtils.w(tag, message);
    }

    /**
     * Only error has no one-letter twin, and no method here takes a Throwable.
     */
    public static void error(String tag, String message) {
        LogUtils.e(tag, message);
    }
}
