/*
 * Renders a big eye road grid into a bitmap, drawing a stroked circle for each filled cell of a
 * BottomThreeRoad. render casts the generic params to BigEyeRoadStyle, and drawBigEyeRoad lays out
 * up to 60 columns by 6 rows of square cells sized from the bitmap width alone. Colours, spacing
 * and stroke width come from the style's context resources, with fixed fallbacks when no context
 * is set.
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

public class BigEyeRoadPainter extends RoadPainter {

    @Override
    public Bitmap render(RenderParams info){
        // The cast assumes the params came from createParams; a style belonging to another painter
        // throws ClassCastException here.
        return drawBigEyeRoad((BigEyeRoadStyle) info);
    }

    @Override
    public RenderParams createParams() {
        return createStyle();
    }
    

    public Bitmap drawBigEyeRoad(BigEyeRoadStyle style) {
        // 60 cells need 61 gaps across the width; with width 722 and edge 2 the gaps take 122 px,
        // which leaves a cellSize of 600 / 60 = 10.
        float edgeSpace = style.edgeSize() * 61f;
        float cellSize = (style.width - edgeSpace) / 60F;

        float lineWidth = cellSize / 2F;
        int playerColor = style.playerColor();
        int bankerColor = style.bankerColor();

        Bitmap bitmap = Bitmap.createBitmap(style.width, style.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try{
            // only the latest 60 columns and 6 rows are drawn
            int colStart = Math.max(0, style.data.getRows() - 60);
            // The loops treat getRows() as the horizontal count and getColumns() as the vertical
            // one; with 75 columns, colStart is 15 and indices 15 to 74 are drawn.
            int rowStart = Math.max(0, style.data.getColumns() - 6);

            float x = 0.0f;
            float y = 0.0f;
            for (int col = colStart; col < style.data.getRows(); col++) {
                if (col == colStart) {
                    // x is the cell centre: the first column sits at edge plus half a cell (7 with
                    // the numbers above), and each later one a full edge plus cell further on (19,
                    // 31, ...).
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
                        // Red cells take the banker colour, and any other colour value takes the
                        // player colour.
                        int color = cell.getColor() == JumpRoadColor.Red ? bankerColor : playerColor;
                        drawStrokedCircle(canvas, x, y, lineWidth, color,
                                style.context.getResources().getDimension(R.dimen.roadmap_big_eye_road_stroke_width));
                    }
                    if (row != style.data.getColumns() - 1) {
                        y += style.edgeSize() + cellSize;
                    } else {
                        // Resetting y after the last row lets the next column restart from the
                        // top, where the rowStart branch adds the first half-cell offset again.
                        y = 0F;
                    }
                }
            }

        }catch (Exception ex) {
            // An exception, such as one from null data, is only logged, so the caller still gets
            // the bitmap, either blank or partly drawn.
            ex.printStackTrace();
        }

        return bitmap;
    }
    
    public BigEyeRoadStyle createStyle(){
        return new BigEyeRoadStyle();
    }


    public static class BigEyeRoadStyle extends RenderParams<BottomThreeRoad> {

        public float edgeSize() {
            // Falls back to 2 px when no context is set, so the layout arithmetic still works
            // without resources.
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
