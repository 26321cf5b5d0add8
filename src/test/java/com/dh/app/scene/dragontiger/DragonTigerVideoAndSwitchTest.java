package com.dh.app.scene.dragontiger;

import static com.dh.app.scene.dragontiger.DragonTigerScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.core.GameCore;
import com.dh.app.sa.R;
import com.dh.app.scene.baccarat.BaccaratActivity;
import com.dh.app.widget.NestedDrawerLayout;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StandIns;

/** Job 4: the dragon tiger table's video (stream, quality, zoom, on and off) and the switch to another table. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DragonTigerVideoAndSwitchTest {

    @Test
    public void videoPlaysTheTablesStreamAndTheSwitchTableOpensAnotherTable() throws Exception {
        StandIns standIns = StandIns.start(10, 300, 1500);
        try {
            DragonTigerActivity activity = enterTable("player1", "pass1111");
            View overlay = activity.findViewById(R.id.iv_video_overlay);
            View buffering = activity.findViewById(R.id.iv_video_buffering);
            View betAreaBackground = activity.findViewById(R.id.iv_bg_betarea);

            // video on (the default): the player gets the table's HD stream with the stand-in's
            // token; once it plays, the overlay and the buffering sign go
            assertTrue(AppRunner.waitFor(() -> player(activity) != null, 10_000));
            assertTrue(player(activity).getConfig().getVideoPath(),
                    player(activity).getConfig().getVideoPath().matches("https://video\\.gamehost\\.example/live/t651/hd\\.m3u8\\?token=\\w{16}"));
            assertTrue(AppRunner.waitFor(() -> overlay.getVisibility() == View.GONE && buffering.getVisibility() == View.GONE, 5000));
            assertEquals(View.VISIBLE, betAreaBackground.getVisibility());
            // under the bet panel, so the panel and its chips stay in sight
            android.view.ViewGroup frame = (android.view.ViewGroup) betAreaBackground.getParent();
            assertTrue(frame.indexOfChild(betAreaBackground) < frame.indexOfChild(activity.findViewById(R.id.fragment_container_bet_area)));

            // SD: a new token, the SD stream
            String hd = player(activity).getConfig().getVideoPath();
            activity.findViewById(R.id.tb_video_hd).performClick();
            assertTrue(AppRunner.waitFor(() -> player(activity).getConfig().getVideoPath().contains("/t651/sd.m3u8?token="), 5000));
            assertFalse(player(activity).getConfig().getVideoPath().endsWith(hd.substring(hd.indexOf('=') + 1)));
            assertTrue(AppRunner.waitFor(() -> overlay.getVisibility() == View.GONE, 5000));

            // zoom: the picture is shown at twice its size
            activity.findViewById(R.id.tb_video_zoom).performClick();
            Matrix zoomed = ((PLVideoTextureView) activity.findViewById(R.id.video_texture_view)).getTextureView().getTransform(null);
            float[] values = new float[9];
            zoomed.getValues(values);
            assertEquals(2f, values[Matrix.MSCALE_X], 0.001f);

            // video off: the player pauses under the overlay, the quality and zoom buttons go
            activity.findViewById(R.id.tb_video_on_off).performClick();
            assertEquals(View.VISIBLE, overlay.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.tb_video_hd).getVisibility());
            assertEquals(PlayerState.PAUSED, ((PLVideoTextureView) activity.findViewById(R.id.video_texture_view)).getPlayerState());
            activity.findViewById(R.id.tb_video_on_off).performClick();
            assertTrue(AppRunner.waitFor(() -> overlay.getVisibility() == View.GONE, 5000));

            // switch table: the drawer lists the tables, this one marked; baccarat 601 opens its table
            activity.findViewById(R.id.btn_switch_table).performClick();
            NestedDrawerLayout drawer = activity.findViewById(R.id.drawer_layout_nested);
            // (Robolectric draws no frames: the drawer's slide is moved on here as each frame would)
            assertTrue(AppRunner.waitFor(() -> {
                drawer.computeScroll();
                return drawer.isDrawerOpen(Gravity.END);
            }, 3000));
            RecyclerView tables = activity.findViewById(R.id.nav_tables).findViewById(R.id.rv_tables);
            assertTrue(AppRunner.waitFor(() -> tables.getChildCount() == 5, 3000));
            View baccarat = null;
            for (int i = 0; i < tables.getChildCount(); i++) {
                View tile = tables.getChildAt(i);
                int host = tables.getChildViewHolder(tile).getItemViewType();
                assertEquals(host == HOST ? View.VISIBLE : View.GONE, tile.findViewById(R.id.tv_overlay).getVisibility());
                if (host == 601) {
                    baccarat = tile;
                }
            }
            View baccaratTile = baccarat;
            assertTrue(AppRunner.waitFor(baccaratTile::hasOnClickListeners, 15_000));
            baccaratTile.performClick();
            Intent started = AppRunner.nextStarted(10_000);
            assertNotNull("no table opened", started);
            assertEquals(BaccaratActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(601, started.getIntExtra("host_id", 0));
            assertTrue(activity.isFinishing());
            assertEquals(601, GameCore.getInstance().getLiveManager().currentIndex);
            Activity next = AppRunner.launch(started);
            assertEquals("Baccarat 1", ((TextView) next.findViewById(R.id.tv_title)).getText().toString());
        } finally {
            standIns.stop();
        }
    }
}
