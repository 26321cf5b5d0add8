/*
 * Forwards log calls to android.util.Log, and println to System.out, only while one shared debug
 * flag is set.
 */
package com.dh.app.core.utils;

import android.util.Log;

public class LogUtils
{

    /**
     * Starts true, so logging stays on until init(false) is called; init can switch the flag
     * either way at any time.
     */
    private static boolean mDebuggable = true;
    
    public static void init(boolean mDebuggable){
        LogUtils.mDebuggable = mDebuggable;
    }

    public static void d(String tag, String message)
    {
        if (mDebuggable)
            Log.d(tag, message);
    }

    public static void e(String tag, String message)
    {
        if (mDebuggable)
            Log.e(tag, message);
    }

    public static void i(String tag, String message)
    {
        if (mDebuggable)
            Log.i(tag, message);
    }

    public static void v(String tag, String message)
    {
        if (mDebuggable)
            Log.v(tag, message);
    }

    public static void w(String tag, String message)
    {
        if (mDebuggable)
            Log.w(tag, message);
    }

    public static void println(Object msg)
    {
        if (mDebuggable)
            System.out.println(msg);
    }
    
    
}
