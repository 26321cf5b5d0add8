/*
 * Renders the dragon-tiger big road for a lobby row as rings on a 30-by-6 grid, showing only the
 * last 30 columns and 6 rows. Red entries use the tiger colour and all others the dragon colour. A
 * cell that has a tie also gets a diagonal slash in the tie colour. BigRoadData supplies the edge
 * size and the three colours from resources, or fixed values when mContext is null. The width,
 * height, mContext and coreData fields drive draw.
 */
package com.dh.app.scene.main.lobby.dragontiger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.dragontiger.road.DragonTigerBigRoad;
import com.dh.app.core.live.road.JumpRoadColor;

public class LobbyDragonTigerBigRoadRenderer extends RoadSheetRenderer<LobbyDragonTigerBigRoadRenderer.BigRoadData> {
    private static final int TOTAL_ROW = 6;
    private static final int TOTAL_COLUMN = 30;

    public static class BigRoadData extends PanelStaticData<DragonTigerBigRoad> {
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

        public int getTieColor(){
            return mContext != null ? mContext.getResources().getColor(R.color.colorTie) : Color.parseColor("#FF009304");
        }
    }

    @Override
    public Bitmap draw(BigRoadData roadSheet) {
        float pathLineWidth = roadSheet.getEdgeSize();
        // 31 lines surround 30 columns. For example, a width of 310 with edge 1 gives (310 - 31) /
        // 30 = 9.3 px per cell and a radius of 4.65.
        float cellWidth = (roadSheet.width - (31 * pathLineWidth)) / (float) TOTAL_COLUMN;
        float circleRadius = cellWidth / 2f;

        int dragonColor = roadSheet.getDragonColor();
        int tigerColor = roadSheet.getTigerColor();
        // The tie colour is used only for the slash on tie cells, never for a ring.
        int tieColor = roadSheet.getTieColor();

        // Outside the try, so a width or height below 1 px throws rather than being caught.
        Bitmap bitmap = Bitmap.createBitmap((int) roadSheet.width, (int) roadSheet.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try {
            // Only the most recent columns and rows fit in the view
            int startCol = Math.max(0, roadSheet.coreData.getMaxCol() - TOTAL_COLUMN);
            // For example, maxRow 8 gives startRow 2, so rows 2 to 7 fill the six visible rows.
            int startRow = Math.max(0, roadSheet.coreData.getMaxRow() - TOTAL_ROW);
            float x = 0f, y = 0f;

            for (int col = startCol; col < roadSheet.coreData.getMaxCol(); ++col) {
                // x and y track cell centres: the first column or row sits one edge plus one
                // radius in, and each next one is one edge plus one cell further.
                if (col == startCol) x += pathLineWidth + circleRadius;
                else x += pathLineWidth + cellWidth;
                for (int row = startRow; row < roadSheet.coreData.getMaxRow(); ++row) {
                    if (row == startRow) y += pathLineWidth + circleRadius;

                    DragonTigerBigRoad.Cell cell = roadSheet.coreData.getCell(col, row);
                    if (cell != null) {
                        // The colour is chosen only by Red versus not Red; the stroke width comes
                        // from mContext's resources for each cell.
                        drawDonut(canvas, x, y, circleRadius,
                                cell.getColor() == JumpRoadColor.Red ? tigerColor : dragonColor,
                                roadSheet.mContext.getResources().getDimension(R.dimen.roadmap_big_road_stroke_width));

                        if(cell.hasTie()) {
                            // The slash runs from (x - r/2, y + r) to (x + r, y - r/2). With r =
                            // 4.65 that is from (x - 2.33, y + 4.65) to (x + 4.65, y - 2.33), a
                            // stroke rising to the right, since canvas y grows downward.
                            float offsetY = circleRadius / 2f;
                            drawLine(canvas, x - offsetY, y + circleRadius, x + circleRadius, y - offsetY, tieColor,
                                    roadSheet.mContext.getResources().getDimension(R.dimen.roadmap_big_road_tie_line_width), 0);
                        }
                    }

                    // y resets to 0 after the last row so the next column starts from the top.
                    if (row != roadSheet.coreData.getMaxRow() - 1) y += pathLineWidth + cellWidth;
                    else y = 0f;
                }
            }
        } catch (Exception ex) {
            // Errors are printed and the partly drawn bitmap is returned.
            ex.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public BigRoadData getRendererData() {
        return new BigRoadData();
    }
}
