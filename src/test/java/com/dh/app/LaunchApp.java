package com.dh.app;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dh.app.scene.login.GeneralLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.StandIns;

/**
 * The start command (README): starts the stand-ins, launches the manifest's LAUNCHER activity and
 * follows what the app does by itself up to the login screen, printing each activity it reaches
 * with its view tree and writing a screenshot of each under target/screenshots. Not matched by
 * surefire's default includes: mvn -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("no LAUNCHER activity in the manifest", intent);
            int[] step = {0};
            show(AppRunner.launch(intent), step);
            assertNotNull("the login screen did not open",
                    AppRunner.followTo(GeneralLoginActivity.class, 60_000, a -> show(a, step)));
        } finally {
            standIns.stop();
        }
    }

    private static void show(Activity activity, int[] step) {
        System.out.println("Activity " + (++step[0]) + ": " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView(), "  ");
        try {
            System.out.println("screenshot: " + Screenshots.capture(activity, step[0] + "-" + activity.getClass().getSimpleName()).getAbsolutePath());
        } catch (Exception e) {
            System.out.println("no screenshot: " + e);
        }
    }

    private static void dump(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = " #0x" + Integer.toHexString(v.getId());
            }
        }
        System.out.println(indent + v.getClass().getName() + id + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
