package com.dh.app.util;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The app's Glide entry, as Glide's annotation processor generates it: request managers come as
 * GlideRequestManager (see com.bumptech.glide.GeneratedAppGlideModuleImpl).
 */
public final class GlideApp {
    private GlideApp() {
    }

    public static GlideRequestManager with(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }
}
