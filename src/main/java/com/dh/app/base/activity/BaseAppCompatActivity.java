/*
 * A base activity with a fixed lifecycle. onCreate closes the task when GameCore is not
 * initialized, unless the subclass allows that; otherwise it inflates getLayoutId() and calls
 * initView. Between onResume and onPause the activity is subscribed to EventBus. Server events
 * show messages in the shared messageDialog, and disconnect reasons lead to the reconnect or
 * disconnect listener. Both listeners can end on GeneralLoginActivity with the task affinity
 * finished. Static helpers build intents with flags and extras, and they add or replace fragments.
 */
package com.dh.app.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.dh.app.common.dialog.ActionDialog;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.event.DisconnectState;
import com.dh.app.core.event.GameCommandMap;
import com.dh.app.core.event.SpareMarker;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.executor.MainThreadExecutor;
import com.dh.app.manager.LanguageManager;
import com.dh.app.manager.SoundEffect;
import com.dh.app.sa.R;
import com.dh.app.scene.login.GeneralLoginActivity;
import com.dh.app.util.AnalyticsTracker;
import com.dh.app.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every subclass instance. onCreate rewrites it each time, and
     * onResume only reads it for the log line.
     */
    private static String savedLanguage;
    /**
     * Static and shared across screens. onHostListUpdate sets it to true and nothing in this class
     * sets it back, so every later onResume of any subclass calls onHostListChanged again.
     */
    protected static boolean hostListChanged = false;

    protected abstract int getLayoutId();

    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    protected boolean allowsUnauthenticated() {
        return false;
    }

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.logInfo(getLogTag(), "onCreate()");
        super.onCreate(savedInstanceState);

        // This check returns before setContentView, so a blocked activity never inflates its
        // layout or runs initView. finishAffinity also closes the activities below this one that
        // share its affinity. On API levels before 16 the call goes through ActivityCompat.
        if (!allowsUnauthenticated() && !GameCore.getInstance().isInitialized()) {
            if (Build.VERSION.SDK_INT >= 16) {
                finishAffinity();
            } else {
                ActivityCompat.finishAffinity(this);
            }
            return;
        }

        // From API 28, windows never lay out into the display cutout area.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(layoutParams);
        }

        setContentView(getLayoutId());
        initView();

        savedLanguage = LanguageManager.getSavedLanguageCode(getApplicationContext());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    protected void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and never reads the map, so every GameCommandMap event shows the
     * same message. The dialog is created on first use because onPause may have cleared it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLimitRedUpdate(GameCommandMap map) {
        if (messageDialog == null) {
            messageDialog = new ActionDialog(this);
        }
        messageDialog.showWithOptionalNegative(getString(R.string.system_server_limit_changed), null, false);
    }

    /**
     * The flag is set before the hook is called, so a screen that misses this event while paused
     * still gets onHostListChanged from onResume. The dialog is created here but not shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHostListUpdate(SpareMarker hostList) {
        hostListChanged = true;
        if (messageDialog == null) {
            messageDialog = new ActionDialog(this);
        }
        onHostListChanged();
    }

    protected void onHostListChanged() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisconnect(DisconnectState state) {
        if (messageDialog == null) {
            messageDialog = new ActionDialog(this);
        }
        // Only four reasons are handled; any other reason shows nothing. Normal and
        // HeartBeatTimeout offer both reconnect and disconnect, while DuplicateLogin and
        // AccountLocked lead only to disconnectListener.
        switch (state.getReason()) {
            case Normal:
            case HeartBeatTimeout:
                messageDialog.showWithBothButtons(getString(R.string.system_disconnect_with_server), reconnectListener, disconnectListener);
                break;
            case DuplicateLogin:
                messageDialog.showWithOptionalNegative(getString(R.string.system_duplication_login), disconnectListener, false);
                break;
            case AccountLocked:
                messageDialog.showWithOptionalNegative(getString(R.string.system_account_locked), disconnectListener, false);
                break;
        }
    }

    /**
     * Logs out first, then starts reLogin while a loading dialog is shown. The completion runs on
     * MainThreadExecutor, so the dialog calls, onReconnected and the activity navigation all
     * happen on the UI thread.
     */
    protected View.OnClickListener reconnectListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Logger.logError(getLogTag(), "onClickReconnectHandler");
            if (messageDialog.isShowing() && messageDialog != null) {
                messageDialog.dismiss();
            }
            GameCore.getInstance().logout();

            final LoadingDialog dialog = new LoadingDialog(BaseAppCompatActivity.this);
            dialog.show();
            GameCore.getInstance().reLogin().whenCompleteAsync((model, error) -> {
                if (error == null) {
                    dialog.hide();
                    onReconnected();
                } else {
                    dialog.hide();
                    GameCore.getInstance().logout();

                    String errorMessage;
                    if (error instanceof GameException) {
                        GameError gameError = ((GameException) error).getErrorCode();
                        errorMessage = getString(R.string.login_error) + "(" + gameError.toString() + ")";
                    } else {
                        errorMessage = getString(R.string.system_already_disconnect_with_server);
                    }

                    // No flags are passed, so the varargs array is empty and the intent only
                    // carries the result bundle.
                    startActivityWithFlags(BaseAppCompatActivity.this, GeneralLoginActivity.class,
                            GeneralLoginActivity.createResultBundle(1, errorMessage));
                    if (Build.VERSION.SDK_INT >= 16) {
                        finishAffinity();
                    } else {
                        ActivityCompat.finishAffinity(BaseAppCompatActivity.this);
                    }
                }
            }, MainThreadExecutor.getInstance());
        }
    };

    protected void onReconnected() {
    }

    /**
     * Created on first use by the event handlers. onPause dismisses it and sets it to null only
     * when it is showing, so a hidden dialog survives the pause.
     */
    protected ActionDialog messageDialog;
    /**
     * Logs out, opens the login screen with no extras, then finishes this activity and the ones
     * below it with the same affinity.
     */
    protected View.OnClickListener disconnectListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Logger.logError(getLogTag(), "onClickDisconnectHandler");
            if (messageDialog.isShowing() && messageDialog != null) {
                messageDialog.dismiss();
            }
            GameCore.getInstance().logout();
            startActivityWithFlags(BaseAppCompatActivity.this, GeneralLoginActivity.class, null);
            if (Build.VERSION.SDK_INT >= 16) {
                finishAffinity();
            } else {
                ActivityCompat.finishAffinity(BaseAppCompatActivity.this);
            }
        }
    };

    @Override
    protected void onStart() {
        Logger.logInfo(getLogTag(), "onStart()");
        super.onStart();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context before anything else lets resources resolve in the saved
        // language from the first inflation.
        super.attachBaseContext(LanguageManager.getLocalizedContext(base));
    }

    @Override
    protected void onResume() {
        Logger.logInfo(getLogTag(), "onResume()");
        super.onResume();
        // Registering here and unregistering in onPause keeps events limited to the screen in the
        // foreground. The two calls must stay paired, because greenrobot EventBus rejects a second
        // registration of the same subscriber.
        registerEventBus();
        // Read before applySavedLanguage and used only in the log line below.
        String pref = LanguageManager.getSavedLanguageCode(getApplicationContext());
        LanguageManager.applySavedLanguage(this);
        refreshLocale();

        // The returned instance is discarded; the call happens for its own effect, as the
        // counterpart of releasePlayers in onPause.
        SoundEffect.getInstance();
        if (hostListChanged) {
            onHostListChanged();
        }

        Logger.logInfo(getLogTag(), "pref: " + pref + " savedLanguage: " + savedLanguage);
        AnalyticsTracker.logScreen(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.logError(getLogTag(), "onConfigurationChanged");
        refreshLocale();
    }

    protected abstract void refreshLocale();

    @Override
    protected void onPause() {
        Logger.logInfo(getLogTag(), "onPause()");
        super.onPause();
        // The dialog is cleared here so that the next event after resume builds a fresh one
        // against the current window.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        unregisterEventBus();
        SoundEffect.getInstance().releasePlayers();
    }

    @Override
    protected void onStop() {
        Logger.logInfo(getLogTag(), "onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger.logInfo(getLogTag(), "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void recreate() {
        // Every fragment is removed in one transaction, committed at once, before
        // recreating. Any exception is only printed, so the recreate always happens.
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                transaction.remove(fragment);
            }
            transaction.commitNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.recreate();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when the back stack is empty; otherwise it is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed, so it pops a fragment before it
        // leaves the activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each flag is OR-ed into the intent in turn; passing FLAG_ACTIVITY_NEW_TASK and
     * FLAG_ACTIVITY_CLEAR_TASK sets both. A null flags array or a null bundle is skipped.
     */
    protected static void startActivityWithFlags(Activity currentActivity, Class<?> nextActivityClass, Bundle bundle, int... flags) {
        Intent intent = new Intent(currentActivity, nextActivityClass);
        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        currentActivity.startActivity(intent);
    }

    /**
     * The same steps as startActivityWithFlags, except that the result comes back to
     * currentActivity under requestCode.
     */
    protected static void startActivityForResultWithFlags(Activity currentActivity, Class<?> nextActivityClass, int requestCode, Bundle bundle, int... flags) {
        Intent intent = new Intent(currentActivity, nextActivityClass);
        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        currentActivity.startActivityForResult(intent, requestCode);
    }

    protected static void replaceFragment(AppCompatActivity activity, int containerId, Fragment newFragment, boolean isRelace, boolean addToBackstack, boolean executeImmediately, FragmentManager.FragmentLifecycleCallbacks backStackListener) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Unregistering before registering means repeated calls with the same listener leave it
        // registered once. Passing false limits the callbacks to this manager's fragments and
        // leaves out nested ones.
        if (backStackListener != null) {
            fragmentManager.unregisterFragmentLifecycleCallbacks(backStackListener);
            fragmentManager.registerFragmentLifecycleCallbacks(backStackListener, false);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // isRelace picks replace over add. Both tag the fragment with its class
        // name, so two fragments of the same class share a tag.
        if (isRelace) {
            transaction.replace(containerId, newFragment, newFragment.getClass().getName());
        } else {
            transaction.add(containerId, newFragment, newFragment.getClass().getName());
        }
        if (addToBackstack) {
            // The entry is unnamed, so onBackPressed in this class pops it one step at a time.
            transaction.addToBackStack((String) null);
        }

        // executeImmediately picks commitNow over commitAllowingStateLoss.
        if (executeImmediately) {
            transaction.commitNow();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }
}
