/*
 * Checks, requests and sorts Android runtime permissions. checkPermission reports a permission as
 * GRANTED, REFUSED or NEVER_ASK using the rationale flag; requestPermissions2 starts a request;
 * handleRequestPermissionResult2 splits the results the activity gets back into three lists and
 * reports each non-empty list to a callback. openAppSettings sends the user to the app's system
 * details screen, where permissions can be changed by hand.
 */
package com.dh.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dh.app.constant.CardResources;

import java.util.ArrayList;

public class RuntimePermissionHelper {

    private static final String TAG = "RuntimePermissionHelper";

    public static PermissionStatus checkPermission(Activity activity, String permission) {
        int permissionState = ContextCompat.checkSelfPermission(activity, permission);
        // Before any request the platform's rationale flag is false, which would read as
        // NEVER_ASK; while this condition holds a denied permission is reported as REFUSED
        // instead.
        if (CardResources.soundOn && PreferenceHelper.getBoolean2(activity, "first_camera_request", true)) {
            return permissionState == PackageManager.PERMISSION_GRANTED ? PermissionStatus.GRANTED : PermissionStatus.REFUSED;
        }
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            return PermissionStatus.GRANTED;
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return PermissionStatus.REFUSED;
        } else {
            return PermissionStatus.NEVER_ASK;
        }
    }

    /**
     * A null or empty permission list is logged and no request is made.
     */
    public static void requestPermissions2(int requestCode, Activity activity, String... permissions) {
        if(permissions != null && permissions.length>0) {
            Logger.logDebug(TAG, "requestPermissions(): requestCode = " + requestCode + ", permissions = " + permissions.toString());
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }else{
            Logger.logError(TAG, "requestPermissions(): Please provide permissions.");
        }
    }

    /**
     * Precondition: permissions and grantResults line up by index. Empty results send no callback
     * at all; otherwise the callbacks run in the order granted, denied, never ask again.
     */
    public static synchronized void handleRequestPermissionResult2(Activity activity, String[] permissions, int[] grantResults, PermissionCallback permissionCallback) {
        if (permissionCallback != null) {
            ArrayList<String> granted = new ArrayList<>();
            ArrayList<String> denied = new ArrayList<>();
            ArrayList<String> neverAskAgain = new ArrayList<>();

            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    // After a denial, a false rationale flag means the user chose not to be asked
                    // again.
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                    if (showRequestPermission) {
                        denied.add(permissions[i]);
                    } else {
                        neverAskAgain.add(permissions[i]);
                    }
                }
            }
            if (!granted.isEmpty()) {
                Logger.logDebug(TAG, "handleRequestPermissionResult(): granted = " + granted.toString());
                permissionCallback.onPermissionsGranted(granted);
            }
            if (!denied.isEmpty()) {
                Logger.logDebug(TAG, "handleRequestPermissionResult(): denied = " + denied.toString());
                permissionCallback.onPermissionsDenied(denied);
            }
            if (!neverAskAgain.isEmpty()) {
                Logger.logDebug(TAG, "handleRequestPermissionResult(): never ask again = " + neverAskAgain.toString());
                permissionCallback.onPermissionsNeverAskAgain(neverAskAgain);
            }
        }else{
            Logger.logError(TAG, "handleRequestPermissionResult(): listener == null");
        }
    }

    public static void openAppSettings(Context context) {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Uses the fixed package name given here, not the context's own package.
        i.setData(Uri.fromParts("package", "com.dh.app.sa", null));
        // Needed to start an activity from a context that is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public enum PermissionStatus {
        GRANTED, REFUSED, NEVER_ASK
    }

    public interface PermissionCallback {
        public void onPermissionsGranted(ArrayList<String> granted);

        public void onPermissionsDenied(ArrayList<String> denied);

        public void onPermissionsNeverAskAgain(ArrayList<String> neverAskAgain);
    }
}
