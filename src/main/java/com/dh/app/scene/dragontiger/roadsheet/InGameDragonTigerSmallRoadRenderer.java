/*
 * Renders a dragon-tiger small road grid into a new ARGB bitmap as coloured circles, one for each
 * non-null cell. The grid comes from a BottomThreeRoad, and colours and edge size come from
 * SmallRoadData. Only the most recent 24 columns by 6 rows are drawn. Cell spacing is derived from
 * the bitmap width, so the grid stretches to fill the requested size.
 */
package com.dh.app.scene.dragontiger.roadsheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.road.BottomThreeRoad;
import com.dh.app.core.live.road.ColorCell;
import com.dh.app.core.live.road.JumpRoadColor;

public class InGameDragonTigerSmallRoadRenderer extends RoadSheetRenderer<InGameDragonTigerSmallRoadRenderer.SmallRoadData> {
    private static final int TOTAL_COLUMN = 24;
    private static final int TOTAL_ROW = 6;

    @Override
    public Bitmap draw(SmallRoadData data) {
        // Space kept for a text margin, scaled from the edge size; with an edge size of 2 it
        // reserves 50 pixels.
        float textSize = data.getEdgeSize() * 25;
        // The remaining width is split across 24 columns; for example a 500-pixel width with edge
        // size 2 gives (500 - 50) / 24 = 18.75 pixels per column.
        float horizonMargin = (data.width - textSize) / (float) TOTAL_COLUMN;
        float verticalMargin = horizonMargin / 2f;
        // The circle radius is half the column spacing, so neighbouring circles just touch
        // horizontally.
        float radius = horizonMargin / 2f;

        final int colorForDragon = data.getDragonColor();
        final int colorForTiger = data.getTigerColor();
        
        Bitmap bitmap = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try {
            // only the latest TOTAL_COLUMN columns and TOTAL_ROW rows are drawn
            int startColumnIndex = Math.max(0, (int)(data.coreData.getRows() - TOTAL_COLUMN));
            // getRows() bounds the column loop and getColumns() bounds the row loop, used exactly
            // as named here.
            int startRowIndex = Math.max(0, (int)(data.coreData.getColumns() - TOTAL_ROW));
            
            float startX = 0f;
            float startY = 0f;
            
            for (int c = startColumnIndex; c < data.coreData.getRows(); c++) {
                // the first column is offset by half a cell so the circle center lands inside it
                if (c == startColumnIndex) {
                    startX += data.getEdgeSize() + (horizonMargin / 2);
                } else {
                    startX += data.getEdgeSize() + horizonMargin;
                }
                // startY carries over between columns; it is put back to 0 after the last row, so
                // each column starts again from the top.
                for (int r = startRowIndex; r < data.coreData.getColumns(); r++) {
                    if (r == startRowIndex) {
                        startY += data.getEdgeSize() + (verticalMargin);
                    }

                    ColorCell cell = data.coreData.getCell(c, r);
                    if (cell != null) {
                        // Red cells take the tiger colour, and every other colour takes the dragon
                        // colour.
                        int color = cell.getColor() == JumpRoadColor.Red ? colorForTiger : colorForDragon;
                        drawCircle(canvas, startX, startY, radius, color);
                    }

                    // Rows step by the horizontal margin, not the vertical one, so circles are
                    // evenly spaced in both directions.
                    startY = r != data.coreData.getColumns() - 1 ? startY + data.getEdgeSize() + horizonMargin : 0;
                }
            }
        } catch (Exception e) {
            // Any failure while reading cells is logged, and the partly drawn bitmap is still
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
            // Without a context, a fixed 2-pixel edge and hard-coded colours are used, so drawing
            // still works.
            return mContext != null ? mContext.getResources().getDimension(R.dimen.roadmap_edge_size) : 2f;
        }

        public int getTigerColor() {
            return mContext != null ? mContext.getResources().getColor(R.color.colorBanker) : Color.parseColor("#FFC70000");
        }

        public int getDragonColor() {
            return mContext != null ? mContext.getResources().getColor(R.color.colorPlayer) : Color.parseColor("#FF2D30B1");
        }
    }
}
