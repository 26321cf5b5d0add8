/*
 * Renders a bead-road grid into a new ARGB bitmap. It shows at most the last 6 columns and 6 rows
 * of the road, with one scaled icon per result and small bordered dots for banker and player
 * pairs. draw reads the width, height, context and road held by a BeadRoadData, the type
 * getRendererData creates. It takes sizes, colors and icon ids from that holder's getters, which
 * fall back to fixed values when no context is set.
 */
package com.dh.app.scene.main.lobby.tradbaccarat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.baccarat.road.BaccaratBeadRoad;

public class LobbyBaccaratBeadRoadRenderer extends RoadSheetRenderer<LobbyBaccaratBeadRoadRenderer.BeadRoadData> {

    /**
     * Size of the visible window: only the highest-indexed 6 columns and 6 rows are drawn, and the
     * lower ones are skipped by the offsets in draw.
     */
    private static final int TOTAL_ROW = 6;
    private static final int TOTAL_COLUMN = 6;
    /**
     * Border color of the pair dots.
     */
    private static final int COLOR_BOLDER = Color.WHITE;

    public LobbyBaccaratBeadRoadRenderer() {
    }

    /**
     * Lays out square cells from the bitmap width alone, with 7 edge gaps across 6 cells. For
     * example, width 300 and edge 2 give raw_cell_size (300-14)/6 ≈ 47.67 and a half-cell
     * cell_size ≈ 23.83. cell_x and cell_y track cell centers. Row spacing also uses
     * raw_cell_size, so height only sets the bitmap size.
     */
    @Override
    public Bitmap draw(BeadRoadData coreData) {
        float spaces = coreData.getEdgeSize() * (TOTAL_COLUMN + 1);
        float raw_cell_size = ((float) coreData.width - spaces) / (float) TOTAL_COLUMN;
        float cell_size = raw_cell_size / 2;

        int player_mCoreDataolor = coreData.getPlayerColor();
        int banker_coler = coreData.getBankerColor();
        // Icons are scaled to one full cell and drawn at the center minus half a cell, so each
        // icon exactly covers its cell.
        Bitmap bankTemplate = getScaledBitmapByDrawableId(coreData.mContext, coreData.getBankerIcon(), raw_cell_size, raw_cell_size);
        Bitmap playerTemplate = getScaledBitmapByDrawableId(coreData.mContext, coreData.getPlayerIcon(), raw_cell_size, raw_cell_size);
        Bitmap tieTemplate = getScaledBitmapByDrawableId(coreData.mContext, coreData.getTieIcon(), raw_cell_size, raw_cell_size);

        float cell_x = 0;
        float cell_y = 0;

        Bitmap bitmap = Bitmap.createBitmap(coreData.width, coreData.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        try {
            // Skips leading columns and rows so that only the last TOTAL_COLUMN and TOTAL_ROW
            // appear. For example, maxCol 10 starts at column 4, while maxCol 4 starts at 0.
            int offset_start_col = Math.max(0, coreData.coreData.getMaxCol() - TOTAL_COLUMN);
            int offset_start_row = Math.max(0, coreData.coreData.getMaxRow() - TOTAL_ROW);
            for (int i = offset_start_col; i < coreData.coreData.getMaxCol(); i++) {

                // The first visible column's center sits one edge plus half a cell from the left
                // (2 + 23.83 in the example). Each later column moves a full cell plus an edge.
                if (i != offset_start_col) {
                    cell_x += raw_cell_size + coreData.getEdgeSize();
                } else {
                    cell_x += cell_size + coreData.getEdgeSize();
                }
                for (int j = offset_start_row; j < coreData.coreData.getMaxRow(); j++) {

                    // This adds to a value that is reset to 0 after the last row, so it acts as an
                    // assignment and puts the first visible row's center an edge plus half a cell
                    // down.
                    if (j == offset_start_row) {
                        cell_y +=  cell_size + coreData.getEdgeSize();
                    }

                    BaccaratBeadRoad.Cell coreDataCell = coreData.coreData.getCell(i, j);
                    if (coreDataCell != null) {
                        // Results other than these three draw no icon, but the pair dots below are
                        // still drawn.
                        switch (coreDataCell.getResult())
                        {
                            case PlayerWin: {
                                drawBitmap(canvas, cell_x - cell_size, cell_y - cell_size, playerTemplate);
                                break;
                            }
                            case BankerWin:{
                                drawBitmap(canvas, cell_x - cell_size, cell_y - cell_size, bankTemplate);
                                break;
                            }
                            case Tie: {
                                drawBitmap(canvas, cell_x - cell_size, cell_y - cell_size, tieTemplate);
                                break;
                            }
                        }

                        //庄对
                        if (coreDataCell.isBankerPair()) {
                            float inner_center_x = cell_x;
                            float inner_center_y = cell_y ;
                            // The dot radius is a third of half a cell, and offsetting by twice
                            // that puts the banker-pair dot up and to the left of the center,
                            // because canvas y grows downward. In the example the radius is ≈ 7.94
                            // and the offset ≈ 15.89.
                            float inner_radius = cell_size / 3;
                            float inner_offset = 2 * inner_radius;
                            float sw = coreData.mContext.getResources()
                                    .getDimension(R.dimen.roadmap_bead_road_pair_stroke_width);

                            drawCircleWithBorder(canvas,
                                    inner_center_x - inner_offset,
                                    inner_center_y - inner_offset,
                                    inner_radius, banker_coler, sw,
                                    COLOR_BOLDER);
                        }
                        //闲对
                        if (coreDataCell.isPlayerPair()) {
                            float inner_center_x = cell_x ;
                            float inner_center_y = cell_y ;
                            float inner_radius = cell_size / 3;
                            float inner_offset = 2 * inner_radius;
                            float sw = coreData.mContext.getResources()
                                    .getDimension(R.dimen.roadmap_bead_road_pair_stroke_width);

                            // The dot has the same size but is mirrored to the lower-right for a
                            // player pair, and both dots can appear on one cell.
                            drawCircleWithBorder(canvas,
                                    inner_center_x + inner_offset,
                                    inner_center_y + inner_offset,
                                    inner_radius, player_mCoreDataolor, sw,
                                    COLOR_BOLDER);
                        }
                    }

                    // Resets after the last row so the next column starts again from the top.
                    if (j == coreData.coreData.getMaxRow() - 1) {
                        cell_y = 0;
                    } else {
                        cell_y += raw_cell_size + coreData.getEdgeSize();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only printed, and the bitmap is returned with whatever was drawn
            // before it.
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public BeadRoadData getRendererData() {
        // Returns a new holder on each call. draw reads width, height, mContext and coreData from
        // it, so these must be set before drawing.
        return new BeadRoadData();
    }

    /**
     * Without a context, the edge size falls back to 2 and both colors to hard-coded ARGB values.
     * The icon ids never depend on the context.
     */
    public static class BeadRoadData extends PanelStaticData<BaccaratBeadRoad> {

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

        public int getBankerIcon() {
            return R.drawable.ic_banker;
        }

        public int getPlayerIcon() {
            return R.drawable.ic_player;
        }

        public int getTieIcon() {
            return R.drawable.ic_tie;
        }

    }
}
