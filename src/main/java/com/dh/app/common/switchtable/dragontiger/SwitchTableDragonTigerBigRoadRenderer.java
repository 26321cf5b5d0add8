/*
 * Draws a dragon tiger big road into a bitmap for the switch-table panel. The grid is 12 columns
 * by 6 rows of square cells separated by an edge gap. Only the newest columns and rows that fit
 * are painted: each occupied cell becomes a ring coloured by its result, with a diagonal stroke
 * added when the cell holds a tie. BigRoadData supplies the size, context, road data and colours,
 * and falls back to fixed values when no context is set.
 */
package com.dh.app.common.switchtable.dragontiger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.dragontiger.road.DragonTigerBigRoad;
import com.dh.app.core.live.road.JumpRoadColor;

public class SwitchTableDragonTigerBigRoadRenderer extends RoadSheetRenderer<SwitchTableDragonTigerBigRoadRenderer.BigRoadData> {
    private static final int TOTAL_COLUMN = 12;
    private static final int TOTAL_ROW = 6;

    @Override
    public Bitmap draw(BigRoadData data) {
        // Worked example: width 254 and edge 2 give diff 2 * 13 = 26, a cell size of (254 - 26) /
        // 12 = 19 and a half cell of 9.5.
        float diff = data.getEdgeSize() * (TOTAL_COLUMN + 1);
        float targetCellSize = (data.width - diff) / TOTAL_COLUMN;
        float halfTargetCellSize = targetCellSize / 2;
        int playerColor = data.getDragonColor();
        int bankerColor = data.getTigerColor();
        int tieColor = data.getTieColor();
        Bitmap mapCanvas = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888);
        Canvas saveRoadCanvas = new Canvas(mapCanvas);
        try{
            float remainWidth = 0;
            float remainHeight = 0;
            // Only the latest columns and rows that fit on the panel are drawn
            int startIndex = Math.max(0, data.coreData.getMaxCol() - TOTAL_COLUMN);
            // With 9 rows in the road, painting starts at row 3, so rows 3 to 8 fill the six
            // slots.
            int startPaintRow = Math.max(0, data.coreData.getMaxRow() - TOTAL_ROW);

            for (int x = startIndex; x < data.coreData.getMaxCol(); x++) {
                // remainWidth tracks the current cell centre: the first column sits at edge + half
                // cell, 2 + 9.5 = 11.5 in the example, and each later column moves by edge + cell,
                // to 32.5, 53.5 and so on.
                if (x == startIndex) {
                    remainWidth += (data.getEdgeSize() + halfTargetCellSize);
                } else {
                    remainWidth += (data.getEdgeSize() + targetCellSize);
                }
                for (int y = startPaintRow; y < data.coreData.getMaxRow(); y++) {
                    if (y == startPaintRow) {
                        remainHeight += (data.getEdgeSize() + halfTargetCellSize);
                    }
                    DragonTigerBigRoad.Cell cell = data.coreData.getCell(x, y);
                    if(cell != null){
                        // A Red cell uses the tiger colour and any other colour uses the dragon
                        // colour; the locals named banker and player hold these two colours.
                        drawDonut(saveRoadCanvas, remainWidth, remainHeight, halfTargetCellSize, (cell.getColor() == JumpRoadColor.Red ? bankerColor : playerColor), data.mContext.getResources().getDimension(R.dimen.roadmap_big_road_stroke_width));
                        if (cell.hasTie()) {
                            // The tie stroke runs from a quarter cell left of and half a cell
                            // below the centre up to half a cell right of and a quarter cell above
                            // it.
                            drawLine(saveRoadCanvas, remainWidth - (halfTargetCellSize / 2), remainHeight + halfTargetCellSize, remainWidth + halfTargetCellSize, remainHeight - (halfTargetCellSize / 2), tieColor, data.mContext.getResources().getDimension(R.dimen.roadmap_big_road_tie_line_width), 0);
                        }
                    }
                    // Resetting to 0 after the last painted row lets the next column start again
                    // from the top.
                    if (y == data.coreData.getMaxRow() - 1) {
                        remainHeight = 0;
                    } else {
                        remainHeight += (data.getEdgeSize() + targetCellSize);
                    }
                }
            }
        }catch (Exception exception){
            // A drawing error is only logged, and the bitmap is returned with whatever was painted
            // so far.
            exception.printStackTrace();
        }
        return mapCanvas;
    }

    @Override
    public BigRoadData getRendererData() {
        return new BigRoadData();
    }

    public static class BigRoadData extends PanelStaticData<DragonTigerBigRoad> {
        @Override
        public float getEdgeSize() {
            // The edge gap is the value 2 passed through RoadSheetRenderer.toPixel when a context
            // exists, otherwise a raw 2.
            return mContext != null ? RoadSheetRenderer.toPixel(mContext, 0, 2f) : 2f;
        }

        public int getTigerColor() {
            // Each colour reads an app colour resource, or a fixed ARGB value when no context is
            // set.
            return (mContext != null ? mContext.getResources().getColor(R.color.colorBanker) : Color.parseColor("#FFC70000"));
        }

        public int getDragonColor() {
            return (mContext !=null ? mContext.getResources().getColor(R.color.colorPlayer) : Color.parseColor("#FF2D30B1"));
        }

        public int getTieColor() {
            return (mContext != null ? mContext.getResources().getColor(R.color.colorTie) : Color.parseColor("#FF009304"));
        }
    }
}
