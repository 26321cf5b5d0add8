package com.dh.app.scene.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.sa.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the login tests share: the way to the login screen and the dialogs the screens show. */
final class LoginScreens {
    private LoginScreens() {
    }

    /** From the launcher to the login screen (the stand-ins must be running). */
    static GeneralLoginActivity fromLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return AppRunner.followTo(GeneralLoginActivity.class, 60_000, a -> { });
    }

    /** Clicks a button of the login screen and opens the screen it starts for a result. */
    static Activity open(Activity from, int buttonId, Intent[] started) throws Exception {
        from.findViewById(buttonId).performClick();
        started[0] = AppRunner.nextStarted(5_000);
        return started[0] == null ? null : AppRunner.launch(started[0]);
    }

    /** The last dialog of the activity shown and still showing, other than the loading spinner; waits up to timeoutMs. */
    static Dialog showingDialog(Activity owner, long timeoutMs) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        AppRunner.waitFor(() -> {
            found[0] = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && activityOf(d.getContext()) == owner && !(d instanceof LoadingDialog)) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        }, timeoutMs);
        return found[0];
    }

    private static Context activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** The message of a NoticeDialog / SimpleNoticeDialog (tv_message) or an ActionDialog (tv_content). */
    static String message(Dialog dialog) {
        TextView text = dialog.findViewById(R.id.tv_message);
        if (text == null) {
            text = dialog.findViewById(R.id.tv_content);
        }
        return text.getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
