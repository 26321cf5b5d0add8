package com.dh.app.scene.other;

import static com.dh.app.scene.other.OthersScreens.open;
import static com.dh.app.scene.other.OthersScreens.placeBet;
import static com.dh.app.scene.other.OthersScreens.rows;
import static com.dh.app.scene.other.OthersScreens.serverDay;
import static com.dh.app.scene.other.OthersScreens.shown;
import static com.dh.app.scene.other.OthersScreens.tapDay;
import static com.dh.app.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dh.app.AppRunner;
import com.dh.app.common.RightDrawerFragment;
import com.dh.app.core.live.baccarat.constant.BaccaratBetType;
import com.dh.app.core.live.dragontiger.constant.DragonTigerBetType;
import com.dh.app.sa.R;
import com.dh.app.scene.main.MainActivity;
import com.dh.app.scene.other.memberreport.MemberReportDetailFragment;
import com.dh.app.util.MoneyFormatter;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Accounts;
import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class MemberReportJobTest {

    @Test
    public void memberReportShowsTheTotalsOfTheBetsPlacedInTheChosenDays() throws Exception {
        StandIns standIns = StandIns.start(4, 50, 300);
        try {
            MainActivity main = AppRunner.loginToMain("player2", "pass2222");
            assertNotNull("login failed", main);
            // Each placeBet waits for the bet to be answered and submitted. The two amounts, 1500
            // and 2500, add up to the 4000 expected in both the bet credit row and the valid bet
            // row.
            placeBet(601, BaccaratBetType.BBBankerWin, 1500);
            placeBet(651, DragonTigerBetType.DTBTigerWin, 2500);
            List<Accounts.BetRecord> bets = standIns.accounts.byName("player2").bets;
            assertTrue("rounds not settled", AppRunner.waitFor(() -> bets.size() == 2 && bets.stream().allMatch(b -> b.settled), 20_000));
            // Net win is the sum of returned minus staked for each bet. For example, returns of
            // 3000 and 0 give (3000 - 1500) + (0 - 2500) = -1000. The report must show this figure
            // as both win/lose and total.
            long won = bets.get(0).returned - bets.get(0).amount + bets.get(1).returned - bets.get(1).amount;

            OthersActivity others = open(main, RightDrawerFragment.MoreMenuItem.MEMBER_REPORT);
            MaterialCalendarView calendar = others.findViewById(R.id.calendar_view);
            // The condition never holds, so waitFor spends its whole 300 ms, giving the calendar
            // time to lay out its day cells before they are searched.
            AppRunner.waitFor(() -> false, 300);
            // The first tap is yesterday and the second is tomorrow, both on the server's
            // calendar, so today's bets fall between them.
            tapDay(calendar, serverDay(-1));
            tapDay(calendar, serverDay(1));

            // The detail fragment appearing in the fragment container shows that the chosen range
            // was accepted.
            assertTrue("no report", AppRunner.waitFor(() -> shown(others) instanceof MemberReportDetailFragment, 5_000));
            RecyclerView report = shown(others).getView().findViewById(R.id.rv);
            // bet credit, valid bet, win / lose, total
            List<String> expected = Arrays.asList(MoneyFormatter.formatNoSymbol(4000), MoneyFormatter.formatNoSymbol(4000),
                    MoneyFormatter.formatNoSymbol(won), MoneyFormatter.formatNoSymbol(won));
            // values builds the rows again from the adapter on each poll, so this waits until the
            // report data has arrived and been bound.
            assertTrue("report not shown", AppRunner.waitFor(() -> expected.equals(values(report)), 8_000));
            // The label checks pin the row order: bet credit is first and total is fourth.
            assertEquals(others.getString(R.string.report_bet_credit), text(rows(report).get(0), R.id.tv_left_label));
            assertEquals(others.getString(R.string.report_total_amount), text(rows(report).get(3), R.id.tv_left_label));
        } finally {
            standIns.stop();
        }
    }

    /**
     * Creates and binds every row through the adapter, then takes the right-hand label of the
     * first four, so the adapter must hold at least four items.
     */
    private static List<String> values(RecyclerView report) {
        List<View> rows = rows(report);
        return Arrays.asList(text(rows.get(0), R.id.tv_right_label), text(rows.get(1), R.id.tv_right_label),
                text(rows.get(2), R.id.tv_right_label), text(rows.get(3), R.id.tv_right_label));
    }
}
