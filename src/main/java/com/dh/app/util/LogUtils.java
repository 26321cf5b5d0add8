/*
 * Wraps android.util.Log and System.out so that output appears only after init(true) has been
 * called.
 */
package com.dh.app.util;

import android.util.Log;

public class LogUtils {

    /**
     * False until init is called, so every method stays silent by default. It is a plain static
     * flag shared by all callers.
     */
    private static boolean mDebuggable;


    public static void init(boolean isDebug) {
        LogUtils.mDebuggable = isDebug;
    }

    public static void d(String tag, String msg) {
        if (mDebuggable)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (mDebuggable)
            Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (mDebuggable)
            Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (mDebuggable)
            Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (mDebuggable)
            Log.w(tag, msg);
    }

    public static void println(Object o) {
        if (mDebuggable)
            System.out.println(o);
    }
}
