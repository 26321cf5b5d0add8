/*
 * Draws a BottomThreeRoad as short diagonal strokes, one per filled cell, on a new bitmap sized by
 * the params. A CockroachRoadParams from createParams is filled by the caller and passed to
 * render, which casts it and calls drawRoad. The layout walks the newest rows left to right and
 * their columns top to bottom, placing each stroke at a centre accumulated from the cell width and
 * edge gap.
 */
package com.dh.app.scene.dragontiger.roadsheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.road.BottomThreeRoad;
import com.dh.app.core.live.road.ColorCell;
import com.dh.app.core.live.road.JumpRoadColor;
import com.dh.app.sa.R;

public class CockroachRoadRenderer extends RoadPainter {
    @Override
    public Bitmap render(RenderParams params) {
        return drawRoad((CockroachRoadParams) params);
    }

    public Bitmap drawRoad(CockroachRoadParams params) {
        final float xEdgeSize = params.getEdgeSize() * 25;
        // Width 290 with edge 2 gives cells of (290 - 50) / 24 = 10 and a half cell of 5.
        final float xCellWidth = (params.width - xEdgeSize) / 24f;

        final float xStartPadding = xCellWidth / 2f;

        int playerColor = params.getPlayerColor();
        int bankerColor = params.getBankerColor();

        Bitmap bitmap = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);
        try {
            // Only the latest 24 x 6 cells are drawn
            int xMin = Math.max(0, params.data.getRows() - 24);
            // With 9 data columns yMin is 3, so only the last six columns are drawn.
            int yMin = Math.max(0, params.data.getColumns() - 6);

            float x = 0, y = 0;
            for (int r = xMin; r < params.data.getRows(); r++) {
                if (r == xMin) {
                    x += xStartPadding + params.getEdgeSize();
                } else {
                    x += xCellWidth + params.getEdgeSize();
                }

                for (int c = yMin; c < params.data.getColumns(); c++) {
                    if (c == yMin) {
                        y += xStartPadding + params.getEdgeSize();
                    }

                    ColorCell cell = params.data.getCell(r, c);
                    if(cell != null){
                        float strokeWidth = params.context.getResources().getDimension(R.dimen.roadmap_cockroach_line_width);
                        // Each stroke spans the full cell diagonally: with half cell 5 it goes
                        // from (x - 5, y + 5) to (x + 5, y - 5), lower left to upper right on
                        // screen.
                        drawLine(mCanvas, x - xStartPadding, y + xStartPadding, x + xStartPadding, y - xStartPadding,
                                cell.getColor() == JumpRoadColor.Red ? bankerColor : playerColor, strokeWidth, 0);
                    }

                    // Null cells still move y on, so an empty slot leaves a gap; after the last
                    // column y returns to 0 for the next row.
                    if (c != params.data.getColumns() - 1) {
                        y += xCellWidth + params.getEdgeSize();
                    } else {
                        y = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public RenderParams createParams() {
        return newParams();
    }

    public CockroachRoadParams newParams() {
        return new CockroachRoadParams();
    }

    public static class CockroachRoadParams extends RenderParams<BottomThreeRoad> {

        public float getEdgeSize() {
            // No context means an edge of 2 and fixed fallback colors, so the layout still works.
            return context != null ? context.getResources().getDimension(R.dimen.roadmap_edge_size) : 2f;
        }

        public int getBankerColor() {
            return context != null ? context.getResources().getColor(R.color.colorBanker) : Color.parseColor("#FFC70000");
        }

        public int getPlayerColor() {
            return context != null ? context.getResources().getColor(R.color.colorPlayer) : Color.parseColor("#FF2D30B1");
        }
    }
}
