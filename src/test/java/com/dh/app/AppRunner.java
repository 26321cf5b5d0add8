package com.dh.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
}
