/*
 * An Executor singleton that hands every command to the Android main thread's message queue.
 */
package com.dh.app.core.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor{
    private static MainThreadExecutor mInstance =new MainThreadExecutor();
    private Handler mMainThreadHandler;
    private MainThreadExecutor(){
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }
    @Override
    public void execute(Runnable command) {
        // Posts and returns at once; the command runs later on the main thread, even when execute
        // is called from that thread.
        mMainThreadHandler.post(command);
    }
    public static MainThreadExecutor getInstance(){return mInstance;}
}
