/*
 * Draws a cockroach-road grid into a new ARGB bitmap, with one diagonal stroke for each non-null
 * ColorCell in either the banker or the player color. draw takes its sizes, colors and road from a
 * CockroachRoadData, which getRendererData creates. It walks only the newest 24 columns by 6 rows,
 * so older columns drop off the left side.
 */
package com.dh.app.scene.baccarat.roadsheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.road.BottomThreeRoad;
import com.dh.app.core.live.road.ColorCell;
import com.dh.app.core.live.road.JumpRoadColor;

public class InGameBaccaratCockroachRoadRenderer extends RoadSheetRenderer<InGameBaccaratCockroachRoadRenderer.CockroachRoadData> {
    private static final int TOTAL_ROW = 6;
    private static final int TOTAL_COLUMN = 24;

    @Override
    public Bitmap draw(CockroachRoadData rendererData) {
        float boardEdgeSize = rendererData.getEdgeSize();
        // Cell size depends only on the width, which holds 24 cells and 25 edge gaps. For example,
        // width 600 with edge 2 gives (600 - 50) / 24 ≈ 22.92 px per cell and a half-cell of ≈
        // 11.46 px.
        float baseUnitSize = ((rendererData.width - boardEdgeSize * (TOTAL_COLUMN + 1)) / TOTAL_COLUMN);
        float standardUnitSize = baseUnitSize / 2.0f;

        int playerColor = rendererData.getPlayerColor();
        int bankerColor = rendererData.getBankerColor();

        Bitmap bitmap = Bitmap.createBitmap(rendererData.width, rendererData.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try {
            // Here getRows bounds the horizontal index and getColumns the vertical one. With 30
            // columns of data, drawing starts at column 6; with fewer than 24 columns it starts at
            // 0.
            int startColumn = Math.max(0, rendererData.coreData.getRows() - TOTAL_COLUMN);
            int startRow = Math.max(0, rendererData.coreData.getColumns() - TOTAL_ROW);

            float unitX = 0;
            float unitY = 0;
            for (int col = startColumn; col < rendererData.coreData.getRows(); col++) {

                // The first column's centre sits one edge plus half a cell in, and each later
                // column is one edge plus a full cell further. With the numbers above, centres
                // fall at 13.46, 38.38 and so on.
                if (col == startColumn) {
                    unitX += (boardEdgeSize + standardUnitSize);
                } else {
                    unitX += (boardEdgeSize + baseUnitSize);
                }
                for (int row = startRow; row < rendererData.coreData.getColumns(); row++) {
                    if (row == startRow) {
                        unitY += (boardEdgeSize + standardUnitSize);
                    }

                    ColorCell cellData = rendererData.coreData.getCell(col, row);
                    if (cellData != null) {
                        // The stroke runs from the cell's lower-left corner to its upper-right
                        // corner, and Red picks the banker color. Its width is read through
                        // mContext, so this step needs a non-null context.
                        drawLine(canvas, unitX - standardUnitSize, unitY + standardUnitSize, unitX + standardUnitSize, unitY - standardUnitSize,
                                cellData.getColor() == JumpRoadColor.Red ? bankerColor : playerColor,
                                rendererData.mContext.getResources().getDimension(R.dimen.roadmap_cockroach_line_width), 0);
                    }
                    // unitY goes back to 0 after the last row, so the next column starts again
                    // from the top.
                    if (row == rendererData.coreData.getColumns() - 1) {
                        unitY = 0;
                    } else {
                        unitY += (boardEdgeSize + baseUnitSize);
                    }
                }
            }
        }  catch (Exception e) {
            // Any exception ends drawing early, and the partly drawn bitmap is still returned.
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public CockroachRoadData getRendererData() {
        return new CockroachRoadData();
    }

    public static class CockroachRoadData extends PanelStaticData<BottomThreeRoad> {

        @Override
        public float getEdgeSize() {
            // Without a context the edge falls back to 2 px.
            return mContext != null ? mContext.getResources().getDimension(R.dimen.roadmap_edge_size) : 2;
        }

        /**
         * Returns the resource color when a context exists and a fixed ARGB value otherwise; Red
         * cells use this color.
         */
        public int getBankerColor() {
            return mContext != null ? mContext.getResources().getColor(R.color.colorBanker) : Color.parseColor("#FFC70000");
        }

        public int getPlayerColor() {
            return mContext != null ? mContext.getResources().getColor(R.color.colorPlayer) : Color.parseColor("#FF2D30B1");
        }

    }
}
