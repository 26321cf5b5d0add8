/*
 * Draws the latest 36 data rows by 6 data columns of a BottomThreeRoad as hollow coloured circles
 * on a new ARGB bitmap. Each data row becomes a screen column and each data column a screen row,
 * with cell size taken from the bitmap width. render casts its argument to BigEyeRoadParams, so it
 * relies on createParams or newParams to supply that type.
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
 * 大眼路
 */
public class BigEyeRoadPainter extends RoadPainter
{
    public static class BigEyeRoadParams extends RenderParams<BottomThreeRoad>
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
        return drawBigEyeRoad((BigEyeRoadParams)params);
    }

    @Override
    public RenderParams createParams()
    {
        return newParams();
    }

    public BigEyeRoadParams newParams()
    {
        return new BigEyeRoadParams();
    }

    public Bitmap drawBigEyeRoad(BigEyeRoadParams params)
    {
        // This is the cell side for 36 cells and 37 gaps across; for example, width 720 and edge 2
        // give (720 - 74) / 36 ≈ 17.94, with half ≈ 8.97.
        float width = (params.width - (params.getEdgeSize() * (36 + 1))) / 36;
        float half = width / 2;

        int playerColor = params.getPlayerColor();
        int bankerColor = params.getBankerColor();

        Bitmap bitmap = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try
        {
            float x = 0f;
            float y = 0f;

            // These start indexes keep only the newest 36 rows and 6 columns, or start at 0 when
            // there are fewer.
            int i = Math.max(0, params.data.getRows() - 36);
            int j = Math.max(0, params.data.getColumns() - 6);
            for (int row = i; row < params.data.getRows(); row++)
            {
                // x moves to each cell centre, first a gap plus half a cell, then a gap plus a
                // full cell for each later row.
                if (row != i)
                    x += params.getEdgeSize() + width;
                else x += params.getEdgeSize() + half;

                for (int col = j; col < params.data.getColumns(); col++)
                {
                    if (col == j)
                        y += params.getEdgeSize() + half;

                    ColorCell cell = params.data.getCell(row, col);
                    // A Red cell takes the banker colour and any other colour takes the player
                    // colour, drawn as a ring of radius half around the centre.
                    if (cell != null)
                        drawStrokedCircle(canvas,
                            x, y, half, cell.getColor() == JumpRoadColor.Red ? bankerColor : playerColor,
                            params.context.getResources().getDimension(com.dh.app.sa.R.dimen.roadmap_big_eye_road_stroke_width));

                    if (col != params.data.getColumns() - 1)
                        y += params.getEdgeSize() + width;
                    else y = 0;
                }
            }
        }
        catch (Exception e)
        {
            // Errors are logged and the partly drawn bitmap is still returned.
            e.printStackTrace();
        }

        return bitmap;
    }
}
