/*
 * Checks the live video panel of baccarat table 601 through its toggles. These cover HD to SD,
 * zoom, and off and on again. Each toggle is checked in two places: the per-activity PanelSettings
 * values and the Qiniu player's state, URL or texture transform. Two helpers find the player
 * fragment and its texture view, and they are called again after each step because the fragment
 * may be replaced.
 */
package com.dh.app.scene.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.view.TextureView;
import android.view.View;

import com.dh.app.AppRunner;
import com.dh.app.manager.PanelSettings;
import com.dh.app.sa.R;
import com.lannenix.player.qiniu.QiniuPlayerFragment;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BaccaratVideoTest {
    /**
     * Prefix every expected stream path starts with, followed by the table folder and the stream
     * file.
     */
    private static final String LIVE = "https://video.gamehost.example/live/";

    @Test
    public void videoPlaysTheTokenUrlAndTheToggles() throws Exception {
        StandIns standIns = StandIns.start(6, 150, 1000);
        try {
            BaccaratActivity activity = BaccaratScreens.enterTable("player1", "pass1111", 601, 0);
            View overlay = activity.findViewById(R.id.iv_video_overlay);

            // video on and HD by default: the live config's prefix, the table's HD path, the server's token
            assertTrue("no player", AppRunner.waitFor(() -> player(activity) != null, 10_000));
            assertTrue(player(activity).getConfig().getVideoPath().matches(
                    java.util.regex.Pattern.quote(LIVE + "t601/hd.m3u8?token=") + "[0-9a-f]{16}"));
            // The overlay hides once the video is playing.
            assertTrue("overlay stays", AppRunner.waitFor(() -> overlay.getVisibility() == View.GONE, 5000));
            assertEquals(PlayerState.PLAYING, videoView(activity).getPlayerState());

            // SD: a new token URL for the SD stream, kept in the panel settings
            activity.findViewById(R.id.tb_video_hd).performClick();
            // The HD setting is stored per activity class, so the SD choice applies to this table
            // screen.
            assertFalse(PanelSettings.isVideoHd(activity, BaccaratActivity.class));
            // Switching quality gives the player a new path on the SD stream with a new token, so
            // only the start of the path is checked.
            assertTrue(AppRunner.waitFor(() -> player(activity).getConfig().getVideoPath().startsWith(LIVE + "t601/sd.m3u8?token="), 5000));

            // zoom: the picture is scaled two times
            activity.findViewById(R.id.tb_video_zoom).performClick();
            assertTrue(PanelSettings.isVideoZoom(activity, BaccaratActivity.class));
            TextureView texture = videoView(activity).getTextureView();
            float[] values = new float[9];
            // The zoom is read from the texture view's transform matrix. A horizontal scale of 2
            // is accepted with a tolerance of 0.001.
            texture.getTransform(new Matrix()).getValues(values);
            assertEquals(2f, values[Matrix.MSCALE_X], 0.001f);

            // off: the player pauses behind the overlay and the other toggles go
            activity.findViewById(R.id.tb_video_on_off).performClick();
            assertFalse(PanelSettings.isVideoOn(activity, BaccaratActivity.class));
            // Turning the video off pauses the player rather than stopping it, and the overlay
            // covers it.
            assertEquals(PlayerState.PAUSED, videoView(activity).getPlayerState());
            assertEquals(View.VISIBLE, overlay.getVisibility());
            // With video off, the HD and zoom toggles are hidden as well.
            assertEquals(View.GONE, activity.findViewById(R.id.tb_video_hd).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.tb_video_zoom).getVisibility());

            // on again: a fresh URL is played
            activity.findViewById(R.id.tb_video_on_off).performClick();
            assertTrue(PanelSettings.isVideoOn(activity, BaccaratActivity.class));
            // Playing again and the overlay hidden must both hold at the same moment.
            assertTrue(AppRunner.waitFor(() -> videoView(activity).getPlayerState() == PlayerState.PLAYING
                    && overlay.getVisibility() == View.GONE, 5000));
        } finally {
            BaccaratScreens.stop(standIns);
        }
    }

    private static QiniuPlayerFragment player(BaccaratActivity activity) {
        // Returns null while no fragment sits in the player container, which the first wait relies
        // on.
        return (QiniuPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_player);
    }

    private static PLVideoTextureView videoView(BaccaratActivity activity) {
        // The texture view lives inside the fragment's own layout, found by the player library's
        // id.
        return (PLVideoTextureView) player(activity).getView().findViewById(com.lannenix.player.R.id.video_texture_view);
    }
}
