/*
 * Renders the big road of a BigRoad into a bitmap, with a stroked circle for each filled cell and
 * a diagonal tie line over cells that are tie-marked. render casts the generic params to
 * BigRoadStyle, and drawBigRoad lays out up to the latest 30 columns by 6 rows of square cells
 * sized from the bitmap width alone. Colours, spacing and line widths come from the style's
 * context resources, with fixed colour and edge fallbacks when no context is set.
 */
package com.dh.app.scene.main.lobby.roadmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.dragontiger.road.BigRoad;
import com.dh.app.core.live.road.JumpRoadColor;
import com.dh.app.sa.R;

public class BigRoadPainter extends RoadPainter {

    @Override
    public Bitmap render(RenderParams info) {
        // The cast assumes the params came from createParams; a style belonging to another painter
        // throws ClassCastException.
        return drawBigRoad((BigRoadStyle) info);
    }

    @Override
    public RenderParams createParams() {
        return createStyle();
    }

    public Bitmap drawBigRoad(BigRoadStyle style) {
        // 30 cells need 31 gaps; with width 362 and edge 2 the gaps take 62 px, which leaves a
        // cellSize of 300 / 30 = 10.
        float edgeSpace = style.edgeSize() * 31f;
        float cellSize = (style.width - edgeSpace) / 30F;

        // Half a cell, used both as the offset to the first centre and as the circle radius, so
        // each circle fills its cell.
        float cellCenterWidth = cellSize / 2F;
        int playerColor = style.playerColor();
        int bankerColor = style.bankerColor();
        int tieColor = style.tieColor();

        Bitmap bitmap = Bitmap.createBitmap(style.width, style.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try{
            // only the latest 30 columns and 6 rows are drawn
            int colStart = Math.max(0, style.data.getRows() - 30);
            // getRows() is used as the horizontal count and getColumns() as the vertical one; with
            // 40 columns, colStart is 10 and indices 10 to 39 are drawn.
            int rowStart = Math.max(0, style.data.getColumns() - 6);

            float x = 0.0f;
            float y = 0.0f;
            for (int col = colStart; col < style.data.getRows(); col++) {
                if (col == colStart) {
                    // With the numbers above, the column centres fall at 7, 19, 31 and so on.
                    x += style.edgeSize() + cellCenterWidth;
                } else {
                    x += style.edgeSize() + cellSize;
                }

                for (int row = rowStart; row < style.data.getColumns(); row++) {
                    if (row == rowStart) {
                        y += style.edgeSize() + cellCenterWidth;
                    }
                    // The cast relies on the BigRoad data returning BigRoadCell instances, which
                    // carry the tie flag.
                    BigRoad.BigRoadCell cell = (BigRoad.BigRoadCell) style.data.getCell(col, row);
                    if (cell != null) {
                        int color = cell.getColor() == JumpRoadColor.Red ? bankerColor : playerColor;

                        drawStrokedCircle(canvas, x, y, cellCenterWidth, color,
                                style.context.getResources().getDimension(R.dimen.roadmap_big_road_stroke_width));
                        //draw tie
                        if(cell.getTieMarked()) {
                            // With a radius of 5, gap is 2.5, so the line runs from (x-2.5, y+5)
                            // to (x+5, y-2.5), a slash across the lower-left to upper-right of the
                            // circle.
                            float gap = cellCenterWidth/2F;
                            float tieLineWidth = style.context.getResources().getDimension(R.dimen.roadmap_big_road_tie_line_width);
                            drawLine(canvas, x - gap, y + cellCenterWidth, x + cellCenterWidth, y - gap, tieColor, tieLineWidth, 0);
                        }
                    }
                    if (row != style.data.getColumns() - 1) {
                        y += style.edgeSize() + cellSize;
                    } else {
                        // Resetting y after the last row lets the next column start again from the
                        // top offset.
                        y = 0F;
                    }
                }
            }

        }catch (Exception ex) {
            // An exception is only logged, so a blank or partly drawn bitmap is still returned.
            ex.printStackTrace();
        }

        return bitmap;
    }
    
    public BigRoadStyle createStyle(){
        return new BigRoadStyle();
    }

    public static class BigRoadStyle extends RenderParams<BigRoad> {

        public float edgeSize() {
            return context != null ? context.getResources().getDimension(R.dimen.roadmap_edge_size) : 2f;
        }

        public int bankerColor() {
           return context != null ? context.getResources().getColor(R.color.colorBanker) : Color.parseColor("#FFC70000");
        }

        public int playerColor() {
           return context != null ? context.getResources().getColor(R.color.colorPlayer) : Color.parseColor("#FF2D30B1");
        }

        public int tieColor() {
           // Like the other colours, this is read from resources when a context exists and
           // otherwise uses a fixed ARGB value.
           return context != null ? context.getResources().getColor(R.color.colorTie) : Color.parseColor("#FF009304");
        }

    }
}
