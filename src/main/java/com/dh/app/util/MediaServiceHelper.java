/*
 * Starts and stops MediaService. Starting sends an explicit intent for the service class.
 * stopMediaServiceWithIntent calls stopService and then also sends the stop broadcast, so both
 * stop paths are tried.
 */
package com.dh.app.util;

import android.content.Context;
import android.content.Intent;

import com.dh.app.service.MediaService;

public class MediaServiceHelper {

    public static void startMediaService(Context context) {
        Logger.logDebug("MusicPlayerHelper", "start MediaService");
        Intent intent = new Intent(context, MediaService.class);
        context.startService(intent);
    }

    public static void stopMediaServiceWithIntent(Context context) {
        Logger.logDebug("MusicPlayerHelper", "stop MediaService with intent");
        Intent intent = new Intent(context, MediaService.class);
        context.stopService(intent);

        stopMediaServiceWithBroadcast(context);

    }

    public static void stopMediaServiceWithBroadcast(Context context) {
        Logger.logDebug("MusicPlayerHelper", "stop MediaService with broadcast");
        // This is an implicit broadcast, so only receivers registered for the action
        // "broadcast.filter.1" get it. They receive custom_action=stop_service as an extra.
        Intent intent = new Intent("broadcast.filter.1");
        intent.putExtra("custom_action", "stop_service");
        context.sendBroadcast(intent);
    }

}
