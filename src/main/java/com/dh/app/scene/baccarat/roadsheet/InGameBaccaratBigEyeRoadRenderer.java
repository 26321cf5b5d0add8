/*
 * Renders the big eye road as hollow rings on a panel-sized bitmap. The bitmap shows a window of
 * the latest 24 columns by 6 rows. Cells whose color is Red use the banker color, and every other
 * color uses the player color. The horizontal loop is bounded by getRows() of BottomThreeRoad and
 * the vertical loop by getColumns(), so getCell is called with the column index first and the row
 * index second.
 */
package com.dh.app.scene.baccarat.roadsheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.road.BottomThreeRoad;
import com.dh.app.core.live.road.ColorCell;
import com.dh.app.core.live.road.JumpRoadColor;

/**
 * 大眼仔路圖 Renderer
 * 欄數固定以24行
 * 一個 Cell 所佔用的尺寸等於大眼仔路圖 Panel 扣除邊緣後的寬度/24
 * 繪製時用圓框中間鏤空的繪製方法來繪製
 */
public class InGameBaccaratBigEyeRoadRenderer extends RoadSheetRenderer<InGameBaccaratBigEyeRoadRenderer.BigEyeRoadData> {

    /**
     * Sets the cell size: the width after edges is divided by 24.
     */
    private static final int TOTAL_COLUMN = 24;
    private static final int TOTAL_ROW = 6;

    /**
     * 繪製大眼仔路圖
     * 若 Cell 內容是空的代表沒開牌
     *
     * @param data 設定頁面參數
     * @return 回傳繪製完成的 bitmap
     */
    @Override
    public Bitmap draw(BigEyeRoadData data) {
        //計算格子邊緣插槽大小
        float edgeWidth = data.getEdgeSize() * (TOTAL_COLUMN + 1);
        //計算格子實際可繪製區域
        float drawableWidth = data.width - edgeWidth;
        //計算大眼仔路圖每格長度 = 可繪製寬度 / Cell 橫向總數
        float spacing = drawableWidth / TOTAL_COLUMN;
        // For example, with width 290 and edge 2: the edges take 50, leaving 240; spacing is 10
        // and the ring radius is 5.
        float CORE_CIRCLE_R = spacing / 2;
        int bankerColor = data.getBankerColor();
        int playerColor = data.getPlayerColor();
        Bitmap bitmap = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        try {
            //僅繪製大眼仔路圖最新的 24 欄資料，取出資料的開始欄位
            int colStartIndex = Math.max(0, data.coreData.getRows() - TOTAL_COLUMN);
            //僅繪製大眼仔路圖最新的 6 列資料，取出資料的開始列位
            int rowStartIndex = Math.max(0, data.coreData.getColumns() - TOTAL_ROW);
            //x 軸起始點的繪圖位置
            float startX = 0;
            //y 軸起始點的繪圖位置
            float startY = 0;
            //資料欄位從左至右枚舉，僅枚舉最後 24 欄的資料
            for (int i = colStartIndex; i < data.coreData.getRows(); i++) {
                //若是第一行不同於後面幾行，會需要額外的 gap 且位置是置中50%對齊
                startX = (i == colStartIndex) ? (startX + (data.getEdgeSize() + CORE_CIRCLE_R)) :
                        (startX + (data.getEdgeSize() + spacing));
                // With getRows() 30, colStartIndex is 6, so only indices 6 to 29 are drawn; rows
                // are windowed the same way to the last 6.
                for (int j = rowStartIndex; j < data.coreData.getColumns(); j++) {
                    //若是第一列，會需要往下位移半個身位
                    startY = (j == rowStartIndex) ? (startY + (data.getEdgeSize() + CORE_CIRCLE_R)) : startY;
                    // A null cell is left blank, and only startY advances.
                    ColorCell cell = data.coreData.getCell(i, j);
                    if (null != cell) {
                        // drawDonut takes the ring center directly, unlike bitmap drawing, which
                        // needs the top-left corner.
                        drawDonut(canvas, startX, startY, CORE_CIRCLE_R, cell.getColor() == JumpRoadColor.Red ? bankerColor : playerColor,
                                data.mContext.getResources().getDimension(R.dimen.roadmap_big_eye_road_stroke_width));
                    }
                    if (j != (data.coreData.getColumns() - 1)) {
                        startY += (data.getEdgeSize() + spacing);
                    } else {
                        // Resetting to 0 after the last row lets the next column start again at
                        // edge+radius.
                        startY = 0;
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops all remaining cells, but the partly drawn bitmap is still
            // returned.
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public BigEyeRoadData getRendererData() {
        // Returns a new, unfilled settings object each time.
        return new BigEyeRoadData();
    }

    /**
     * 固定繪圖相關設定
     */
    public static class BigEyeRoadData extends PanelStaticData<BottomThreeRoad> {

        @Override
        public float getEdgeSize() {
            // Uses the general roadmap edge dimension, with 2 pixels when there is no context.
            return mContext != null ?
                    mContext.getResources().getDimension(R.dimen.roadmap_edge_size) : 2;
        }

        public int getBankerColor() {
            // Without a context the colors fall back to fixed ARGB literals.
            return mContext != null ?
                    mContext.getResources().getColor(R.color.colorBanker) : Color.parseColor("#FFC70000");
        }

        public int getPlayerColor() {
            return mContext != null ?
                    mContext.getResources().getColor(R.color.colorPlayer) : Color.parseColor("#FF2D30B1");
        }
    }

}
