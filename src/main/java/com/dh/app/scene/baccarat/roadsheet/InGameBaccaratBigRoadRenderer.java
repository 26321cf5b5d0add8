/*
 * Renders the baccarat big road onto a panel-sized bitmap. The bitmap shows a window of the latest
 * 14 columns by 6 rows of BaccaratBigRoad. Each filled cell gets a ring in the banker color when
 * its color is Red, or in the player color otherwise. It then gets optional pair dots and, when
 * the cell holds a tie, a slash in the tie color. Drawing in that order puts the tie line on top
 * of the ring and the dots.
 */
package com.dh.app.scene.baccarat.roadsheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.baccarat.road.BaccaratBigRoad;
import com.dh.app.core.live.baccarat.road.BaccaratBigRoadCell;
import com.dh.app.core.live.road.JumpRoadColor;

/**
 * 大路圖 Renderer
 * 欄數固定以14行
 * 有 Tie 的 Cell 以斜線標示
 * <p>
 * BankerPair和PlayerPair以小圓點方式繪製出
 */
public class InGameBaccaratBigRoadRenderer extends RoadSheetRenderer<InGameBaccaratBigRoadRenderer.BigRoadData> {

    /**
     * White ring around the pair dots.
     */
    private static final int COLOR_BOLDER = Color.WHITE;
    /**
     * Sets the cell size as the width after edges divided by 14; the row count only limits the
     * drawn window.
     */
    private static final int TOTAL_COLUMN = 14;
    private static final int TOTAL_ROW = 6;

    /**
     * 繪製大路圖
     * 若 Cell 內容是空的代表沒開牌
     *
     * @param data 設定頁面參數
     * @return 回傳繪製完成的 bitmap
     */
    @Override
    public Bitmap draw(BigRoadData data) {
        //計算格子邊緣
        float edgeWidth = data.getEdgeSize() * (TOTAL_COLUMN + 1);
        //計算格子實際可繪製區域
        float drawableWidth = data.width - edgeWidth;
        //計算大路圖每格長度 = 可繪製寬度 / Cell 橫向總數
        float spacing = drawableWidth / TOTAL_COLUMN;
        // For example, with width 450 and edge 2: the edges take 30, leaving 420; spacing is 30
        // and the radius is 15.
        float CORE_CIRCLE_R = spacing / 2;
        int bankerColor = data.getBankerColor();
        int playerColor = data.getPlayerColor();
        // Colors are read once per draw, before any cell is visited.
        int tieColor = data.getTieColor();
        Bitmap bitmap = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //資料欄位從左至右枚舉
        try {
            //僅繪製大路圖最新的 14 欄資料，取出資料的開始欄位
            int colStartIndex = Math.max(0, data.coreData.getMaxCol() - TOTAL_COLUMN);
            //僅繪製大路圖最新的 6 列資料，取出資料的開始列位
            int rowStartIndex = Math.max(0, data.coreData.getMaxRow() - TOTAL_ROW);
            //x 軸起始點的繪圖位置
            float startX = 0;
            //y 軸起始點的繪圖位置
            float startY = 0;
            //僅枚舉最後 14 欄的資料
            for (int i = colStartIndex; i < data.coreData.getMaxCol(); i++) {
                //若是第一行不同於後面幾行，會需要額外的 gap 且位置是置中50%對齊
                startX = (i == colStartIndex) ? (startX + (data.getEdgeSize() + CORE_CIRCLE_R)) :
                        (startX + (data.getEdgeSize() + spacing));
                // Rows run top to bottom in each column, using the last 6 rows when getMaxRow()
                // exceeds 6; for example, 8 rows start at index 2.
                for (int j = rowStartIndex; j < data.coreData.getMaxRow(); j++) {
                    //若是第一列，會需要往下位移半個身位
                    startY = (j == rowStartIndex) ? (startY + (data.getEdgeSize() + CORE_CIRCLE_R)) : startY;
                    BaccaratBigRoadCell cell = data.coreData.getCell(i, j);
                    if (null != cell) {
                        // The ring is centered on (startX, startY), with its stroke width taken
                        // from a dimension resource.
                        drawDonut(canvas, startX, startY, CORE_CIRCLE_R, cell.getColor() == JumpRoadColor.Red ? bankerColor : playerColor,
                                data.mContext.getResources().getDimension(R.dimen.roadmap_big_road_stroke_width));
                        if (cell.isBankerPair()) {
                            // With radius 15 the offset is 10, placing the banker dot up and to
                            // the left and the player dot down and to the right, each with radius
                            // 7.5.
                            float offset = (CORE_CIRCLE_R / 3) * 2;
                            drawCircleWithBorder(canvas, startX - offset, startY - offset, CORE_CIRCLE_R / 2, bankerColor,
                                    data.mContext.getResources()
                                            .getDimension(R.dimen.roadmap_big_road_pair_stroke_width), COLOR_BOLDER);
                        }
                        if (cell.isPlayerPair()) {
                            float offset = (CORE_CIRCLE_R / 3) * 2;
                            drawCircleWithBorder(canvas, startX + offset, startY + offset, CORE_CIRCLE_R / 2, playerColor,
                                    data.mContext.getResources()
                                            .getDimension(R.dimen.roadmap_big_road_pair_stroke_width), COLOR_BOLDER);
                        }
                        if (cell.hasTie()) {
                            // With radius 15 and the center at (0, 0), the line runs from (-7.5,
                            // 15) to (15, -7.5), a slash rising from lower left to upper right
                            // across the cell.
                            float offset = CORE_CIRCLE_R / 2;
                            drawLine(canvas, startX - offset, startY + CORE_CIRCLE_R,
                                    startX + CORE_CIRCLE_R, startY - offset, tieColor, data.mContext.getResources()
                                            .getDimension(R.dimen.roadmap_big_road_tie_line_width), 0);
                        }
                    }
                    if (j != (data.coreData.getMaxRow() - 1)) {
                        startY += (data.getEdgeSize() + spacing);
                    } else {
                        // After the last row startY returns to 0, so the next column's first row
                        // again adds edge+radius.
                        startY = 0;
                    }
                }
            }
        } catch (Exception e) {
            // A failure stops the remaining cells, and the bitmap drawn so far is still returned.
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public BigRoadData getRendererData() {
        // Gives a fresh, empty settings object on each call.
        return new BigRoadData();
    }

    /**
     * 固定繪圖相關設定
     */
    public static class BigRoadData extends PanelStaticData<BaccaratBigRoad> {

        @Override
        public float getEdgeSize() {
            // Falls back to a 2-pixel edge when there is no context.
            return mContext != null ?
                    mContext.getResources().getDimension(R.dimen.roadmap_edge_size) : 2;
        }

        public int getBankerColor() {
            return mContext != null ?
                    mContext.getResources().getColor(R.color.colorBanker) : Color.parseColor("#FFC70000");
        }

        public int getPlayerColor() {
            return mContext != null ?
                    mContext.getResources().getColor(R.color.colorPlayer) : Color.parseColor("#FF2D30B1");
        }

        public int getTieColor() {
            // Without a context the tie color falls back to a fixed ARGB literal, as the banker
            // and player colors do.
            return mContext != null ?
                    mContext.getResources().getColor(R.color.colorTie) : Color.parseColor("#FF009304");
        }
    }

}
