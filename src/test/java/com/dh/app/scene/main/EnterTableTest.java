package com.dh.app.scene.main;

import static com.dh.app.scene.main.HallAndLobbyTest.current;
import static com.dh.app.scene.main.HallAndLobbyTest.row;
import static com.dh.app.scene.main.HallAndLobbyTest.skipGesturePrompt;
import static com.dh.app.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.constant.HallState;
import com.dh.app.common.betlimit.BetLimitSelectionDialog;
import com.dh.app.sa.R;
import com.dh.app.scene.baccarat.BaccaratActivity;
import com.dh.app.scene.dragontiger.DragonTigerActivity;
import com.dh.app.scene.main.lobby.LobbyFragment;
import com.dh.app.scene.moneywheel.MoneyWheelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/**
 * Entering a table from the main screen: the bet limit choice, the rule sent, the game screen, and
 * the tables that are not entered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class EnterTableTest {

    /** As a fresh start of the app: no hall left open by an earlier test in this JVM. */
    @Before
    public void noHallOpen() {
        HallState.hallType = null;
    }

    @Test
    public void baccaratTableOffersItsLimitsAndOpensWithTheChosenOneButARestingTableIsNotEntered() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            MainActivity main = AppRunner.loginToMain("player1", "pass1111");
            assertNotNull(main);
            skipGesturePrompt(main);
            // Tile 0 opens the baccarat lobby, whose row 1 is table 602.
            RecyclerView tables = openHall(main, 0);

            // the dealer of table 602 rests: its row says so and a tap opens nothing
            standIns.game.rest(602, true);
            // The rest flag reaches the client asynchronously, so the row's status text is polled.
            assertTrue(AppRunner.waitFor(() -> main.getString(R.string.game_rest).equals(
                    text(row(tables, 1), R.id.tv_table_status)), 5_000));
            // Keeping the last dialog seen lets the check below prove that the tap created none.
            Dialog before = ShadowDialog.getLatestDialog();
            row(tables, 1).performClick();
            // A half-second pause in which any reaction to the tap would show.
            AppRunner.waitFor(() -> false, 500);
            // The same dialog object and not showing: the earlier prompt stayed closed and nothing
            // new opened.
            assertTrue(before == ShadowDialog.getLatestDialog() && !before.isShowing());

            // table 601: the two limits of baccarat; the second is chosen and the game opens
            BetLimitSelectionDialog limits = limitDialog(main, tables, 0);
            RecyclerView buttons = limits.findViewById(R.id.rv_bet_limits);
            assertEquals(2, buttons.getAdapter().getItemCount());
            assertEquals("1 - 10K", limitText(buttons, 0));
            assertEquals("10 - 100K", limitText(buttons, 1));
            // Adapter position 1 is the second limit, the one labelled 10 - 100K.
            buttons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_tag_bet_limit).performClick();
            // Ten seconds, since the choice goes to the server before the game screen starts;
            // nextStarted gives null when nothing starts in time.
            Intent started = AppRunner.nextStarted(10_000);
            assertNotNull("the game did not open", started);
            assertEquals(BaccaratActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(Long.valueOf(12), standIns.accounts.byName("player1").chosenRules.get(1L));
            // Launching the intent shows the game screen accepts what the main screen put in it; a
            // screen that finished at once would fail the next line.
            Activity game = AppRunner.launch(started);
            assertFalse(game.isFinishing());
        } finally {
            standIns.stop();
        }
    }

    @Test
    public void dragonTigerTableOpensWithTheChosenLimit() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            MainActivity main = AppRunner.loginToMain("player1", "pass1111");
            assertNotNull(main);
            skipGesturePrompt(main);
            // Tile 1 lists two tables here; the first is used.
            RecyclerView tables = openHall(main, 1);
            assertEquals(2, tables.getAdapter().getItemCount());

            BetLimitSelectionDialog limits = limitDialog(main, tables, 0);
            RecyclerView buttons = limits.findViewById(R.id.rv_bet_limits);
            buttons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_tag_bet_limit).performClick();
            Intent started = AppRunner.nextStarted(10_000);
            assertNotNull("the game did not open", started);
            assertEquals(DragonTigerActivity.class.getName(), started.getComponent().getClassName());
            // The same server-side check, under key 2.
            assertEquals(Long.valueOf(21), standIns.accounts.byName("player1").chosenRules.get(2L));
            assertFalse(AppRunner.launch(started).isFinishing());
        } finally {
            standIns.stop();
        }
    }

    @Test
    public void moneyWheelHallSaysClosedWhileTheWheelRestsAndOpensTheWheelOtherwise() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            MainActivity main = AppRunner.loginToMain("player1", "pass1111");
            assertNotNull(main);
            skipGesturePrompt(main);
            // The money wheel hall has no lobby: its tile either shows a notice or starts the
            // wheel.
            RecyclerView halls = main.findViewById(R.id.rv_category);

            standIns.game.rest(660, true);
            // There is nothing to poll for, so a one-second pause gives the rest flag time to
            // reach the client.
            AppRunner.waitFor(() -> false, 1_000);
            halls.findViewHolderForAdapterPosition(2).itemView.performClick();
            Dialog closed = ShadowDialog.getLatestDialog();
            assertNotNull(closed);
            assertTrue(closed.isShowing());
            assertEquals(main.getString(R.string.moneywheel_closed), ((TextView) closed.findViewById(R.id.tv_content)).getText().toString());
            closed.findViewById(R.id.ib_positive).performClick();
            // After the notice is dismissed, no activity starts within a second.
            assertNull(AppRunner.nextStarted(1_000));

            // one limit only: no choice is offered, the wheel opens
            standIns.game.rest(660, false);
            AppRunner.waitFor(() -> false, 1_000);
            halls.findViewHolderForAdapterPosition(2).itemView.performClick();
            // With a single limit no dialog is shown, so the started intent is awaited directly.
            Intent started = AppRunner.nextStarted(10_000);
            assertNotNull("the wheel did not open", started);
            assertEquals(MoneyWheelActivity.class.getName(), started.getComponent().getClassName());
            // The single limit is still sent and recorded, under key 8192.
            assertEquals(Long.valueOf(81), standIns.accounts.byName("player1").chosenRules.get(8192L));
            assertFalse(AppRunner.launch(started).isFinishing());
        } finally {
            standIns.stop();
        }
    }

    /** Taps a hall tile and waits for its lobby; the lobby's list of tables. */
    private static RecyclerView openHall(MainActivity main, int tile) throws InterruptedException {
        RecyclerView halls = main.findViewById(R.id.rv_category);
        halls.findViewHolderForAdapterPosition(tile).itemView.performClick();
        // The lobby replaces the hall list in fragment_container, and rv_tables is looked up only
        // after that.
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof LobbyFragment, 5_000));
        return main.findViewById(R.id.rv_tables);
    }

    /** Taps a table's row once it can be entered (a round of the stand-in is on); the limit dialog it opens. */
    private static BetLimitSelectionDialog limitDialog(MainActivity main, RecyclerView tables, int position) throws InterruptedException {
        View row = row(tables, position);
        // A row gets its click listener only once its table can be entered, so this waits up to
        // ten seconds for it.
        assertTrue(AppRunner.waitFor(row::hasOnClickListeners, 10_000));
        row.performClick();
        // Both checks are needed: the latest dialog may be an earlier one, or one not yet shown.
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BetLimitSelectionDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5_000));
        return (BetLimitSelectionDialog) ShadowDialog.getLatestDialog();
    }

    private static String limitText(RecyclerView buttons, int position) {
        // The limit's label is the button's own text in that row of the list.
        return ((TextView) buttons.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_tag_bet_limit)).getText().toString();
    }
}
