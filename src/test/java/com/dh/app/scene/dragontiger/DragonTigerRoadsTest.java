package com.dh.app.scene.dragontiger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.Screenshots;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.live.dragontiger.DragonTigerGame;
import com.dh.app.core.live.dragontiger.road.BeadRoad;
import com.dh.app.sa.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/** The dragon tiger table's road tabs and table info, drawn from the stand-in's rounds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DragonTigerRoadsTest {

    @Test
    public void roadsShowTheShoeAndAskPreviewsTheNextHandAndTheLimitCanBeChanged() throws Exception {
        // quick rounds, so the shoe holds a dozen results by the time the table opens
        StandIns standIns = StandIns.start(1, 100, 300);
        try {
            DragonTigerActivity activity = DragonTigerScreens.enterTable("player1", "pass1111", () -> standIns.game.shoeResults(DragonTigerScreens.HOST).size() >= 12);
            DragonTigerGame game = DragonTigerScreens.game();
            // the dealer rests: no new round changes the roads while they are looked at
            standIns.game.rest(DragonTigerScreens.HOST, true);
            assertTrue(AppRunner.waitFor(() -> game.getGameState() == GameState.Rest, 10_000));
            // (the round under way still ends)
            AppRunner.waitFor(() -> false, 3000);

            // the marker road holds the stand-in's results of the shoe, in order
            List<String> dealt = new ArrayList<>();
            for (long bits : standIns.game.shoeResults(DragonTigerScreens.HOST)) {
                // A result with bit 2 set counts as a dragon win, otherwise one with bit 4 set as
                // a tiger win, otherwise a tie. Dragon is tested first, so a value with both bits
                // reads as dragon.
                dealt.add((bits & 2) != 0 ? "DragonWin" : (bits & 4) != 0 ? "TigerWin" : "Tie");
            }
            BeadRoad bead = game.getRoadSet().getBead();
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < bead.size(); i++) {
                shown.add(bead.get(i).getResult().name());
            }
            // List equality demands the same count and the same order, so a missing or extra bead
            // fails here.
            assertEquals(dealt, shown);

            TabLayout tabs = activity.findViewById(R.id.tab);
            // Tab index 1 shows the marker road; its image is a bitmap drawable only once it has
            // been drawn.
            tabs.getTabAt(1).select();
            ImageView beadView = activity.findViewById(R.id.iv_bead_road);
            assertTrue(AppRunner.waitFor(() -> beadView != null && beadView.getDrawable() instanceof BitmapDrawable, 5000));
            // on the screen as the player sees it: the marker road's area holds red (tiger) and
            // blue (dragon) beads as dealt
            Bitmap screen = BitmapFactory.decodeFile(Screenshots.capture(activity, "dragon-tiger-marker-road").getPath());
            Rect area = new Rect();
            // The view's global visible rectangle gives the pixel area of the screenshot that is
            // scanned.
            beadView.getGlobalVisibleRect(area);
            boolean red = false, blue = false;
            for (int y = area.top; y < area.bottom; y++) {
                for (int x = area.left; x < area.right; x++) {
                    int pixel = screen.getPixel(x, y);
                    // A pixel counts as red when red is above 150 and blue below 80; for example
                    // (200, 30, 40) is red. Blue uses the mirrored test.
                    red |= Color.red(pixel) > 150 && Color.blue(pixel) < 80;
                    blue |= Color.blue(pixel) > 150 && Color.red(pixel) < 80;
                }
            }
            // Each colour must appear exactly when that winner was dealt, so a shoe without tiger
            // wins must show no red.
            assertEquals(dealt.contains("TigerWin"), red);
            assertEquals(dealt.contains("DragonWin"), blue);
            tabs.getTabAt(0).select();
            ImageView bigRoad = activity.findViewById(R.id.iv_big_road);
            assertTrue(AppRunner.waitFor(() -> bigRoad != null && bigRoad.getDrawable() instanceof BitmapDrawable, 5000));
            // A short pause lets any pending redraw finish before the real big road bitmap is kept
            // for comparison.
            AppRunner.waitFor(() -> false, 500);
            Bitmap real = ((BitmapDrawable) bigRoad.getDrawable()).getBitmap();
            System.out.println("DT screenshot " + Screenshots.capture(activity, "dragon-tiger-road-map"));

            // ask tiger: the roads show the shoe with one more tiger win, then the real roads again
            release(activity.findViewById(R.id.btn_ask_tiger));
            // The preview must appear within 400 ms of the release. sameAs compares pixels, so any
            // drawn change counts.
            assertTrue(AppRunner.waitFor(() -> !((BitmapDrawable) bigRoad.getDrawable()).getBitmap().sameAs(real), 400));
            System.out.println("DT screenshot " + Screenshots.capture(activity, "dragon-tiger-ask-tiger"));
            // Within 3 s the big road must again match the saved bitmap pixel for pixel.
            assertTrue(AppRunner.waitFor(() -> ((BitmapDrawable) bigRoad.getDrawable()).getBitmap().sameAs(real), 3000));
            release(activity.findViewById(R.id.btn_ask_dragon));
            assertTrue(AppRunner.waitFor(() -> !((BitmapDrawable) bigRoad.getDrawable()).getBitmap().sameAs(real), 400));
            System.out.println("DT screenshot " + Screenshots.capture(activity, "dragon-tiger-ask-dragon"));
            assertTrue(AppRunner.waitFor(() -> ((BitmapDrawable) bigRoad.getDrawable()).getBitmap().sameAs(real), 3000));

            // table info: the limit button lists the table's limits; picking one changes the table's rule
            tabs.getTabAt(2).select();
            assertTrue(AppRunner.waitFor(() -> activity.findViewById(R.id.btn_bet_limit) != null, 3000));
            Button limit = activity.findViewById(R.id.btn_bet_limit);
            // The table opens on this limit, which was chosen at entry.
            assertEquals("1 - 10K", limit.getText().toString());
            System.out.println("DT screenshot " + Screenshots.capture(activity, "dragon-tiger-table-info"));
            limit.performClick();
            assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView limits = dialog.findViewById(R.id.rv_bet_limits);
            // The dialog lists exactly two limits for this table.
            assertTrue(AppRunner.waitFor(() -> limits.getChildCount() == 2, 3000));
            ((Button) limits.getChildAt(1).findViewById(R.id.btn_tag_bet_limit)).performClick();
            // The button text changes only after the change has gone through, so it is awaited
            // rather than read at once.
            assertTrue(AppRunner.waitFor(() -> limit.getText().toString().equals("10 - 100K"), 5000));
            assertEquals("Limit 10 - 100K", ((TextView) activity.findViewById(R.id.tv_bet_limit)).getText().toString());
        } finally {
            standIns.stop();
        }
    }

    /** A finger lifted from a button (the ask buttons act on ACTION_UP). */
    static void release(View button) {
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP at (1, 1) is sent, with no DOWN before it, because the ask buttons act
        // on the up event alone.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0);
        button.dispatchTouchEvent(up);
        // Returns the event to the MotionEvent pool once it has been dispatched.
        up.recycle();
    }
}
