/*
 * Draws each non-null cell of a BottomThreeRoad as a slanted line across its square, into a new
 * bitmap limited to the last 18 horizontal and 6 vertical positions. Red cells use the banker
 * color and all others use the player color. CockroachRoadData provides the edge size and colors,
 * using fixed values when no context is set. draw also reads the holder's width, height and
 * context.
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

public class LobbyBaccaratCockroachRoadRenderer extends RoadSheetRenderer<LobbyBaccaratCockroachRoadRenderer.CockroachRoadData> {

    private static final int TOTAL_ROW = 6;
    /**
     * With 18 columns, width 300 and edge 2 give cells of (300-38)/18 ≈ 14.56, with a half size of
     * ≈ 7.28.
     */
    private static final int TOTAL_COLUMN = 18;

    public LobbyBaccaratCockroachRoadRenderer() {
    }

    @Override
    public Bitmap draw(CockroachRoadData coreData) {
        float spaces = coreData.getEdgeSize() * (TOTAL_COLUMN + 1);
        float raw_cell_size = ((float) coreData.width - spaces) / TOTAL_COLUMN;
        float cell_size = raw_cell_size / 2;

        int player_color = coreData.getPlayerColor();
        int banker_color = coreData.getBankerColor();

        float cell_x = 0;
        float cell_y = 0;
        Bitmap bitmap = Bitmap.createBitmap(coreData.width, coreData.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try {
            // getRows() bounds the horizontal index and getColumns() the vertical one, matching
            // the order passed to getCell. Positions before the window are skipped.
            int offset_start_col = Math.max(0, coreData.coreData.getRows() - TOTAL_COLUMN);
            int offset_start_row = Math.max(0, coreData.coreData.getColumns() - TOTAL_ROW);

            for (int i = offset_start_col; i < coreData.coreData.getRows(); i++) {

                // The first column center is an edge plus half a cell from the left, and later
                // ones step by a full cell plus an edge.
                if (i != offset_start_col) {
                    cell_x += raw_cell_size + coreData.getEdgeSize() ;
                } else {
                    cell_x += cell_size + coreData.getEdgeSize();
                }

                for (int j = offset_start_row; j < coreData.coreData.getColumns(); j++) {

                    if (j == offset_start_row) {
                        // Adding works as an assignment here because cell_y is reset to 0 after
                        // every column's last position.
                        cell_y += cell_size + coreData.getEdgeSize();
                    }

                    ColorCell coreDataCell = coreData.coreData.getCell(i, j);
                    if(coreDataCell!=null) {
                        // The line spans the whole cell from its lower-left corner to its
                        // upper-right corner, since y grows downward. For example, it runs from
                        // (x-7.28, y+7.28) to (x+7.28, y-7.28).
                        float start_x = cell_x - cell_size;
                        float start_y = cell_y + cell_size;
                        float end_x = cell_x + cell_size;
                        float end_y = cell_y - cell_size;

                        drawLine(canvas, start_x, start_y, end_x, end_y
                                , coreDataCell.getColor() == JumpRoadColor.Red ? banker_color : player_color
                                , coreData.mContext.getResources()
                                        .getDimension(R.dimen.roadmap_cockroach_line_width), 0);
                    }
                    // Resets after the last position so the next column starts again from the top.
                    if (j == coreData.coreData.getColumns() - 1) {
                        cell_y = 0;
                    } else {
                        cell_y += raw_cell_size + coreData.getEdgeSize();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only printed, and the bitmap is returned as drawn so far.
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public CockroachRoadData getRendererData() {
        // draw reads width, height, mContext and coreData from this holder.
        return new CockroachRoadData();
    }

    public static class CockroachRoadData extends PanelStaticData<BottomThreeRoad> {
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
