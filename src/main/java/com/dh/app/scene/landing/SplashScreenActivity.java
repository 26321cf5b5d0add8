/*
 * Start screen that initialises the game core from a remote configuration. Once that succeeds, it
 * opens the loading screen with the launch extras and closes itself. createLaunchExtras builds the
 * bundle that other screens use to hand it a link URI under the "data" key.
 */
package com.dh.app.scene.landing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dh.app.base.activity.BaseAppCompatActivity;
import com.dh.app.core.GameCore;
import com.dh.app.core.executor.MainThreadExecutor;
import com.dh.app.sa.R;
import com.dh.app.util.Logger;

public class SplashScreenActivity extends BaseAppCompatActivity {

    private Bundle launchExtras = null;
    public static Bundle createLaunchExtras(Uri data) {
        Bundle extras = new Bundle();
        // "data" is the only entry. The bundle is forwarded as a whole rather than read here.
        extras.putParcelable("data", data);
        return extras;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_screen;
    }

    @Override
    protected void refreshLocale() {

    }

    @Override
    protected void initView() {
        // A launch that only brought an existing task to the front finishes this instance at once,
        // so no second core initialisation or navigation starts.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Activity was brought to front and not created
            finish();
            return;
        }

        if(getIntent() != null && getIntent().getExtras() != null){
            launchExtras = getIntent().getExtras();
        }
        loadGameCore();
    }

    @Override
    protected boolean allowsUnauthenticated(){
        return true;
    }

    private void loadGameCore() {
        // The completion handler runs on the main-thread executor, so starting the next activity
        // and finishing both happen on the UI thread.
        GameCore.getInstance().init("https://cfg.gamehost.example/apps/native/config/v1.0.1/prod.json", "1.2.3").whenCompleteAsync((unused, e) -> {
            if (e == null) {
                startActivityWithFlags(SplashScreenActivity.this, LoadingScreenActivity.class, launchExtras, null);
                finish();
            } else {
                // On failure the error is only logged, and the splash screen stays shown with no
                // retry.
                Logger.logError("Load game core failed", e.toString());
            }
        }, MainThreadExecutor.getInstance());
    }

}
