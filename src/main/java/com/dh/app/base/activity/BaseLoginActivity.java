/*
 * Runs the shared parts of a login screen. While the screen is visible, it plays a muted, looping
 * background video. It checks the app version through GameSdk and, when deep-link data is present,
 * logs in from that link before opening MainActivity. SDK callbacks arrive on the AsyncExecutors
 * executor and post to mainHandler before they touch any dialog. Results from child screens
 * (account login, QR scan, register, verify, update) return through onActivityResult, which shows
 * an error dialog or enters the main screen. The camera permission is checked before QR scanning,
 * and a settings prompt appears when asking again is no longer possible.
 */
package com.dh.app.base.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.dh.app.common.dialog.ConfirmDialog;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.common.dialog.MessageDialog;
import com.dh.app.common.dialog.ToastDialog;
import com.dh.app.constant.AppConfig;
import com.dh.app.constant.AppState;
import com.dh.app.core.GameSdk;
import com.dh.app.core.config.IpInfo;
import com.dh.app.core.config.VersionInfo;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.GameScreen;
import com.dh.app.core.constant.LoginMethod;
import com.dh.app.core.executor.AsyncExecutors;
import com.dh.app.core.exception.GameException;
import com.dh.app.sa.R;
import com.dh.app.scene.login.qrcode.QRCodeReaderActivity;
import com.dh.app.scene.main.MainActivity;
import com.dh.app.util.ErrorHelper;
import com.dh.app.util.LoginTracker;
import com.dh.app.util.Logger;
import com.dh.app.util.PreferenceHelper;
import com.dh.app.util.RuntimePermissionHelper;
import com.dh.app.util.SessionHelper;
import com.dh.app.util.UrlHelper;

import java.util.ArrayList;

/**
 * The layout set up by a subclass must contain the vv_background_video view, because onStart looks
 * it up and starts playback on it.
 */
public abstract class BaseLoginActivity extends BaseAppCompatActivity {


    /**
     * Holds the launch data of a deep link, and loginWithDeepLink expects a Uri parcelable under
     * the key "data". While this is null, checkAppVersion neither shows the spinner nor attempts a
     * deep-link login.
     */
    protected Bundle deepLinkData = null;

    protected LoadingDialog loadingDialog;

    /**
     * Reset to false in onResume and whenever the camera permission is not already granted, so the
     * flag does not survive a return to this screen or a permission prompt.
     */
    protected boolean loginPending = false;

    /**
     * These codes are passed when child activities are started, and onActivityResult acts only on
     * RESULT_OK results carrying one of these five codes.
     */
    protected final int requestCodeAccountLogin = 1004;
    protected final int requestCodeQrCode = 1001;
    protected final int requestCodeRegister = 1002;
    protected final int requestCodeVerify = 1003;
    protected final int requestCodeUpdate = 1005;

    /**
     * Shows the message that another screen returned through createResultBundle, read in onResume.
     */
    private ToastDialog messageDialog;

    private ConfirmDialog permissionDialog;

    protected MessageDialog errorDialog;

    protected ConfirmDialog updateDialog;


    /**
     * Bound to the main looper so that SDK callbacks, which run on a background executor, can post
     * UI work back to the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates the loading dialog on first use, so callers do not depend on initDialogs having run.
     * Hiding keeps the instance for reuse, and onDestroy dismisses it.
     */
    protected void setLoadingVisible(boolean visible) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (loadingDialog != null) {
            if (visible) {
                loadingDialog.show();
            } else {
                loadingDialog.hide();
            }
        }
    }


    /**
     * 用于其它Activity返回LoginActivity后的状态判断
     */
    public static Bundle createResultBundle(int code, String msg) {
        // These keys match what onResume reads from the intent extras. A return_code of zero or
        // more triggers the toast, so a negative code is never shown.
        Bundle bundle = new Bundle();

        bundle.putInt("return_code", code);
        bundle.putString("return_message", msg);

        return bundle;
    }


    /**
     * Logs in with the deep-link Uri and moves to the main screen on success. If the Bundle has no
     * Uri under "data", it only hides the spinner, which also undoes the spinner that
     * checkAppVersion showed.
     */
    protected void loginWithDeepLink() {
        if (deepLinkData == null || deepLinkData.getParcelable("data") == null || !(deepLinkData.getParcelable("data") instanceof Uri)) {
            setLoadingVisible(false);
            return;
        }

        Uri uri = deepLinkData.getParcelable("data");
        setLoadingVisible(true);
        Logger.d(logTag(), "handleAutoLoginFromDeepLink query:" + uri.getQuery());
        // The SDK callback runs on the AsyncExecutors executor, so all UI work is posted to
        // mainHandler. Success or failure is tracked under the DeepLink method before any
        // navigation or dialog.
        GameSdk.getInstance().handleDeepLink(uri).addCallback((config, throwable) -> {
            mainHandler.post(() -> {
            setLoadingVisible(false);
            if (throwable == null) {
                LoginTracker.trackLoginSuccess(this, LoginMethod.DeepLink);
                enterMainScreen();
            } else {
                // When toGameError returns null, the dialog shows the message derived from the raw
                // throwable instead.
                GameError error = ErrorHelper.toGameError(throwable);
                LoginTracker.trackLoginFailure(this, LoginMethod.DeepLink, error);
                if (errorDialog == null) {
                    errorDialog = new MessageDialog(this);
                }
                if (error == null) {
                    errorDialog.show(ErrorHelper.getMessage(this, throwable), getResources().getString(R.string.common_confirm));
                } else if (error == GameError.InvalidLocation) {
                    // For the access-restricted case, the device IP is prefixed to the message
                    // when the SDK has one. The single button closes the activity through
                    // finishClickListener.
                    IpInfo ipInfo = GameSdk.getInstance().getIpInfo();
                    Logger.d(logTag(), "IPInfo Object:" + ipInfo);
                    String content = getString(R.string.access_restricted_content);
                    if (ipInfo != null) {
                        content = "IP:" + ipInfo.getIp() + "\n\n" + content;
                    }
                    errorDialog.show(getString(R.string.access_restricted), content, getResources().getString(R.string.app_quit), R.drawable.bg_btn_light_grey,finishClickListener);
                } else if (error == GameError.SystemUnderMaintenance) {
                    errorDialog.show(ErrorHelper.getMessage(this, error), getResources().getString(R.string.common_confirm));
                } else {
                    errorDialog.show(ErrorHelper.getMessage(this, error), getResources().getString(R.string.common_confirm));
                }
            }
            });
        }, AsyncExecutors.getExecutor());
    }


    /**
     * Null whenever no video is playing; it is set in onStart and cleared by
     * releaseBackgroundVideo on onStop or on a playback error.
     */
    protected VideoView backgroundVideoView = null;

    private void initBackgroundVideo() {
        // 设置Video的数据源
        Logger.d("BaseLoginActivity", "initBackgroundVideoView()");
        // Builds an android.resource URI from the package name and the raw resource id, so the
        // VideoView plays the video bundled in the app.
        String path = "android.resource://" + getPackageName() + "/" + R.raw.bg_login_video;
        Uri uri = Uri.parse(path);
        backgroundVideoView = (VideoView) findViewById(R.id.vv_background_video);

        // Once prepared, the player loops with both volumes at zero and the view becomes visible
        // by raising its alpha to 1. releaseBackgroundVideo sets the alpha back to 0.
        backgroundVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Logger.d("BaseLoginActivity", "mBackgroundVideo onPrepared()");
                // 设置循环播放并静音
                if (mediaPlayer != null) {
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setVolume(0, 0);
                }

                if (backgroundVideoView != null) {
                    backgroundVideoView.setAlpha(1f);
                }
            }

        });

        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own. The player is stopped and the field is cleared.
        backgroundVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (backgroundVideoView != null) {
                    releaseBackgroundVideo();
                }
                return true;
            }
        });
        backgroundVideoView.setVideoURI(uri);
        backgroundVideoView.start();
    }

    private void releaseBackgroundVideo() {
        // After the first call the field is null, so later calls from onStop or the error listener
        // do nothing.
        if (backgroundVideoView != null) {
            backgroundVideoView.stopPlayback();
            backgroundVideoView.setAlpha(0f);
            backgroundVideoView = null;
        }
    }


    /**
     * Creates every dialog up front. Each place that uses a dialog also creates it when it is
     * null, and a second call replaces the existing instances.
     */
    protected void initDialogs() {
        updateDialog = new ConfirmDialog(this, true);
        loadingDialog = new LoadingDialog(this);
        messageDialog = new ToastDialog(this);
        permissionDialog = new ConfirmDialog(this);
        errorDialog = new MessageDialog(this);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and only then is the SDK notified.
        super.onBackPressed();
        GameSdk.getInstance().notifyBackPressed();
    }

    protected void checkAppVersion() {
        // The spinner is shown only when a deep-link login will follow. Either loginWithDeepLink
        // or one of the update branches hides it again.
        if (deepLinkData != null) {
            setLoadingVisible(true);
        }
        // On success, a deep-link login follows if there is one. On failure, the GameError chooses
        // between a forced update, an optional update, or carrying on as if the check had passed.
        GameSdk.getInstance().checkVersion().addCallback((result, throwable) -> {
            VersionInfo versionInfo = GameSdk.getInstance().getVersionInfo();

            if (throwable == null) {
                if (deepLinkData != null) {
                    mainHandler.post(this::loginWithDeepLink);
                }
                return;
            }
            // The throwable is cast to GameException to read the version error that selects the
            // dialog below.
            GameError err = ((GameException) throwable).getGameError();
            //弹框
            Logger.d(logTag(), versionInfo.toString());
            mainHandler.post(() -> {
                // Opens the download page through an ACTION_VIEW intent. An empty download URL
                // falls back to a default page; otherwise UrlHelper.resolve produces the address
                // to open.
                View.OnClickListener okListener = view -> {
                    String url = versionInfo.getDownloadUrl();
                    if (TextUtils.isEmpty(url)) {
                        url = "https://www.google.com";
                    } else {
                        url = UrlHelper.resolve(this, versionInfo.getDownloadUrl());
                    }
                    Intent intent = new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(url));
                    startActivity(intent);
                };
                // The message has two lines: the current version, then the latest version from
                // versionInfo, each filled into a localized template.
                String msgFormat = getString(R.string.update_current_version);
                String msg = String.format(msgFormat, "1.3.1");
                msg += "\n";
                msgFormat = getString(R.string.update_new_version);
                msg += String.format(msgFormat, versionInfo.getLatestVersion());
                if (updateDialog == null) {
                    updateDialog = new ConfirmDialog(this, true);
                }
                switch (err) {
                    // For a forced update, the dialog cannot be closed by back or by an outside
                    // touch, and the second button ends the task, so the user can only update or
                    // quit.
                    case BelowMiniVersion -> {
                        setLoadingVisible(false);
                        View.OnClickListener cancelListener = view -> {
                            finishAndRemoveTask();
                        };
                        updateDialog.show(getString(R.string.update_title), msg, getString(R.string.update_update), getString(R.string.update_quit), okListener, cancelListener, R.drawable.bg_btn_light_dark_green, R.drawable.bg_btn_deep_gold);
                        updateDialog.setCancelable(false);
                        updateDialog.setCanceledOnTouchOutside(false);
                    }
                    // For an optional update, cancel dismisses the dialog and continues to the
                    // deep-link login, which only hides the spinner when there is no deep link.
                    case BelowLatestVersion -> {
                        setLoadingVisible(false);
                        View.OnClickListener cancelListener = view -> {
                            updateDialog.dismiss();
                            loginWithDeepLink();
                        };
                        updateDialog.show(getString(R.string.update_title), msg, getString(R.string.update_update), getString(R.string.common_cancel), okListener, cancelListener, R.drawable.bg_btn_light_dark_green, R.drawable.bg_btn_deep_gold);
                    }
                    default -> {
                        // Any other version error continues straight to the deep-link login.
                        loginWithDeepLink();
                    }
                }
            });
        }, AsyncExecutors.getExecutor());
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Playback starts in onStart and is released in onStop, so the video runs only while the
        // activity is visible and is rebuilt on each return.
        initBackgroundVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginPending = false;
        GameSdk.getInstance().reportScreen(GameScreen.Login);
        // An absent return_code reads as -1 and is skipped. Removing the extra after showing the
        // toast stops it from appearing again on the next resume.
        if (getIntent().getIntExtra("return_code", -1) > -1) {
            String msg = getIntent().getStringExtra("return_message");
            if (messageDialog == null) {
                messageDialog = new ToastDialog(this);
            }
            messageDialog.show(msg, null, false);
            getIntent().removeExtra("return_code");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseBackgroundVideo();
    }


    protected void startQrScan() {
        // If the permission is already granted, the scanner opens at once; otherwise it opens
        // after a grant arrives through permissionCallback.
        checkCameraPermission();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(logTag(), "onActivityResult(requestCode,resultCode):(" + String.valueOf(requestCode) + "," + String.valueOf(resultCode) + ")");
        try {
            // Only RESULT_OK from one of the five child requests is handled, and any other result
            // leaves the screen as it is.
            if (resultCode == RESULT_OK && (requestCode == requestCodeAccountLogin || requestCode == requestCodeUpdate || requestCode == requestCodeVerify || requestCode == requestCodeQrCode || requestCode == requestCodeRegister)) {
                // A child screen reports a failed login by storing a GameError under
                // special_login_error. With no data or no error, the login counts as successful.
                GameError error = data != null ? (GameError) data.getSerializableExtra("special_login_error") : null;
                if (error != null) {
                    if (errorDialog == null) {
                        errorDialog = new MessageDialog(BaseLoginActivity.this);
                    }
                    if (error == GameError.InvalidLocation) {
                        IpInfo ipInfo = GameSdk.getInstance().getIpInfo();
                        String content = getString(R.string.access_restricted_content);
                        if (ipInfo != null) {
                            content = "IP:" + ipInfo.getIp() + "\n\n" + content;
                        }
                        errorDialog.show(getString(R.string.access_restricted), content, getResources().getString(R.string.app_quit), R.drawable.bg_btn_light_grey,finishClickListener);
                    } else if (error == GameError.SystemUnderMaintenance) {
                        errorDialog.show(ErrorHelper.getMessage(this, error), getResources().getString(R.string.common_confirm));
                    } else {
                        errorDialog.show(ErrorHelper.getMessage(this, error), getResources().getString(R.string.common_confirm));
                    }
                } else {
                    enterMainScreen();
                }
            }
        } catch (Exception e) {
            // Any exception while handling the result is only logged, so the activity stays on the
            // login screen.
            if (e != null && e.getLocalizedMessage() != null) {
                Logger.d(logTag(), "onActivityResult PATTERN_LOGIN_RESULT_CODE error:" + e.getLocalizedMessage());
            }
        }
    }

    protected void enterMainScreen() {
        // Calls SessionHelper.clearSession and sets the login flags before opening MainActivity.
        // Finishing afterwards means back does not return to this screen.
        SessionHelper.clearSession(this);

        AppConfig.needLogin = false;
        AppState.loggedIn = true;
        startActivityCompat(this, MainActivity.class, null, null);
        finish();
    }

    private void checkCameraPermission() {
        // Three statuses are handled. GRANTED opens the scanner for a result under
        // requestCodeQrCode. REFUSED asks the system, and the answer arrives in
        // onRequestPermissionsResult. NEVER_ASK shows a dialog that points to the app settings.
        RuntimePermissionHelper.PermissionStatus permissionStatus = RuntimePermissionHelper.checkPermissionStatus(this, Manifest.permission.CAMERA);
        if (permissionStatus == RuntimePermissionHelper.PermissionStatus.GRANTED) {
            Logger.d(logTag(), "checkCameraPermission granted");
            startActivityCompat(this, QRCodeReaderActivity.class, requestCodeQrCode, QRCodeReaderActivity.createArgs(getResources().getString(R.string.scan_the_qrcode_within_the_frame_to_log_in)), null);
        } else if (permissionStatus == RuntimePermissionHelper.PermissionStatus.REFUSED) {
            Logger.d(logTag(), "checkCameraPermission REFUSED");
            RuntimePermissionHelper.requestPermission(requestCodePermission, this, Manifest.permission.CAMERA);
            // When tracking is enabled, this records that the first camera request has taken
            // place.
            if (AppConfig.trackCameraRequest) PreferenceHelper.putBoolean(this, "first_camera_request", false);
            loginPending = false;
        } else if (permissionStatus == RuntimePermissionHelper.PermissionStatus.NEVER_ASK) {
            Logger.d(logTag(), "checkCameraPermission NEVER_ASK");
            loginPending = false;
            showNeverAskPermissionDialog();
        }
    }

    /**
     * Used for the camera request, and onRequestPermissionsResult routes only this code to
     * RuntimePermissionHelper, passing any other code to the superclass.
     */
    private final int requestCodePermission = 999;
    /**
     * Only a grant leads to an action: opening the scanner with the same arguments as the GRANTED
     * branch. Refusal and never-ask leave the screen unchanged.
     */
    private RuntimePermissionHelper.PermissionCallback permissionCallback = new RuntimePermissionHelper.PermissionCallback() {

        @Override
        public void onGranted(ArrayList<String> granted) {
            startActivityCompat(BaseLoginActivity.this, QRCodeReaderActivity.class, requestCodeQrCode, QRCodeReaderActivity.createArgs(getResources().getString(R.string.scan_the_qrcode_within_the_frame_to_log_in)), null);
        }

        @Override
        public void onRefused(ArrayList<String> refused) {

        }

        @Override
        public void onNeverAsk(ArrayList<String> neverAsk) {

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case requestCodePermission -> RuntimePermissionHelper.handleResult(this, permissions, grantResults, permissionCallback);
            default -> super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Attached to the button of the access-restricted dialog; it dismisses that dialog and
     * finishes the activity.
     */
    protected View.OnClickListener finishClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(errorDialog != null){
                errorDialog.dismiss();
            }
            finish();
        }
    };

    /**
     * Attached to the settings button of the never-ask dialog; it dismisses that dialog and opens
     * the app's system settings page.
     */
    private View.OnClickListener settingsClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            RuntimePermissionHelper.openAppSettings(BaseLoginActivity.this);
        }
    };

    private void showNeverAskPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new ConfirmDialog(this);
        }
        // The settings button runs settingsClickListener, while no listener is passed for the
        // cancel button.
        permissionDialog.show(getString(R.string.never_ask_permission_content), getResources().getString(R.string.common_cancel), getResources().getString(R.string.settings), null, settingsClickListener, R.drawable.bg_btn_light_grey);
    }

    @Override
    protected void onDestroy() {
        // A loading dialog that is still showing is dismissed before the activity is destroyed, so
        // its window is not left attached to a dead activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onInitLayout() {
    }

}
