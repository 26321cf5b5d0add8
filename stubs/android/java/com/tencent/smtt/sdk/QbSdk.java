/*
 * Stand-in for the X5 web view SDK (com.tencent.smtt, Tencent TBS), which no registry serves.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * There is no X5 core to load here: the system web view is used and reported as ready.
 */
public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static boolean isTbsCoreInited() {
        return true;
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
