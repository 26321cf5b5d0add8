package com.dh.app.scene.main;

import static com.dh.app.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dh.app.AppRunner;
import com.dh.app.common.dialog.NoticeDialog;
import com.dh.app.constant.HallState;
import com.dh.app.Screenshots;
import com.dh.app.sa.R;
import com.dh.app.scene.main.gamehall.CategoryFragment;
import com.dh.app.scene.main.lobby.LobbyFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/**
 * The main screen's halls and the baccarat lobby, against the stand-ins' running tables.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class HallAndLobbyTest {

    private static final int BANKER = 0xFFC70000, PLAYER = 0xFF2D30B1, TIE = 0xFF009304;

    /** As a fresh start of the app: no hall left open by an earlier test in this JVM. */
    @Before
    public void noHallOpen() {
        HallState.hallType = null;
    }

    @Test
    public void hallTilesOpenTheLobbyWhoseRowsFollowTheTablesAndBackReturns() throws Exception {
        StandIns standIns = StandIns.start(3, 200, 3000);
        try {
            MainActivity main = AppRunner.loginToMain("player1", "pass1111");
            assertNotNull(main);

            // the halls with tables: baccarat, other games (new: a money wheel is there), money
            // wheel (new); slot, fishing and multi-bet halls are disabled by the hall list and hidden
            RecyclerView halls = main.findViewById(R.id.rv_category);
            assertEquals(3, halls.getAdapter().getItemCount());
            assertNull(tag(halls, 0));
            assertEquals(0xFFE53935, tag(halls, 1).getColor().getDefaultColor());
            assertEquals(0xFFE53935, tag(halls, 2).getColor().getDefaultColor());

            halls.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertTrue(AppRunner.waitFor(() -> current(main) instanceof LobbyFragment, 5_000));
            assertEquals(main.getString(R.string.leftmenu_bacc), text(main, R.id.tv_title));
            RecyclerView tables = main.findViewById(R.id.rv_tables);
            assertEquals(3, tables.getAdapter().getItemCount());
            assertEquals("Baccarat 1", text(row(tables, 0), R.id.tv_table_name));
            assertEquals("Baccarat 3", text(row(tables, 2), R.id.tv_table_name));

            // another player's bet on the banker of table 601 shows in its row's totals
            assertTrue(AppRunner.waitFor(() -> standIns.game.bet("player2", 601, 2, 5000) == 255, 10_000));
            assertTrue(AppRunner.waitFor(() -> "50/1".equals(text(row(tables, 0), R.id.tv_round_per_bet_banker_amount)), 5_000));
            assertEquals("0/0", text(row(tables, 0), R.id.tv_round_per_bet_player_amount));

            // the state follows the rounds: a countdown while betting, then dealing
            assertTrue(AppRunner.waitFor(() -> text(row(tables, 1), R.id.tv_table_status).matches("\\d+"), 10_000));
            assertTrue(AppRunner.waitFor(() -> main.getString(R.string.game_dealing).equals(
                    text(row(tables, 1), R.id.tv_table_status)), 10_000));

            // the bead road shows the stand-in's results of this shoe, one cell per round
            assertTrue(AppRunner.waitFor(() -> standIns.game.shoeResults(601).size() >= 3, 30_000));
            ImageView bead = row(tables, 0).findViewById(R.id.iv_bead_road);
            assertTrue("bead road differs from " + standIns.game.shoeResults(601),
                    AppRunner.waitFor(() -> beadRoadShows(bead, standIns.game.shoeResults(601)), 10_000));
            // the big road starts with the first round that was no tie, in its colour
            long first = standIns.game.shoeResults(601).stream().filter(r -> (r & 1) == 0).findFirst().get();
            assertTrue(firstBigRoadCellShows(row(tables, 0).findViewById(R.id.iv_big_road), (first & 2) != 0 ? PLAYER : BANKER));
            Screenshots.capture(main, "main-baccarat-lobby");

            main.onBackPressed();
            assertTrue(AppRunner.waitFor(() -> current(main) instanceof CategoryFragment, 5_000));
            assertEquals(main.getString(R.string.game_hall), text(main, R.id.tv_title));
        } finally {
            standIns.stop();
        }
    }

    /** Each round's colour at the centre of its cell, six cells down a column, and nothing after the last. */
    private static boolean beadRoadShows(ImageView view, List<Long> results) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        float edge = view.getResources().getDimension(R.dimen.roadmap_edge_size);
        float cell = (bitmap.getWidth() - edge * 7) / 6;
        for (int i = 0; i <= results.size() && i < 36; i++) {
            int x = (int) (edge + cell / 2 + (i / 6) * (edge + cell));
            int y = (int) (edge + cell / 2 + (i % 6) * (edge + cell));
            if (y >= bitmap.getHeight()) {
                return false;
            }
            int expected = i == results.size() ? Color.TRANSPARENT
                    : (results.get(i) & 1) != 0 ? TIE : (results.get(i) & 2) != 0 ? PLAYER : BANKER;
            if (bitmap.getPixel(x, y) != expected) {
                return false;
            }
        }
        return true;
    }

    /** Whether the top-left cell of the big road (18 cells across) has a pixel of the colour (its ring). */
    private static boolean firstBigRoadCellShows(ImageView view, int color) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        float edge = view.getResources().getDimension(R.dimen.roadmap_edge_size);
        int cell = (int) ((bitmap.getWidth() - edge * 19) / 18);
        for (int x = 0; x < cell; x++) {
            for (int y = 0; y < cell; y++) {
                if (bitmap.getPixel((int) edge + x, (int) edge + y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    private static GradientDrawable tag(RecyclerView halls, int position) {
        Drawable tag = ((ImageView) halls.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_tag)).getDrawable();
        return (GradientDrawable) tag;
    }

    /** Taps "skip" on the gesture prompt an account without a pattern gets after logging in. */
    static void skipGesturePrompt(MainActivity main) throws InterruptedException {
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5_000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
