/*
 * Logs in by QR code through the reader screen. The camera permission is granted when asked, the
 * preview surface is created by hand to start the camera, and frames carrying generated codes are
 * fed to the camera's preview callback. Three codes are tried in turn on the same reader: a token
 * too short, a token nobody issued, and one issued by standIns.accounts, which logs in and reaches
 * the main screen. frame() draws each code into a grey NV21 buffer the reader can decode.
 */
package com.dh.app.scene.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.core.constant.GameError;
import com.dh.app.sa.R;
import com.dh.app.scene.login.qrcode.QRCodeReaderActivity;
import com.dh.app.scene.main.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class QRCodeLoginTest {

    @Test
    public void theCameraReadsALoginCodeAfterTheUserAllowsIt() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            GeneralLoginActivity general = LoginScreens.fromLauncher();

            // the first tap asks for the camera; once allowed, the reader opens
            general.findViewById(R.id.btn_qrcode_login).performClick();
            // Robolectric records the permission request instead of showing a dialog. The test
            // therefore grants the permission and delivers the result to the activity itself.
            ShadowActivity.PermissionsRequest request = shadowOf(general).getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            general.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            Intent started = AppRunner.nextStarted(2_000);
            Activity reader = AppRunner.launch(started);
            assertTrue(reader instanceof QRCodeReaderActivity);

            // the device makes the preview surface; the camera starts
            SurfaceView surface = reader.findViewById(R.id.surfaceView);
            // The callbacks are iterated over a copy, so the loop is not disturbed if a callback
            // changes the holder's callback list.
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(surface.getHolder());
            }
            // The camera is read by reflection from the reader's private captureManager, because
            // its shadow is needed to push frames.
            Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(reader, "captureManager"), "camera");
            assertTrue(shadowOf(camera).isPreviewing());

            // a code whose token is too short: the error, then scanning goes on
            String url = "https://www.gamehost.example/login?username=player1&qr=";
            // This token has 16 characters. The 32-character token below gets past this refusal
            // and is refused by the server instead.
            shadowOf(camera).invokePreviewCallback(frame(url + "0123456789abcdef"));
            Dialog error = LoginScreens.showingDialog(reader, 10_000);
            assertNotNull("no error dialog", error);
            assertEquals(reader.getString(R.string.system_login_failed) + "(" + GameError.TokenError.getValue() + ")",
                    LoginScreens.message(error));
            error.findViewById(R.id.btn_positive).performClick();
            // The reader stays open after the dialog is dismissed, so further frames can still be
            // fed to it.
            assertFalse(reader.isFinishing());

            // a token nobody issued: the server's refusal shows at once, not after the pushes' 10 s
            shadowOf(camera).invokePreviewCallback(frame(url + "0123456789abcdef0123456789abcdef"));
            error = LoginScreens.showingDialog(reader, 5_000);
            assertNotNull("no error dialog within 5 s", error);
            assertEquals(reader.getString(R.string.system_login_failed) + "(" + GameError.TokenError.getValue() + ")",
                    LoginScreens.message(error));
            error.findViewById(R.id.btn_positive).performClick();

            // a code with a token the account service issued logs in
            String token = standIns.accounts.issueToken(standIns.accounts.byName("player1"));
            shadowOf(camera).invokePreviewCallback(frame(url + token));
            // Success finishes the reader. returnResult uses the intent captured in the permission
            // step to hand the result to the general login screen.
            assertTrue(AppRunner.waitFor(reader::isFinishing, 30_000));
            AppRunner.returnResult(general, started, reader);
            MainActivity main = AppRunner.followTo(MainActivity.class, 30_000, a -> { });
            assertNotNull("the main screen did not open", main);
            assertEquals("player1", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        } finally {
            standIns.stop();
        }
    }

    /** A camera preview frame (NV21, 640x480 as Robolectric's camera reports) showing a QR code of the text. */
    private static byte[] frame(String text) throws Exception {
        int width = 640;
        int height = 480;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        // NV21 is a 640x480 luma plane of 307200 bytes followed by 153600 bytes of interleaved
        // chroma, 640 * 480 * 3 / 2 = 460800 bytes in all.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // Luma 255 is white, and chroma 128 means no colour, so the frame starts as a plain white
        // image.
        java.util.Arrays.fill(nv21, (byte) 255);
        java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Dark modules become luma 0, shifted so the 400x400 code sits in the middle:
                    // (640 - 400) / 2 = 120 columns and (480 - 400) / 2 = 40 rows.
                    nv21[(y + 40) * width + x + 120] = 0;
                }
            }
        }
        return nv21;
    }
}
