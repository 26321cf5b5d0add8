/*
 * Opens baccarat table 601, switches the road display mode, then picks table 602 from the side
 * drawer. It checks that a new BaccaratActivity is started for 602 while the first one finishes.
 * The live manager and title must follow the new table, and the road display setting must carry
 * over.
 */
package com.dh.app.scene.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dh.app.AppRunner;
import com.dh.app.core.GameCore;
import com.dh.app.sa.R;
import com.dh.app.widget.NestedDrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BaccaratSwitchTableTest {

    @Test
    public void pickAnotherTableInTheDrawer() throws Exception {
        StandIns standIns = StandIns.start(6, 150, 1000);
        try {
            BaccaratActivity first = BaccaratScreens.enterTable("player1", "pass1111", 601, 0);
            // the win-point road setting is kept for the next table
            ((ToggleButton) first.findViewById(R.id.tb_road_display_mode)).performClick();

            first.findViewById(R.id.btn_switch_table).performClick();
            NestedDrawerLayout drawer = first.findViewById(R.id.drawer_layout_nested);
            // (the drawer slides in as frames are drawn; computeScroll stands for those frames here)
            assertTrue(AppRunner.waitFor(() -> {
                // Advances the drawer's slide by hand so isDrawerOpen can become true without real
                // frames.
                drawer.computeScroll();
                return drawer.isDrawerOpen(Gravity.END);
            }, 3000));
            // this table is marked and takes no tap; another one does
            View current = BaccaratScreens.childOf(first, R.id.rv_tables, 601);
            assertEquals(View.VISIBLE, current.findViewById(R.id.tv_overlay).getVisibility());
            // The row for the table already open has no click handler, so tapping it cannot reopen
            // the same table.
            assertFalse(current.hasOnClickListeners());
            // Row 602 only gets a click handler once its server snapshot has arrived, hence the
            // wait before tapping.
            assertTrue(AppRunner.waitFor(() -> BaccaratScreens.childOf(first, R.id.rv_tables, 602).hasOnClickListeners(), 10_000));
            BaccaratScreens.childOf(first, R.id.rv_tables, 602).performClick();

            Intent started = AppRunner.nextStarted(8000);
            assertNotNull("no table opened", started);
            assertEquals(BaccaratActivity.class.getName(), started.getComponent().getClassName());
            // The target table travels in the intent's "host_id" extra, and 0 is the default read
            // back if the extra is missing.
            assertEquals(602, started.getIntExtra("host_id", 0));
            // Switching finishes the first activity, so only one table activity stays open.
            assertTrue("the first table stays open", first.isFinishing());
            BaccaratActivity second = (BaccaratActivity) AppRunner.launch(started);
            // The shared live manager now points at 602, so later game lookups reach the new room.
            assertEquals(602, GameCore.getInstance().getLiveManager().currentIndex);
            assertEquals(((TextView) second.findViewById(R.id.tv_title)).getText().toString(),
                    com.dh.app.manager.LanguageManager.lookup(R.string.hostlist, "602"));
            // Still checked means the mode set on 601 was kept when 602 opened.
            assertTrue(((ToggleButton) second.findViewById(R.id.tb_road_display_mode)).isChecked());
        } finally {
            BaccaratScreens.stop(standIns);
        }
    }
}
