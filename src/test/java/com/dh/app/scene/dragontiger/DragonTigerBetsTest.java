package com.dh.app.scene.dragontiger;

import static com.dh.app.AppRunner.tap;
import static com.dh.app.AppRunner.text;
import static com.dh.app.scene.dragontiger.DragonTigerScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.core.GameCore;
import com.dh.app.core.live.dragontiger.DragonTigerGame;
import com.dh.app.core.live.dragontiger.constant.DragonTigerBetType;
import com.dh.app.sa.R;
import com.dh.app.util.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.Accounts;
import stubs.StandIns;

/** Job 1: bets on the dragon tiger table: tap, cancel, confirm, double, rebet, over the limit, refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DragonTigerBetsTest {

    @Test
    public void betsArePlacedConfirmedCancelledDoubledAndRepeated() throws Exception {
        StandIns standIns = StandIns.start(20, 300, 1500);
        try {
            DragonTigerActivity activity = enterTable("player1", "pass1111");
            DragonTigerGame game = game();
            waitForNewBettingWindow(game);
            selectChip(activity, "1");
            View panel = activity.findViewById(R.id.iv_bet_panel);
            ViewGroup chips = activity.findViewById(R.id.container);

            // two taps on dragon: one pending chip of 2 x 100, and the chip control next to it
            tap(panel, 80 / 400f, 0.5f);
            assertTrue(AppRunner.waitFor(() -> pendingAmounts(chips).equals("[1]"), 2000));
            tap(panel, 80 / 400f, 0.5f);
            assertTrue(AppRunner.waitFor(() -> pendingAmounts(chips).equals("[2]"), 2000));
            View control = activity.findViewById(R.id.gp_chip_control);
            assertTrue(AppRunner.waitFor(() -> control.getVisibility() == View.VISIBLE, 2000));
            // cancel: the chip goes and nothing is pending
            activity.findViewById(R.id.btn_cancel).performClick();
            assertEquals("[]", pendingAmounts(chips));
            assertEquals(0, game.getPendingTotal());

            // tiger, confirmed: the stand-in takes it, the success banner and a confirmed chip show
            long balance = GameCore.getInstance().getLobbySession().getAvailableBalance();
            tap(panel, 320 / 400f, 0.5f);
            assertTrue(AppRunner.waitFor(() -> control.getVisibility() == View.VISIBLE, 2000));
            activity.findViewById(R.id.btn_confirm).performClick();
            assertTrue(AppRunner.waitFor(() -> activity.findViewById(R.id.layout_bet_success).getVisibility() == View.VISIBLE, 5000));
            assertEquals("[1]", confirmedAmounts(chips));
            assertEquals(100, game.getPlayerBet(DragonTigerBetType.DTBTigerWin));
            assertTrue(AppRunner.waitFor(() -> GameCore.getInstance().getLobbySession().getAvailableBalance() == balance - 100, 3000));
            assertEquals("1.00", ((TextView) activity.findViewById(R.id.tv_total_bet_amount)).getText().toString());
            assertEquals("99,999.00", ((TextView) activity.findViewById(R.id.tv_amount)).getText().toString());

            // rebet all: the double button puts the confirmed bet up again (confirmed + 2 x pending)
            View multi = activity.findViewById(R.id.layout_multi_function_bet);
            TextView multiLabel = activity.findViewById(R.id.tv_multi_function_bet_label);
            assertTrue(AppRunner.waitFor(() -> multi.hasOnClickListeners(), 2000));
            assertEquals("Double", multiLabel.getText().toString());
            multi.performClick();
            assertTrue(AppRunner.waitFor(() -> pendingAmounts(chips).equals("[1]"), 2000));
            activity.findViewById(R.id.btn_confirm).performClick();
            assertTrue(AppRunner.waitFor(() -> confirmedAmounts(chips).equals("[2]"), 5000));

            // next round: rebet previous puts the last round's stake (tiger 200) up again
            waitForNewBettingWindow(game);
            assertTrue(AppRunner.waitFor(() -> multiLabel.getText().toString().equals("Rebet"), 2000));
            multi.performClick();
            assertTrue(AppRunner.waitFor(() -> pendingAmounts(chips).equals("[2]"), 2000));
            activity.findViewById(R.id.btn_confirm).performClick();
            assertTrue(AppRunner.waitFor(() -> confirmedAmounts(chips).equals("[2]"), 5000));

            // over the limit: tie takes at most 1,000,000 / 8 = 125,000 cents; with the 100 chip the
            // 13th is cut to the rest (all in), the 14th is refused with the limit message
            selectChip(activity, "100");
            tap(panel, 0.5f, 0.5f);
            assertTrue(AppRunner.waitFor(() -> pendingAmounts(chips).equals("[100]"), 2000));
            for (int i = 2; i <= 13; i++) {
                String expected = "[" + (i == 13 ? "1,250" : MoneyFormatter.formatWithGrouping(i * 10000L, true)) + "]";
                pendingChip(chips).performClick();
                assertTrue(expected, AppRunner.waitFor(() -> pendingAmounts(chips).equals(expected), 2000));
            }
            assertEquals("Bet exceeds the limit, all in", ((TextView) activity.findViewById(R.id.tv_bet_all_in)).getText().toString());
            pendingChip(chips).performClick();
            assertTrue(AppRunner.waitFor(() -> activity.findViewById(R.id.layout_bet_fail).getVisibility() == View.VISIBLE, 2000));
            assertEquals("The bet is out of the table limit", ((TextView) activity.findViewById(R.id.tv_bet_fail)).getText().toString());
            assertEquals("[1,250]", pendingAmounts(chips));
            activity.findViewById(R.id.btn_cancel).performClick();

            // a bet the stand-in refuses (the balance was spent elsewhere): its reason shows, no chip stays
            Accounts.Account account = standIns.accounts.byName("player1");
            synchronized (standIns.accounts) {
                account.balance = 0;
            }
            tap(panel, 80 / 400f, 0.5f);
            assertTrue(AppRunner.waitFor(() -> control.getVisibility() == View.VISIBLE, 2000));
            activity.findViewById(R.id.btn_confirm).performClick();
            assertTrue(AppRunner.waitFor(() -> text(activity, R.id.tv_bet_fail).equals("Not enough credit"), 5000));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bet_fail).getVisibility());
            assertEquals("[]", pendingAmounts(chips));
            assertEquals("[2]", confirmedAmounts(chips));
            assertEquals(0, game.getPlayerBet(DragonTigerBetType.DTBDragonWin));

            // the stand-in holds the bets as sent
            List<String> placed = new ArrayList<>();
            for (Accounts.BetRecord record : standIns.accounts.byName("player1").bets) {
                placed.add(record.betType + ":" + record.amount);
            }
            assertEquals("[2:100, 2:100, 2:200]", placed.toString());
        } finally {
            standIns.stop();
        }
    }
}
