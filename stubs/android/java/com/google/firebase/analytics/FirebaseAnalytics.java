/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics). The served AAR
 * (17.4.0) cannot load beside the support library here: it brings AndroidX (androidx.core,
 * androidx.coordinatorlayout through play-services-basement), whose resources redefine support
 * library attributes (fontStyle, fontProviderFetchStrategy, layout_anchorGravity ...) in an
 * incompatible format, so aapt fails. Events and screen names are written to the Android log.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, name + " " + params);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "screen " + screenName);
    }
}
