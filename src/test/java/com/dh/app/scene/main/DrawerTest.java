package com.dh.app.scene.main;

import static com.dh.app.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.common.dialog.NoticeDialog;
import com.dh.app.common.patternlock.NewPatternLockDialogFragment;
import com.dh.app.constant.HallState;
import com.dh.app.core.GameCore;
import com.dh.app.sa.R;
import com.dh.app.scene.login.GeneralLoginActivity;
import com.dh.app.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/**
 * The main screen's right drawer: setting the login gesture, and logging out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DrawerTest {

    /** As a fresh start of the app: no hall left open by an earlier test in this JVM. */
    @Before
    public void noHallOpen() {
        HallState.hallType = null;
    }

    @Test
    public void gestureIsAskedForAfterLoginAndSetFromTheDrawerByDrawingTheSamePatternTwice() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            MainActivity main = AppRunner.loginToMain("player2", "pass2222");
            assertNotNull(main);

            // an account without a gesture is asked to set one; it skips
            assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog
                    && ShadowDialog.getLatestDialog().isShowing(), 5_000));
            // Taking the latest dialog is only sound because the wait above proved it is a showing
            // NoticeDialog.
            Dialog prompt = ShadowDialog.getLatestDialog();
            // text reads a TextView by id below the dialog's content root.
            assertEquals(main.getString(R.string.first_time_set_guest_content), text(prompt.findViewById(android.R.id.content), R.id.tv_message));
            // On this prompt the positive button is the skip action: the prompt closes and no
            // pattern is set.
            prompt.findViewById(R.id.btn_positive).performClick();

            // Opening the overflow item shows the drawer whose list is lv_more, which openMenuItem
            // then taps.
            shadowOf(main).clickMenuItem(R.id.action_more);
            assertEquals(main.getString(R.string.leftmenu_set_gesture), openMenuItem(main, R.string.leftmenu_set_gesture));
            // The pattern lock is a dialog fragment found by its tag, so the fragment manager is
            // polled rather than ShadowDialog.
            assertTrue(AppRunner.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("DIALOG_TAG")
                    instanceof NewPatternLockDialogFragment, 5_000));
            NewPatternLockDialogFragment gesture = (NewPatternLockDialogFragment) main.getSupportFragmentManager().findFragmentByTag("DIALOG_TAG");
            // pattern takes the synthetic touches; desc carries every prompt and error the asserts
            // compare.
            View pattern = gesture.getView().findViewById(R.id.pattern_lock_view);
            TextView desc = gesture.getView().findViewById(R.id.tv_desc);

            // four points are too few
            drag(pattern, 0, 1, 2, 5);
            // Cells 0, 1, 2 and 5 make only four points, and the error is read right after the
            // drag with no wait.
            assertEquals(main.getString(R.string.enter_too_few_points), desc.getText().toString());
            // A condition that is never true turns waitFor into a plain two-second pause, long
            // enough for the error text to give way to the prompt again.
            AppRunner.waitFor(() -> false, 2_000);
            assertEquals(main.getString(R.string.connect_5_9_points_new_pattern), desc.getText().toString());

            // a first drawing, then another one: rejected, the first is asked for again
            drag(pattern, 0, 1, 2, 5, 8);
            // Cells 0, 1, 2, 5, 8 run along the top row and down the right column; as a first
            // drawing it only asks for a repeat.
            assertEquals(main.getString(R.string.please_re_enter_the_pattern), desc.getText().toString());
            // Cells 0, 3, 6, 7, 8 run down the left column and along the bottom row, so this
            // drawing differs from the first.
            drag(pattern, 0, 3, 6, 7, 8);
            assertEquals(main.getString(R.string.pattern_not_matched_fail_to_set), desc.getText().toString());
            assertNull(standIns.accounts.byName("player2").pattern);
            AppRunner.waitFor(() -> false, 2_000);
            assertEquals(main.getString(R.string.please_re_enter_the_pattern), desc.getText().toString());

            // the same drawing again: sent to the server, the account kept for the pattern login
            drag(pattern, 0, 1, 2, 5, 8);
            // Up to ten seconds, because this drawing is saved through the server before the
            // completion text appears.
            assertTrue(AppRunner.waitFor(() -> main.getString(R.string.pattern_setting_completed).equals(desc.getText().toString()), 10_000));
            assertNotNull(standIns.accounts.byName("player2").pattern);
            // Besides the server, the account name is kept in local preferences for the pattern
            // login.
            assertTrue(PreferenceHelper.hasPatternLockAccount(main, "player2"));
            assertTrue(AppRunner.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("DIALOG_TAG") == null, 5_000));

            // the drawer now offers to reset it
            assertTrue(menuLabels(main).contains(main.getString(R.string.leftmenu_reset_gesture)));
            assertTrue(!menuLabels(main).contains(main.getString(R.string.leftmenu_set_gesture)));
        } finally {
            standIns.stop();
        }
    }

    @Test
    public void logoutFromTheDrawerOrByBackOnTheHallsAsksThenClosesTheConnectionForTheLoginScreen() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            for (boolean fromDrawer : new boolean[]{true, false}) {
                MainActivity main = AppRunner.loginToMain("player1", "pass1111");
                assertNotNull(main);
                HallAndLobbyTest.skipGesturePrompt(main);
                if (fromDrawer) {
                    shadowOf(main).clickMenuItem(R.id.action_more);
                    openMenuItem(main, R.string.menu_logout);
                } else {
                    main.onBackPressed();
                }
                Dialog confirm = ShadowDialog.getLatestDialog();
                assertTrue(confirm.isShowing());
                assertEquals(main.getString(R.string.system_logout_confirm), text(confirm.findViewById(android.R.id.content), R.id.tv_content));
                // Only the back path tests cancelling first.
                if (!fromDrawer) {
                    // not yet: the dialog closes, the main screen stays
                    confirm.findViewById(R.id.ib_negative).performClick();
                    assertTrue(!confirm.isShowing() && !main.isFinishing());
                    // A second back press raises a new dialog, so confirm is fetched again before
                    // its positive button is used.
                    main.onBackPressed();
                    confirm = ShadowDialog.getLatestDialog();
                }
                confirm.findViewById(R.id.ib_positive).performClick();

                // nextStarted waits up to five seconds for the next activity intent started.
                Intent started = AppRunner.nextStarted(5_000);
                assertEquals(GeneralLoginActivity.class.getName(), started.getComponent().getClassName());
                assertTrue(main.isFinishing());
                // The socket may close after the screen switch, so the state of the GameCore
                // singleton's client is polled.
                assertTrue(AppRunner.waitFor(() -> !GameCore.getInstance().getSocketClient().isConnected(), 5_000));
            }
        } finally {
            standIns.stop();
        }
    }

    /** Taps the drawer's item with this label; the label tapped. */
    static String openMenuItem(MainActivity main, int label) {
        ListView menu = main.findViewById(R.id.lv_more);
        // menuLabels lays the list out first, so the label's index among the child views is also
        // its adapter position; it is passed as both position and id.
        int position = menuLabels(main).indexOf(main.getString(label));
        menu.performItemClick(menu.getChildAt(position), position, position);
        return main.getString(label);
    }

    static List<String> menuLabels(MainActivity main) {
        ListView menu = main.findViewById(R.id.lv_more);
        // A ListView makes child views only when laid out, so the list is measured and laid out at
        // a fixed 400 by 2000 pixels; only rows within that height are read.
        menu.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 400, 2000);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            labels.add(((TextView) menu.getChildAt(i).findViewById(R.id.tv_label)).getText().toString());
        }
        return labels;
    }

    /** Drags a finger over the centres of the given cells (0 to 8, row by row) of the pattern view. */
    private static void drag(View view, int... cells) {
        // Each cell spans a third of the view's width and height.
        float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Cell c sits in column c % 3 and row c / 3; cell 5 is column 2, row 1, touched at x =
            // 2.5w, y = 1.5h. The first cell goes down and each later one moves, with event time
            // i.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, (cells[i] % 3 + 0.5f) * w, (cells[i] / 3 + 0.5f) * h, 0));
        }
        // The lift ends the gesture so the view judges the drawing.
        view.dispatchTouchEvent(MotionEvent.obtain(0, cells.length, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
