package com.dh.app.scene.main.lobby.baccaratroad;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dh.app.core.live.baccarat.constant.BaccaratResultType;
import com.dh.app.core.live.baccarat.constant.BaccaratRoundResult;
import com.dh.app.core.live.baccarat.road.BeadRoad;
import com.dh.app.core.live.baccarat.road.BigRoad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The lobby row paints a table's roads from its result list: which cells of the bitmap the bead
 * and big road painters fill, and in which colour. In RoadManager's names the bead painter takes
 * BigRoad (the six-per-column grid) and the big road painter BeadRoad (the run road).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaccaratRoadPaintersTest {

    private static final int BANKER = 0xFFC70000, PLAYER = 0xFF2D30B1, TIE = 0xFF009304;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void beadRoadFillsOneCellPerRoundDownTheFirstColumn() {
        BigRoad grid = new BigRoad();
        grid.add(new BaccaratRoundResult(BaccaratResultType.BankerWin));
        grid.add(new BaccaratRoundResult(BaccaratResultType.PlayerWin));
        grid.add(new BaccaratRoundResult(BaccaratResultType.Tie));

        BeadRoadPainter painter = new BeadRoadPainter();
        BeadRoadPainter.BeadRoadParams params = painter.newParams();
        // edge 1 px: six 30 px cells and seven edges make 187 px; centres at 16, 47, 78
        params.setContext(context).setWidth(187).setHeight(187).setData(grid);
        Bitmap bitmap = painter.render(params);

        assertEquals(BANKER, bitmap.getPixel(16, 16));
        assertEquals(PLAYER, bitmap.getPixel(16, 47));
        assertEquals(TIE, bitmap.getPixel(16, 78));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(16, 109));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(47, 16));
    }

    @Test
    public void bigRoadKeepsARunInOneColumnAndMarksTheTieOnTheLastCell() {
        BeadRoad runs = new BeadRoad();
        runs.addResult(new BaccaratRoundResult(BaccaratResultType.BankerWin));
        runs.addResult(new BaccaratRoundResult(BaccaratResultType.BankerWin));
        runs.addResult(new BaccaratRoundResult(BaccaratResultType.PlayerWin));
        runs.addResult(new BaccaratRoundResult(BaccaratResultType.Tie));

        BigRoadPainter painter = new BigRoadPainter();
        BigRoadPainter.BigRoadParams params = painter.newParams();
        // edge 1 px: eighteen 20 px cells and nineteen edges make 379 px; centres at 11, 32
        params.setContext(context).setWidth(379).setHeight(127).setData(runs);
        Bitmap bitmap = painter.render(params);

        assertEquals(BANKER, ink(bitmap, 11, 11, BANKER));
        assertEquals(BANKER, ink(bitmap, 11, 32, BANKER));
        assertEquals(PLAYER, ink(bitmap, 32, 11, PLAYER));
        assertEquals(TIE, ink(bitmap, 32, 11, TIE));
        assertEquals(Color.TRANSPARENT, ink(bitmap, 32, 32, PLAYER));
        assertEquals(Color.TRANSPARENT, ink(bitmap, 11, 11, TIE));
    }

    /**
     * The wanted colour if a pixel of the 20 px cell around (cx, cy) shows it (anti-aliased edges
     * count), else transparent.
     */
    private static int ink(Bitmap bitmap, int cx, int cy, int wanted) {
        for (int x = cx - 10; x < cx + 10; x++) {
            for (int y = cy - 10; y < cy + 10; y++) {
                int p = bitmap.getPixel(x, y);
                if (Color.alpha(p) > 64
                        && Math.abs(Color.red(p) - Color.red(wanted)) < 8
                        && Math.abs(Color.green(p) - Color.green(wanted)) < 8
                        && Math.abs(Color.blue(p) - Color.blue(wanted)) < 8) {
                    return wanted;
                }
            }
        }
        return Color.TRANSPARENT;
    }
}
