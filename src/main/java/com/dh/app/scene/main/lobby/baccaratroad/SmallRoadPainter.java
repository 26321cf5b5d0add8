/*
 * Draws the latest 18 data rows by 6 data columns of a BottomThreeRoad as filled coloured dots on
 * a new ARGB bitmap. Data rows step across the screen and data columns step down it, with cell
 * size taken from the bitmap width and edge gap. render casts its argument to SmallRoadParams.
 */
package com.dh.app.scene.main.lobby.baccaratroad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.road.BottomThreeRoad;
import com.dh.app.core.live.road.ColorCell;
import com.dh.app.core.live.road.JumpRoadColor;

/**
 * 小路
 */
public class SmallRoadPainter extends RoadPainter
{
    public static class SmallRoadParams extends RenderParams<BottomThreeRoad>
    {
        public float getEdgeSize()
        {
            return context != null ? context.getResources().getDimension(com.dh.app.sa.R.dimen.roadmap_edge_size) : 2f;
        }

        public int getBankerColor()
        {
            return context != null ? context.getResources().getColor(com.dh.app.sa.R.color.colorBanker)
                : Color.parseColor("#FFC70000");
        }

        public int getPlayerColor()
        {
            return context != null ? context.getResources().getColor(com.dh.app.sa.R.color.colorPlayer)
                : Color.parseColor("#FF2D30B1");
        }
    }

    @Override
    public Bitmap render(RenderParams params)
    {
        return drawSmallRoad((SmallRoadParams)params);
    }

    @Override
    public RenderParams createParams()
    {
        return newParams();
    }

    public SmallRoadParams newParams()
    {
        return new SmallRoadParams();
    }

    public Bitmap drawSmallRoad(SmallRoadParams params)
    {
        // For example, width 400 and edge 2 give (400 - 38) / 18 ≈ 20.11 per cell, so 18 cells and
        // 19 gaps fill the width.
        float width = (params.width - (params.getEdgeSize() * (18 + 1))) / 18;
        float half = width / 2;

        int playerColor = params.getPlayerColor();
        int bankerColor = params.getBankerColor();

        Bitmap bitmap = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try
        {
            float x = 0f;
            float y = 0f;

            // Drawing begins at the 18th-from-last row and 6th-from-last column, or at 0 when
            // there is less data.
            int i = Math.max(0, params.data.getRows() - 18);
            int j = Math.max(0, params.data.getColumns() - 6);
            for (int row = i; row < params.data.getRows(); row++)
            {
                // Centres start a gap plus half a cell in, then step a gap plus a full cell.
                if (row != i)
                    x += params.getEdgeSize() + width;
                else x += params.getEdgeSize() + half;

                for (int col = j; col < params.data.getColumns(); col++)
                {
                    if (col == j)
                        y += params.getEdgeSize() + half;

                    ColorCell cell = params.data.getCell(row, col);
                    // Red cells fill with the banker colour and all others with the player colour,
                    // as a dot of radius half.
                    if (cell != null)
                        drawFilledCircle(canvas, x, y, half, cell.getColor() == JumpRoadColor.Red ? bankerColor : playerColor);

                    // y returns to 0 after the last column so the next data row starts at the top.
                    if (col != params.data.getColumns() - 1)
                        y += params.getEdgeSize() + width;
                    else y = 0;
                }
            }
        }
        catch (Exception e)
        {
            // A failure is logged and the bitmap is returned with what was drawn.
            e.printStackTrace();
        }

        return bitmap;
    }
}
