package com.dh.app.scene.baccarat;

import static com.dh.app.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.sa.R;
import com.dh.app.util.MoneyFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.Accounts;
import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BaccaratRoundTest {

    @Test
    public void aRoundShowsCountdownCardsResultWinLossBalanceAndCounts() throws Exception {
        // The first argument, 8, is the same number the countdown's progress bar maximum is later
        // checked against.
        StandIns standIns = StandIns.start(8, 300, 3000);
        try {
            BaccaratActivity activity = BaccaratScreens.enterTable("player1", "pass1111", 601, 0);
            BaccaratGame game = BaccaratScreens.game(601);
            Accounts.Account account = standIns.accounts.byName("player1");
            BaccaratBetsTest.pickChip(activity, 1000);
            TextView rounds = activity.findViewById(R.id.tv_round_count);

            // betting: the countdown runs over the table's betting time
            assertTrue(BaccaratScreens.waitForBetting(601, 5000, 30_000));
            View countdown = activity.findViewById(R.id.cv_countdown);
            assertTrue(AppRunner.waitFor(() -> countdown.getVisibility() == View.VISIBLE, 2000));
            // The displayed seconds are only bounded to 1..8, because the exact value depends on
            // how much of the betting time has already passed.
            assertEquals(8, ((ProgressBar) countdown.findViewById(R.id.pb_circle)).getMax());
            int shown = Integer.parseInt(((TextView) countdown.findViewById(R.id.tv_time)).getText().toString());
            assertTrue("countdown shows " + shown, shown > 0 && shown <= 8);

            View image = BaccaratBetsTest.currentPanel(activity).findViewById(R.id.iv_bet_panel);
            BaccaratBetsTest.tapArea(image, 0.25f, 0.7f);
            BaccaratBetsTest.confirm(activity);
            assertTrue(AppRunner.waitFor(() -> account.bets.size() == 1, 5000));
            // the bet pool holds this round's totals: all of it on player
            assertTrue(AppRunner.waitFor(() -> (activity.getString(R.string.miniwindow_player) + " 100%")
                    .equals(text(activity, R.id.tv_bet_pool_player)), 5000));
            // The count is read after the bet is placed but before the result, so the later check
            // can expect exactly one more round.
            int roundsBefore = Integer.parseInt(rounds.getText().toString());

            // dealing: the cards come up one by one on the e-card panel
            View ecard = ((android.view.ViewGroup) activity.findViewById(R.id.fragment_container_ecard)).getChildAt(0);
            // Before dealing starts the e-card panel must still be hidden; otherwise the VISIBLE
            // wait below would prove nothing.
            assertEquals(View.GONE, ecard.getVisibility());
            assertTrue(AppRunner.waitFor(() -> ecard.getVisibility() == View.VISIBLE, 15_000));
            // Once the cards show, the betting countdown has gone.
            assertEquals(View.GONE, countdown.getVisibility());

            // the result, then the win or loss of the round's bet
            TextView status = activity.findViewById(R.id.tv_game_status);
            // The status text gains a second line only when the win or loss of the bet is added
            // under the result, so a newline marks that both are present.
            assertTrue("no win/loss line", AppRunner.waitFor(() -> status.getText().toString().contains("\n"), 15_000));
            Accounts.BetRecord bet = account.bets.get(0);
            assertTrue(bet.settled);
            // the server's cards (count, card indexes..., count, card indexes...) against what the panel shows
            String[] cards = bet.result.split(",");
            int playerCount = Integer.parseInt(cards[0]);
            int player = 0;
            int banker = 0;
            for (int i = 1; i <= playerCount; i++) {
                // Card indexes are zero-based, so one is added before scoring. For "2,0,8,2,12,3"
                // the player has cards 1 and 9, giving 10, which becomes 0 mod 10.
                player += points(Integer.parseInt(cards[i]) + 1);
            }
            // Banker cards start two past the player count, which skips the banker's own count
            // field. In the example above that is index 4, so cards 13 and 4 give 0 + 4 = 4.
            for (int i = playerCount + 2; i < cards.length; i++) {
                banker += points(Integer.parseInt(cards[i]) + 1);
            }
            player %= 10;
            banker %= 10;
            assertEquals(activity.getString(R.string.road_player_win) + " " + player, text(activity, R.id.tv_player_result));
            assertEquals(activity.getString(R.string.road_banker_win) + " " + banker, text(activity, R.id.tv_banker_result));
            assertNotNull(((ImageView) activity.findViewById(R.id.iv_player_card_1)).getDrawable());
            assertNotNull(((ImageView) activity.findViewById(R.id.iv_banker_card_2)).getDrawable());
            String[] lines = status.getText().toString().split("\n");
            // Equal totals pick the tie string. In the example, banker 4 against player 0 picks
            // the banker string.
            int result = player > banker ? R.string.game_player : banker > player ? R.string.game_banker : R.string.game_tie;
            assertEquals(activity.getString(result), lines[0]);
            long net = bet.returned - bet.amount;
            // Only a positive net gets an explicit plus sign; zero and losses are formatted as
            // they come.
            assertEquals((net > 0 ? "+" : "") + MoneyFormatter.formatPlain(net), lines[1]);

            // the balance the server settled, and the round counted in the history panel
            assertTrue(AppRunner.waitFor(() -> MoneyFormatter.formatOrDash(account.balance).equals(text(activity, R.id.tv_amount)), 5000));
            // The panel's round count must reach exactly one more than before the round.
            assertTrue(AppRunner.waitFor(() -> Integer.parseInt(rounds.getText().toString()) == roundsBefore + 1, 5000));
        } finally {
            BaccaratScreens.stop(standIns);
        }
    }

    private static int points(int card) {
        // A remainder of 0 is treated as rank 13, so 13 and 26 score like kings. Card 23 gives 23
        // % 13 = 10, which scores 0.
        int rank = card % 13 == 0 ? 13 : card % 13;
        // Ranks 10 to 13 count 0 and the rest count their face value, as in baccarat.
        return rank >= 10 ? 0 : rank;
    }
}
