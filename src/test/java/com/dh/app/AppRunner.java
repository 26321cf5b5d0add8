package com.dh.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.app.core.GameCore;
import com.dh.app.sa.R;
import com.dh.app.scene.login.GeneralLoginActivity;
import com.dh.app.scene.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Runs the app the way a device would under Robolectric: the main looper is driven while the app's
 * background work (sockets, HTTP, futures) runs on real threads, and each activity the app starts
 * is created and resumed in turn.
 */
public final class AppRunner {
    private AppRunner() {
    }

    /** Drives the main looper until the condition holds; false after timeoutMs. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Creates and resumes the activity of an intent, as the system does for startActivity. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent of the next activity the app starts, waiting up to timeoutMs; null if none. */
    public static Intent nextStarted(long timeoutMs) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /** Hands the result a finished child set back to the activity that started it for a result. */
    public static void returnResult(Activity parent, Intent started, Activity child) {
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * From the launcher, as a user does: the login screen, the password login screen with these
     * credentials, then the main screen. The stand-ins must be running. A login that does not
     * finish in 30 s fails with what the login screen shows; null if no main screen follows.
     */
    public static MainActivity loginToMain(String username, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        GeneralLoginActivity general = followTo(GeneralLoginActivity.class, 60_000, a -> { });
        general.findViewById(R.id.btn_login).performClick();
        Intent started = nextStarted(5_000);
        Activity login = launch(started);
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        if (!waitFor(login::isFinishing, 30_000)) {
            // what the login screen shows instead, and whether a lobby socket was installed
            Dialog shown = ShadowDialog.getLatestDialog();
            throw new AssertionError("login did not finish in 30 s: " + (shown != null && shown.isShowing()
                    ? shown.getClass().getSimpleName() + " " + text(shown.getWindow().getDecorView(), R.id.tv_message) : "no dialog")
                    + ", lobby socket '" + GameCore.getInstance().getSocketClient().getRemoteAddress() + "'");
        }
        returnResult(general, started, login);
        return followTo(MainActivity.class, 30_000, a -> { });
    }

    /**
     * Follows the activities the app starts by itself until one of the target class is up, handing
     * each to onEach. Returns it, or null after timeoutMs.
     */
    public static <T extends Activity> T followTo(Class<T> target, long timeoutMs, Consumer<Activity> onEach) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        Intent[] next = new Intent[1];
        while (waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                end - System.currentTimeMillis())) {
            Activity activity = launch(next[0]);
            onEach.accept(activity);
            if (target.isInstance(activity)) {
                return target.cast(activity);
            }
        }
        return null;
    }

    /** The text of the TextView with this id on the activity's screen; null if there is none. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the TextView with this id under root; null if there is none. */
    public static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** A finger tap at a fraction of the view's width and height, apart from any earlier tap (no double tap). */
    public static void tap(View view, float fx, float fy) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
        float x = view.getWidth() * fx, y = view.getHeight() * fy;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
