/*
 * Routes lifecycle events to MediaService, implementing the lifecycle library's GeneratedAdapter:
 * ON_RESUME goes to onMoveToForeground, ON_STOP to onMoveToBackground2, ON_PAUSE to
 * onMoveToBackground and ON_DESTROY to onDestroy.
 */
package com.dh.app.service;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class MediaService_LifecycleAdapter implements GeneratedAdapter {

    final MediaService service;

    MediaService_LifecycleAdapter(MediaService service) {
        this.service = service;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // onAny dispatches are ignored since the service has no ON_ANY handler; when a logger is
        // supplied it must approve each call by method name, otherwise every matching call is
        // made.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_RESUME) {
                if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                    service.onMoveToForeground();
                }
            } else if (event == Lifecycle.Event.ON_STOP) {
                if (!hasLogger || logger.approveCall("onMoveToBackground2", 1)) {
                    service.onMoveToBackground2();
                }
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                    service.onMoveToBackground();
                }
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                    service.onDestroy();
                }
            }
        }
    }
}
