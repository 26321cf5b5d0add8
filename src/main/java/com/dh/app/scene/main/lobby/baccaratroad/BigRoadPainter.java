/*
 * Draws the latest 18 data rows by 6 data columns of a BeadRoad on a new ARGB bitmap, each cell as
 * a coloured ring with optional pair dots and a tie stroke. Data rows run across the screen and
 * data columns down it, with cell size taken from the bitmap width and edge gap. render casts its
 * argument to BigRoadParams.
 */
package com.dh.app.scene.main.lobby.baccaratroad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.baccarat.road.BeadRoad;
import com.dh.app.core.live.baccarat.road.RoadItem;
import com.dh.app.core.live.road.JumpRoadColor;

/**
 * 大路
 */
public class BigRoadPainter extends RoadPainter
{
    public static class BigRoadParams extends RenderParams<BeadRoad>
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

        public int getTieColor()
        {
            return context != null ? context.getResources().getColor(com.dh.app.sa.R.color.colorTie)
                : Color.parseColor("#FF009304");
        }
    }

    @Override
    public Bitmap render(RenderParams params)
    {
        return drawBigRoad((BigRoadParams)params);
    }

    @Override
    public RenderParams createParams()
    {
        return newParams();
    }

    public BigRoadParams newParams()
    {
        return new BigRoadParams();
    }

    public Bitmap drawBigRoad(BigRoadParams params)
    {
        // The 18 cells and 19 gaps fill the width; for example, width 400 and edge 2 give (400 -
        // 38) / 18 ≈ 20.11, with half ≈ 10.06.
        float width = (params.width - (params.getEdgeSize() * (18 + 1))) / 18;
        float half = width / 2;

        int playerColor = params.getPlayerColor();
        int bankerColor = params.getBankerColor();
        int tieColor = params.getTieColor();

        Bitmap bitmap = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try
        {
            float x = 0f;
            float y = 0f;

            // Older data is skipped so only the last 18 rows and last 6 columns are drawn.
            int i = Math.max(0, params.data.getRows() - 18);
            int j = Math.max(0, params.data.getColumns() - 6);
            for (int row = i; row < params.data.getRows(); row++)
            {
                // The first centre is a gap plus half a cell from the left, and later ones step a
                // gap plus a full cell.
                if (row != i)
                    x += params.getEdgeSize() + width;
                else x += params.getEdgeSize() + half;

                for (int col = j; col < params.data.getColumns(); col++)
                {
                    if (col == j)
                        y += params.getEdgeSize() + half;

                    // Cells must be RoadItem instances; any other type throws, and drawing ends
                    // through the catch below.
                    RoadItem cell = (RoadItem)params.data.getCell(row, col);
                    if (cell != null)
                    {
                        // Red maps to the banker colour and everything else to the player colour,
                        // drawn as a ring of radius half.
                        drawStrokedCircle(canvas,
                            x, y, half, cell.getColor() == JumpRoadColor.Red ? bankerColor : playerColor,
                            params.context.getResources().getDimension(com.dh.app.sa.R.dimen.roadmap_big_road_stroke_width));

                        // Pair dots have radius half / 2 (≈ 5.03 in the example) and are set 2/3
                        // of half (≈ 6.71) from the centre, banker toward the upper left and
                        // player toward the lower right.
                        if (cell.isBankerPair())
                            drawBorderedCircle(canvas,
                                x - half / 3 * 2, y - half / 3 * 2, half / 2, bankerColor,
                                params.context.getResources().getDimension(com.dh.app.sa.R.dimen.roadmap_big_road_pair_stroke_width),
                                Color.WHITE);

                        if (cell.isPlayerPair())
                            drawBorderedCircle(canvas,
                                x + half / 3 * 2, y + half / 3 * 2, half / 2, playerColor,
                                params.context.getResources().getDimension(com.dh.app.sa.R.dimen.roadmap_big_road_pair_stroke_width),
                                Color.WHITE);
                        
                        // A marked cell gets a tie-coloured slash from below left to above right;
                        // with half 10.06 it runs from (x - 5.03, y + 10.06) to (x + 10.06, y -
                        // 5.03).
                        if (cell.isMarked())
                        {
                            drawLine(canvas,
                                x - half / 2, y + half, x + half, (y - half / 2), tieColor,
                                params.context.getResources().getDimension(com.dh.app.sa.R.dimen.roadmap_big_road_tie_line_width), 0);
                        }
                    }

                    // y goes back to 0 after the last column, so the next data row begins at the
                    // top.
                    if (col != params.data.getColumns() - 1)
                        y += params.getEdgeSize() + width;
                    else y = 0;
                }
            }
        }
        catch (Exception e)
        {
            // A failure is logged and the bitmap is returned as far as it got.
            e.printStackTrace();
        }

        return bitmap;
    }
}
