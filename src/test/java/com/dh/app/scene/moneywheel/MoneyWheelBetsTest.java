/*
 * Drives one money wheel table through a single long scenario against the servers StandIns starts.
 * Bets are placed and cancelled, placed again and confirmed, restored with the double and rebet
 * actions, and then the per-type limits are read before and after a limit change. Each step checks
 * the MoneyWheelGame model and the activity's views, and balance steps also check the lobby
 * session and the StandIns account record. The steps share the table, the game and the starting
 * balance, so they must keep this order: double acts on the bets confirmed just before it, and
 * rebet acts on the round that follows.
 */
package com.dh.app.scene.moneywheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.live.moneywheel.MoneyWheelGame;
import com.dh.app.core.live.moneywheel.constant.MoneyWheelBetType;
import com.dh.app.sa.R;
import com.dh.app.widget.ConfirmedChipView;
import com.dh.app.widget.PendingChipView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/** Job: bets at the money wheel table, confirmed by the game server; limits per type and the limit change. */
@RunWith(RobolectricTestRunner.class)
public class MoneyWheelBetsTest {
    /**
     * Taps pass the type's getValue(), while the game queries take the enum itself.
     */
    private static final MoneyWheelBetType ONE = MoneyWheelBetType.MWBOne, FISH = MoneyWheelBetType.MWBFish;

    @Test
    public void betCancelConfirmRestoreAndLimits() throws Exception {
        // The finally block stops these servers even when an assertion fails, so the next test can
        // start its own.
        StandIns standIns = StandIns.start(10, 300, 6000);
        try {
            MoneyWheelActivity table = MoneyWheelTable.enter("player1", "pass1111");
            MoneyWheelGame game = MoneyWheelTable.game();
            assertTrue(MoneyWheelTable.waitForBetting(7));
            // Captured before any bet, so later checks compare against balance - 200, two
            // confirmed bets of 100.
            long balance = GameCore.getInstance().getLobbySession().getAvailableBalance();

            // a main bet and the side bet with the selected chip (the rule's first, 100), then cancel
            MoneyWheelTable.tap(table, ONE.getValue());
            MoneyWheelTable.tap(table, FISH.getValue());
            // The result of waitFor is ignored here; the assertEquals lines after it do the
            // checking, so a timeout shows up as a wrong amount rather than a bare false.
            AppRunner.waitFor(() -> game.getPendingTotal() == 200, 2_000);
            assertEquals(100, game.getPendingBet(ONE));
            assertEquals(100, game.getPendingBet(FISH));
            assertEquals(2, MoneyWheelTable.views(table.findViewById(R.id.container), PendingChipView.class).size());
            assertTrue(table.findViewById(R.id.btn_confirm).isEnabled());
            table.findViewById(R.id.btn_cancel).performClick();
            // A condition that never holds makes waitFor sleep the full 300 ms, which gives the
            // cancel time to reach the model and the views before they are checked.
            AppRunner.waitFor(() -> false, 300);
            assertEquals(0, game.getPendingTotal());
            assertEquals(0, MoneyWheelTable.views(table.findViewById(R.id.container), PendingChipView.class).size());
            assertFalse(table.findViewById(R.id.btn_confirm).isEnabled());

            // again, confirmed by the game server (PsBet, SpBetResult): chips, balance
            MoneyWheelTable.tap(table, ONE.getValue());
            MoneyWheelTable.tap(table, FISH.getValue());
            // getPlayerBet changes only after the server answers the confirmation, which is why
            // the wait allows 5 s instead of the 2 s used for local pending amounts.
            table.findViewById(R.id.btn_confirm).performClick();
            assertTrue(AppRunner.waitFor(() -> game.getPlayerBet(ONE) == 100 && game.getPlayerBet(FISH) == 100, 5_000));
            AppRunner.waitFor(() -> GameCore.getInstance().getLobbySession().getAvailableBalance() == balance - 200, 3_000);
            // The deduction is checked on both sides, in the client's lobby session and in the
            // account StandIns keeps, so the two must agree on the 200.
            assertEquals(balance - 200, GameCore.getInstance().getLobbySession().getAvailableBalance());
            assertEquals(balance - 200, standIns.accounts.byName("player1").balance);
            assertEquals(2, MoneyWheelTable.views(table.findViewById(R.id.container), ConfirmedChipView.class).size());

            // restore pending (the double button): confirmed + 2 x pending, nothing pending = the confirmed bets
            TextView label = table.findViewById(R.id.tv_multi_function_bet_label);
            assertEquals(table.getString(R.string.game_double), label.getText().toString());
            table.findViewById(R.id.layout_multi_function_bet).performClick();
            // Worked through per type: 100 confirmed and 0 pending gives 100 pending, so the total
            // is 200 and the confirmed bets themselves are unchanged.
            AppRunner.waitFor(() -> game.getPendingTotal() == 200, 2_000);
            assertEquals(100, game.getPendingBet(ONE));
            assertEquals(100, game.getPendingBet(FISH));
            // Counts chips by the amount each one shows; merge adds 1 per chip, so two chips of
            // 100 give {100=2}, which checks both the number of chips and their amounts.
            Map<Long, Integer> shown = new HashMap<>();
            for (PendingChipView chip : MoneyWheelTable.views(table.findViewById(R.id.container), PendingChipView.class)) {
                shown.merge(chip.getTotalPendingAmount(), 1, Integer::sum);
            }
            assertEquals(Integer.valueOf(2), shown.get(100L));
            table.findViewById(R.id.btn_confirm).performClick();
            assertTrue(AppRunner.waitFor(() -> game.getPlayerBet(ONE) == 200 && game.getPlayerBet(FISH) == 200, 5_000));

            // next round: restore confirmed (the rebet button) puts the last round's confirmed bets back as pending
            long round = game.getRoundId();
            assertTrue(AppRunner.waitFor(() -> game.getRoundId() != round && game.isBetOpen(), 30_000));
            AppRunner.waitFor(() -> false, 300);
            assertEquals(table.getString(R.string.game_rebet), label.getText().toString());
            table.findViewById(R.id.layout_multi_function_bet).performClick();
            // Rebet brings back the previous round's 200 on each type as pending, 400 in all, and
            // this still makes two chips because each type has one.
            AppRunner.waitFor(() -> game.getPendingTotal() == 400, 2_000);
            assertEquals(200, game.getPendingBet(ONE));
            assertEquals(200, game.getPendingBet(FISH));
            assertEquals(2, MoneyWheelTable.views(table.findViewById(R.id.container), PendingChipView.class).size());
            table.findViewById(R.id.btn_confirm).performClick();
            assertTrue(AppRunner.waitFor(() -> game.getPlayerBet(ONE) == 200 && game.getPlayerBet(FISH) == 200, 5_000));

            // limits per type (the bet limit tab) from rule 81: limitRed 500000 (cents) over each type's odds, rounded up
            RecyclerView tabs = table.findViewById(R.id.rv_compound_status_tab);
            tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
            AppRunner.waitFor(() -> false, 500);
            // The arguments follow assertLimits' order: one, two, nine, sixteen, twenty-four, SA,
            // side bet. They are compared as formatted strings with grouping, so a formatting
            // change fails here as surely as a wrong limit.
            assertLimits(table, "5,000", "2,500", "600", "400", "300", "100", "1,200");
            assertEquals("1 - 5,000", ((TextView) table.findViewById(R.id.btn_bet_limit)).getText().toString());

            // the limit change dialog: rule 82 (min 1000, limitRed 2000000), accepted by the game server
            table.findViewById(R.id.btn_bet_limit).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView limits = dialog.findViewById(R.id.rv_bet_limits);
            // The limit list fills asynchronously; two children means both rules are present, and
            // position 1 is the one tapped.
            AppRunner.waitFor(() -> limits.getChildCount() == 2, 3_000);
            limits.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_tag_bet_limit).performClick();
            assertTrue(AppRunner.waitFor(() -> GameCore.getInstance().getLobbySession().getCurrentRule(GameType.MoneyWheel).ruleId == 82, 5_000));
            AppRunner.waitFor(() -> false, 300);
            // The account's chosenRules map holds 82 under the key 8192L, which shows that the
            // server side recorded the change as well.
            assertEquals(Long.valueOf(82), standIns.accounts.byName("player1").chosenRules.get(8192L));
            assertLimits(table, "20,000", "10,000", "2,300", "1,300", "900", "400", "4,500");
            // Following the cents scale of the earlier comment, min 1000 shows as 10 and limitRed
            // 2000000 as 20K: the upper end is abbreviated here but written out in full as 5,000
            // before.
            assertEquals("10 - 20K", ((TextView) table.findViewById(R.id.btn_bet_limit)).getText().toString());
        } finally {
            MoneyWheelTable.leave();
            standIns.stop();
        }
    }

    /**
     * Reads the seven limit values from the bet-limit panel; callers must pass the expected
     * strings in the parameter order, because a swapped pair would only fail on the first
     * mismatch.
     */
    private static void assertLimits(MoneyWheelActivity table, String one, String two, String nine, String sixteen,
                                     String twentyFour, String sa, String side) {
        assertEquals(one, ((TextView) table.findViewById(R.id.tv_one_limit_value)).getText().toString());
        assertEquals(two, ((TextView) table.findViewById(R.id.tv_two_limit_value)).getText().toString());
        assertEquals(nine, ((TextView) table.findViewById(R.id.tv_nine_limit_value)).getText().toString());
        assertEquals(sixteen, ((TextView) table.findViewById(R.id.tv_sixteen_limit_value)).getText().toString());
        assertEquals(twentyFour, ((TextView) table.findViewById(R.id.tv_twenty_four_limit_value)).getText().toString());
        assertEquals(sa, ((TextView) table.findViewById(R.id.tv_sa_limit_value)).getText().toString());
        assertEquals(side, ((TextView) table.findViewById(R.id.tv_sidebet_limit_value)).getText().toString());
    }
}
