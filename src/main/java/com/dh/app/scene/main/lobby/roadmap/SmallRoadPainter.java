/*
 * Renders a small road into a bitmap, drawing a filled circle for each filled cell of a
 * BottomThreeRoad. render casts the generic params to SmallRoadStyle, and drawSmallRoad lays out
 * up to the latest 30 columns by 6 rows of square cells sized from the bitmap width. Colours and
 * spacing come from the style's context resources, with fixed fallbacks when no context is set.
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

public class SmallRoadPainter extends RoadPainter {

    @Override
    public Bitmap render(RenderParams info){
        // The cast assumes the params came from createParams; a mismatched style throws
        // ClassCastException.
        return drawSmallRoad((SmallRoadStyle) info);
    }

    @Override
    public RenderParams createParams() {
        return createStyle();
    }
    

    public Bitmap drawSmallRoad(SmallRoadStyle style) {
        // 30 cells with 31 gaps: a width of 362 and an edge of 2 give a cellSize of (362 - 62) /
        // 30 = 10.
        float edgeSpace = style.edgeSize() * 31f;
        float cellSize = (style.width - edgeSpace) / 30F;

        // Half a cell, used as the circle radius so that each dot fills its cell.
        float lineWidth = cellSize / 2F;
        int playerColor = style.playerColor();
        int bankerColor = style.bankerColor();

        Bitmap bitmap = Bitmap.createBitmap(style.width, style.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try{
            // only the latest 30 columns and 6 rows are drawn
            int colStart = Math.max(0, style.data.getRows() - 30);
            // getRows() is the horizontal count and getColumns() the vertical one; with 45
            // columns, indices 15 to 44 are drawn.
            int rowStart = Math.max(0, style.data.getColumns() - 6);

            float x = 0.0f;
            float y = 0.0f;
            for (int col = colStart; col < style.data.getRows(); col++) {
                if (col == colStart) {
                    // The centres fall at 7, 19, 31 and so on for the numbers above, a half-cell
                    // offset first and then full steps.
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
                        // Unlike the big eye road, no stroke width is read here, so this path
                        // needs no context once the colours are resolved.
                        drawFilledCircle(canvas, x, y, lineWidth, color);
                    }
                    if (row != style.data.getColumns() - 1) {
                        y += style.edgeSize() + cellSize;
                    } else {
                        // y returns to 0 after the last row so that each column restarts at the
                        // top offset.
                        y = 0F;
                    }
                }
            }

        }catch (Exception ex) {
            // An exception is only logged, and the bitmap is returned as far as it was drawn.
            ex.printStackTrace();
        }

        return bitmap;
    }
  
    public SmallRoadStyle createStyle(){
        return new SmallRoadStyle();
    }

    public static class SmallRoadStyle extends RenderParams<BottomThreeRoad> {

        public float edgeSize() {
            // Falls back to 2 px when no context is set, keeping the cell arithmetic usable.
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
