/*
 * Renders a cockroach road into a bitmap, drawing one diagonal stroke for each filled cell of a
 * BottomThreeRoad. render casts the generic params to CockroachRoadStyle, and drawCockroachRoad
 * lays out up to the latest 30 columns by 6 rows of square cells sized from the bitmap width. The
 * colours and the edge size come from the style's context resources, with fixed fallbacks when no
 * context is set.
 */
package com.dh.app.scene.main.lobby.roadmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.road.BottomThreeRoad;
import com.dh.app.core.live.road.ColorCell;
import com.dh.app.core.live.road.JumpRoadColor;
import com.dh.app.sa.R;

public class CockroachRoadPainter extends RoadPainter {

    @Override
    public Bitmap render(RenderParams info){
        // The cast assumes the params came from createParams, so another painter's style would
        // throw ClassCastException.
        return drawCockroachRoad((CockroachRoadStyle) info);
    }

    @Override
    public RenderParams createParams() {
        return createStyle();
    }
    
    public Bitmap drawCockroachRoad(CockroachRoadStyle style) {
        // 31 gaps surround 30 cells; with width 362 and edge 2 the cellSize is (362 - 62) / 30 =
        // 10.
        float edgeSpace = style.edgeSize() * 31f;
        float cellSize = (style.width - edgeSpace) / 30F;

        // Despite the name, this is half a cell, used as the offset from the centre to each end of
        // the stroke.
        float lineWidth = cellSize / 2F;
        int playerColor = style.playerColor();
        int bankerColor = style.bankerColor();

        Bitmap bitmap = Bitmap.createBitmap(style.width, style.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try{
            // only the latest 30 columns and 6 rows are drawn
            int colStart = Math.max(0, style.data.getRows() - 30);
            // getRows() drives the horizontal loop and getColumns() the vertical one; only the
            // last 6 vertical entries are visited.
            int rowStart = Math.max(0, style.data.getColumns() - 6);

            float x = 0.0f;
            float y = 0.0f;
            for (int col = colStart; col < style.data.getRows(); col++) {
                if (col == colStart) {
                    // The first centre sits at edge plus half a cell, and later ones step by edge
                    // plus cell, giving 7, 19, 31 with the numbers above.
                    x += style.edgeSize() + cellSize / 2F;
                } else {
                    x += style.edgeSize() + cellSize;
                }

                for (int row = rowStart; row < style.data.getColumns(); row++) {
                    if (row == rowStart) {
                        y += style.edgeSize() + cellSize / 2F;
                    }
                    ColorCell cell = style.data.getCell(col, row);
                    if (cell != null) {
                        int color = cell.getColor() == JumpRoadColor.Red ? bankerColor : playerColor;
                        // The stroke runs from bottom-left (x-5, y+5) to top-right (x+5, y-5) for
                        // a cell of 10, spanning the cell's full diagonal.
                        float xStart = x - lineWidth;
                        float yStart = y + lineWidth;
                        float xEnd = x + lineWidth;
                        float yEnd = y - lineWidth;
                        // Read from resources on every drawn cell, and it needs a non-null
                        // context.
                        float strokeWidth = style.context.getResources().getDimension(R.dimen.roadmap_cockroach_line_width);
                        drawLine(canvas, xStart, yStart, xEnd, yEnd, color, strokeWidth, 0);
                    }
                    if (row != style.data.getColumns() - 1) {
                        y += style.edgeSize() + cellSize;
                    } else {
                        // Resetting y after the last row makes the next column start from the top
                        // offset again.
                        y = 0F;
                    }
                }
            }

        }catch (Exception ex) {
            // An exception is only logged; the bitmap drawn so far is still returned.
            ex.printStackTrace();
        }

        return bitmap;
    }
   
    public CockroachRoadStyle createStyle(){
        return new CockroachRoadStyle();
    }

    public static class CockroachRoadStyle extends RenderParams<BottomThreeRoad> {

        public float edgeSize() {
            // Uses 2 px when the style has no context, so the layout can still be computed.
            return context != null ? context.getResources().getDimension(R.dimen.roadmap_edge_size) : 2f;
        }

        public int bankerColor() {
            return context != null ? context.getResources().getColor(R.color.colorBanker) : Color.parseColor("#FFC70000");
        }

        public int playerColor() {
            return context != null ? context.getResources().getColor(R.color.colorPlayer) : Color.parseColor("#FF2D30B1");
        }
    }
}
