/*
 * Draws a baccarat big road into a fresh bitmap for the table-switch list, showing at most the
 * last 12 columns and 6 rows of the road grid. BigRoadData carries the road, the target size and a
 * context, and supplies edge size and banker, player and tie colors, with fixed fallbacks when no
 * context is set. draw walks the visible window column by column, keeping a running cell center,
 * and paints a ring for each filled cell plus optional pair dots and a tie line.
 */
package com.dh.app.common.switchtable.tradbaccarat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.baccarat.road.BaccaratBigRoad;
import com.dh.app.core.live.baccarat.road.BaccaratBigRoadCell;
import com.dh.app.core.live.road.JumpRoadColor;

public class SwitchTableBaccaratBigRoadRenderer extends RoadSheetRenderer<SwitchTableBaccaratBigRoadRenderer.BigRoadData> {

    /**
     * Size of the visible window; older columns and rows beyond it are skipped, not scaled down.
     */
    private static final int TOTAL_COLUMN = 12;
    private static final int TOTAL_ROW = 6;
    /**
     * Border color of the small pair dots.
     */
    private static final int COLOR_BOLDER = Color.WHITE;

    public static class BigRoadData extends RoadSheetRenderer.PanelStaticData<BaccaratBigRoad> {
        @Override
        public float getEdgeSize() {
            // Two units converted through the context, or a plain 2 pixels when no context is
            // attached.
            return this.mContext != null
                    ? RoadSheetRenderer.toPixel(this.mContext, 0, 2F)
                    : 2F;
        }

        public int getBankerColor() {
            return this.mContext != null ? this.mContext.getResources().getColor(R.color.colorBanker) : Color.parseColor("#FFC70000");
        }

        public int getPlayerColor() {
            return this.mContext != null ? this.mContext.getResources().getColor(R.color.colorPlayer) : Color.parseColor("#FF2D30B1");
        }


        public int getTieColor() {
            return this.mContext != null ? this.mContext.getResources().getColor(R.color.colorTie) : Color.parseColor("#FF009304");
        }
    }

    @Override
    public Bitmap draw(final BigRoadData data) {
        // Float copy of the column count so the cell-width division below is done in floating
        // point.
        final float TOTAL_COLUMN = (float) this.TOTAL_COLUMN;
        // Cell width after taking 13 edge gaps (one more than the columns) out of the total width;
        // e.g. width 400 and edge 2 give (400 - 26) / 12, about 31.17.
        final float width = (data.width - data.getEdgeSize() * (TOTAL_COLUMN + 1.0f)) / TOTAL_COLUMN;
        // Half a cell, used as the ring radius and as the offset from a cell's edge to its center.
        final float cellPadding = width / 2f;

        final int playerColor = data.getPlayerColor();
        final int bankerColor = data.getBankerColor();
        final int tieColor = data.getTieColor();

        Bitmap surface = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888);
        Canvas panelCanvas = new Canvas(surface);
        try {
            // Keeps only the newest columns: with 15 columns the window starts at column 3; with
            // 12 or fewer it starts at 0.
            int startCol = Math.max(0, data.coreData.getMaxCol() - this.TOTAL_COLUMN);
            int startRow = Math.max(0, data.coreData.getMaxRow() - this.TOTAL_ROW);

            float canvasMarginX = 0;
            float canvasMarginY = 0;
            for (int col = startCol; col < data.coreData.getMaxCol(); col++) {

                // The first visible column moves the x cursor to its cell center (edge + radius);
                // each later one moves it a full cell plus one edge. With the example sizes the
                // first center is at about 17.58 and the second at about 50.75.
                if (col != startCol) {
                    canvasMarginX += width + data.getEdgeSize();
                } else {
                    canvasMarginX += cellPadding + data.getEdgeSize();
                }
                for (int row = startRow; row < data.coreData.getMaxRow(); row++) {
                    // The y cursor works like x: the first row moves it to the first cell center.
                    if (row == startRow) {
                        canvasMarginY += cellPadding + data.getEdgeSize();
                    }
                    BaccaratBigRoadCell cell = data.coreData.getCell(col, row);
                    if (cell != null) {
                        // A red cell gets the banker color for its ring; any other color gets the
                        // player color.
                        int edgeColor = cell.getColor() == JumpRoadColor.Red ? bankerColor : playerColor;
                        this.drawDonut(panelCanvas, canvasMarginX, canvasMarginY, cellPadding,
                                edgeColor, data.mContext.getResources().getDimension(R.dimen.roadmap_big_road_stroke_width));

                        if (cell.isBankerPair()) {
                            // Pair dots sit two thirds of a radius from the center, banker to the
                            // upper left and player to the lower right, each with half the ring
                            // radius.
                            float cx = (cellPadding / 3) * 2;

                            float pairWidth = data.mContext.getResources().getDimension(R.dimen.roadmap_big_road_pair_stroke_width);
                            float space = cellPadding / 2;
                            this.drawCircleWithBorder(panelCanvas, canvasMarginX - cx, canvasMarginY - cx,
                                    space, bankerColor, pairWidth, COLOR_BOLDER);
                        }
                        if (cell.isPlayerPair()) {
                            float cx = (cellPadding / 3) * 2;
                            float pairWidth = data.mContext.getResources().getDimension(R.dimen.roadmap_big_road_pair_stroke_width);
                            float space = cellPadding / 2;
                            this.drawCircleWithBorder(panelCanvas, canvasMarginX + cx, canvasMarginY + cx,
                                    space, playerColor, pairWidth, COLOR_BOLDER);
                        }
                        if (cell.hasTie()) {
                            // The tie line runs diagonally from lower left to upper right across
                            // the cell center.
                            float startX = canvasMarginX - cellPadding / 2;
                            float startY = canvasMarginY + cellPadding;
                            float stopX = canvasMarginX + cellPadding;
                            float stopY = canvasMarginY - cellPadding / 2;
                            float tie = data.mContext.getResources().getDimension(R.dimen.roadmap_big_road_tie_line_width);
                            this.drawLine(panelCanvas, startX, startY, stopX, stopY, tieColor, tie, 0);
                        }
                    }
                    // After the last row the y cursor resets to 0, so the next column starts again
                    // from the top.
                    if (row != data.coreData.getMaxRow() - 1) {
                        canvasMarginY += width + data.getEdgeSize();
                    } else {
                        canvasMarginY = 0f;
                    }
                }
            }
        } catch (Exception ex) {
            // On any exception the bitmap is still returned with whatever was drawn before the
            // failure.
            ex.printStackTrace();
        }
        return surface;
    }

    @Override
    public BigRoadData getRendererData() {
        return new BigRoadData();
    }
}
