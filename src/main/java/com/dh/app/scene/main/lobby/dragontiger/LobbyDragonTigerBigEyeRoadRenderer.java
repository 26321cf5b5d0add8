/*
 * Renders the big eye road for a lobby row as hollow rings on a grid 60 cells wide and 6 tall,
 * showing only the newest part of the road. Red entries are drawn in the tiger colour and all
 * others in the dragon colour. BigEyeRoadData falls back to fixed edge size and colours when
 * mContext is null. The loops take the horizontal count from coreData.getRows() and the vertical
 * count from getColumns(), and pass (col, row) to getCell.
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

public class LobbyDragonTigerBigEyeRoadRenderer extends RoadSheetRenderer<LobbyDragonTigerBigEyeRoadRenderer.BigEyeRoadData> {
    private static final int TOTAL_ROW = 6;
    private static final int TOTAL_COLUMN = 60;

    public static class BigEyeRoadData extends PanelStaticData<BottomThreeRoad> {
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
    public Bitmap draw(BigEyeRoadData roadMap) {
        float pathLineWidth = roadMap.getEdgeSize();
        // 61 lines surround 60 columns. For example, a width of 610 with edge 1 gives (610 - 61) /
        // 60 = 9.15 px per cell.
        float cellWidth = (roadMap.width - (61 * pathLineWidth)) / (float) TOTAL_COLUMN;
        float circleRadius = cellWidth / 2f;

        int dragonColor = roadMap.getDragonColor();
        int tigerColor = roadMap.getTigerColor();

        // width and height must each be at least 1 px, because createBitmap runs outside the try.
        Bitmap bitmap = Bitmap.createBitmap((int) roadMap.width, (int) roadMap.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try {
            // Only the most recent columns and rows fit in the view
            int startCol = Math.max(0, roadMap.coreData.getRows() - TOTAL_COLUMN);
            // For example, a road with 75 horizontal entries starts at 15, so the last 60 are
            // shown.
            int startRow = Math.max(0, roadMap.coreData.getColumns() - TOTAL_ROW);
            float x = 0f, y = 0f;

            for (int col = startCol; col < roadMap.coreData.getRows(); ++col) {
                // x and y hold cell centres, stepping by edge plus cell after a first offset of
                // edge plus radius.
                if (col == startCol) x += pathLineWidth + circleRadius;
                else x += pathLineWidth + cellWidth;

                for (int row = startRow; row < roadMap.coreData.getColumns(); ++row) {
                    if (row == startRow) y += pathLineWidth + circleRadius;

                    ColorCell cell = roadMap.coreData.getCell(col, row);
                    if (cell != null) {
                        // The ring stroke width is read from mContext's resources for every cell
                        // drawn.
                        drawDonut(canvas, x, y, circleRadius,
                                cell.getColor() == JumpRoadColor.Red ? tigerColor : dragonColor,
                                roadMap.mContext.getResources().getDimension(R.dimen.roadmap_big_eye_road_stroke_width));
                    }

                    // y returns to 0 after the last row, so each column restarts at the top.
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
    public BigEyeRoadData getRendererData() {
        return  new BigEyeRoadData();
    }
}
