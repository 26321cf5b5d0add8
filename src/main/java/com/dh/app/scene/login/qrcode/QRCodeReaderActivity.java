/*
 * Scans a QR code with a zxing-based CaptureManager and logs in with it through GameCore,
 * reporting the outcome to the calling activity through setResult. initView and onResume handle
 * the camera permission the same way. When it is granted, the capture manager is started or
 * resumed. When it can still be asked for, it is requested with code 999. When it is permanently
 * denied, a dialog leads to the app settings. Because scanning is continuous, resultDetected lets
 * only the first result through until an error dialog is dismissed, the activity pauses with that
 * dialog open, or it resumes.
 */
package com.dh.app.scene.login.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dh.app.base.activity.BaseAppCompatActivity;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.common.dialog.NoticeDialog;
import com.dh.app.common.dialog.SimpleNoticeDialog;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.LoginMethod;
import com.dh.app.core.executor.MainThreadExecutor;
import com.dh.app.constant.CardResources;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.util.AnalyticsTracker;
import com.dh.app.util.ErrorMessages;
import com.dh.app.util.Logger;
import com.dh.app.util.PreferenceHelper;
import com.dh.app.util.RuntimePermissionHelper;
import com.dh.app.widget.zxing.CaptureManager;
import com.dh.app.widget.zxing.ResultCallback;
import com.dh.app.widget.zxing.ViewfinderView;

import java.util.ArrayList;

/**
 * QRCodeReader activity based on zxing.
 */
public class QRCodeReaderActivity extends BaseAppCompatActivity {

    private TextView titleView;

    private CaptureManager captureManager;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private ImageButton backButton;

    private SimpleNoticeDialog messageDialog7;
    private LoadingDialog loadingDialog;
    private NoticeDialog confirmDialog;

    /**
     * Tags the camera permission request so onRequestPermissionsResult can route it to
     * permissionCallback.
     */
    private final int cameraRequestCode = 999;
    /**
     * Latched to true by the first scanned result and cleared by dismissListener, onPause (when
     * the error dialog is open) and onResume.
     */
    private boolean resultDetected = false;

    /**
     * Called by CaptureManager for each decoded code; with continuous scanning, more codes keep
     * arriving while verification runs, so only the first one starts verifyQRCode. The return
     * value is false in every case.
     */
    private ResultCallback resultCallback = new ResultCallback() {
        @Override
        public boolean onResult(String result) {
            Logger.logDebug(getLogTag(), "onResultCallback result:" + result);

            if (!resultDetected) {
                Logger.logDebug(getLogTag(), "onResultCallback result detected:" + result);

                resultDetected = true;
                verifyQRCode(result);
            }
            return false;
        }
    };

    private String qrcodeDesc = "";

    /**
     * Confirm action of the login error dialog: besides closing it, clearing resultDetected lets
     * the next scanned code be verified.
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (messageDialog7 != null) {
                messageDialog7.dismiss();
            }
            resultDetected = false;
        }
    };

    /**
     * Grant recreates the activity so initView starts the camera, and denial closes the screen;
     * the never-ask case does nothing here, since showNeverAskDialog is reached only from initView
     * and onResume.
     */
    private RuntimePermissionHelper.PermissionCallback permissionCallback = new RuntimePermissionHelper.PermissionCallback() {
        @Override
        public void onPermissionsGranted(ArrayList<String> grantedPermissions) {
            recreateActivity();
        }

        @Override
        public void onPermissionsDenied(ArrayList<String> deniedPermissions) {
            finish();
        }

        @Override
        public void onPermissionsNeverAskAgain(ArrayList<String> neverAskPermissions) {
        }
    };

    /**
     * Builds the extras that readQrcodeDesc reads back under the same "qrcode_desc" key;
     * BackupQRCodeReaderActivity reads that key as well.
     */
    public static Bundle buildArguments(String qrcodeDesc) {
        Bundle bundle = new Bundle();
        bundle.putString("qrcode_desc", qrcodeDesc);

        return bundle;
    }

    /**
     * A null intent or null extras leaves qrcodeDesc empty; any other exception is only logged.
     */
    private void readQrcodeDesc() {
        try {
            Intent intent = getIntent();
            if (null != intent) {
                Bundle bundle = intent.getExtras();
                qrcodeDesc = (null != bundle) ? bundle.getString("qrcode_desc", "") : "";
            }

            Logger.logDebug(getLogTag(), "qrcodeDesc:" + qrcodeDesc);
        } catch (Exception e) {
            Logger.logDebug(getLogTag(), "getBundle error:" + e.getLocalizedMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_reader;
    }

    @Override
    protected void refreshLocale() {

    }

    @Override
    protected void initView() {
        readQrcodeDesc();

        backButton = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        surfaceView = findViewById(R.id.surfaceView);
        viewfinderView = findViewById(R.id.viewfinderView);

        initDialogs();

        // The prompt is drawn by the viewfinder overlay, not by titleView.
        viewfinderView.setLabelText(qrcodeDesc);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                finish();
            }
        });

        RuntimePermissionHelper.PermissionStatus status = RuntimePermissionHelper.checkPermission(this,
                Manifest.permission.CAMERA);
        if (status == RuntimePermissionHelper.PermissionStatus.GRANTED) {
            startCamera();
        } else if (status == RuntimePermissionHelper.PermissionStatus.REFUSED) {
            RuntimePermissionHelper.requestPermissions2(cameraRequestCode, this, Manifest.permission.CAMERA);

            // This preference is written only while CardResources.soundOn is true.
            if (CardResources.soundOn) {
                PreferenceHelper.setBoolean(this, "first_camera_request", false);
            }
        } else if (status == RuntimePermissionHelper.PermissionStatus.NEVER_ASK) {
            showNeverAskDialog();
        }
    }

    private void initDialogs() {
        messageDialog7 = new SimpleNoticeDialog(this);
        loadingDialog = new LoadingDialog(this);

        confirmDialog = new NoticeDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        RuntimePermissionHelper.PermissionStatus status = RuntimePermissionHelper.checkPermission(this,
                Manifest.permission.CAMERA);
        if (status == RuntimePermissionHelper.PermissionStatus.GRANTED) {
            // captureManager is null here when initView did not have the permission; otherwise the
            // manager built in initView is resumed instead of being created a second time.
            if (null == captureManager) {
                startCamera();
            } else {
                captureManager.onResume();
            }
        } else if (status == RuntimePermissionHelper.PermissionStatus.REFUSED) {
            RuntimePermissionHelper.requestPermissions2(cameraRequestCode, this, Manifest.permission.CAMERA);
            if (CardResources.soundOn) {
                PreferenceHelper.setBoolean(this, "first_camera_request", false);
            }
        } else if (status == RuntimePermissionHelper.PermissionStatus.NEVER_ASK) {
            showNeverAskDialog();
        }

        // Clearing the flag on each resume means a code scanned after returning is verified even
        // if an earlier scan had set it.
        resultDetected = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Forwards touches to the capture manager once it exists, then lets the activity handle
        // them as usual.
        if (captureManager != null) {
            captureManager.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != captureManager) {
            captureManager.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (null != captureManager) {
            captureManager.onPause();
        }
        // An error dialog that is open at pause is closed here; because its dismissListener then
        // never runs, the flag is cleared here so later scans are verified.
        if ((null != messageDialog7) && messageDialog7.isShowing()) {
            messageDialog7.dismiss();
            resultDetected = false;
        }
    }

    private void recreateActivity() {
        recreate();
    }

    /**
     * Creates a new manager bound to the surface and overlay, registers the callback before
     * onCreate, then sets it up with beep off, vibration on, full-screen scan, vertical codes off
     * and continuous scanning on.
     */
    private void startCamera() {
        captureManager = new CaptureManager(this, surfaceView, viewfinderView);
        captureManager.setOnResultCallback(resultCallback);
        captureManager.onCreate();

        captureManager.playBeep(false).vibrate(true).fullScreenScan(true)
                .supportVerticalCode(false).continuousScan(true);
    }

    /**
     * The loading dialog stays up until the login completes, and the completion handler hides it
     * on both success and failure.
     */
    private void verifyQRCode(String qrcode) {
        Logger.logDebug(getLogTag(), "verifyQRCode:" + qrcode);
        if (null != loadingDialog) {
            loadingDialog.show();
        }

        // The completion handler runs on MainThreadExecutor, so it can touch dialogs and finish
        // the activity.
        GameCore.getInstance().loginByQRCode(qrcode).whenCompleteAsync((booleanResult, error) -> {
            if ((null != loadingDialog)) {
                loadingDialog.hide();
            }

            if (error == null) {
                AnalyticsTracker.logLogin(QRCodeReaderActivity.this,
                        LoginMethod.QRCode);
                // Success returns RESULT_OK with an empty intent; the caller tells it apart from
                // the special errors below because "special_login_error" is absent.
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            } else {
                GameError gameError = ErrorMessages.toGameError(error);
                AnalyticsTracker.logLogin(QRCodeReaderActivity.this,
                        LoginMethod.QRCode, gameError);
                if (messageDialog7 == null) {
                    messageDialog7 = new SimpleNoticeDialog(this);
                }
                // Three outcomes. An error that maps to no GameError shows a message built from
                // the raw error. InvalidLocation or SystemUnderMaintenance are handed back to the
                // caller. Any other GameError shows its own message here. Both dialog cases use
                // dismissListener, so scanning is re-armed after confirm.
                if (gameError == null) {
                    messageDialog7.showWithListener(
                            ErrorMessages.getErrorMessage(QRCodeReaderActivity.this,
                                    error),
                            getResources().getString(R.string.common_confirm),
                            dismissListener);
                } else if ((gameError != GameError.InvalidLocation)
                        && (gameError != GameError.SystemUnderMaintenance)) {
                    messageDialog7.showWithListener(
                            ErrorMessages.getErrorMessage(QRCodeReaderActivity.this,
                                    gameError),
                            getResources().getString(R.string.common_confirm),
                            dismissListener);
                } else {
                    // These two errors still finish with RESULT_OK, carrying the GameError under
                    // "special_login_error" for the caller to act on.
                    Intent intent = new Intent();
                    intent.putExtra("special_login_error", gameError);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }, MainThreadExecutor.getInstance());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == cameraRequestCode) {
            RuntimePermissionHelper.handleRequestPermissionResult2(this, permissions, grantResults, permissionCallback);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Settings button of the never-ask dialog: closes it and opens this app's settings page, after
     * which onResume checks the permission again.
     */
    private View.OnClickListener settingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
            RuntimePermissionHelper.openAppSettings(QRCodeReaderActivity.this);
        }
    };

    /**
     * Reuses confirmDialog when it exists; the cancel button is given no listener and the settings
     * button uses settingsListener.
     */
    private void showNeverAskDialog() {
        if (null == confirmDialog) {
            confirmDialog = new NoticeDialog(this);
        }

        confirmDialog.showMessage(getString(R.string.never_ask_permission_content),
                getResources().getString(R.string.common_cancel),
                getResources().getString(R.string.settings), null, settingsListener,
                R.drawable.bg_btn_light_grey);
    }
}
