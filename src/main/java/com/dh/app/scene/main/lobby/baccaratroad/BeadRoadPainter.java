/*
 * Renders a grid of baccarat results into a new ARGB bitmap, six cells across, showing only the
 * latest six data rows and six data columns. drawBeadRoad sizes the cells from the bitmap width
 * and the edge gap, and loads the three result icons scaled to one cell. It then walks the BigRoad
 * data, with each data row drawn as a screen column (x) and each data column as a screen row (y).
 * render hands off to it, so render must be given a BeadRoadParams, such as one from createParams.
 */
package com.dh.app.scene.main.lobby.baccaratroad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.baccarat.road.BigRoad;

public class BeadRoadPainter extends RoadPainter
{
    public static class BeadRoadParams extends RenderParams<BigRoad>
    {
        /**
         * With no context this falls back to a 2 px gap, so the layout maths still runs without
         * resources.
         */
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

        public int getBankerIcon()
        {
            return com.dh.app.sa.R.drawable.ic_banker;
        }

        public int getPlayerIcon()
        {
            return com.dh.app.sa.R.drawable.ic_player;
        }

        public int getTieIcon()
        {
            return com.dh.app.sa.R.drawable.ic_tie;
        }
    }

    @Override
    public Bitmap render(RenderParams params)
    {
        return drawBeadRoad((BeadRoadParams)params);
    }

    @Override
    public RenderParams createParams()
    {
        return newParams();
    }

    public BeadRoadParams newParams()
    {
        return new BeadRoadParams();
    }

    public Bitmap drawBeadRoad(BeadRoadParams params)
    {
        // This is the cell side that lets six cells and seven gaps fill the width; for example,
        // width 300 and edge 2 give (300 - 14) / 6 ≈ 47.67, with half ≈ 23.83.
        float width = (params.width - (params.getEdgeSize() * (6 + 1))) / 6;
        float half = width / 2;

        int playerColor = params.getPlayerColor();
        int bankerColor = params.getBankerColor();

        Bitmap bankerIcon = loadScaledBitmap(params.context, params.getBankerIcon(), width, width);
        Bitmap playerIcon = loadScaledBitmap(params.context, params.getPlayerIcon(), width, width);
        Bitmap tieIcon = loadScaledBitmap(params.context, params.getTieIcon(), width, width);

        // This is created outside the try, so a zero or negative size throws from createBitmap and
        // is not caught.
        Bitmap bitmap = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try
        {
            float x = 0f;
            float y = 0f;

            // Only the last six rows and columns are drawn; with 10 rows drawing starts at row 4,
            // and with six or fewer it starts at 0.
            int i = Math.max(0, params.data.getRows() - 6);
            int j = Math.max(0, params.data.getColumns() - 6);
            for (int row = i; row < params.data.getRows(); row++)
            {
                // The first centre sits a gap plus half a cell in (25.83 in the example), and each
                // later centre moves a full gap plus cell (75.5, 125.17, …).
                if (row != i)
                    x += params.getEdgeSize() + width;
                else x += params.getEdgeSize() + half;

                for (int col = j; col < params.data.getColumns(); col++)
                {
                    // Centring works the same way vertically, and y returns to 0 after the last
                    // column so the next data row starts at the top again.
                    if (col == j)
                        y += params.getEdgeSize() + half;

                    BigRoad.Cell cell = params.data.getAt(row, col);
                    if (cell != null)
                    {
                        switch (cell.getResult())
                        {
                            case PlayerWin:
                                drawBitmap(canvas, x - half, y - half, playerIcon);
                                break;
                            case BankerWin:
                                drawBitmap(canvas, x - half, y - half, bankerIcon);
                                break;
                            case Tie:
                                drawBitmap(canvas, x - half, y - half, tieIcon);
                                break;
                        }

                        // Pair markers are circles of radius half / 3, set 2/3 of half from the
                        // centre, with banker toward the upper left and player toward the lower
                        // right.
                        if (cell.isBankerPair())
                            drawBorderedCircle(canvas, x - half / 3 * 2, y - half / 3 * 2, half / 3, bankerColor,
                                params.context.getResources().getDimension(com.dh.app.sa.R.dimen.roadmap_bead_road_pair_stroke_width),
                                Color.WHITE);
                        if (cell.isPlayerPair())
                            drawBorderedCircle(canvas, x + half / 3 * 2, y + half / 3 * 2, half / 3, playerColor,
                                params.context.getResources().getDimension(com.dh.app.sa.R.dimen.roadmap_bead_road_pair_stroke_width),
                                Color.WHITE);
                    }

                    if (col != params.data.getColumns() - 1)
                        y += params.getEdgeSize() + width;
                    else y = 0;
                }
            }
        }
        catch (Exception e)
        {
            // A failure is only logged, and the bitmap comes back holding whatever was drawn
            // before it.
            e.printStackTrace();
        }

        return bitmap;
    }
}
