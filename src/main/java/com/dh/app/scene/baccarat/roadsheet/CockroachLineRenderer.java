/*
 * Draws a cockroach-road grid into a new bitmap as short diagonal strokes, one for each non-null
 * cell. It uses the same cell layout and 24-by-6 window as the dot renderer. render casts the
 * params to LineRendererStyle, whose getters give the edge size and the banker and player colours,
 * with fixed fallbacks when no context is set. The stroke width is read straight from the
 * context's resources.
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

public class CockroachLineRenderer extends RoadPainter {

    public Bitmap drawRoad(LineRendererStyle config) {
        // The width is split into 24 cells and 25 edge gaps, so with width 490 and edge 2 each
        // cell is about 18.33 wide and imageW about 9.17. Rows use the same spacing.
        float singleW = (config.width - 25 * config.getEdgeSize()) / 24;
        float imageW = singleW / 2;
        float cellSpacing = config.getEdgeSize() + singleW;
        int player = config.getPlayerColor();
        int banker = config.getBankerColor();

        Bitmap bmap = Bitmap.createBitmap(config.width, config.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmap);
        float posX = 0;
        float posY = 0;
        try {
            // Only the last 24 x indices and last 6 y indices are drawn; with 30 rows, x runs
            // 6..29.
            int distance = Math.max(0, config.data.getRows() - 24);
            int dots = Math.max(0, config.data.getColumns() - 6);
            for (int x = distance; x < config.data.getRows(); x++) {
                // The first column centre is one edge plus half a cell from the left, and each
                // later column a full cellSpacing further.
                if (x == distance) {
                    posX = posX + (config.getEdgeSize() + imageW);
                } else {
                    posX = posX + cellSpacing;
                }
                for (int y = dots; y < config.data.getColumns(); y++) {
                    if (y == dots) {
                        posY = posY + (config.getEdgeSize() + imageW);
                    }
                    ColorCell cellItem = config.data.getCell(x, y);
                    if (cellItem != null) {
                        // The stroke runs from half a cell left of and below the centre to half a
                        // cell right of and above it. With centre (20, 30) and imageW 9 it goes
                        // from (11, 39) to (29, 21), a rising slash because y grows downward. Red
                        // cells use the banker colour, all others the player colour.
                        drawLine(canvas, (posX - imageW), posY + imageW, posX + imageW, posY - imageW,
                                cellItem.getColor() == JumpRoadColor.Red ? banker : player,
                                config.context.getResources().getDimension(R.dimen.roadmap_cockroach_line_width), 0);
                    }
                    // posY is reset after the last y so each column starts again at the top.
                    if (y != config.data.getColumns() - 1) {
                        posY = posY + (config.getEdgeSize() + singleW);
                    } else {
                        posY = 0;
                    }
                }

            }
        } catch (Exception e) {
            // Any exception stops drawing, and the bitmap is returned with whatever was drawn so
            // far.
            e.printStackTrace();
        }

        return bmap;
    }

    @Override
    public Bitmap render(RenderParams style) {
        // Only params of type LineRendererStyle can be passed here; any other type throws
        // ClassCastException.
        return drawRoad((LineRendererStyle) style);
    }

    @Override
    public RenderParams createParams() {
        return newConfig();
    }

    public LineRendererStyle newConfig() {
        LineRendererStyle config = new LineRendererStyle();
        return config;
    }

    public static class LineRendererStyle extends RenderParams<BottomThreeRoad> {

        public float getEdgeSize() {
            // An edge size of 2 is used when no context is attached, and the colour getters use
            // fixed ARGB literals likewise.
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
