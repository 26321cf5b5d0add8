/*
 * Logs in, places one bet each on tables 601, 651 and 660, and waits until StandIns marks all
 * three settled. It then opens the bet log from the right drawer and picks a day range on the
 * calendar. The listed rows and each game's detail rows are checked against the recorded bets. In
 * the middle the screen goes through a pause, save, stop and restart with its state parceled.
 * Last, the calendar's range limit and the empty-range message are checked. The helpers poll
 * `shown(others)`, which changes between the calendar, the list and the detail as rows are tapped
 * and back is pressed.
 */
package com.dh.app.scene.other;

import static com.dh.app.scene.other.OthersScreens.dayCell;
import static com.dh.app.scene.other.OthersScreens.dialogMessage;
import static com.dh.app.scene.other.OthersScreens.open;
import static com.dh.app.scene.other.OthersScreens.placeBet;
import static com.dh.app.scene.other.OthersScreens.rows;
import static com.dh.app.scene.other.OthersScreens.serverDay;
import static com.dh.app.scene.other.OthersScreens.shown;
import static com.dh.app.scene.other.OthersScreens.tapDay;
import static com.dh.app.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dh.app.AppRunner;
import com.dh.app.common.RightDrawerFragment;
import com.dh.app.constant.CardResources;
import com.dh.app.core.live.baccarat.constant.BaccaratBetType;
import com.dh.app.core.live.dragontiger.constant.DragonTigerBetType;
import com.dh.app.core.live.moneywheel.constant.MoneyWheelBetType;
import com.dh.app.sa.R;
import com.dh.app.scene.main.MainActivity;
import com.dh.app.scene.other.betlog.detail.BetLogDetailFragment;
import com.dh.app.scene.other.betlog.master.BetLogListFragment;
import com.dh.app.util.MoneyFormatter;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Accounts;
import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class BetLogJobTest {

    @Test
    public void betLogListsTheBetsOfTheChosenDaysAndOpensTheirDetail() throws Exception {
        StandIns standIns = StandIns.start(4, 50, 300);
        try {
            MainActivity main = AppRunner.loginToMain("player1", "pass1111");
            assertNotNull("login failed", main);
            placeBet(601, BaccaratBetType.BBPlayerWin, 1000);
            placeBet(651, DragonTigerBetType.DTBDragonWin, 2000);
            placeBet(660, MoneyWheelBetType.MWBOne, 3000);
            List<Accounts.BetRecord> bets = standIns.accounts.byName("player1").bets;
            // Bets are recorded in the order placed, so indexes 0, 1 and 2 are baccarat, dragon
            // tiger and money wheel; the table names and the detail positions below depend on that
            // order.
            assertEquals(3, bets.size());
            assertTrue("rounds not settled", AppRunner.waitFor(() -> bets.stream().allMatch(b -> b.settled), 20_000));

            OthersActivity others = open(main, RightDrawerFragment.MoreMenuItem.BET_LOG);
            MaterialCalendarView calendar = others.findViewById(R.id.calendar_view);
            // The condition never holds, so the wait just spends 300 ms, giving the calendar time
            // to settle before its day cells are read.
            AppRunner.waitFor(() -> false, 300);
            // the last day open is tomorrow; a bet day runs from noon to noon, so yesterday to
            // tomorrow holds today's bets whatever the hour
            assertTrue(dayCell(calendar, serverDay(1)).isEnabled());
            // The day after tomorrow is the first closed day.
            assertFalse(dayCell(calendar, serverDay(2)).isEnabled());
            // The first tap picks the start day and the second the end day, so the range runs from
            // yesterday to tomorrow.
            tapDay(calendar, serverDay(-1));
            tapDay(calendar, serverDay(1));

            List<View> rows = rows(listed(others, 3));
            String[] tables = {"B1", "DT1", "MW1"};
            for (int i = 0; i < 3; i++) {
                assertEquals(tables[i], text(rows.get(i), R.id.tv_game));
                // Net is returned minus staked; for example 2000 returned on 1000 gives +1000, and
                // a net of 0 gets no plus sign.
                long net = bets.get(i).returned - bets.get(i).amount;
                assertEquals((net > 0 ? "+" : "") + MoneyFormatter.formatNoSymbol(net), text(rows.get(i), R.id.tv_win_lost));
            }

            // baccarat: the player's and banker's cards, the bet and its outcome
            List<View> detail = openDetail(others, 0);
            Accounts.BetRecord baccarat = bets.get(0);
            assertEquals(String.valueOf(baccarat.betId), text(detail.get(0), R.id.tv_right_label));
            // The round shows as the game count split at 10000, for example 1230045 gives "B1 /
            // 123-45".
            assertEquals("B1 / " + baccarat.gameCount / 10000 + "-" + baccarat.gameCount % 10000, text(detail.get(2), R.id.tv_right_label));
            // Field 0 is read as the player's card count; the top cards are fields 1 and 2, and
            // the bottom cards start at count + 2, so with a count of 2 they are fields 4 and 5.
            String[] dealt = baccarat.result.split(",");
            int playerCount = Integer.parseInt(dealt[0]);
            assertCard(detail.get(3), R.id.iv_top_card_1, dealt[1]);
            assertCard(detail.get(3), R.id.iv_top_card_2, dealt[2]);
            assertCard(detail.get(3), R.id.iv_bottom_card_1, dealt[playerCount + 2]);
            assertCard(detail.get(3), R.id.iv_bottom_card_2, dealt[playerCount + 3]);
            assertEquals("Player / " + outcome(baccarat), text(detail.get(4), R.id.tv_right_label));
            assertEquals("10.00", text(detail.get(6), R.id.tv_right_label));
            // leaving the app with the detail open and coming back: the system saves the screen's
            // state and parcels it
            Instrumentation system = InstrumentationRegistry.getInstrumentation();
            system.callActivityOnPause(others);
            Bundle state = new Bundle();
            system.callActivityOnSaveInstanceState(others, state);
            system.callActivityOnStop(others);
            Parcel parcel = Parcel.obtain();
            // Writing the saved Bundle to a Parcel makes every saved value go through parceling,
            // so a value that cannot be written fails here.
            state.writeToParcel(parcel, 0);
            parcel.recycle();
            system.callActivityOnRestart(others);
            system.callActivityOnStart(others);
            system.callActivityOnResume(others);
            // Back from the detail to the list.
            others.onBackPressed();

            // dragon tiger: one card a side
            detail = openDetail(others, 1);
            Accounts.BetRecord dragonTiger = bets.get(1);
            // The first result field is the dragon's card (top) and the second the tiger's
            // (bottom).
            assertCard(detail.get(3), R.id.iv_top_card_1, dragonTiger.result.split(",")[0]);
            assertCard(detail.get(3), R.id.iv_bottom_card_1, dragonTiger.result.split(",")[1]);
            assertEquals("Dragon / " + outcome(dragonTiger), text(detail.get(4), R.id.tv_right_label));
            others.onBackPressed();

            // money wheel: the wheel's main and side symbols, then the bet
            detail = openDetail(others, 2);
            assertEquals(View.VISIBLE, detail.get(3).findViewById(R.id.iv_result_left).getVisibility());
            assertEquals(View.VISIBLE, detail.get(3).findViewById(R.id.iv_result_right).getVisibility());
            assertEquals(View.VISIBLE, detail.get(4).findViewById(R.id.iv_result_left).getVisibility());
            assertEquals(outcome(bets.get(2)), text(detail.get(4), R.id.tv_r_right));
            // The first back leaves the detail, the second the list, which brings the calendar
            // screen back.
            others.onBackPressed();
            others.onBackPressed();

            // a range without bets: a new start day opens at most a week after it
            assertTrue(AppRunner.waitFor(() -> shown(others) != null && shown(others).getView() != null
                    && shown(others).getView().findViewById(R.id.calendar_view) != null, 5_000));
            MaterialCalendarView again = shown(others).getView().findViewById(R.id.calendar_view);
            AppRunner.waitFor(() -> false, 300);
            // With a start nine days back, the end may be at most seven days later, so two days
            // back is the last open day and yesterday is closed.
            tapDay(again, serverDay(-9));
            assertTrue(dayCell(again, serverDay(-2)).isEnabled());
            assertFalse(dayCell(again, serverDay(-1)).isEnabled());
            // The range from nine to three days back holds none of today's bets.
            tapDay(again, serverDay(-3));
            assertTrue("no empty-state message", AppRunner.waitFor(() -> others.getString(R.string.system_msg_no_rec).equals(dialogMessage()), 12_000));
        } finally {
            standIns.stop();
        }
    }

    /** The bet log list once it holds the given number of rows (it asks again each time it is shown). */
    private static RecyclerView listed(OthersActivity others, int count) throws Exception {
        assertTrue("no list", AppRunner.waitFor(() -> shown(others) instanceof BetLogListFragment && shown(others).getView() != null, 5_000));
        RecyclerView list = shown(others).getView().findViewById(R.id.rv);
        assertTrue("bets not listed", AppRunner.waitFor(() -> list.getAdapter().getItemCount() == count, 12_000));
        return list;
    }

    private static List<View> openDetail(OthersActivity others, int position) throws Exception {
        // Opens a detail by clicking that row's `rl_parent`, then waits for the detail fragment
        // plus 600 ms before reading its rows.
        rows(listed(others, 3)).get(position).findViewById(R.id.rl_parent).performClick();
        assertTrue("no detail", AppRunner.waitFor(() -> shown(others) instanceof BetLogDetailFragment, 5_000));
        AppRunner.waitFor(() -> false, 600);
        return rows(shown(others).getView().findViewById(R.id.rv));
    }

    /**
     * `index` is a position in `CardResources.cardDrawables`; the card must be visible and its
     * drawable created from the resource at that position.
     */
    private static void assertCard(View row, int id, String index) {
        ImageView card = row.findViewById(id);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(CardResources.cardDrawables[Integer.parseInt(index)], shadowOf(card.getDrawable()).getCreatedFromResId());
    }

    private static String outcome(Accounts.BetRecord bet) {
        // Compares returned with staked; for example 1000 returned on 1000 is "Tie".
        return bet.returned > bet.amount ? "Win" : bet.returned == bet.amount ? "Tie" : "Lose";
    }
}
