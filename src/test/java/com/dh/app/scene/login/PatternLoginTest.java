/*
 * Covers pattern login end to end. A first login sets a pattern on the main screen. The pattern
 * screen then refuses a short pattern locally, refuses a wrong one through the server, and accepts
 * the saved one. After that, the saved-account list is exercised. draw() turns cell numbers into
 * one touch gesture on a PatternView, and colorOfCell() renders the view to read back a cell's
 * colour. All steps share one StandIns session and the saved-account preferences, so their order
 * matters: the pattern is saved before pattern login is offered, and the final removal leaves no
 * account, which closes the screen.
 */
package com.dh.app.scene.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.core.GameCore;
import com.dh.app.core.executor.AppUtils;
import com.dh.app.sa.R;
import com.dh.app.scene.login.pattern.NewPatternLockActivity;
import com.dh.app.scene.login.qrcode.QRCodeReaderActivity;
import com.dh.app.scene.main.MainActivity;
import com.dh.app.util.PreferenceHelper;
import com.dh.app.widget.patternlockview.newpatternlockview.PatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.StandIns;

/**
 * Native graphics mode makes view.draw into a Bitmap produce real pixels for colorOfCell to
 * sample.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatternLoginTest {
    /** Cells as the pattern view numbers them: 0 1 2 / 3 4 5 / 6 7 8. */
    private static final int[] PATTERN = {0, 1, 2, 5, 8};
    /**
     * This pattern has five points and shares only cells 0 and 8 with PATTERN, so it passes the
     * local length check and is refused only by the server.
     */
    private static final int[] WRONG = {0, 3, 6, 7, 8};

    @Test
    public void aPatternSetOnTheMainScreenLogsInFromTheSavedAccountList() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            // the main screen asks a new account to set a pattern; drawn twice, it is saved
            MainActivity first = AppRunner.loginToMain("player2", "pass2222");
            assertNotNull(first);
            Dialog prompt = LoginScreens.showingDialog(first, 5_000);
            assertEquals(first.getString(R.string.first_time_set_guest_content), LoginScreens.message(prompt));
            prompt.findViewById(R.id.btn_negative).performClick();
            // A waitFor on a condition that never holds works as a plain 500 ms pause. It gives
            // the set-pattern dialog fragment time to be added before it is looked up by its tag.
            AppRunner.waitFor(() -> false, 500);
            DialogFragment setDialog = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("DIALOG_TAG");
            PatternView setView = setDialog.getDialog().findViewById(R.id.pattern_lock_view);
            draw(setView, PATTERN);
            draw(setView, PATTERN);
            assertTrue("the account was not saved for pattern login",
                    AppRunner.waitFor(() -> PreferenceHelper.hasPatternLockAccount(first, "player2"), 10_000));
            // The account record holds AppUtils.md5Padded of the cell numbers joined as digits, so
            // PATTERN {0, 1, 2, 5, 8} becomes "01258".
            assertEquals(AppUtils.md5Padded("01258"), standIns.accounts.byName("player2").pattern);

            // logged out, the login screen offers pattern login
            GameCore.getInstance().logout();
            Intent loginIntent = new Intent(RuntimeEnvironment.getApplication(), GeneralLoginActivity.class);
            GeneralLoginActivity general = (GeneralLoginActivity) AppRunner.launch(loginIntent);
            assertEquals(View.VISIBLE, general.findViewById(R.id.btn_pattern_login).getVisibility());
            Intent[] started = new Intent[1];
            Activity screen = LoginScreens.open(general, R.id.btn_pattern_login, started);
            assertTrue(screen instanceof NewPatternLockActivity);
            // The pattern screen shows the saved account's name, so no username is typed.
            assertEquals("player2", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
            PatternView patternView = screen.findViewById(R.id.pattern_lock_view);
            TextView desc = screen.findViewById(R.id.tv_pattern_lock_desc);

            // fewer than 5 points: refused on the screen, nothing sent
            draw(patternView, new int[]{0, 1, 2, 5});
            assertEquals(screen.getString(R.string.enter_too_few_points), desc.getText().toString());
            assertEquals(null, LoginScreens.showingDialog(screen, 300));

            // a wrong pattern: refused by the server, drawn red with the error
            draw(patternView, WRONG);
            Dialog error = LoginScreens.showingDialog(screen, 15_000);
            assertNotNull("no error dialog", error);
            assertEquals(screen.getString(R.string.system_login_failed) + "(" + screen.getString(R.string.pattern_not_matched) + ")",
                    LoginScreens.message(error));
            assertEquals(screen.getString(R.string.pattern_not_matched), desc.getText().toString());
            assertEquals(ContextCompat.getColor(screen, R.color.colorRed), desc.getCurrentTextColor());
            // Cell 0 is the first cell of WRONG, and its centre pixel is expected to be pure red
            // after the refusal.
            assertEquals(Color.RED, colorOfCell(patternView, 0));
            error.findViewById(R.id.btn_positive).performClick();
            assertFalse(screen.isFinishing());

            // the right one logs in
            draw(patternView, PATTERN);
            // On a timeout, the failure message carries what the screen shows: the dialog text if
            // a dialog is up, otherwise the description line.
            if (!AppRunner.waitFor(screen::isFinishing, 30_000)) {
                Dialog shown = LoginScreens.showingDialog(screen, 0);
                throw new AssertionError("not logged in: " + (shown == null ? desc.getText() : LoginScreens.message(shown)));
            }
            AppRunner.returnResult(general, started[0], screen);
            MainActivity main = AppRunner.followTo(MainActivity.class, 30_000, a -> { });
            assertNotNull("the main screen did not open", main);
            assertEquals("player2", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());

            // the saved account list: the add row opens the QR reader, a removed account is gone
            GameCore.getInstance().logout();
            // loginIntent is reused, and open overwrites started with the new pattern screen's
            // intent.
            general = (GeneralLoginActivity) AppRunner.launch(loginIntent);
            screen = LoginScreens.open(general, R.id.btn_pattern_login, started);
            RecyclerView list = screen.findViewById(R.id.rv_account);
            // The camera is granted beforehand so the add row below can go straight to starting
            // the QR reader.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            // Tapping rl_account opens the saved-account list. Two rows are expected: the one
            // saved account first, then the add row.
            screen.findViewById(R.id.rl_account).performClick();
            AppRunner.waitFor(() -> list.getChildCount() == 2, 2_000);
            assertEquals("player2", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
            list.getChildAt(1).performClick();
            Intent reader = AppRunner.nextStarted(2_000);
            assertEquals(QRCodeReaderActivity.class.getName(), reader.getComponent().getClassName());

            AppRunner.waitFor(() -> false, 600);
            screen.findViewById(R.id.rl_account).performClick();
            AppRunner.waitFor(() -> list.getChildCount() == 2, 2_000);
            // The arrow of the first row asks to remove that account. The checks below show that
            // btn_negative on the confirmation dialog carries out the removal.
            list.getChildAt(0).findViewById(R.id.iv_arrow).performClick();
            Dialog confirm = LoginScreens.showingDialog(screen, 2_000);
            assertEquals(screen.getString(R.string.remove_account_alert_content), LoginScreens.message(confirm));
            confirm.findViewById(R.id.btn_negative).performClick();
            assertFalse(PreferenceHelper.hasPatternLockAccounts(screen));
            assertTrue("the last account removed, the screen closes", screen.isFinishing());
        } finally {
            standIns.stop();
        }
    }

    /** Drags a finger through the centres of the cells, as a user draws a pattern. */
    private static void draw(PatternView view, int[] cells) throws InterruptedException {
        // A zero-size view would put every point at 0,0, so the test fails here instead of drawing
        // nothing.
        assertTrue("the pattern view has no size", view.getWidth() > 0 && view.getHeight() > 0);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // The column is cell % 3 and the row is cell / 3, with 0.5 added to reach the centre.
            // On a 300x300 view, cell 5 lands at x = (2 + 0.5) * 300 / 3 = 250 and y = (1 + 0.5) *
            // 300 / 3 = 150.
            float x = (cells[i] % 3 + 0.5f) * view.getWidth() / 3;
            float y = (cells[i] / 3 + 0.5f) * view.getHeight() / 3;
            // Every event shares the first event's down time, which makes them one gesture: DOWN
            // on the first cell, then MOVE through the rest.
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // UP is sent at the last cell's position to complete the pattern. A one-cell array
            // gets DOWN and then UP at the same point.
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // A 100 ms pause lets the view handle the finished gesture before the caller checks the
        // result.
        AppRunner.waitFor(() -> false, 100);
    }

    private static int colorOfCell(PatternView view, int cell) {
        // The bitmap is the view's full size, so the cell centre can be sampled with the same
        // formula draw() uses.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) ((cell % 3 + 0.5f) * view.getWidth() / 3), (int) ((cell / 3 + 0.5f) * view.getHeight() / 3));
    }
}
