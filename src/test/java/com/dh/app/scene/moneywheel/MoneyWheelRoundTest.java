/*
 * Plays one full money wheel round as player1: 100 on each of the types 0 to 7 is confirmed, then
 * the result is awaited. The test then checks the shown win or loss, the balance in the lobby
 * session, the StandIns account and the screen, the winner list, the bet history row and the road
 * sheet. Expected amounts are derived from the result and MoneyWheelBetType.getOdds, so they hold
 * whatever the wheel lands on. Colour checks compare drawn pixels with the centre pixel of the
 * result's icon drawable. Side results are hidden at the start, so the road and history first show
 * main results until the toggle switches them.
 */
package com.dh.app.scene.moneywheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.core.GameCore;
import com.dh.app.core.live.moneywheel.MoneyWheelGame;
import com.dh.app.core.live.moneywheel.constant.MoneyWheelBetType;
import com.dh.app.core.live.moneywheel.constant.MoneyWheelResult;
import com.dh.app.manager.PanelSettings;
import com.dh.app.sa.R;
import com.dh.app.util.MoneyFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.StandIns;

/** Job: a round at the money wheel table: result, win or loss, balance, road sheet, bet history, winners. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoneyWheelRoundTest {
    /** The large (current round) icons the road painters draw, by main and side result value. */
    private static final int[] ICONS = {R.drawable.ic_money_wheel_main_bet_1, R.drawable.ic_money_wheel_main_bet_2,
            R.drawable.ic_money_wheel_main_bet_9, R.drawable.ic_money_wheel_main_bet_16, R.drawable.ic_money_wheel_main_bet_24,
            R.drawable.ic_money_wheel_main_bet_gold_sa, R.drawable.ic_money_wheel_main_bet_black_sa,
            R.drawable.ic_money_wheel_side_bet_fish, R.drawable.ic_money_wheel_side_bet_prawn, R.drawable.ic_money_wheel_side_bet_crab,
            R.drawable.ic_money_wheel_side_bet_coin, R.drawable.ic_money_wheel_side_bet_gourd, R.drawable.ic_money_wheel_side_bet_rooster};

    @Test
    public void resultBalanceRoadsHistoryAndWinners() throws Exception {
        StandIns standIns = StandIns.start(8, 300, 6000);
        try {
            MoneyWheelActivity table = MoneyWheelTable.enter("player1", "pass1111");
            MoneyWheelGame game = MoneyWheelTable.game();
            // Turning side results off before betting fixes the starting display; the later toggle
            // flips it, and assertion 647 confirms it is on.
            PanelSettings.setShowSidebet(table, false);
            assertTrue(MoneyWheelTable.waitForBetting(5));

            // 100 on every main number and on the fish, confirmed
            for (int type = 0; type <= 7; type++) {
                MoneyWheelTable.tap(table, type);
            }
            table.findViewById(R.id.btn_confirm).performClick();
            assertTrue(AppRunner.waitFor(() -> game.getCurrentBets().size() == 8, 5_000));
            // The round is captured so the result wait can require the same round id and cannot
            // take a later round's result.
            long round = game.getRoundId();
            AppRunner.waitFor(() -> false, 500);
            // Read after the bets are confirmed and a further 500 ms, so this balance already
            // excludes the 800 stake and only returned is added to it later.
            long balance = GameCore.getInstance().getLobbySession().getAvailableBalance();

            // the wheel stops: result, the win or loss the game server paid, the new balance
            assertTrue(AppRunner.waitFor(() -> game.buildBetList() != null && game.getRoundId() == round, 20_000));
            MoneyWheelResult result = game.buildBetList();
            int main = result.getMainResult().getValue(), side = result.getSideResult().getValue();
            // Worked example: a main result with odds 2 returns 100 + 200 = 300, plus 550 when the
            // side result is fish, which gives 850 and a net of 850 - 800 = 50.
            long returned = 100 + 100 * (long) MoneyWheelBetType.getOdds(MoneyWheelBetType.fromValue(main))
                    + (side == MoneyWheelBetType.MWBFish.getValue() ? 550 : 0);
            long net = returned - 800;
            TextView winLoss = table.findViewById(R.id.tv_money_wheel_bet_result);
            assertTrue(AppRunner.waitFor(() -> winLoss.getText().length() > 0, 5_000));
            assertEquals(View.VISIBLE, table.findViewById(R.id.cv_bet_result).getVisibility());
            // Only a positive net gets a leading "+"; zero or a loss is formatted by formatPlain
            // as it stands.
            assertEquals((net > 0 ? "+" : "") + MoneyFormatter.formatPlain(net), winLoss.getText().toString());
            AppRunner.waitFor(() -> GameCore.getInstance().getLobbySession().getAvailableBalance() == balance + returned, 3_000);
            assertEquals(balance + returned, GameCore.getInstance().getLobbySession().getAvailableBalance());
            assertEquals(balance + returned, standIns.accounts.byName("player1").balance);
            // The third copy of the balance is the on-screen amount, formatted with formatOrDash.
            assertEquals(MoneyFormatter.formatOrDash(balance + returned), ((TextView) table.findViewById(R.id.tv_amount)).getText().toString());

            // the winner list: the game server's top players of the round (player1 only if it won), one flip each
            TextView winner = table.findViewById(R.id.tv_vertical_scroll);
            View winners = table.findViewById(R.id.cv_winner_list_scroll_text_view);
            // player1 is expected in the list only when it won. The shown line starts with its
            // name and ends with the net formatted with grouping.
            if (net > 0) {
                assertTrue(AppRunner.waitFor(() -> winner.getText().toString().startsWith("player1 "), 5_000));
                assertTrue(winner.getText().toString().endsWith(MoneyFormatter.formatWithGrouping(net, false)));
            } else {
                AppRunner.waitFor(() -> false, 2_500);
                // After a fixed 2.5 s wait the list must not be visible; assertNotEquals accepts
                // either INVISIBLE or GONE.
                assertNotEquals(View.VISIBLE, winners.getVisibility());
            }

            // bet history (RoadMapRenderer): the newest result's bead first, main results then side results
            ImageView history = table.findViewById(R.id.iv_money_wheel_light_history);
            // firstBead gives 0 until a bitmap is shown, so the wait keeps polling until the
            // history row is drawn with the result.
            assertTrue(AppRunner.waitFor(() -> firstBead(history) == iconColor(table, main), 5_000));

            // road sheet tab: the main road, then the toggle to the side road (also redraws the history)
            RecyclerView tabs = table.findViewById(R.id.rv_compound_status_tab);
            // Adapter position 0 of the status tabs opens the road sheet.
            tabs.findViewHolderForAdapterPosition(0).itemView.performClick();
            ImageView road = table.findViewById(R.id.iv_bead_road);
            assertTrue(AppRunner.waitFor(() -> contains(road, iconColor(table, main)), 5_000));
            table.findViewById(R.id.tb_road_display_mode).performClick();
            assertTrue(PanelSettings.isShowSidebet(table));
            assertTrue(AppRunner.waitFor(() -> contains(road, iconColor(table, side)), 5_000));
            // The toggle also redraws the history row, so its first bead changes to the side
            // result's colour.
            assertTrue(AppRunner.waitFor(() -> firstBead(history) == iconColor(table, side), 5_000));
        } finally {
            MoneyWheelTable.leave();
            standIns.stop();
        }
    }

    /**
     * The result value indexes ICONS directly, with main values 0 to 6 and side values 7 to 12,
     * and the icon's centre pixel stands for its colour.
     */
    private static int iconColor(MoneyWheelActivity table, int result) {
        Bitmap icon = BitmapFactory.decodeResource(table.getResources(), ICONS[result]);
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    private static Bitmap shown(ImageView view) {
        // Returns null for anything but a BitmapDrawable, which includes an ImageView with no
        // drawable at all.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** The centre of the first bead of the history row (edge, then square beads of (width - 11 edges) / 10). */
    private static int firstBead(ImageView history) {
        Bitmap bitmap = shown(history);
        if (bitmap == null) {
            return 0;
        }
        float edge = history.getResources().getDimension(R.dimen.in_game_roadmap_edge_size);
        // Worked example: with a width of 221 px and an edge of 1 px, bead = (221 - 11) / 10 = 21,
        // so the sampled pixel is (11, 10); the y value is bead / 2 with no edge added.
        float bead = (bitmap.getWidth() - edge * 11) / 10;
        return bitmap.getPixel((int) (edge + bead / 2), (int) (bead / 2));
    }

    private static boolean contains(ImageView view, int color) {
        Bitmap bitmap = shown(view);
        if (bitmap == null) {
            return false;
        }
        // Every pixel is scanned for an exact match, so anti-aliased edges never match; the icon's
        // centre colour must be drawn unchanged somewhere in the road.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }
}
