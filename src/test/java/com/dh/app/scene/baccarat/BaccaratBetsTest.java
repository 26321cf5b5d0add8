/*
 * Drives the baccarat table screen end to end under Robolectric. Each test starts StandIns, enters
 * table 601 through BaccaratScreens and taps the bet panel image at fractions of its size. It then
 * checks the pending and confirmed amounts in BaccaratGame against the balance and bet records
 * kept in StandIns accounts. The first test walks through tap, cancel, confirm, double and
 * next-round repeat; the second covers the limit and balance refusals and the super six and cow
 * cow panels. The static helpers are also used by the chip and limit tests, and both tests stop
 * the StandIns in a finally block so a failed assertion does not leave them running.
 */
package com.dh.app.scene.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.common.chip.ChipConstant;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.core.live.baccarat.constant.BaccaratBetType;
import com.dh.app.sa.R;
import com.dh.app.widget.ConfirmedChipView;
import com.dh.app.widget.PendingChipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StandIns;

/**
 * The fixed screen qualifiers give the panel image the same size on every run, so the fractional
 * tap points land on the same bet areas.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BaccaratBetsTest {

    @Test
    public void tapCancelConfirmThenDoubleAndNextRoundRepeat() throws Exception {
        StandIns standIns = StandIns.start(8, 150, 1000);
        try {
            BaccaratActivity activity = BaccaratScreens.enterTable("player1", "pass1111", 601, 0);
            BaccaratGame game = BaccaratScreens.game(601);
            // The balance is read before any bet so later checks can subtract from it: balance -
            // 1000 after the first confirm, balance - 2000 after the double.
            long balance = standIns.accounts.byName("player1").balance;
            // Choosing the 1000 chip first makes every panel tap below put 1000 on the tapped
            // area.
            pickChip(activity, 1000);
            View control = activity.findViewById(R.id.gp_chip_control);
            TextView multiLabel = activity.findViewById(R.id.tv_multi_function_bet_label);

            // The panel is only tapped once waitForBetting reports true for table 601.
            assertTrue(BaccaratScreens.waitForBetting(601, 5000, 30_000));
            View panel = currentPanel(activity);
            View image = panel.findViewById(R.id.iv_bet_panel);
            // the player area of the normal panel: lower left
            tapArea(image, 0.25f, 0.7f);
            // One tap gives one pending 1000 on BBPlayerWin, drawn as a single PendingChipView;
            // the account balance is not checked until a confirm.
            assertEquals(1000L, game.getPendingBet(BaccaratBetType.BBPlayerWin));
            assertEquals(1, count(panel, PendingChipView.class));
            // The chip control bar only becomes visible once a bet is pending, so the test waits
            // for it before pressing cancel, which must clear both the pending total and the chip
            // view.
            assertTrue(AppRunner.waitFor(() -> control.getVisibility() == View.VISIBLE, 2000));
            control.findViewById(R.id.btn_cancel).performClick();
            assertEquals(0L, game.getPendingTotal());
            assertEquals(0, count(panel, PendingChipView.class));

            tapArea(image, 0.25f, 0.7f);
            // After confirm the pending chip is replaced by one ConfirmedChipView, and the account
            // is charged 1000.
            confirm(activity);
            assertTrue("no confirmed chip", AppRunner.waitFor(() -> count(panel, ConfirmedChipView.class) == 1, 5000));
            assertEquals(1000L, game.getPlayerBet(BaccaratBetType.BBPlayerWin));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bet_success).getVisibility());
            // The raw amount 1000 is shown as "10.00", one hundredth of it; the same scale makes
            // the 900 balance in the next test read "9.00".
            assertEquals("10.00", ((TextView) activity.findViewById(R.id.tv_total_bet_amount)).getText().toString());
            assertEquals(balance - 1000, standIns.accounts.byName("player1").balance);

            // double: pending becomes confirmed + 2 x pending, here the confirmed 1000 once more
            assertEquals(activity.getString(R.string.game_double), multiLabel.getText().toString());
            activity.findViewById(R.id.layout_multi_function_bet).performClick();
            assertTrue(AppRunner.waitFor(() -> game.getPendingBet(BaccaratBetType.BBPlayerWin) == 1000L, 2000));
            confirm(activity);
            // The doubled 1000 adds to the confirmed 1000, so the player bet becomes 2000 and the
            // account is charged a second 1000.
            assertTrue(AppRunner.waitFor(() -> game.getPlayerBet(BaccaratBetType.BBPlayerWin) == 2000L, 5000));
            assertEquals(balance - 2000, standIns.accounts.byName("player1").balance);

            // the next round offers the repeat of this round's 2000
            long round = game.getRoundId();
            // A changed round id is how the test knows the next round has begun; the waits that
            // follow need the new round's betting phase.
            assertTrue(AppRunner.waitFor(() -> game.getRoundId() != round, 30_000));
            assertTrue(BaccaratScreens.waitForBetting(601, 4000, 10_000));
            // The multi-function label turns from double to rebet only in the new round, so the
            // test waits for the text before clicking.
            assertTrue(AppRunner.waitFor(() -> activity.getString(R.string.game_rebet).equals(multiLabel.getText().toString()), 3000));
            activity.findViewById(R.id.layout_multi_function_bet).performClick();
            // One rebet click puts the whole 2000 of the last round as pending in a single step.
            assertTrue(AppRunner.waitFor(() -> game.getPendingBet(BaccaratBetType.BBPlayerWin) == 2000L, 2000));
            confirm(activity);
            assertTrue(AppRunner.waitFor(() -> game.getPlayerBet(BaccaratBetType.BBPlayerWin) == 2000L, 5000));
            // The account records each placed bet in order: the first 1000, the doubled 1000, then
            // the repeated 2000, three records in all; the last one is on bet type 1, the value
            // recorded for this player win bet.
            java.util.List<stubs.Accounts.BetRecord> placed = standIns.accounts.byName("player1").bets;
            assertEquals(3, placed.size());
            assertEquals(2000L, placed.get(2).amount);
            assertEquals(1, placed.get(2).betType);
        } finally {
            // Stopping in finally shuts the StandIns down even when an assertion above fails.
            BaccaratScreens.stop(standIns);
        }
    }

    @Test
    public void superSixAndCowCowPanelsAndTheRefusedBets() throws Exception {
        StandIns standIns = StandIns.start(8, 150, 1000);
        try {
            // the server keeps this player's chip set for the rule: the largest chip is 100000
            standIns.accounts.byName("player2").chips.put(11L, java.util.Arrays.asList(1000, 5000, 10000, 50000, 100000));
            BaccaratActivity activity = BaccaratScreens.enterTable("player2", "pass2222", 601, 0);
            BaccaratGame game = BaccaratScreens.game(601);
            View allIn = activity.findViewById(R.id.layout_bet_all_in);
            View fail = activity.findViewById(R.id.layout_bet_fail);
            TextView allInText = activity.findViewById(R.id.tv_bet_all_in);
            TextView failText = activity.findViewById(R.id.tv_bet_fail);

            // over the limit: a pair pays 11 to 1, so rule 11 (1,000,000) allows 90900 on it
            pickChip(activity, 100000);
            assertTrue(BaccaratScreens.waitForBetting(601, 5000, 30_000));
            View image = currentPanel(activity).findViewById(R.id.iv_bet_panel);
            // The point at 0.15, 0.2 is the player pair area; the 100000 chip is cut to 90900,
            // because 90900 × 11 = 999,900 stays within 1,000,000, and the all-in notice shows.
            tapArea(image, 0.15f, 0.2f);
            assertEquals(90900L, game.getPendingBet(BaccaratBetType.BBPlayerPair));
            assertEquals(View.VISIBLE, allIn.getVisibility());
            assertEquals(activity.getString(R.string.system_bet_exceed_limit_allin), allInText.getText().toString());
            // A second tap on the full pair area adds nothing: the pending amount stays 90900 and
            // the fail notice shows the red-limit text instead.
            tapArea(image, 0.15f, 0.2f);
            assertEquals(90900L, game.getPendingBet(BaccaratBetType.BBPlayerPair));
            assertEquals(View.VISIBLE, fail.getVisibility());
            assertEquals(activity.getString(R.string.system_bet_out_of_limit_red), failText.getText().toString());
            // Cancel drops the pending pair bet, so the first bet the account records below is the
            // super six one.
            activity.findViewById(R.id.btn_cancel).performClick();

            // the super six panel bets type 30 on its super six area
            showPanel(activity, 1);
            // The 100000 chip is still selected from above, so the 1000 chip is picked again
            // before betting on the new panel.
            pickChip(activity, 1000);
            image = currentPanel(activity).findViewById(R.id.iv_bet_panel);
            tapArea(image, 0.625f, 0.2f);
            assertEquals(1000L, game.getPendingBet(BaccaratBetType.BBSSSuperSix));
            confirm(activity);
            assertTrue(AppRunner.waitFor(() -> game.getPlayerBet(BaccaratBetType.BBSSSuperSix) == 1000L, 5000));
            // Since the pair bet was never confirmed, index 0 of player2's records is this super
            // six bet, stored as type 30.
            assertEquals(30, standIns.accounts.byName("player2").bets.get(0).betType);

            // no balance: with 9.00 left a cow cow bet (paying up to 9 times) takes 1.00, then none
            standIns.accounts.byName("player2").balance = 900;
            activity.findViewById(R.id.btn_refresh).performClick();
            assertTrue(AppRunner.waitFor(() -> "9.00".equals(((TextView) activity.findViewById(R.id.tv_amount)).getText().toString()), 5000));
            showPanel(activity, 2);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_cow_cow_terms).getVisibility());
            assertTrue(BaccaratScreens.waitForBetting(601, 3000, 30_000));
            image = currentPanel(activity).findViewById(R.id.iv_bet_panel);
            // With 900 left and a payout of up to 9 times, 100 × 9 = 900 is all the balance can
            // back, so the 1000 chip is cut to 100 and labelled all in.
            tapArea(image, 0.2f, 0.5f);
            assertEquals(100L, game.getPendingBet(BaccaratBetType.BBCowPlayerWin));
            assertEquals(activity.getString(R.string.system_all_in), allInText.getText().toString());
            // The 900 already backs the 100 player bet, so the banker side gets nothing and the
            // fail notice says there is not enough money.
            tapArea(image, 0.8f, 0.5f);
            assertEquals(0L, game.getPendingBet(BaccaratBetType.BBCowBankerWin));
            assertEquals(View.VISIBLE, fail.getVisibility());
            assertEquals(activity.getString(R.string.system_not_enough_money), failText.getText().toString());
        } finally {
            BaccaratScreens.stop(standIns);
        }
    }

    /** Picks the panel at this position in the panel spinner and waits for the pager to turn to it. */
    static void showPanel(BaccaratActivity activity, int position) throws InterruptedException {
        ((android.widget.Spinner) activity.findViewById(R.id.spn_bet_panel)).setSelection(position);
        // The wait needs both the pager's current item and a page found at its position, since
        // currentPanel may return null until the page is laid out.
        ViewPager pager = activity.findViewById(R.id.vp_bet_panel);
        // (the pager's scroll animation is not drawn here; the page's fragment is there without it)
        assertTrue(AppRunner.waitFor(() -> pager.getCurrentItem() == position && currentPanel(activity) != null, 3000));
    }

    /** Taps the bet panel image at these fractions of its size and waits for the pending chip. */
    static void tapArea(View image, float x, float y) throws InterruptedException {
        AppRunner.tap(image, x, y);
        // A condition that never holds only lets 200 ms pass while the app handles the tap; the
        // false result is ignored.
        AppRunner.waitFor(() -> false, 200);
    }

    /** The confirm button of the chip control bar, once the bar shows. */
    static void confirm(BaccaratActivity activity) throws InterruptedException {
        View control = activity.findViewById(R.id.gp_chip_control);
        // Fails with "no confirm bar" if the chip control bar does not show within 2000 ms.
        assertTrue("no confirm bar", AppRunner.waitFor(() -> control.getVisibility() == View.VISIBLE, 2000));
        control.findViewById(R.id.btn_confirm).performClick();
    }

    /** Taps the chip of this amount in the chip list. */
    static void pickChip(BaccaratActivity activity, int amount) throws InterruptedException {
        RecyclerView chips = activity.findViewById(R.id.rv_chips);
        AppRunner.waitFor(() -> chips.getChildCount() > 0, 3000);
        // The chip's place in the game's bet options is used as its child index in the list. For
        // example, with options 100, 500, 1000, ... the amount 500 is child 1, so the amount must
        // be among the listed chips and its child must be laid out.
        int index = ((java.util.List<Integer>) BaccaratScreens.game(activity.getIntent().getIntExtra("host_id", 0)).getBetOptionIds()).indexOf(amount);
        chips.getChildAt(index).performClick();
        // The selected chip id is the amount itself, so it must equal the requested amount.
        assertEquals(amount, ChipConstant.selectedChipId);
    }

    /** The page of the bet panel pager at its current item. */
    static View currentPanel(BaccaratActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_bet_panel);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A pager page's left edge sits at its item times the pager width: with a width of
            // 1000 px and current item 2, the page at left 2000 is the one shown.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        // Null when no laid-out page sits at the current item's position yet.
        return null;
    }

    /**
     * Counts views of this class in the tree under root; a matching view counts as one and its own
     * children are not searched.
     */
    static int count(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return 1;
        }
        int n = 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                n += count(((ViewGroup) root).getChildAt(i), type);
            }
        }
        return n;
    }
}
