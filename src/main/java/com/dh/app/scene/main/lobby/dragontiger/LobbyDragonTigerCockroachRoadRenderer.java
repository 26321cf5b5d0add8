/*
 * Renders the cockroach road for a lobby row as short diagonal strokes on a grid 30 cells wide and
 * 6 tall, keeping only the newest entries. Red entries use the tiger colour and all others the
 * dragon colour. CockroachRoadData falls back to a 2 px edge and fixed colours when mContext is
 * null. The horizontal count comes from coreData.getRows() and the vertical count from
 * getColumns(), and cells are fetched as getCell(col, row).
 */
package com.dh.app.scene.main.lobby.dragontiger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.road.BottomThreeRoad;
import com.dh.app.core.live.road.ColorCell;
import com.dh.app.core.live.road.JumpRoadColor;

public class LobbyDragonTigerCockroachRoadRenderer extends RoadSheetRenderer<LobbyDragonTigerCockroachRoadRenderer.CockroachRoadData> {
    private static final int TOTAL_ROW = 6;
    private static final int TOTAL_COLUMN = 30;

    public static class CockroachRoadData extends PanelStaticData<BottomThreeRoad> {
        @Override
        public float getEdgeSize() {
            return mContext != null ? mContext.getResources().getDimension(R.dimen.roadmap_edge_size) : 2f;
        }

        public int getTigerColor(){
            return mContext != null ? mContext.getResources().getColor(R.color.colorBanker) : Color.parseColor("#FFC70000");
        }

        public int getDragonColor(){
            return mContext != null ? mContext.getResources().getColor(R.color.colorPlayer) : Color.parseColor("#FF2D30B1");
        }
    }

    @Override
    public Bitmap draw(CockroachRoadData roadMap) {
        float pathLineWidth = roadMap.getEdgeSize();
        // This uses the same layout as the big road, with 31 lines around 30 columns. For example,
        // a width of 310 with edge 1 gives 9.3 px per cell.
        float cellWidth = (roadMap.width - (31 * pathLineWidth)) / (float) TOTAL_COLUMN;
        float circleRadius = cellWidth / 2f;

        int dragonColor = roadMap.getDragonColor();
        int tigerColor = roadMap.getTigerColor();

        // Because this is outside the try, width and height must each be at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap((int) roadMap.width, (int) roadMap.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try {
            // Only the most recent columns and rows fit in the view
            int startCol = Math.max(0, roadMap.coreData.getRows() - TOTAL_COLUMN);
            // For example, 9 vertical entries give startRow 3, so entries 3 to 8 are drawn.
            int startRow = Math.max(0, roadMap.coreData.getColumns() - TOTAL_ROW);
            float x = 0f, y = 0f;

            for (int col = startCol; col < roadMap.coreData.getRows(); ++col) {
                // x and y are cell centres, offset by edge plus radius for the first cell and by
                // edge plus cell for each later one.
                if (col == startCol) x += pathLineWidth + circleRadius;
                else x += pathLineWidth + cellWidth;

                for (int row = startRow; row < roadMap.coreData.getColumns(); ++row) {
                    if (row == startRow) y += pathLineWidth + circleRadius;

                    ColorCell cell = roadMap.coreData.getCell(col, row);
                    if (cell != null) {
                        // Each stroke spans the cell's bounding square from its lower-left corner
                        // to its upper-right corner. The line width is read from mContext's
                        // resources for each cell.
                        drawLine(canvas, x - circleRadius, y + circleRadius, x + circleRadius, y - circleRadius,
                                cell.getColor() == JumpRoadColor.Red ? tigerColor : dragonColor,
                                roadMap.mContext.getResources().getDimension(R.dimen.roadmap_cockroach_line_width), 0);
                    }

                    // Resetting y after the last row restarts the next column at the top.
                    if (row != roadMap.coreData.getColumns() - 1) y += pathLineWidth + cellWidth;
                    else y = 0f;
                }
            }
        } catch (Exception ex) {
            // Errors are printed and the bitmap drawn so far is returned.
            ex.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public CockroachRoadData getRendererData() {
        return new CockroachRoadData();
    }

}
