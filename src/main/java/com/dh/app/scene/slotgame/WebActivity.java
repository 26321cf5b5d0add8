/*
 * Hosts a web page in an X5Fragment. initView first makes sure the X5 web core is set up, then
 * places a fragment built from the intent's "url" extra into fragment_container_webview. Callers
 * build that extra with createArguments.
 */
package com.dh.app.scene.slotgame;

import android.os.Bundle;

import com.dh.app.base.activity.BaseAppCompatActivity;
import com.dh.app.sa.R;
import com.dh.app.util.Logger;
import com.tencent.smtt.sdk.QbSdk;

public class WebActivity extends BaseAppCompatActivity {

    /**
     * The key "url" must match the one loadWebFragment reads back from the intent extras.
     */
    public static Bundle createArguments(String returnUrl) {
        Bundle arguments = new Bundle();
        arguments.putString("url", returnUrl);
        return arguments;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        initX5Core();
    }

    private void initX5Core() {
        // If the core is already set up, the fragment loads at once. Otherwise loading waits for
        // onViewInitFinished, where isX5Core is only logged, so the fragment is added whatever its
        // value.
        if (QbSdk.isTbsCoreInited()) {
            Logger.logError(getLogTag(), "QbSdk.isTbsCoreInited: true 已经加载x5内核");
            loadWebFragment();
        } else {
            Logger.logError(getLogTag(), "QbSdk.isTbsCoreInited: false 还没加载x5内核");
            QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    Logger.logError(getLogTag(), "onCoreInitFinished()");
                }

                @Override
                public void onViewInitFinished(boolean isX5Core) {
                    Logger.logError(getLogTag(), "onViewInitFinished(): x5内核初始化:" + isX5Core);
                    loadWebFragment();
                }
            });
        }
    }

    /**
     * The intent must carry extras, since getExtras() returns null otherwise and this call throws.
     */
    private void loadWebFragment() {
        replaceFragment(
                this,
                R.id.fragment_container_webview,
                X5Fragment.newInstance(getIntent().getExtras().getString("url")),
                true,
                false,
                false,
                null
        );
    }

    @Override
    protected void refreshLocale() {

    }
}
