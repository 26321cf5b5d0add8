/*
 * Renders a big-road grid into a new bitmap. For each non-null cell among the last 18 columns and
 * 6 rows, it draws a ring in the banker or player color. It adds bordered dots for banker and
 * player pairs, and a short diagonal line when the cell has a tie. Cells are square and sized from
 * the width, and cell_x and cell_y track centers. BigRoadData supplies the edge size and the three
 * colors, with fixed fallbacks when it has no context.
 */
package com.dh.app.scene.main.lobby.tradbaccarat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.baccarat.road.BaccaratBigRoad;
import com.dh.app.core.live.baccarat.road.BaccaratBigRoadCell;
import com.dh.app.core.live.road.JumpRoadColor;

public class LobbyBaccaratBigRoadRenderer extends RoadSheetRenderer<LobbyBaccaratBigRoadRenderer.BigRoadData> {

    private static final int TOTAL_ROW = 6;
    /**
     * With 18 columns, width 300 and edge 2 give raw_cell_size (300-38)/18 ≈ 14.56 and cell_size ≈
     * 7.28.
     */
    private static final int TOTAL_COLUMN = 18;
    /**
     * Border color of the pair dots.
     */
    private static final int COLOR_BOLDER = Color.WHITE;

    public LobbyBaccaratBigRoadRenderer() {
    }

    /**
     * Vertical spacing also uses raw_cell_size, so height only sets the bitmap size. An exception
     * stops drawing, but the bitmap is still returned as drawn so far.
     */
    @Override
    public Bitmap draw(BigRoadData coreData) {
        final float spaces = coreData.getEdgeSize() * (TOTAL_COLUMN + 1);
        final float raw_cell_size = ((float)coreData.width - spaces) / TOTAL_COLUMN;
        final float cell_size = raw_cell_size / 2;

        final int player_color = coreData.getPlayerColor();
        final int banker_color = coreData.getBankerColor();
        final int tie_color = coreData.getTieColor();

        float cell_x = 0;
        float cell_y = 0;

        Bitmap bitmap = Bitmap.createBitmap(coreData.width, coreData.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        try {
            // Only the trailing 18 columns and 6 rows are drawn; for example, maxCol 25 starts at
            // column 7.
            int offset_start_col = Math.max(0, coreData.coreData.getMaxCol() - TOTAL_COLUMN);
            int offset_start_row = Math.max(0, coreData.coreData.getMaxRow() - TOTAL_ROW);
            for (int i = offset_start_col; i < coreData.coreData.getMaxCol(); i++) {

                // The first column center is an edge plus half a cell from the left (2 + 7.28 =
                // 9.28), and later columns step by 14.56 + 2.
                if (i != offset_start_col) {
                    cell_x += raw_cell_size + coreData.getEdgeSize() ;
                } else {
                    cell_x += cell_size + coreData.getEdgeSize();
                }

                for (int j = offset_start_row; j < coreData.coreData.getMaxRow(); j++) {

                    if (j == offset_start_row) {
                        // This is assigned, not added, so each column restarts its first visible
                        // row an edge plus half a cell from the top.
                        cell_y = cell_size + coreData.getEdgeSize();
                    }

                    BaccaratBigRoadCell coreDataCell = coreData.coreData.getCell(i, j);
                    if (coreDataCell != null) {
                            // Draws a ring of radius cell_size. Red means the banker color and any
                            // other color means the player color.
                            drawDonut(canvas, cell_x, cell_y,
                                    cell_size,
                                    coreDataCell.getColor() == JumpRoadColor.Red ? banker_color : player_color,
                                    coreData.mContext.getResources()
                                            .getDimension(R.dimen.roadmap_big_road_stroke_width));

                        if (coreDataCell.isBankerPair()) {
                            float inner_center_x = cell_x ;
                            float inner_center_y = cell_y ;
                            // Pair dots are half the ring radius and sit 2/3 of cell_size off
                            // center, about 4.85 in the example, so they straddle the ring's edge.
                            // The banker dot goes up and to the left because canvas y grows
                            // downward.
                            float inner_radius = cell_size / 2;
                            float inner_offset = 2 * (cell_size / 3);
                            float sw = coreData.mContext.getResources()
                                    .getDimension(R.dimen.roadmap_big_road_pair_stroke_width);

                            drawCircleWithBorder(canvas,
                                    inner_center_x - inner_offset,
                                    inner_center_y - inner_offset,
                                    inner_radius, banker_color, sw,
                                    COLOR_BOLDER);
                        }
                        if (coreDataCell.isPlayerPair()) {
                            float inner_center_x = cell_x ;
                            float inner_center_y = cell_y ;
                            float inner_radius = cell_size / 2;
                            float inner_offset = 2 * (cell_size / 3);
                            float sw = coreData.mContext.getResources()
                                    .getDimension(R.dimen.roadmap_big_road_pair_stroke_width);

                            // The player pair dot mirrors the banker dot to the lower-right, and a
                            // cell can show both.
                            drawCircleWithBorder(canvas,
                                    inner_center_x + inner_offset,
                                    inner_center_y + inner_offset,
                                    inner_radius, player_color, sw,
                                    COLOR_BOLDER);
                        }

                        // The tie line runs from half a cell left and a full cell below the
                        // center, up to a full cell right and half a cell above. For example, it
                        // goes from (x-3.64, y+7.28) to (x+7.28, y-3.64), and the offset passed is
                        // 0.
                        if (coreDataCell.hasTie()) {

                            float start_x = cell_x - (cell_size / 2);
                            float start_y = cell_y + cell_size;
                            float end_x = cell_x + cell_size;
                            float end_y = cell_y - (cell_size / 2);
                            float sw = coreData.mContext.getResources()
                                    .getDimension(R.dimen.roadmap_big_road_tie_line_width);
                            int offset = 0;

                            drawLine(canvas, start_x, start_y, end_x, end_y, tie_color, sw, offset);
                        }
                    }

                    // Resets after the last row so the next column starts from the top.
                    if (j == coreData.coreData.getMaxRow() - 1) {
                        cell_y = 0;
                    } else {
                        cell_y += raw_cell_size + coreData.getEdgeSize();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public BigRoadData getRendererData() {
        // draw reads width, height, mContext and coreData from this holder.
        return new BigRoadData();
    }

    /**
     * Also supplies the tie line color, and every getter here returns fixed values when mContext
     * is null.
     */
    public static class BigRoadData extends PanelStaticData<BaccaratBigRoad> {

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

        @ColorInt
        public int getTieColor() {
            if (mContext == null) {
                return Color.parseColor("#FF009304");
            }
            return mContext.getResources().getColor(R.color.colorTie);
        }
    }
}
