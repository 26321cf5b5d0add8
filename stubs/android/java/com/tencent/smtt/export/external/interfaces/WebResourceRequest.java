/*
 * Stand-in for the X5 web view SDK (com.tencent.smtt, Tencent TBS), which no registry serves.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
