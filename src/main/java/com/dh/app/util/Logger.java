/*
 * Wraps android.util.Log behind one process-wide switch. Every log method writes only while
 * enabled is true, and isLoggable also requires Log.isLoggable for the tag and level. Because the
 * flag starts false, nothing is logged until setEnabled(true) is called.
 */
package com.dh.app.util;

import android.util.Log;

public class Logger {
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * WarmCategory is passed to Log.isLoggable as the priority level, for example Log.DEBUG.
     */
    public static boolean isLoggable(String TAG, int WarmCategory) {
        return isEnabled() && Log.isLoggable(TAG, WarmCategory);
    }

    public static void logDebug(String TAG, String message) {
        if (enabled)
            Log.d(TAG, message);
    }

    public static void logError(String TAG, String message) {
        if (enabled)
            Log.e(TAG, message);
    }

    public static void logErrorWithCause(String TAG, String message, Throwable cause) {
        if (enabled)
            Log.e(TAG, message, cause);
    }

    public static void logInfo(String TAG, String message) {
        if (enabled)
            Log.i(TAG, message);
    }

    public static void logWarning(String TAG, String message) {
        if (enabled)
            Log.w(TAG, message);
    }

    public static void logWarningWithCause(String TAG, String message, Throwable cause) {
        if (enabled)
            Log.w(TAG, message, cause);
    }
}
