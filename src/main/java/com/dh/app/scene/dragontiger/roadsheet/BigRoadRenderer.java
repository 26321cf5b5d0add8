/*
 * Renders a Dragon Tiger BigRoad as hollow circles on a fresh bitmap, adding a tie-colored slash
 * to cells marked as ties. A BigRoadParams from createParams carries the size, context and data;
 * render casts it and delegates to drawRoad, which walks the newest visible cells and draws each
 * one at an accumulated centre. Colors and the edge gap come from the params getters.
 */
package com.dh.app.scene.dragontiger.roadsheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.dragontiger.road.BigRoad;
import com.dh.app.core.live.road.JumpRoadColor;
import com.dh.app.sa.R;

public class BigRoadRenderer extends RoadPainter {

    @Override
    public Bitmap render(RenderParams params) {
        // Params of any other type throw ClassCastException here, outside drawRoad's try, so
        // callers must use the object from createParams or newParams.
        return drawRoad((BigRoadParams) params);
    }

    public Bitmap drawRoad(BigRoadParams params) {
        final float xEdgeSize = params.getEdgeSize() * 23;
        // This road fits 22 cells and 23 gaps across the width: width 266 with edge 2 gives (266 -
        // 46) / 22 = 10, radius 5.
        final float xCellWidth = (params.width - xEdgeSize) / 22f;
        final float xStartPadding = xCellWidth / 2f;

        int playerColor = params.getPlayerColor();
        int bankerColor = params.getBankerColor();
        int tieColor = params.getTieColor();
        Bitmap bitmap = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);
        try {
            // Only the latest 22 x 6 cells are drawn
            int xMin = Math.max(0, params.data.getRows() - 22);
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

                    BigRoad.BigRoadCell cell = (BigRoad.BigRoadCell) params.data.getCell(r, c);
                    if(cell != null){
                        float strokeWidth = params.context.getResources().getDimension(R.dimen.roadmap_big_road_stroke_width);
                        // A cell whose color is Red uses the banker color; every other color uses
                        // the player color.
                        drawStrokedCircle(mCanvas, x, y, xStartPadding,
                                cell.getColor() == JumpRoadColor.Red ? bankerColor : playerColor, strokeWidth);
                        if (cell.getTieMarked()) {
                            // With radius 5 the offset is 2.5, so the slash runs from (x - 2.5, y
                            // + 5) to (x + 5, y - 2.5), lower left to upper right in canvas
                            // coordinates where y grows downward.
                            float offset = xStartPadding / 2f;
                            float lineWidth = params.context.getResources().getDimension(R.dimen.roadmap_big_road_tie_line_width);
                            drawLine(mCanvas, x - offset, y + xStartPadding, x + xStartPadding, y - offset, tieColor, lineWidth, 0);
                        }
                    }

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

    public BigRoadParams newParams() {
        return new BigRoadParams();
    }

    public static class BigRoadParams extends RenderParams<BigRoad> {
        public float getEdgeSize() {
            return context != null ? context.getResources().getDimension(R.dimen.roadmap_edge_size) : 2f;
        }

        public int getBankerColor() {
            return context != null ? context.getResources().getColor(R.color.colorBanker) : Color.parseColor("#FFC70000");
        }

        public int getPlayerColor() {
            return context != null ? context.getResources().getColor(R.color.colorPlayer) : Color.parseColor("#FF2D30B1");
        }

        /**
         * Without a context the tie color falls back to a fixed ARGB value, as the other colors
         * do.
         */
        public int getTieColor() {
            return context != null ? context.getResources().getColor(R.color.colorTie) : Color.parseColor("#FF009304");
        }
    }
}
