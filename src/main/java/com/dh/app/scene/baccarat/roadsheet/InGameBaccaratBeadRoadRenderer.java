/*
 * Renders the baccarat bead road into a new bitmap the size of the panel. The bitmap shows a
 * window of 8 columns by 6 rows holding the latest columns and rows of the BaccaratBeadRoad grid.
 * Cell size comes only from the panel width minus the edge gaps. The show-win-point preference for
 * BaccaratActivity chooses between one icon per result with pair dots, or per-point icons indexed
 * by the winning point with no pair dots. Icons are loaded into instance fields on every draw. An
 * exception while drawing cells is printed, and the partly drawn bitmap is still returned.
 */
package com.dh.app.scene.baccarat.roadsheet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.baccarat.road.BaccaratBeadRoad;
import com.dh.app.manager.GamePreferenceManager;
import com.dh.app.scene.baccarat.BaccaratActivity;

import java.util.ArrayList;

/**
 * 珠路圖 Renderer
 * 欄數固定以8行
 * 一個 Cell 所佔用的尺寸等於珠路圖 Panel 扣除邊緣後的寬度/8
 * <p>
 * BankerPair和PlayerPair以小圓點方式繪製出
 */
public class InGameBaccaratBeadRoadRenderer extends RoadSheetRenderer<InGameBaccaratBeadRoadRenderer.BeadRoadData> {

    /**
     * White ring drawn around the banker and player pair dots.
     */
    private static final int COLOR_BOLDER = Color.WHITE;

    /**
     * The column count sets the cell size. The row count only limits which rows are drawn and
     * plays no part in sizing.
     */
    private static final int TOTAL_COLUMN = 8;
    private static final int TOTAL_ROW = 6;
    /**
     * Filled by draw on each call according to the current mode; the fields for the other mode
     * keep whatever an earlier call loaded.
     */
    private Bitmap bankerIconBitmap = null;
    private Bitmap playerIconBitmap = null;
    private Bitmap tieIconBitmap = null;
    private ArrayList<Bitmap> bankerPointBitmaps = null;
    private ArrayList<Bitmap> playerPointBitmaps = null;
    private ArrayList<Bitmap> tiePointBitmaps = null;
    /**
     * Set only in icon mode, which is the only mode that draws pair dots.
     */
    private int bankerColor;
    private int playerColor;

    /**
     * 繪製珠路圖
     * 若 Cell 內容是空的代表沒開牌
     *
     * @param data 設定頁面參數
     * @return 回傳繪製完成的 bitmap
     */
    @Override
    public Bitmap draw(BeadRoadData data) {
        //計算格子邊緣
        float edgeWidth = data.getEdgeSize() * (TOTAL_COLUMN + 1);
        //計算格子實際可繪製區域
        float drawableWidth = data.width - edgeWidth;
        //計算珠路圖每格長度 = 可繪製寬度 / Cell 橫向總數
        float spacing = drawableWidth / TOTAL_COLUMN;
        // For example, with width 418 and edge 2: the edges take 2*9=18, leaving 400; spacing is
        // 400/8=50 and the radius is 25.
        float CORE_CIRCLE_R = spacing / 2;
        //顯示點數時改用點數圖示，且不繪製對子
        boolean isShowWinPoint = GamePreferenceManager.isShowWinPoint(data.mContext, BaccaratActivity.class);
        // In point mode the pair colors are not refreshed, which is harmless because pair dots are
        // skipped in that mode.
        if(!isShowWinPoint){
            playerColor = data.getPlayerColor();
            bankerColor = data.getBankerColor();
            // Each icon is scaled to a spacing-by-spacing square so it fills exactly one cell.
            bankerIconBitmap = getScaledBitmapByDrawableId(data.mContext, data.getBankerIcon(), spacing, spacing);
            playerIconBitmap = getScaledBitmapByDrawableId(data.mContext, data.getPlayerIcon(), spacing, spacing);
            tieIconBitmap = getScaledBitmapByDrawableId(data.mContext, data.getTieIcon(), spacing, spacing);

        } else {
            // Each list is later indexed by the cell's winning point, so the array resource must
            // hold its drawables in point order.
            bankerPointBitmaps = getPointBitmaps(data.mContext, data.getBankerPointIcons(), spacing, spacing);
            playerPointBitmaps = getPointBitmaps(data.mContext, data.getPlayerPointIcons(), spacing, spacing);
            tiePointBitmaps = getPointBitmaps(data.mContext, data.getTiePointIcons(), spacing, spacing);
        }
        // ARGB_8888 starts fully transparent, so empty cells show the panel behind the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //資料欄位從左至右枚舉
        try {
            //僅繪製珠路圖最新的 8 欄資料，取出資料的開始欄位
            int colStartIndex = Math.max(0, data.coreData.getMaxCol() - TOTAL_COLUMN);
            //僅繪製珠路圖最新的 6 列資料，取出資料的開始列位
            int rowStartIndex = Math.max(0, data.coreData.getMaxRow() - TOTAL_ROW);
            //x 軸起始點的繪圖位置
            float startX = 0;
            //y 軸起始點的繪圖位置
            float startY = 0;
            //僅枚舉最後 8 欄的資料
            for (int i = colStartIndex; i < data.coreData.getMaxCol(); i++) {
                //若是第一行不同於後面幾行，會需要額外的 gap 且位置是置中50%對齊
                startX = (i == colStartIndex) ? (startX + (data.getEdgeSize() + CORE_CIRCLE_R)) :
                        (startX + (data.getEdgeSize() + spacing));
                // Rows run top to bottom inside each column. With getMaxCol() 11, colStartIndex is
                // 3, so columns 3 to 10 fill the eight slots. The first drawn column is centered
                // at edge+radius (27 in the example above), and each later column adds
                // edge+spacing (52).
                for (int j = rowStartIndex; j < data.coreData.getMaxRow(); j++) {
                    //若是第一列，會需要往下位移半個身位
                    startY = (j == rowStartIndex) ? (startY + (data.getEdgeSize() + CORE_CIRCLE_R)) : startY;
                    // A null cell means no round was dealt there, so only the vertical position
                    // advances.
                    BaccaratBeadRoad.Cell cell = data.coreData.getCell(i, j);
                    if (null != cell) {
                        //若是非空值則取出狀態
                        switch (cell.getResult()) {
                            case PlayerWin://Player 開出
                                // drawBitmap takes the top-left corner, hence center minus radius.
                                // In point mode a winning point beyond the list size throws, and
                                // the catch below then stops the remaining cells.
                                drawBitmap(canvas, startX - CORE_CIRCLE_R, startY - CORE_CIRCLE_R, !isShowWinPoint ? playerIconBitmap :
                                        playerPointBitmaps.get(cell.getWinPoint()));
                                break;
                            case BankerWin: //Banker 開出
                                drawBitmap(canvas, startX - CORE_CIRCLE_R, startY - CORE_CIRCLE_R, !isShowWinPoint ? bankerIconBitmap :
                                        bankerPointBitmaps.get(cell.getWinPoint()));
                                break;
                            case Tie: //Tie 開出
                                drawBitmap(canvas, startX - CORE_CIRCLE_R, startY - CORE_CIRCLE_R, !isShowWinPoint ? tieIconBitmap :
                                        tiePointBitmaps.get(cell.getWinPoint()));
                                break;
                        }
                        if (cell.isBankerPair() && !isShowWinPoint) {
                            // Places the banker pair dot two thirds of the radius up and to the
                            // left of the center, and the player dot the same distance down and to
                            // the right. With radius 25 the offset is about 16.7 and the dot
                            // radius is 12.5.
                            float offset = CORE_CIRCLE_R / 3 * 2;
                            drawCircleWithBorder(canvas, startX - offset, startY - offset, CORE_CIRCLE_R / 2, bankerColor,
                                    data.mContext.getResources()
                                            .getDimension(R.dimen.roadmap_bead_road_pair_stroke_width), COLOR_BOLDER);
                        }
                        if (cell.isPlayerPair() && !isShowWinPoint) {
                            float offset = CORE_CIRCLE_R / 3 * 2;
                            drawCircleWithBorder(canvas, startX + offset, startY + offset, CORE_CIRCLE_R / 2, playerColor,
                                    data.mContext.getResources()
                                            .getDimension(R.dimen.roadmap_bead_road_pair_stroke_width), COLOR_BOLDER);
                        }
                    }
                    // After the last row startY goes back to 0, so the next column's first row
                    // again adds edge+radius.
                    if (j != (data.coreData.getMaxRow() - 1)) {
                        startY += (data.getEdgeSize() + spacing);
                    } else {
                        startY = 0;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends drawing for all later cells, and the bitmap is returned with what
            // was drawn so far.
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public BeadRoadData getRendererData() {
        // Hands out a fresh, empty settings object on each call.
        return new BeadRoadData();
    }

    /**
     * Loads every drawable listed in an array resource, scaled to width by height. Entries without
     * a resource id (-1) are skipped. An empty or missing array gives null. The TypedArray is
     * recycled on both paths.
     */
    private static ArrayList<Bitmap> getPointBitmaps(Context context, int resId, float width, float height) {
        TypedArray bitmapIds = context.getResources().obtainTypedArray(resId);
        if (bitmapIds != null && bitmapIds.length() != 0) {
            ArrayList<Bitmap> bitmaps = new ArrayList<>();
            for (int i = 0; i < bitmapIds.length(); i++) {
                int bitmapId = bitmapIds.getResourceId(i, -1);
                if (bitmapId != -1) {
                    bitmaps.add(getScaledBitmapByDrawableId(context, bitmapId, width, height));
                }
            }
            bitmapIds.recycle();
            return bitmaps;
        }
        if (bitmapIds != null) {
            bitmapIds.recycle();
        }
        return null;
    }

    /**
     * 固定繪圖相關設定
     */
    public static class BeadRoadData extends PanelStaticData<BaccaratBeadRoad> {

        @Override
        public float getEdgeSize() {
            // The in-game edge dimension is used here; without a context the edge falls back to 1
            // pixel.
            return mContext != null ?
                    mContext.getResources().getDimension(R.dimen.in_game_roadmap_edge_size) : 1;
        }

        public int getBankerColor() {
            // Without a context these fall back to fixed ARGB literals.
            return mContext != null ?
                    mContext.getResources().getColor(R.color.colorBanker) : Color.parseColor("#FFC70000");
        }

        public int getPlayerColor() {
            return mContext != null ?
                    mContext.getResources().getColor(R.color.colorPlayer) : Color.parseColor("#FF2D30B1");
        }

        /**
         * These return resource ids only; the renderer loads and scales the bitmaps itself.
         */
        public int getBankerIcon() {
            return R.drawable.ic_banker;
        }

        public int getBankerPointIcons() {
            // Array resource whose entries the renderer indexes by winning point.
            return R.array.ic_banker_points;
        }


        public int getPlayerIcon() {
            return R.drawable.ic_player;
        }

        public int getPlayerPointIcons() {
            return R.array.ic_player_points;
        }

        public int getTieIcon() {
            return R.drawable.ic_tie;
        }

        public int getTiePointIcons() {
            return R.array.ic_tie_points;
        }
    }


}
