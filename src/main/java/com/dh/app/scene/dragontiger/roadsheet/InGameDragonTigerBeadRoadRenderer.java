/*
 * Draws a dragon-tiger bead road into a new ARGB bitmap by stamping a dragon, tiger or tie icon
 * into each filled cell. draw first scales the three drawables named by BeadRoadData to one cell
 * square. It then walks the newest 46 columns by 6 rows of the DragonTigerBeadRoad, bounded by
 * getMaxCol and getMaxRow, tracking each cell centre in unitX and unitY.
 */
package com.dh.app.scene.dragontiger.roadsheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.dragontiger.road.DragonTigerBeadRoad;

public class InGameDragonTigerBeadRoadRenderer extends RoadSheetRenderer<InGameDragonTigerBeadRoadRenderer.BeadRoadData> {
    private static final int TOTAL_ROW = 6;
    private static final int TOTAL_COLUMN = 46;

    @Override
    public Bitmap draw(BeadRoadData rendererData) {
        float boardEdgeSize = rendererData.getEdgeSize();
        // 46 cells and 47 edge gaps are fitted to the width. For example, width 1000 with edge 1
        // gives (1000 - 47) / 46 ≈ 20.72 px per cell.
        float baseUnitSize = ((rendererData.width - boardEdgeSize * (TOTAL_COLUMN + 1)) / TOTAL_COLUMN);
        float standardUnitSize = baseUnitSize / 2.0f;

        // Icons are scaled once per draw to a full cell, so every stamp reuses the same three
        // bitmaps. This call uses mContext directly, so draw needs a context.
        Bitmap dragonIcon = getScaledBitmapByDrawableId(rendererData.mContext, rendererData.getDragonIcon(), baseUnitSize, baseUnitSize);
        Bitmap tigerIcon = getScaledBitmapByDrawableId(rendererData.mContext, rendererData.getTigerIcon(), baseUnitSize, baseUnitSize);
        Bitmap tieIcon = getScaledBitmapByDrawableId(rendererData.mContext, rendererData.getTieIcon(), baseUnitSize, baseUnitSize);

        Bitmap bitmap = Bitmap.createBitmap(rendererData.width, rendererData.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try {
            // Columns older than the newest 46 are skipped, so 50 columns start at 4.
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

                    DragonTigerBeadRoad.Cell cellData = rendererData.coreData.getCell(col, row);
                    if (cellData != null) {
                        // Results other than the three cases below draw nothing in the cell.
                        switch (cellData.getResult()) {
                            case DragonWin:
                                // The icon's top-left corner is the centre minus half a cell, so
                                // the cell-sized icon sits centred on (unitX, unitY).
                                drawBitmap(canvas, unitX - standardUnitSize, unitY - standardUnitSize, dragonIcon);
                                break;
                            case TigerWin:
                                drawBitmap(canvas, unitX - standardUnitSize, unitY - standardUnitSize, tigerIcon);
                                break;
                            case Tie:
                                drawBitmap(canvas, unitX - standardUnitSize, unitY - standardUnitSize, tieIcon);
                                break;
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
            // Only logged; the partly drawn bitmap is still returned.
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public BeadRoadData getRendererData() {
        return new BeadRoadData();
    }

    public static class BeadRoadData extends PanelStaticData<DragonTigerBeadRoad> {

        public BeadRoadData() {
        }

        @Override
        public float getEdgeSize() {
            // Without a context the edge defaults to 1 px, which is thinner than the 2 px used by
            // the other roads here.
            return mContext != null ? mContext.getResources().getDimension(R.dimen.in_game_roadmap_edge_size) : 1;
        }

        /**
         * These return drawable ids, not bitmaps; draw turns them into scaled bitmaps.
         */
        public int getDragonIcon() {
            return R.drawable.ic_dragon;
        }

        public int getTigerIcon() {
            return R.drawable.ic_tiger;
        }

        public int getTieIcon() {
            return R.drawable.ic_tie;
        }
    }
}
