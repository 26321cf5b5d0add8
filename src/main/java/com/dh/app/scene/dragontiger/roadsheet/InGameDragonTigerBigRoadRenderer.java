/*
 * Draws a dragon-tiger big road into a new ARGB bitmap. Each non-null DragonTigerBigRoad cell
 * becomes a ring in the tiger or dragon color, with an extra tie-colored slash when the cell has a
 * tie. It fits 22 columns to the width and shows only the newest 22 columns by 6 rows, reading its
 * bounds from getMaxCol and getMaxRow.
 */
package com.dh.app.scene.dragontiger.roadsheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.dragontiger.road.DragonTigerBigRoad;
import com.dh.app.core.live.road.JumpRoadColor;

public class InGameDragonTigerBigRoadRenderer extends RoadSheetRenderer<InGameDragonTigerBigRoadRenderer.BigRoadData> {
    private static final int TOTAL_ROW = 6;
    private static final int TOTAL_COLUMN = 22;

    @Override
    public Bitmap draw(BigRoadData rendererData) {
        float boardEdgeSize = rendererData.getEdgeSize();
        // The width holds 22 cells and 23 edge gaps. For example, width 600 with edge 2 gives (600
        // - 46) / 22 ≈ 25.18 px per cell.
        float baseUnitSize = ((rendererData.width - boardEdgeSize * (TOTAL_COLUMN + 1)) / TOTAL_COLUMN);
        float standardUnitSize = baseUnitSize / 2.0f;

        int dragonColor = rendererData.getDragonColor();
        int tigerColor = rendererData.getTigerColor();
        int tieColor = rendererData.getTieColor();

        Bitmap bitmap = Bitmap.createBitmap(rendererData.width, rendererData.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try {
            // Only the newest 22 columns are drawn, so 30 columns start at column 8.
            int startColumn = Math.max(0, rendererData.coreData.getMaxCol() - TOTAL_COLUMN);
            int startRow = Math.max(0, rendererData.coreData.getMaxRow() - TOTAL_ROW);

            float unitX = 0;
            float unitY = 0;
            for (int col = startColumn; col < rendererData.coreData.getMaxCol(); col++) {

                if (col == startColumn) {
                    unitX += (boardEdgeSize + standardUnitSize);
                } else {
                    unitX += (boardEdgeSize + baseUnitSize);
                }
                for (int row = startRow; row < rendererData.coreData.getMaxRow(); row++) {
                    if (row == startRow) {
                        unitY += (boardEdgeSize + standardUnitSize);
                    }

                    DragonTigerBigRoad.Cell cellData = rendererData.coreData.getCell(col, row);
                    if (cellData != null) {
                        // Red selects the tiger color and any other color selects the dragon
                        // color. The stroke width is read through mContext.
                        drawDonut(canvas, unitX, unitY, standardUnitSize,
                                cellData.getColor() == JumpRoadColor.Red ? tigerColor : dragonColor,
                                rendererData.mContext.getResources().getDimension(R.dimen.roadmap_big_road_stroke_width));

                        // The tie mark is drawn after the ring, so it lies on top of it.
                        if (cellData.hasTie()) {
                            // This is a quarter cell. With a 24 px cell, half is 12 and this is 6,
                            // so the slash runs from (x - 6, y + 12) to (x + 12, y - 6): it is
                            // parallel to the cell diagonal but shifted toward the lower right.
                            float halfUnitSize = standardUnitSize / 2;

                            drawLine(canvas,
                                    unitX - halfUnitSize, unitY + standardUnitSize,
                                    unitX + standardUnitSize, unitY - halfUnitSize,
                                    tieColor, rendererData.mContext.getResources().getDimension(R.dimen.roadmap_big_road_tie_line_width), 0);
                        }
                    }
                    // Resetting unitY after the last row lets the next column start from the top.
                    if (row == rendererData.coreData.getMaxRow() - 1) {
                        unitY = 0;
                    } else {
                        unitY += (boardEdgeSize + baseUnitSize);
                    }
                }
            }
        }  catch (Exception e) {
            // Only logged; whatever was drawn is still returned.
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public BigRoadData getRendererData() {
        return new BigRoadData();
    }

    public static class BigRoadData extends PanelStaticData<DragonTigerBigRoad> {

        @Override
        public float getEdgeSize() {
            // Falls back to a 2 px edge with no context.
            return mContext != null ? mContext.getResources().getDimension(R.dimen.roadmap_edge_size) : 2;
        }

        public int getTigerColor() {
            return mContext != null ? mContext.getResources().getColor(R.color.colorBanker) : Color.parseColor("#FFC70000");
        }

        public int getDragonColor() {
            return mContext != null ? mContext.getResources().getColor(R.color.colorPlayer) : Color.parseColor("#FF2D30B1");
        }

        /**
         * Supplies the color for the tie slash, with a fixed ARGB fallback when there is no
         * context.
         */
        public int getTieColor() {
            return mContext != null ? mContext.getResources().getColor(R.color.colorTie) : Color.parseColor("#FF009304");
        }
    }
}
