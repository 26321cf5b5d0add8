/*
 * Renders the lobby dragon tiger small road into a bitmap, drawing one filled circle for each
 * non-empty cell of a BottomThreeRoad on a grid of at most 30 columns by 6 rows. The renderer
 * creates its SmallRoadData through getRendererData. draw then reads the road, bitmap size, gap
 * and the two colours from that data. When the road is larger than the grid, only its last columns
 * and rows are drawn.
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

public class LobbyDragonTigerSmallRoadRenderer extends RoadSheetRenderer<LobbyDragonTigerSmallRoadRenderer.SmallRoadData> {
    private static final int TOTAL_COLUMN = 30;
    private static final int TOTAL_ROW = 6;

    @Override
    public Bitmap draw(SmallRoadData data) {
        float columnSize;
        float rowSize;

        float totalEdgeSize = (TOTAL_COLUMN + 1) * data.getEdgeSize();
        // Cells are square and sized from the width alone, with a gap before, between and after
        // the 30 columns. For example, width 400 and gap 2 give (400 - 62) / 30 ≈ 11.27 per cell
        // and a radius of about 5.63; the height only sizes the bitmap.
        columnSize = rowSize = (data.width - totalEdgeSize) / TOTAL_COLUMN;
        final float radius = columnSize / 2;
        final int dragonColor = data.getDragonColor();
        final int tigerColor = data.getTigerColor();
        Bitmap bitmap = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        try {
            float cx = 0;
            float cy = 0;

            // The outer loop walks getRows() of the road and the inner loop walks getColumns(), so
            // these offsets keep the last 30 and the last 6 of those counts; a smaller road starts
            // at zero.
            final int startCol = Math.max(0, data.coreData.getRows() - TOTAL_COLUMN);
            final int startRow = Math.max(0, data.coreData.getColumns() - TOTAL_ROW);

            for (int col = startCol; col < data.coreData.getRows(); col++) {
                if (col == startCol) {
                    // The first column centre sits one gap plus a radius from the left edge (7.63
                    // in the example above), and each later column moves a full cell plus a gap.
                    cx += radius + data.getEdgeSize();
                } else {
                    cx += columnSize + data.getEdgeSize();
                }

                for (int row = startRow; row < data.coreData.getColumns(); row++) {
                    if (row == startRow) {
                        cy += radius + data.getEdgeSize();
                    }
                    ColorCell cell = data.coreData.getCell(col, row);
                    if (cell != null) {
                        // A cell with no entry is skipped but still takes its slot. A Red cell
                        // gets the tiger colour, and every other colour gets the dragon colour.
                        drawCircle(canvas, cx, cy, radius, cell.getColor() == JumpRoadColor.Red ? tigerColor : dragonColor);
                    }
                    if (row != data.coreData.getColumns() - 1) {
                        cy += data.getEdgeSize() + rowSize;
                    } else {
                        // Resetting to zero after the last row makes the next column start again
                        // from the top; earlier rows advance by a gap plus a cell.
                        cy = 0;
                    }
                }

            }
        } catch (Exception e) {
            // Any failure while reading cells is only logged, and the partly drawn bitmap is still
            // returned.
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public SmallRoadData getRendererData() {
        return new SmallRoadData();
    }

    public static class SmallRoadData extends PanelStaticData<BottomThreeRoad> {
        @Override
        public float getEdgeSize() {
            // Without a context the gap falls back to 2 pixels. The dimension is read again on
            // each call, and draw calls this many times.
            if (mContext != null) {
                return mContext.getResources().getDimension(R.dimen.roadmap_edge_size);
            } else {
                return 2;
            }
        }

        /**
         * The tiger colour comes from the banker colour resource and the dragon colour from the
         * player colour resource, with a literal fallback for each when no context is set.
         */
        public int getTigerColor() {
            if (mContext != null) {
                return mContext.getResources().getColor(R.color.colorBanker);
            } else {
                return Color.parseColor("#FFC70000");
            }
        }

        public int getDragonColor() {
            if (mContext != null) {
                return mContext.getResources().getColor(R.color.colorPlayer);
            } else {
                return Color.parseColor("#FF2D30B1");
            }
        }
    }
}
