/*
 * Checks how the table screen reacts to events that the StandIns game pushes: a dropped
 * connection, stopped acks, a duplicate login or a disabled account, changed limits, a cancelled
 * round, a new host list, and rounds without a bet. Every message is found with dialogSaying. It
 * searches Robolectric's shown dialogs for an ActionDialog of the given activity whose content
 * text equals a string resource, waiting up to a timeout and returning null if none appears. Tests
 * then press its positive button and check where the app goes: back to the same table, to the
 * login screen, or to the main screen.
 */
package com.dh.app.scene.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.common.dialog.ActionDialog;
import com.dh.app.core.GameCore;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.sa.R;
import com.dh.app.scene.login.GeneralLoginActivity;
import com.dh.app.scene.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BaccaratConnectionTest {

    @Test
    public void droppedConnectionReconnectsToTheSameTable() throws Exception {
        StandIns standIns = StandIns.start(4, 150, 1000);
        try {
            BaccaratActivity activity = BaccaratScreens.enterTable("player1", "pass1111", 601, 0);
            BaccaratGame game = BaccaratScreens.game(601);

            // Dropping player1's connection must raise the disconnect dialog; its positive button
            // starts the reconnect.
            standIns.game.drop("player1");
            Dialog dialog = dialogSaying(activity, R.string.system_disconnect_with_server);
            assertNotNull("no reconnect dialog", dialog);
            dialog.findViewById(R.id.ib_positive).performClick();

            // logged in again and back at the table: its rounds go on here
            assertTrue("not reconnected", AppRunner.waitFor(() -> GameCore.getInstance().getSocketClient().isConnected()
                    && GameCore.getInstance().getLobbySession().getAvailableBalance() >= 0, 20_000));
            long round = game.getRoundId();
            // A new round id on the same BaccaratGame shows that rounds keep reaching this table
            // after the reconnect.
            assertTrue(AppRunner.waitFor(() -> game.getRoundId() != round, 20_000));
            assertFalse(activity.isFinishing());
            // The live manager must still point at host 601 and at the same game object, not a new
            // one.
            assertEquals(601, GameCore.getInstance().getLiveManager().currentIndex);
            assertEquals(game, GameCore.getInstance().getLiveManager().getCurrentRoom());

            // the server changes the limits, or cancels the round: each said in a message
            standIns.game.pushLimits("player1");
            assertNotNull(dialogSaying(activity, R.string.system_server_limit_changed));
            // Once the limits message has shown, the test waits for a betting phase before asking
            // the server to cancel the round.
            assertTrue(BaccaratScreens.waitForBetting(601, 1000, 20_000));
            standIns.game.cancelRound(601);
            assertNotNull(dialogSaying(activity, R.string.game_round_cancel));
            assertFalse(activity.isFinishing());

            // the server's table list changes: the table closes, the main screen says so
            MainActivity main = BaccaratScreens.lastMain;
            // (the main screen stays resumed under the table here, unlike on a device, so it also took
            // the limits message; closed, as the user would find it)
            dialogSaying(main, R.string.system_server_limit_changed).dismiss();
            standIns.game.pushHostList();
            // The new host list closes the table by itself within 10 s, and the notice appears on
            // the main screen instead.
            assertTrue(AppRunner.waitFor(activity::isFinishing, 10_000));
            assertNotNull(dialogSaying(main, R.string.system_update_host_list));
        } finally {
            BaccaratScreens.stop(standIns);
        }
    }

    @Test
    public void unansweredHeartbeatsOfferTheReconnect() throws Exception {
        StandIns standIns = StandIns.start(4, 150, 1000);
        try {
            BaccaratActivity activity = BaccaratScreens.enterTable("player1", "pass1111", 601, 0);
            // With acks stopped the server stays connected but silent; the 70 s wait covers the 50
            // s the client waits before giving up.
            standIns.game.stopAcks("player1");
            // no answer for 50 s: the client gives up on the socket itself
            Dialog dialog = dialogSaying(activity, R.string.system_disconnect_with_server, 70_000);
            assertNotNull("no reconnect dialog", dialog);
            // After the dialog the client has closed its own socket.
            assertFalse(GameCore.getInstance().getSocketClient().isConnected());
        } finally {
            BaccaratScreens.stop(standIns);
        }
    }

    @Test
    public void duplicateLoginOrADisabledAccountEndsTheSessionAtTheLoginScreen() throws Exception {
        StandIns standIns = StandIns.start(4, 150, 1000);
        try {
            BaccaratActivity activity = BaccaratScreens.enterTable("player2", "pass2222", 601, 0);
            standIns.game.duplicateLogin("player2");
            // The dialog's confirm must lead to the login screen; the next player then enters
            // afresh for the disabled-account case.
            confirmLeadsToLogin(dialogSaying(activity, R.string.system_duplication_login));

            activity = BaccaratScreens.enterTable("player3", "pass5555", 601, 0);
            standIns.game.disable("player3");
            confirmLeadsToLogin(dialogSaying(activity, R.string.system_account_locked));
        } finally {
            BaccaratScreens.stop(standIns);
        }
    }

    @Test
    public void noBetForRoundsSendsThePlayerBackToTheLobby() throws Exception {
        StandIns standIns = StandIns.start(2, 50, 1000);
        try {
            // table 618 allows two rounds without a bet
            BaccaratActivity activity = BaccaratScreens.enterTable("player1", "pass1111", 618, 0);
            // The table finishes by itself after its allowed rounds without a bet, with result
            // code 2.
            assertTrue("still at the table", AppRunner.waitFor(activity::isFinishing, 30_000));
            assertEquals(2, shadowOf(activity).getResultCode());
            // returnResult hands that result to the main screen, which then shows the
            // back-to-lobby message over its table list.
            AppRunner.returnResult(BaccaratScreens.lastMain, BaccaratScreens.lastStarted, activity);
            assertNotNull(dialogSaying(BaccaratScreens.lastMain, R.string.system_back_to_lobby));
            assertNotNull(BaccaratScreens.lastMain.findViewById(R.id.rv_tables));
        } finally {
            BaccaratScreens.stop(standIns);
        }
    }

    private static void confirmLeadsToLogin(Dialog message) throws InterruptedException {
        // A null dialog means the expected message never showed within the timeout.
        assertNotNull("no message", message);
        message.findViewById(R.id.ib_positive).performClick();
        // The next activity started within 3 s must be the login screen.
        Intent started = AppRunner.nextStarted(3000);
        assertEquals(GeneralLoginActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The message dialog of this activity showing this text, waiting for it; null if none came. */
    static Dialog dialogSaying(Activity activity, int text) throws InterruptedException {
        // Uses a 15 s timeout.
        return dialogSaying(activity, text, 15_000);
    }

    static Dialog dialogSaying(Activity activity, int text, long timeoutMs) throws InterruptedException {
        String expected = activity.getString(text);
        // A one-element array lets the lambda pass out the dialog it found, since the lambda can
        // only capture effectively final locals.
        Dialog[] found = new Dialog[1];
        AppRunner.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                Context owner = d.getContext();
                // Dialog contexts may be wrappers, such as a themed context, so base contexts are
                // unwrapped until an Activity is reached and compared with the given one.
                while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                    owner = ((ContextWrapper) owner).getBaseContext();
                }
                // Only a showing ActionDialog with a content view whose text equals the resource
                // counts; other dialogs of the same activity are skipped.
                if (owner == activity && d instanceof ActionDialog && d.isShowing() && d.findViewById(R.id.tv_content) != null
                        && expected.equals(((TextView) d.findViewById(R.id.tv_content)).getText().toString())) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        }, timeoutMs);
        // Still null if the wait timed out.
        return found[0];
    }
}
