/*
 * Helpers that the dragon tiger test classes share. enterTable logs in and goes from the hall list
 * to the table tile, then the bet-limit dialog, and returns the launched table activity. The other
 * helpers then read or tap that activity's views, or poll the game object that game() takes from
 * the GameCore singleton. Callers run enterTable first; game(), waitForNewBettingWindow and
 * selectChip come next, and the chip readers inspect the bet container afterwards.
 */
package com.dh.app.scene.dragontiger;

import static com.dh.app.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.common.chip.ChipConstant;
import com.dh.app.core.GameCore;
import com.dh.app.core.hall.Hall;
import com.dh.app.core.live.dragontiger.DragonTigerGame;
import com.dh.app.sa.R;
import com.dh.app.scene.main.MainActivity;
import com.dh.app.widget.ConfirmedChipView;
import com.dh.app.widget.PendingChipView;
import com.lannenix.player.qiniu.QiniuPlayerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/**
 * The dragon tiger table (host 651) as a player reaches and uses it: login, the other games hall,
 * the table's tile, the first bet limit; taps, chips and what the screen shows. One test class per
 * job: each class runs in a JVM of its own, with a core of its own.
 */
final class DragonTigerScreens {
    /**
     * Used twice: as the live manager's room key in game(), and as the item view type that marks
     * this table's tile in a tables list.
     */
    static final int HOST = 651;

    /**
     * Only static helpers, so there is never an instance.
     */
    private DragonTigerScreens() {
    }

    /**
     * Returns null until a fragment sits in the player container, so callers poll this until it is
     * non-null.
     */
    static QiniuPlayerFragment player(DragonTigerActivity activity) {
        return (QiniuPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_player);
    }

    /** The history's dragon, tiger and tie wins and rounds. */
    static int[] historyCounts(DragonTigerActivity activity) {
        // Order is dragon, tiger, tie, rounds, so indexes 0 to 2 line up with a round's outcome
        // index. A count view showing non-digit text throws NumberFormatException.
        return new int[]{Integer.parseInt(text(activity, R.id.tv_dragon_count)), Integer.parseInt(text(activity, R.id.tv_tiger_count)),
                Integer.parseInt(text(activity, R.id.tv_tie_count)), Integer.parseInt(text(activity, R.id.tv_round_count))};
    }

    static DragonTigerGame game() {
        // The cast throws ClassCastException if room 651 is some other game type, and passes a
        // null room through.
        return (DragonTigerGame) GameCore.getInstance().getLiveManager().getRoom(HOST);
    }

    /** Login, the other games hall, the table's tile, the first bet limit: the table screen. */
    static DragonTigerActivity enterTable(String user, String password) throws Exception {
        // A condition that is always true, so there is no extra wait after login.
        return enterTable(user, password, () -> true);
    }

    /** As above, going to the table once ready holds. */
    static DragonTigerActivity enterTable(String user, String password, BooleanSupplier ready) throws Exception {
        MainActivity main = AppRunner.loginToMain(user, password);
        assertNotNull("login failed", main);
        // Polled for up to 60 s after login and before the hall data is read, so a caller can hold
        // until its own condition is met.
        assertTrue(AppRunner.waitFor(ready, 60_000));
        // Only halls that are not Disabled are kept, because the category list should hold one row
        // per such hall. This makes adapter position i match halls index i.
        List<Hall> halls = new ArrayList<>();
        for (Hall hall : GameCore.getInstance().getHallData().getHalls()) {
            if (hall.getState() != Hall.State.Disabled) {
                halls.add(hall);
            }
        }
        RecyclerView categories = main.findViewById(R.id.rv_category);
        assertTrue(AppRunner.waitFor(() -> categories.getChildCount() == halls.size(), 5000));
        for (int i = 0; i < halls.size(); i++) {
            if (halls.get(i).getType() == Hall.Type.OtherGames) {
                // Every OtherGames hall is clicked, not just the first. The view holder can be
                // null if that row is not laid out, which would throw a NullPointerException.
                categories.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        assertTrue(AppRunner.waitFor(() -> main.findViewById(R.id.rv_tables) != null, 5000));
        RecyclerView tables = main.findViewById(R.id.rv_tables);
        assertTrue(AppRunner.waitFor(() -> tables.getChildCount() > 0, 5000));
        View tile = null;
        // Only laid-out children are searched. If several children match, the last one wins.
        for (int i = 0; i < tables.getChildCount(); i++) {
            if (tables.getChildViewHolder(tables.getChildAt(i)).getItemViewType() == HOST) {
                tile = tables.getChildAt(i);
            }
        }
        assertNotNull("no tile for table " + HOST, tile);
        View dragonTiger = tile;
        // The tile's click listener can arrive later than the tile itself, and a click before then
        // would do nothing. So the wait lasts up to 20 s.
        assertTrue(AppRunner.waitFor(dragonTiger::hasOnClickListeners, 20000));
        dragonTiger.performClick();
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog limits = ShadowDialog.getLatestDialog();
        RecyclerView list = limits.findViewById(R.id.rv_bet_limits);
        assertTrue(AppRunner.waitFor(() -> list.getChildCount() > 0, 5000));
        // Always the first limit in the dialog's list.
        list.getChildAt(0).findViewById(R.id.btn_tag_bet_limit).performClick();
        Intent started = AppRunner.nextStarted(10_000);
        assertNotNull("the table did not open", started);
        // The table is launched from the intent that the limit click started. If none appears
        // within 10 s, the test fails above.
        return (DragonTigerActivity) AppRunner.launch(started);
    }

    /**
     * Waits for the next betting window to open, so that nearly all of it is left (the client's
     * countdown runs on the test's clock, not the stand-in's).
     */
    static void waitForNewBettingWindow(DragonTigerGame game) throws InterruptedException {
        // Waiting first for betting to close skips a window that is already open when this is
        // called. Each wait lasts up to 60 s.
        assertTrue(AppRunner.waitFor(() -> !game.isBetOpen(), 60_000));
        assertTrue("no betting window", AppRunner.waitFor(game::isBetOpen, 60_000));
    }

    /** Taps the chip of the chip list showing this amount. */
    static void selectChip(DragonTigerActivity activity, String label) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rv_chips);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only laid-out holders can be found, so each position is scrolled into view first.
            // The wait's result is ignored, and a holder that is still null throws a
            // NullPointerException on the next lines.
            list.scrollToPosition(i);
            int position = i;
            AppRunner.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 1000);
            View item = list.findViewHolderForAdapterPosition(position).itemView;
            TextView amount = item.findViewById(R.id.tv_chip_label_amount);
            if (amount != null && amount.getText().toString().equals(label)) {
                item.performClick();
                // The selected chip id is expected to be the label times 100; for example "1"
                // gives 100. The label must therefore be digits.
                assertEquals(Integer.parseInt(label) * 100, ChipConstant.selectedChipId);
                return;
            }
        }
        throw new AssertionError("no chip " + label);
    }

    /**
     * Only direct children are checked, and the first PendingChipView found is returned.
     */
    static View pendingChip(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof PendingChipView) {
                return container.getChildAt(i);
            }
        }
        throw new AssertionError("no pending chip");
    }

    /**
     * Labels are listed in child order, as in "[1]", or "[]" when there are none.
     */
    static String pendingAmounts(ViewGroup container) {
        List<String> amounts = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof PendingChipView) {
                amounts.add(((TextView) container.getChildAt(i).findViewById(R.id.tv_bet_chip_label_amount)).getText().toString());
            }
        }
        return amounts.toString();
    }

    /**
     * Same as pendingAmounts but for ConfirmedChipView children and their amount text; the round
     * test waits for "[1]".
     */
    static String confirmedAmounts(ViewGroup container) {
        List<String> amounts = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof ConfirmedChipView) {
                amounts.add(((TextView) container.getChildAt(i).findViewById(R.id.tv_chip_amount)).getText().toString());
            }
        }
        return amounts.toString();
    }
}
