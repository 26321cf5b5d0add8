/*
 * Draws hollow colored rings into a new bitmap, one per non-null cell of a BottomThreeRoad,
 * keeping at most the last 36 horizontal and 6 vertical positions. Red cells take the banker color
 * and every other color takes the player color. Both colors come from BigEyeRoadData, which falls
 * back to fixed colors and an edge of 2 when it has no context.
 */
package com.dh.app.scene.main.lobby.tradbaccarat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.road.BottomThreeRoad;
import com.dh.app.core.live.road.ColorCell;
import com.dh.app.core.live.road.JumpRoadColor;

public class LobbyBaccaratBigEyeRoadRenderer extends RoadSheetRenderer<LobbyBaccaratBigEyeRoadRenderer.BigEyeRoadData> {

    private static final int TOTAL_ROW = 6;
    /**
     * With 36 columns each cell is narrow: width 300 and edge 2 give (300-74)/36 ≈ 6.28 per cell.
     */
    private static final int TOTAL_COLUMN = 36;

    public LobbyBaccaratBigEyeRoadRenderer() {
    }

    @Override
    public Bitmap draw(BigEyeRoadData coreData) {

        final float spaces = coreData.getEdgeSize() * (TOTAL_COLUMN + 1);
        final float raw_cell_size = ((float)coreData.width - spaces) / TOTAL_COLUMN;
        final float cell_size = raw_cell_size / 2;

        final int player_color = coreData.getPlayerColor();
        final int banker_color = coreData.getBankerColor();

        float cell_x = 0;
        float cell_y = 0;

        Bitmap bitmap = Bitmap.createBitmap(coreData.width, coreData.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        try {
            // The road's getRows() count bounds the horizontal index i, and getColumns() bounds
            // the vertical index j. Both are passed to getCell in that order, and the offsets keep
            // only the trailing 36 and 6.
            int offset_start_col = Math.max(0, coreData.coreData.getRows() - TOTAL_COLUMN);
            int offset_start_row = Math.max(0, coreData.coreData.getColumns() - TOTAL_ROW);
            for (int i = offset_start_col; i < coreData.coreData.getRows(); i++) {

                // The first column center is an edge plus half a cell from the left (2 + 3.14),
                // and later columns step by a full cell plus an edge.
                if (i != offset_start_col) {
                    cell_x += raw_cell_size + coreData.getEdgeSize() ;
                } else {
                    cell_x += cell_size + coreData.getEdgeSize();
                }

                for (int j = offset_start_row; j < coreData.coreData.getColumns(); j++) {

                    if (j == offset_start_row) {
                        // This is assigned rather than added, so each column's first visible ring
                        // is centered an edge plus half a cell from the top.
                        cell_y = cell_size + coreData.getEdgeSize();
                    }

                    ColorCell coreDataCell = coreData.coreData.getCell(i, j);
                    if (coreDataCell != null) {
                            // The ring radius is half a cell, so a ring fills its cell, and the
                            // stroke width comes from a dimension resource.
                            drawDonut(canvas, cell_x, cell_y,
                                    cell_size,
                                    coreDataCell.getColor() == JumpRoadColor.Red ? banker_color : player_color,
                                    coreData.mContext.getResources()
                                            .getDimension(R.dimen.roadmap_big_eye_road_stroke_width));
                    }

                    // Resets after the last vertical position, although the next column reassigns
                    // it at its first row anyway.
                    if (j == coreData.coreData.getColumns() - 1) {
                        cell_y = 0;
                    } else {
                        cell_y += raw_cell_size + coreData.getEdgeSize();
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only printed, and the partly drawn bitmap is still returned.
            e.printStackTrace();
        }

        return bitmap;
    }


    @Override
    public BigEyeRoadData getRendererData() {
        // draw reads width, height, mContext and coreData from this holder.
        return new BigEyeRoadData();
    }

    public static class BigEyeRoadData extends PanelStaticData<BottomThreeRoad> {

        @Override
        public float getEdgeSize() {
            if (mContext == null) {
                return 2;
            }
            return mContext.getResources().getDimension(R.dimen.roadmap_edge_size);
        }

        @ColorInt
        public int getBankerColor() {
            if (mContext == null) {
                return Color.parseColor("#FFC70000");
            }
            return mContext.getResources().getColor(R.color.colorBanker);
        }

        @ColorInt
        public int getPlayerColor() {
            if (mContext == null) {
                return Color.parseColor("#FF2D30B1");
            }
            return mContext.getResources().getColor(R.color.colorPlayer);
        }
    }
}
