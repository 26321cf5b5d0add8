package com.dh.app.scene.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.dh.app.AppRunner;
import com.dh.app.Screenshots;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.core.live.baccarat.constant.BaccaratResultType;
import com.dh.app.core.live.baccarat.road.BigRoad;
import com.dh.app.manager.PanelSettings;
import com.dh.app.sa.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class BaccaratRoadsTest {

    @Test
    public void beadAndBigRoadDrawTheShoeAskPreviewsAndWinPointToggle() throws Exception {
        StandIns standIns = StandIns.start(2, 50, 2500);
        try {
            BaccaratActivity activity = BaccaratScreens.enterTable("player1", "pass1111", 601, 0);
            BaccaratGame game = BaccaratScreens.game(601);
            // a few rounds of the shoe, then a quiet moment: betting, the last result drawn
            assertTrue(AppRunner.waitFor(() -> game.isSameTable().getBigRoad().size() >= 8, 90_000));
            assertTrue(AppRunner.waitFor(() -> game.getGameState() == GameState.Betting, 20_000));
            AppRunner.waitFor(() -> false, 600);
            List<BaccaratResultType> rounds = new ArrayList<>();
            BigRoad all = game.isSameTable().getBigRoad();
            for (int i = 0; i < all.size(); i++) {
                rounds.add(all.get(i).getResult());
            }
            Screenshots.capture(activity, "baccarat_roads");
            ImageView bead = activity.findViewById(R.id.iv_bead_road);
            ImageView big = activity.findViewById(R.id.iv_big_road);

            // bead road: every round in order, six to a column, in its winner's colour
            Bitmap beadImage = bitmap(bead);
            for (int i = 0; i < rounds.size(); i++) {
                assertEquals("bead " + i + " of " + rounds, colourOf(rounds.get(i)), beadColour(bead, beadImage, i));
            }
            assertEquals("no bead after the last round", 0, beadColour(bead, beadImage, rounds.size()));

            // big road: one column per run of the same winner (ties leave no cell of their own)
            List<int[]> runs = runs(rounds);
            Bitmap bigImage = bitmap(big);
            for (int column = 0; column < runs.size(); column++) {
                for (int row = 0; row < runs.get(column)[1]; row++) {
                    assertEquals("big road " + column + "," + row + " of " + rounds, runs.get(column)[0],
                            ringColour(big, bigImage, column, row));
                }
                if (runs.get(column)[1] < 6) {
                    // a run of six fills the column: there is no cell below it
                    assertEquals(0, ringColour(big, bigImage, column, runs.get(column)[1]));
                }
            }

            // ask banker: the roads show the next round as a banker win, then the real roads again
            AppRunner.tap(activity.findViewById(R.id.btn_ask_banker), 0.5f, 0.5f);
            int next = rounds.size();
            assertTrue("no banker preview", AppRunner.waitFor(() -> beadColour(bead, bitmap(bead), next) == Color.RED, 450));
            assertTrue(AppRunner.waitFor(() -> beadColour(bead, bitmap(bead), next) == 0, 2500));
            AppRunner.tap(activity.findViewById(R.id.btn_ask_player), 0.5f, 0.5f);
            assertTrue("no player preview", AppRunner.waitFor(() -> beadColour(bead, bitmap(bead), next) == Color.BLUE, 450));

            // the win-point toggle is kept in the panel settings
            ToggleButton winPoint = activity.findViewById(R.id.tb_road_display_mode);
            assertFalse(PanelSettings.isShowWinPoint(activity, BaccaratActivity.class));
            winPoint.performClick();
            assertTrue(PanelSettings.isShowWinPoint(activity, BaccaratActivity.class));
            winPoint.performClick();
            assertFalse(PanelSettings.isShowWinPoint(activity, BaccaratActivity.class));
        } finally {
            BaccaratScreens.stop(standIns);
        }
    }

    /** {colour, cells} of each run of the same winner, ties skipped, as far as no run turns (six or fewer). */
    private static List<int[]> runs(List<BaccaratResultType> rounds) {
        List<int[]> runs = new ArrayList<>();
        for (BaccaratResultType result : rounds) {
            if (result == BaccaratResultType.Tie) {
                continue;
            }
            if (!runs.isEmpty() && runs.get(runs.size() - 1)[0] == colourOf(result)) {
                runs.get(runs.size() - 1)[1]++;
            } else {
                runs.add(new int[]{colourOf(result), 1});
            }
        }
        List<int[]> shown = new ArrayList<>();
        for (int[] run : runs) {
            if (run[1] > 6 || shown.size() == 13) {
                break;
            }
            shown.add(run);
        }
        return shown;
    }

    private static int colourOf(BaccaratResultType result) {
        return result == BaccaratResultType.BankerWin ? Color.RED : result == BaccaratResultType.PlayerWin ? Color.BLUE : Color.GREEN;
    }

    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The colour at the centre of the index-th bead (8 columns of 6, as BeadRoadDrawer lays them out); 0 if empty. */
    private static int beadColour(View view, Bitmap image, int index) {
        float edge = view.getResources().getDimension(R.dimen.in_game_roadmap_edge_size);
        float diameter = (image.getWidth() - edge * 9) / 8F;
        float x = edge + diameter / 2 + (index / 6) * (edge + diameter);
        float y = edge + diameter / 2 + (index % 6) * (edge + diameter);
        return classify(image.getPixel((int) x, (int) y));
    }

    /** The colour most of the ring of a big road cell (14 columns of 6, as BigRoadDrawer lays them out) has; 0 if none. */
    private static int ringColour(View view, Bitmap image, int column, int row) {
        float edge = view.getResources().getDimension(R.dimen.roadmap_edge_size);
        float diameter = (image.getWidth() - edge * 15) / 14F;
        float cx = edge + diameter / 2 + column * (edge + diameter);
        float cy = edge + diameter / 2 + row * (edge + diameter);
        int red = 0;
        int blue = 0;
        for (int angle = 0; angle < 360; angle += 10) {
            for (float radius = diameter / 2 - 2; radius <= diameter / 2; radius += 0.5f) {
                int c = classify(image.getPixel((int) (cx + radius * Math.cos(Math.toRadians(angle))),
                        (int) (cy + radius * Math.sin(Math.toRadians(angle)))));
                red += c == Color.RED ? 1 : 0;
                blue += c == Color.BLUE ? 1 : 0;
            }
        }
        return red == 0 && blue == 0 ? 0 : red > blue ? Color.RED : Color.BLUE;
    }

    /** Red, blue or green by the dominant channel of an opaque enough pixel; 0 for transparent or grey. */
    private static int classify(int pixel) {
        if (Color.alpha(pixel) < 128) {
            return 0;
        }
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);
        if (r > g + 40 && r > b + 40) {
            return Color.RED;
        }
        if (b > r + 40 && b > g + 40) {
            return Color.BLUE;
        }
        if (g > r + 40 && g > b + 40) {
            return Color.GREEN;
        }
        return 0;
    }
}
