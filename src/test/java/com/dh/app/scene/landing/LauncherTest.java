package com.dh.app.scene.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.core.GameCore;
import com.dh.app.sa.R;
import com.dh.app.scene.login.GeneralLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherLoadsTheConfigAndSoundsThenShowsTheLoginScreen() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            List<String> reached = new ArrayList<>();
            AppRunner.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // The callback runs once for each activity reached, in order, up to and including the
            // login screen.
            GeneralLoginActivity login = AppRunner.followTo(GeneralLoginActivity.class, 60_000,
                    a -> reached.add(a.getClass().getSimpleName()));

            assertNotNull("the login screen did not open", login);
            // The list must match exactly, so no other screen may appear between loading and
            // login.
            assertEquals("[LoadingScreenActivity, GeneralLoginActivity]", reached.toString());
            // the stand-in's main config was loaded on the way
            assertNotNull(GameCore.getInstance().getConfig().getApi());
            assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login).getVisibility());
            assertEquals(View.VISIBLE, login.findViewById(R.id.btn_trial).getVisibility());
            assertEquals("v1.2.3", ((TextView) login.findViewById(R.id.tv_version)).getText().toString());
        } finally {
            standIns.stop();
        }
    }

    @Test
    public void aPauseOnTheLoadingScreenStillEndsAtTheLoginScreen() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppRunner.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // The intent the launcher started is the loading screen. It is built by hand below so
            // that its lifecycle can be driven.
            Intent loading = AppRunner.nextStarted(30_000);
            // the preload runs only when this executor runs it: after a pause without a stop, as a
            // dialog over the screen gives
            PausedExecutorService preload = new PausedExecutorService();
            ShadowPausedAsyncTask.overrideExecutor(preload);
            // setup() takes the activity to resumed. It is then paused and resumed with no stop in
            // between, all while the preload is still queued.
            Robolectric.buildActivity(LoadingScreenActivity.class, loading).setup().pause().resume();
            // Running the queued tasks only now lets the preload finish after the pause and
            // resume.
            preload.runAll();

            assertNotNull("the login screen did not open",
                    AppRunner.followTo(GeneralLoginActivity.class, 30_000, a -> { }));
        } finally {
            standIns.stop();
        }
    }
}
