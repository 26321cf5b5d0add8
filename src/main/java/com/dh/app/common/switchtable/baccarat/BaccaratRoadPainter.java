/*
 * Renders a baccarat bead road into a fixed-size bitmap of coloured circles, keeping only the
 * newest cells that fit a twelve-by-six grid. The base painter obtains a ColorSet from
 * createParams and fills its size, context and data, and render casts it back before drawing. Each
 * cell gets a circle in banker or player colour, with small circles for pairs and a tie-coloured
 * slash for marked items.
 */
package com.dh.app.common.switchtable.baccarat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.baccarat.road.BeadRoad;
import com.dh.app.core.live.baccarat.road.RoadItem;
import com.dh.app.core.live.road.JumpRoadColor;
import com.dh.app.sa.R;

public class BaccaratRoadPainter extends RoadPainter {
    @Override
    public Bitmap render(RenderParams renderParams) {
        // Only params created by createParams work here; any other RenderParams subclass fails the
        // cast.
        ColorSet params = (ColorSet) renderParams;

        return drawBaccaratRoad(params);
    }

    @Override
    public RenderParams createParams() {
        return newState();
    }

    /**
     * Each getter falls back to a fixed value when context is null.
     */
    public static class ColorSet extends RenderParams<BeadRoad> {
        public float getEdgeSize() {
            return context != null ?
                    RoadPainter.toPixels(context, 0, 2.0f) :
                    2.0f;
        }

        public int getBankerColor() {
            return context != null ?
                    context.getResources().getColor(R.color.colorBanker) :
                    Color.parseColor("#FFC70000");
        }

        public int getPlayerColor() {
            return context != null ?
                    context.getResources().getColor(R.color.colorPlayer) :
                    Color.parseColor("#FF2D30B1");
        }

        public int getTieColor() {
            return context != null ?
                    context.getResources().getColor(R.color.colorTie) :
                    Color.parseColor("#FF009304");
        }
    }

    public BaccaratRoadPainter.ColorSet newState() {
        return new BaccaratRoadPainter.ColorSet();
    }

    public Bitmap drawBaccaratRoad(ColorSet params) {
        float cellSize;
        float drawSize;

        int columnCount = 12;
        // Twelve cells and thirteen gaps share the width. For example, width 300 and edge 2 give
        // cellSize (300 - 26) / 12 ≈ 22.83 and drawSize ≈ 11.42.
        cellSize = (params.width - (columnCount + 1) * params.getEdgeSize()) / (float) columnCount;
        drawSize = cellSize / 2;

        int bankerColor = params.getBankerColor();
        int playerColor = params.getPlayerColor();
        int tieColor = params.getTieColor();

        Bitmap dst = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        try {
            // Only the most recent cells that fit are drawn
            int roadWidth = params.data.getRows();
            // getRows() serves as the column count and getColumns() as the row count here. With
            // values of 20 and 8, the loops cover columns 8 to 19 and rows 2 to 7.
            int startColumn = Math.max(0, roadWidth - columnCount);
            int startRow = Math.max(0, params.data.getColumns() - 6);

            float x = 0.0f;
            float y = 0.0f;

            for (int col = startColumn; col < params.data.getRows(); col++) {
                if (col == startColumn) {
                    // x and y are cell centres: the first step is half a cell plus an edge, and
                    // later steps are a whole cell plus an edge.
                    x += drawSize + params.getEdgeSize();
                } else {
                    x += cellSize + params.getEdgeSize();
                }

                for (int row = startRow; row < params.data.getColumns(); row++) {
                    if (row == startRow) {
                        y += drawSize + params.getEdgeSize();
                    }

                    RoadItem item = (RoadItem) params.data.getCell(col, row);
                    if (item != null) {
                        // Red items take the banker colour, and every other colour takes the
                        // player colour.
                        drawStrokedCircle(canvas,
                                x,
                                y,
                                drawSize,
                                item.getColor() == JumpRoadColor.Red ? bankerColor : playerColor,
                                params.context.getResources().getDimension(R.dimen.roadmap_big_road_stroke_width));

                        if (item.isBankerPair()) {
                            // The banker pair circle sits up-left and the player pair circle
                            // down-right of the centre, each offset by two thirds of drawSize and
                            // drawn at half its radius.
                            drawBorderedCircle(canvas,
                                    x - drawSize / 3 * 2,
                                    y - drawSize / 3 * 2,
                                    drawSize / 2,
                                    bankerColor,
                                    params.context.getResources().getDimension(R.dimen.roadmap_big_road_pair_stroke_width),
                                    Color.WHITE);
                        }

                        if (item.isPlayerPair()) {
                            drawBorderedCircle(canvas,
                                    x + drawSize / 3 * 2,
                                    y + drawSize / 3 * 2,
                                    drawSize / 2,
                                    playerColor,
                                    params.context.getResources().getDimension(R.dimen.roadmap_big_road_pair_stroke_width),
                                    Color.WHITE);
                        }

                        if (item.isMarked()) {
                            // The tie mark is a slash from lower-left to upper-right across the
                            // cell.
                            drawLine(canvas,
                                    x - drawSize / 2,
                                    y + drawSize,
                                    x + drawSize,
                                    y - drawSize / 2,
                                    tieColor,
                                    params.context.getResources().getDimension(R.dimen.roadmap_big_road_tie_line_width),
                                    Color.TRANSPARENT);
                        }
                    }

                    // Resetting y after the last row starts the next column at the top.
                    if (row != params.data.getColumns() - 1) {
                        y += cellSize + params.getEdgeSize();
                    } else {
                        y = 0.0f;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dst;
    }
}
