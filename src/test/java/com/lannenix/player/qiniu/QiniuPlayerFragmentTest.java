/*
 * Hosts the player fragment in a bare activity that implements PlayerListener and records every
 * status in the order it arrives. The test adds a fragment for a local RTMP address, runs the main
 * looper's pending work, and requires that from the first VIDEO_PREPARED onward the statuses are
 * exactly prepared and then playing. Statuses before VIDEO_PREPARED are ignored.
 */
package com.lannenix.player.qiniu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.lannenix.player.core.LBSPlayerError;
import com.lannenix.player.core.LBSPlayerStatus;
import com.lannenix.player.core.PlayerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QiniuPlayerFragmentTest {

    public static class HostActivity extends FragmentActivity implements PlayerListener {
        final List<LBSPlayerStatus> statuses = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The fragment transaction at 663 targets this same id.
            container.setId(android.R.id.content + 1);
            setContentView(container);
        }

        @Override
        public <T extends Number> void onPlayerStatus(LBSPlayerStatus status, T... extras) {
            statuses.add(status);
        }

        @Override
        public void onPlayerError(LBSPlayerError error, Integer code) {
        }
    }

    @Test
    public void hostHearsPreparedThenPlaying() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content + 1, QiniuPlayerFragment.newInstance(new QiniuPlayerConfig("rtmp://127.0.0.1/live/1")))
                .commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        List<LBSPlayerStatus> seen = activity.statuses;
        // If VIDEO_PREPARED never arrives, indexOf gives -1 and subList throws
        // IndexOutOfBoundsException in place of a failed comparison.
        assertEquals(Arrays.asList(LBSPlayerStatus.VIDEO_PREPARED, LBSPlayerStatus.VIDEO_PLAYING),
                seen.subList(seen.indexOf(LBSPlayerStatus.VIDEO_PREPARED), seen.size()));
    }
}
