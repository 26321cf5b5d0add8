/*
 * Draws a cockroach-road grid into a new bitmap as filled dots, one for each non-null cell of the
 * road data. render overrides the RoadPainter method and casts the params to DotRendererStyle.
 * That style's getters supply the edge size and the banker and player colours, from resources or
 * from fixed fallbacks when no context is set. Only the block of cells with the last 24 x indices
 * and the last 6 y indices is drawn.
 */
package com.dh.app.scene.baccarat.roadsheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.common.road.RoadPainter.RenderParams;
import com.dh.app.core.live.road.BottomThreeRoad;
import com.dh.app.core.live.road.ColorCell;
import com.dh.app.core.live.road.JumpRoadColor;
import com.dh.app.sa.R;

public class CockroachDotRenderer extends RoadPainter {

    public Bitmap drawDots(DotRendererStyle config) {
        // The width holds 24 cells and 25 edge gaps. With width 490 and edge 2, singleW = (490 -
        // 50) / 24 ≈ 18.33 and imageW ≈ 9.17. Vertical spacing reuses singleW, so height only
        // sizes the bitmap.
        float singleW = (config.width - 25 * config.getEdgeSize()) / 24;
        float imageW = singleW / 2;
        float cellSpacing = config.getEdgeSize() + singleW;
        int player = config.getPlayerColor();
        int banker = config.getBankerColor();

        Bitmap bmap = Bitmap.createBitmap(config.width, config.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmap);
        float offsetX = 0;
        float offsetY = 0;
        try {

            // Older indices are skipped so at most 24 by 6 cells are drawn. With 30 rows, x runs
            // 6..29; with fewer than 24 rows it starts at 0.
            int distance = Math.max(0, config.data.getRows() - 24);
            int dots = Math.max(0, config.data.getColumns() - 6);
            for (int x = distance; x < config.data.getRows(); x++) {
                // Offsets track cell centres: the first centre sits one edge plus half a cell in,
                // and each later one is a full cellSpacing further.
                if (x == distance) {
                    offsetX = offsetX + (config.getEdgeSize() + imageW);
                } else {
                    offsetX = offsetX + cellSpacing;
                }
                for (int y = dots; y < config.data.getColumns(); y++) {
                    if (y == dots) {
                        offsetY = offsetY + (config.getEdgeSize() + imageW);
                    }
                    ColorCell cellItem = config.data.getCell(x, y);
                    if (cellItem != null) {

                        // Red cells take the banker colour and any other colour takes the player
                        // colour; imageW, half a cell width, is passed as the size.
                        drawFilledCircle(canvas, offsetX, offsetY, imageW,
                                cellItem.getColor() == JumpRoadColor.Red ? banker : player);


                    }

                    // offsetY goes back to 0 after the last y so the next x column starts again at
                    // the top.
                    if (y != config.data.getColumns() - 1) {
                        offsetY = config.getEdgeSize() + singleW + offsetY;
                    } else {
                        offsetY = 0;
                    }

                }

            }
        } catch (Exception e) {
            // Any exception ends drawing early, and the partly drawn bitmap is still returned.
            e.printStackTrace();
        }
        return bmap;
    }

    @Override
    public Bitmap render(RenderParams style) {
        // Params not of type DotRendererStyle, such as those from another painter's createParams,
        // make this cast throw ClassCastException.
        return drawDots((DotRendererStyle) style);
    }

    @Override
    public RenderParams createParams() {
        return newConfig();
    }

    public DotRendererStyle newConfig() {
        DotRendererStyle config = new DotRendererStyle();
        return config;

    }

    public static class DotRendererStyle extends RenderParams<BottomThreeRoad> {

        public float getEdgeSize() {
            // The edge size falls back to 2 when no context is attached; the colour getters fall
            // back to fixed ARGB literals in the same way.
            float size = 2;
            if (context != null) {
                size = context.getResources().getDimension(R.dimen.roadmap_edge_size);
            }
            return size;
        }

        public int getBankerColor() {
            int color;
            if (context != null) {
                color = context.getResources().getColor(R.color.colorBanker);
            } else {
                color = Color.parseColor("#FFC70000");
            }
            return color;
        }

        public int getPlayerColor() {
            int color;
            if (context != null) {
                color = context.getResources().getColor(R.color.colorPlayer);
            } else {
                color = Color.parseColor("#FF2D30B1");
            }
            return color;
        }
    }

}
