/*
 * Renders the dragon-tiger bead road for a lobby row into a bitmap. The grid is 6×6 cells and
 * shows only the last six columns and rows of the road. Each dragon, tiger or tie result is drawn
 * as an icon scaled to one cell. BeadRoadData supplies the edge size and icon ids, and uses a 2 px
 * edge when mContext is null. draw reads its width, height, mContext and coreData, and
 * getRendererData returns a fresh empty instance.
 */
package com.dh.app.scene.main.lobby.dragontiger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.DrawableRes;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.dragontiger.road.DragonTigerBeadRoad;

public class LobbyDragonTigerBeadRoadRenderer extends RoadSheetRenderer<LobbyDragonTigerBeadRoadRenderer.BeadRoadData> {
    private static final int TOTAL_ROW = 6;
    private static final int TOTAL_COLUMN = 6;

    public static class BeadRoadData extends PanelStaticData<DragonTigerBeadRoad>{
        @Override
        public float getEdgeSize() {
            return mContext != null ? mContext.getResources().getDimension(R.dimen.roadmap_edge_size) : 2f;
        }

        public @DrawableRes int getDragonIcon(){
            return R.drawable.ic_dragon;
        }

        public @DrawableRes int getTieIcon(){
            return R.drawable.ic_tie;
        }

        public @DrawableRes int getTigerIcon(){
            return R.drawable.ic_tiger;
        }
    }

    @Override

    public Bitmap draw(BeadRoadData roadSheet) {

        float pathLineWidth = roadSheet.getEdgeSize();
        // Seven grid lines surround six cells. For example, a width of 200 with edge 2 gives (200
        // - 14) / 6 = 31 px per cell and a radius of 15.5.
        float cellWidth = (roadSheet.width - (7f * pathLineWidth)) / (float) TOTAL_COLUMN;
        float circleRadius = cellWidth / 2f;

        // The icons are scaled once per draw to a square cell and reused for every cell.
        Bitmap dragon = getScaledBitmapByDrawableId(roadSheet.mContext, roadSheet.getDragonIcon(), cellWidth, cellWidth);
        Bitmap tiger = getScaledBitmapByDrawableId(roadSheet.mContext, roadSheet.getTigerIcon(), cellWidth, cellWidth);
        Bitmap tie = getScaledBitmapByDrawableId(roadSheet.mContext, roadSheet.getTieIcon(), cellWidth, cellWidth);

        // createBitmap sits outside the try, so width and height must each be at least 1 px or
        // Android throws.
        Bitmap bitmap = Bitmap.createBitmap((int) roadSheet.width, (int) roadSheet.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try {
            // Only the most recent columns and rows fit in the view
            int startCol = Math.max(0, roadSheet.coreData.getMaxCol() - TOTAL_COLUMN);
            // For example, with maxCol 10 the loop draws columns 4 to 9; with 3 columns, start
            // stays 0 and all are drawn.
            int startRow = Math.max(0, roadSheet.coreData.getMaxRow() - TOTAL_ROW);
            float x = 0f, y = 0f;

            for (int col = startCol; col < roadSheet.coreData.getMaxCol(); ++col) {
                // x is the centre of the current column: half a cell plus one edge in for the
                // first column, then one edge plus one cell per step.
                if (col == startCol) x += pathLineWidth + circleRadius;
                else x += pathLineWidth + cellWidth;

                for (int row = startRow; row < roadSheet.coreData.getMaxRow(); ++row) {
                    // y works the same way down the column, starting half a cell plus one edge
                    // from the top.
                    if (row == startRow) y += pathLineWidth + circleRadius;

                    DragonTigerBeadRoad.Cell cell = roadSheet.coreData.getCell(col, row);
                    if(cell != null){
                        switch(cell.getResult()){
                            // Icons are placed by their top-left corner, hence centre minus
                            // radius. Results other than these three draw nothing.
                            case DragonWin: drawBitmap(canvas, x - circleRadius, y - circleRadius, dragon); break;
                            case TigerWin: drawBitmap(canvas, x - circleRadius, y - circleRadius, tiger); break;
                            case Tie: drawBitmap(canvas, x - circleRadius, y - circleRadius, tie); break;
                        }
                    }

                    // After the last row y returns to 0, so the next column starts again from the
                    // top.
                    if (row != roadSheet.coreData.getMaxRow() - 1) y += pathLineWidth + cellWidth;
                    else y = 0f;
                }
            }
        } catch (Exception ex) {
            // Any drawing error is printed and the partly drawn bitmap is still returned.
            ex.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public BeadRoadData getRendererData() {
        return new BeadRoadData();
    }
}
