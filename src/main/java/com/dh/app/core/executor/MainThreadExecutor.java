/*
 * A single executor, created at class load, that posts each runnable to a Handler on the main
 * looper. Actions therefore run later on the UI thread in posting order, never inside execute.
 */
package com.dh.app.core.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    private static MainThreadExecutor instance = new MainThreadExecutor();
    private Handler handler;

    private MainThreadExecutor() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }

    public static MainThreadExecutor getInstance() {
        return instance;
    }
}
