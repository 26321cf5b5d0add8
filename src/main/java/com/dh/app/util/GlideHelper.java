/*
 * Gets Glide's request manager for a context, cast to the typed GlideRequestManager.
 */
package com.dh.app.util;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    public static GlideRequestManager getRequestManager(Context context) {
        return (GlideRequestManager)Glide.with(context);
    }
}
