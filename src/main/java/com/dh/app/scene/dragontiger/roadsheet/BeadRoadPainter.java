/*
 * Draws a bead road into a new bitmap of the style's width and height, with a tiger, dragon or tie
 * icon in each filled cell. RoadPainter gets a BeadRoadStyle from createParams and passes it back
 * to render, which forwards it to drawBeadRoad. The style supplies the context, size, road data,
 * gap size and icon resources. Only the newest 46 data rows and 6 data columns are drawn. Data
 * rows run left to right and data columns top to bottom.
 */
package com.dh.app.scene.dragontiger.roadsheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.dragontiger.road.BeadRoad;
import com.dh.app.sa.R;

public class BeadRoadPainter extends RoadPainter {
    @Override
    public Bitmap render(RenderParams paintParam) {
        // The cast accepts only a BeadRoadStyle, such as one made by createParams; any other
        // RenderParams throws ClassCastException.
        return drawBeadRoad((BeadRoadStyle) paintParam);
    }

    @Override
    public RenderParams createParams() {
        return createStyle();
    }

    //-----------------------------------------------------------------root

    /**
     * draw bead road
     */
    public Bitmap drawBeadRoad(BeadRoadStyle beadStyle) {
        float edgeWidth = 47f * beadStyle.getEdgeSize(); // 46 is columns number
        float remaining = beadStyle.width - edgeWidth;
        // Cell size depends on width alone: 46 cells and 47 gaps span it. With width 1000 and gap
        // 1, the cell is (1000 - 47) / 46 ≈ 20.7.
        float cellSize = remaining / 46f;
        float halfSize = cellSize / 2f;

        Bitmap tiger = loadScaledBitmap(beadStyle.context, beadStyle.getTigerIconRes(), cellSize, cellSize);
        Bitmap dragon = loadScaledBitmap(beadStyle.context, beadStyle.getDragonIconRes(), cellSize, cellSize);
        Bitmap tie = loadScaledBitmap(beadStyle.context, beadStyle.getTieIconRes(), cellSize, cellSize);

        Bitmap canvas = Bitmap.createBitmap(beadStyle.width, beadStyle.height, Bitmap.Config.ARGB_8888);

        Canvas scene = new Canvas(canvas);
        try {
            // Keeps the last 46 rows, so with 50 rows drawing starts at row 4. With 46 rows or
            // fewer it starts at 0.
            int startRows = Math.max(0, beadStyle.data.getRows() - 46);
            int startCols = Math.max(0, beadStyle.data.getColumns() - 6);

            float moveX = 0, moveY = 0;
            for (int r = startRows; r < beadStyle.data.getRows(); ++r) {
                // moveX is the current cell's horizontal centre: gap plus half a cell for the
                // first drawn row, then one gap plus one cell per further row.
                moveX = (r == startRows) ? (moveX += beadStyle.getEdgeSize() + halfSize) : (moveX += beadStyle.getEdgeSize() + cellSize);

                for (int c = startCols; c < beadStyle.data.getColumns(); ++c) {
                    // moveY is 0 on entry because the previous row's last column reset it.
                    moveY = (c == startCols) ? (moveY += beadStyle.getEdgeSize() + halfSize) : moveY;

                    BeadRoad.BeadItem item = beadStyle.data.getAt(r, c);
                    if (item != null) {
                        switch (item.getResult()) {
                            case TigerWin:
                                this.drawBitmap(scene, (moveX - halfSize), (moveY - halfSize), tiger);
                                break;

                            case DragonWin:
                                this.drawBitmap(scene, (moveX - halfSize), (moveY - halfSize), dragon);
                                break;

                            case Tie:
                                this.drawBitmap(scene, (moveX - halfSize), (moveY - halfSize), tie);
                                break;
                        }
                    }

                    // Empty cells still advance the position; after the last column moveY resets
                    // for the next row.
                    moveY = (c != beadStyle.data.getColumns() - 1) ? (moveY += beadStyle.getEdgeSize() + cellSize) : 0;
                }
            }
        } catch (Exception e) {
            // On any exception the partly drawn bitmap is still returned.
            e.printStackTrace();
        }

        return canvas;
    }

    public BeadRoadStyle createStyle() {
        return new BeadRoadStyle();
    }

    //-----------------------------------------------------------------inner class

    public static class BeadRoadStyle extends RoadPainter.RenderParams<BeadRoad> {
        public float getEdgeSize() {
            // Gap size in pixels comes from a dimension resource, or is 1 without a context.
            return (context != null) ? this.context.getResources().getDimension(R.dimen.in_game_roadmap_edge_size) : 1f;
        }

        public int getTigerIconRes() {
            return R.drawable.ic_tiger;
        }

        public int getDragonIconRes() {
            return R.drawable.ic_dragon;
        }

        public int getTieIconRes() {
            return R.drawable.ic_tie;
        }
    }
}
