/*
 * Checks the chip list of table 601 and its chip set dialog. Picking a chip highlights it; the
 * custom chip opens ChipBetDialog, which lists ChipConstant's pool with the current six chips
 * selected. The test trims the set to five, checks that the set reaches the StandIns account, the
 * list labels and the game's bet options, then taps the centre of every area of the trad_bacc.json
 * layout and expects 100 pending on that area's bet type. Chip picking and panel tapping reuse the
 * helpers in BaccaratBetsTest.
 */
package com.dh.app.scene.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dh.app.AppRunner;
import com.dh.app.common.chip.ChipConstant;
import com.dh.app.common.chip.dialog.ChipBetDialog;
import com.dh.app.common.chip.selection.ChipSelectionDialogAdapter;
import com.dh.app.core.live.baccarat.constant.BaccaratBetType;
import com.dh.app.sa.R;
import com.dh.app.util.LayoutLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
// real text measures, as a device has: the bet area's spinner measures taller on its first layout
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaccaratChipsTest {

    @Test
    public void pickAChipThenChooseTheChipSetInTheCustomDialog() throws Exception {
        StandIns standIns = StandIns.start(6, 150, 1000);
        try {
            BaccaratActivity activity = BaccaratScreens.enterTable("player1", "pass1111", 601, 0);
            RecyclerView chips = activity.findViewById(R.id.rv_chips);
            // the rule's first five chips are listed; tapping one makes it the chip a tap on the table bets
            assertEquals(Arrays.asList("1", "5", "10", "50", "100"), labels(chips));
            BaccaratBetsTest.pickChip(activity, 500);
            // 500 is the second option, so child 1 gets the glow and child 0 loses it.
            assertTrue(AppRunner.waitFor(() -> chips.getChildAt(1).findViewById(R.id.iv_glow).getVisibility() == View.VISIBLE, 2000));
            assertEquals(View.INVISIBLE, chips.getChildAt(0).findViewById(R.id.iv_glow).getVisibility());

            // the custom chip opens the chip set dialog: every chip from the minimum token up to the largest limit
            activity.findViewById(R.id.fl_chip_custom).performClick();
            AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChipBetDialog, 3000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView pool = dialog.findViewById(R.id.rv_chip_selector);
            AppRunner.waitFor(() -> pool.getChildCount() > 0, 3000);
            // Amounts are read from the adapter rather than from child views, since a RecyclerView
            // lays out only the rows that fit on screen.
            ChipSelectionDialogAdapter adapter = (ChipSelectionDialogAdapter) pool.getAdapter();
            List<Integer> offered = new ArrayList<>();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                offered.add(adapter.getItem(i).getAmount());
            }
            assertEquals(ChipConstant.getChipPool(100, 10_000_000), offered);
            // Six are selected at first: the five listed chips plus 50000, which the list does not
            // show.
            assertEquals(6, adapter.getSelectedItems());

            // drop 10000 and 50000, add 20000: five chips, the dialog's maximum
            click(pool, offered.indexOf(50000));
            click(pool, offered.indexOf(10000));
            click(pool, offered.indexOf(20000));
            assertEquals(5, adapter.getSelectedItems());
            dialog.findViewById(R.id.ib_positive).performClick();

            List<Integer> chosen = Arrays.asList(100, 500, 1000, 5000, 20000);
            // The new set must be stored in the account under key 11 within 5 s.
            assertTrue("the chip set did not reach the server",
                    AppRunner.waitFor(() -> chosen.equals(standIns.accounts.byName("player1").chips.get(11L)), 5000));
            // 20000 now takes the fifth place in the list and reads "200".
            assertTrue(AppRunner.waitFor(() -> Arrays.asList("1", "5", "10", "50", "200").equals(labels(chips)), 5000));
            assertEquals(chosen, BaccaratScreens.game(601).getBetOptionIds());

            // the panel keeps the size its areas were loaded for: a tap at each area's centre bets there
            BaccaratBetsTest.pickChip(activity, 100);
            assertTrue(BaccaratScreens.waitForBetting(601, 4000, 30_000));
            View image = BaccaratBetsTest.currentPanel(activity).findViewById(R.id.iv_bet_panel);
            LayoutLoader.Layout areas = LayoutLoader.loadLayout(activity, "trad_bacc.json");
            // Scaling the layout to the image size puts each area's centre in image pixels;
            // dividing by width and height turns it into the fractions tapArea expects.
            areas.setDisplayRect(0, 0, image.getWidth(), image.getHeight());
            for (LayoutLoader.Shape area : areas.getAllShape()) {
                BaccaratBetsTest.tapArea(image, area.getCenter().x / image.getWidth(), area.getCenter().y / image.getHeight());
                // Each area is tapped once with the 100 chip, so every bet type found by fromValue
                // of the area id must hold exactly 100 pending.
                assertEquals("area " + area.getId(), 100L, BaccaratScreens.game(601).getPendingBet(BaccaratBetType.fromValue(area.getId())));
            }
        } finally {
            BaccaratScreens.stop(standIns);
        }
    }

    private static void click(RecyclerView list, int position) throws InterruptedException {
        // Scrolling first makes the adapter bind a view holder for the position, which the wait
        // then looks up.
        list.scrollToPosition(position);
        AppRunner.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The 100 ms pause lets the dialog handle the click before the next one.
        AppRunner.waitFor(() -> false, 100);
    }

    private static List<String> labels(RecyclerView chips) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            // Only laid-out children are read, in screen order.
            labels.add(((android.widget.TextView) chips.getChildAt(i).findViewById(R.id.tv_chip_label_amount)).getText().toString());
        }
        return labels;
    }
}
