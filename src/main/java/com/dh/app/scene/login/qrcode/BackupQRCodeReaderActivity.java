/*
 * Shows a camera preview that scans QR codes and shows the decoded text in a toast, with the
 * prompt text taken from the "qrcode_desc" intent extra. Camera permission is checked in initView
 * and again on every onResume. When it is granted, the reader view is configured and started. When
 * it can still be asked for, it is requested with code 999. When it is permanently denied, a
 * dialog offers the app settings. The permission result goes through permissionCallback, which
 * recreates the activity on grant so initView runs again with access, and finishes on denial.
 */
package com.dh.app.scene.login.qrcode;

import android.Manifest;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.app.base.activity.BaseAppCompatActivity;
import com.dh.app.common.dialog.ActionDialog;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.common.dialog.SimpleNoticeDialog;
import com.dh.app.sa.R;
import com.dh.app.util.Logger;
import com.dh.app.util.RuntimePermissionHelper;
import com.dh.app.widget.qrcodereaderview.view.QRCodeReaderView;

import java.util.ArrayList;

public class BackupQRCodeReaderActivity extends BaseAppCompatActivity implements
        QRCodeReaderView.OnQRCodeReadListener {

    private ImageView iconView;
    private TextView titleView;
    private TextView qrcodeDescView;

    private QRCodeReaderView readerView;
    private SimpleNoticeDialog messageDialog6;
    private LoadingDialog loadingDialog;

    /**
     * Tags the camera permission request; onRequestPermissionsResult hands only results with this
     * code to permissionCallback.
     */
    private final int cameraRequestCode = 999;
    /**
     * Set by startCamera so onResume configures the reader view's listener and camera only once;
     * Boolean.FALSE unboxes to false.
     */
    private boolean cameraStarted = Boolean.FALSE;
    private String qrcodeDesc = "";

    /**
     * Outcome of the camera request: grant recreates the activity so initView sees GRANTED and
     * starts the camera, denial closes the screen, and never-ask shows the settings dialog.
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
            showNeverAskDialog();
        }
    };
    /**
     * Created in initDialogs and also lazily in showNeverAskDialog, which can run before
     * initDialogs if onResume sees NEVER_ASK first.
     */
    private ActionDialog neverAskDialog = null;

    /**
     * Sends the user to the system settings page for this app so the camera can be granted there;
     * returning triggers onResume, which checks the permission again.
     */
    private View.OnClickListener openSettingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RuntimePermissionHelper.openAppSettings(BackupQRCodeReaderActivity.this);
            if (null != neverAskDialog) {
                neverAskDialog.dismiss();
            }
        }
    };

    /**
     * Copies the prompt from the launching intent's extras; if there are no extras the call
     * throws, the exception is caught, and qrcodeDesc keeps its empty default.
     */
    private void readQrcodeDesc() {
        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            qrcodeDesc = bundle.getString("qrcode_desc", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_backup_qrcode_reader;
    }

    @Override
    protected void refreshLocale() {

    }

    @Override
    protected void initView() {
        readQrcodeDesc();

        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        qrcodeDescView = findViewById(R.id.tv_qrcode_desc);
        readerView = findViewById(R.id.qrdecoderview);

        // Dialogs must exist before the permission branch below, because the NEVER_ASK case shows
        // neverAskDialog.
        initDialogs();

        qrcodeDescView.setText(qrcodeDesc);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RuntimePermissionHelper.PermissionStatus status = RuntimePermissionHelper.checkPermission(BackupQRCodeReaderActivity.this,
                Manifest.permission.CAMERA);
        if (status == RuntimePermissionHelper.PermissionStatus.GRANTED) {
            startCamera();
        } else if (status == RuntimePermissionHelper.PermissionStatus.REFUSED) {
            RuntimePermissionHelper.requestPermissions2(cameraRequestCode, this, Manifest.permission.CAMERA);
        } else if (status == RuntimePermissionHelper.PermissionStatus.NEVER_ASK) {
            showNeverAskDialog();
        }
    }

    private void initDialogs() {
        messageDialog6 = new SimpleNoticeDialog(this);
        loadingDialog = new LoadingDialog(this);

        neverAskDialog = new ActionDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked again on every resume because the permission may have changed while paused, for
        // example in the settings screen opened by openSettingsListener.
        RuntimePermissionHelper.PermissionStatus status = RuntimePermissionHelper.checkPermission(this,
                Manifest.permission.CAMERA);
        if (status == RuntimePermissionHelper.PermissionStatus.GRANTED) {
            if (null != readerView) {
                // startCamera only sets up the listener, focus, torch and camera choice; the
                // preview itself is started below on every resume, pairing with stopCamera in
                // onPause.
                if (!cameraStarted) {
                    startCamera();
                }

                readerView.startCamera();
                readerView.setQRDecodingEnabled(true);
            }
        } else if (status == RuntimePermissionHelper.PermissionStatus.REFUSED) {
            RuntimePermissionHelper.requestPermissions2(cameraRequestCode, this, Manifest.permission.CAMERA);
        } else if (status == RuntimePermissionHelper.PermissionStatus.NEVER_ASK) {
            showNeverAskDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The camera is stopped only when the permission is granted, the only case in which
        // onResume started it.
        if (RuntimePermissionHelper.checkPermission(this, Manifest.permission.CAMERA)
                == RuntimePermissionHelper.PermissionStatus.GRANTED) {
            if (null != readerView) {
                readerView.setQRDecodingEnabled(false);
                readerView.stopCamera();
            }
        }
    }

    private void recreateActivity() {
        recreate();
    }

    private void startCamera() {
        readerView.setOnQRCodeReadListener(this);
        readerView.setQRDecodingEnabled(true);

        // Use this function to change the autofocus interval
        readerView.setAutofocusInterval(2000L);

        // Use this function to enable/disable Torch
        readerView.setTorchEnabled(false);

        // Use this function to set front camera preview
        readerView.setFrontCamera();

        // Use this function to set back camera preview
        readerView.setBackCamera();
        cameraStarted = true;
    }

    @Override
    public void onQRCodeRead(String qrcodeString, PointF[] points) {
        // Decoding is turned off first so no further reads arrive while this one is handled.
        readerView.setQRDecodingEnabled(false);

        Logger.logError(getLogTag(), ":qrcode string:" + qrcodeString);
        // A null or whitespace-only read turns decoding back on; for " abc " the trimmed "abc" is
        // passed to showResult.
        if (null != qrcodeString && !qrcodeString.trim().equalsIgnoreCase("")) {
            showResult(qrcodeString.trim());
        } else {
            readerView.setQRDecodingEnabled(true);
        }
    }

    private void showResult(String qrcode) {
        Toast.makeText(this, qrcode, Toast.LENGTH_SHORT).show();
        if (null != loadingDialog) {
            loadingDialog.show();
        }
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
     * Reuses the dialog when it exists; the positive action is openSettingsListener.
     */
    private void showNeverAskDialog() {
        if (null == neverAskDialog) {
            neverAskDialog = new ActionDialog(this);
        }

        neverAskDialog.showWithOptionalNegative(getResources().getString(R.string.never_ask_permission_content),
                openSettingsListener, true);
    }
}
