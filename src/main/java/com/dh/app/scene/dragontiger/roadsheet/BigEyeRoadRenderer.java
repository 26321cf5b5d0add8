/*
 * Draws a BottomThreeRoad as a grid of hollow circles on a new ARGB bitmap the size of the params.
 * Callers get a BigEyeRoadParams from createParams or newParams, set its width, height, context
 * and data, and pass it to render, which casts it and hands it to drawRoad. Only the params object
 * is shared; the renderer keeps no state between calls.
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

public class BigEyeRoadRenderer extends RoadPainter {
    @Override
    public Bitmap render(RenderParams params) {
        return drawRoad((BigEyeRoadParams) params);
    }

    public Bitmap drawRoad(BigEyeRoadParams params) {
        // Cell size comes from the width alone: 24 cells and 25 edge gaps must fill it, so width
        // 290 with edge 2 gives (290 - 50) / 24 = 10, a radius of 5; height only sizes the bitmap.
        final float xEdgeSize = params.getEdgeSize() * 25;
        final float xCellWidth = (params.width - xEdgeSize) / 24f;
        final float xStartPadding = xCellWidth / 2f;
        int playerColor = params.getPlayerColor();
        int bankerColor = params.getBankerColor();

        Bitmap bitmap = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);
        try {
            // Only the latest 24 x 6 cells are drawn
            int xMin = Math.max(0, params.data.getRows() - 24);
            int yMin = Math.max(0, params.data.getColumns() - 6);

            // Data rows run across the bitmap and columns run down; x and y are cell centres built
            // by adding steps, so the first centre is radius + edge (7 above), each next one 12
            // further, and the 24th at 283 leaves exactly radius plus one gap to 290.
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
                        float strokeWidth = params.context.getResources().getDimension(R.dimen.roadmap_big_eye_road_stroke_width);
                        drawStrokedCircle(mCanvas, x, y, xStartPadding,
                                cell.getColor() == JumpRoadColor.Red ? bankerColor : playerColor, strokeWidth);
                    }

                    // The last column resets y so the next row starts again from the top padding;
                    // null cells still advance y, so gaps keep their place.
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

    public BigEyeRoadParams newParams() {
        return new BigEyeRoadParams();
    }

    public static class BigEyeRoadParams extends RenderParams<BottomThreeRoad> {

        /**
         * With no context the edge falls back to 2 and the colors to fixed ARGB values, so layout
         * can still be computed.
         */
        public float getEdgeSize() {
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
