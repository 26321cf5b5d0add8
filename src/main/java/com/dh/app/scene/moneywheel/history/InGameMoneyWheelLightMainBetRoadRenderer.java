/*
 * Renders the ten most recent money wheel bead results as one horizontal strip of main-bet icons
 * in a new bitmap. getRendererData hands out an empty MainBetRoadData; the caller fills in
 * context, width, height and the bead road, then passes it to draw. draw takes the edge size and
 * icon ids from that data and scales two variants of every result icon to one cell. It paints the
 * newest result at the left, and each cell's isLast flag picks which variant is used.
 */
package com.dh.app.scene.moneywheel.history;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.moneywheel.road.MoneyWheelBeadRoad;

public class InGameMoneyWheelLightMainBetRoadRenderer extends RoadSheetRenderer<InGameMoneyWheelLightMainBetRoadRenderer.MainBetRoadData> {
    private static final int TOTAL_COLUMN = 10;
    private static final int TOTAL_ROW = 1;

    /**
     * Holds the drawing inputs and maps each main result to a pair of drawable ids: passing true
     * gives the selected icon, false the small one.
     */
    public static class MainBetRoadData extends PanelStaticData<MoneyWheelBeadRoad> {
        @Override
        public float getEdgeSize() {
            // getDimension returns the edge in pixels; with no context the edge falls back to 1,
            // so the layout maths in draw still works.
            return mContext != null ? mContext.getResources().getDimension(
                    R.dimen.in_game_roadmap_edge_size) : 1;
        }

        public int getBlackSAIcon(boolean isSelected) {
            return isSelected ? R.drawable.ic_money_wheel_main_bet_black_sa : R.drawable.ic_money_wheel_main_bet_black_sa_small;
        }

        public int getGoldSAIcon(boolean isSelected) {
            return isSelected ? R.drawable.ic_money_wheel_main_bet_gold_sa : R.drawable.ic_money_wheel_main_bet_gold_sa_small;
        }

        public int getNineIcon(boolean isSelected) {
            return isSelected ? R.drawable.ic_money_wheel_main_bet_9 : R.drawable.ic_money_wheel_main_bet_9_small;
        }

        public int getOneIcon(boolean isSelected) {
            return isSelected ? R.drawable.ic_money_wheel_main_bet_1 : R.drawable.ic_money_wheel_main_bet_1_small;
        }

        public int getSixteenIcon(boolean isSelected) {
            return isSelected ? R.drawable.ic_money_wheel_main_bet_16 : R.drawable.ic_money_wheel_main_bet_16_small;
        }

        public int getTwentyFourIcon(boolean isSelected) {
            return isSelected ? R.drawable.ic_money_wheel_main_bet_24 : R.drawable.ic_money_wheel_main_bet_24_small;
        }

        public int getTwoIcon(boolean isSelected) {
            return isSelected ? R.drawable.ic_money_wheel_main_bet_2 : R.drawable.ic_money_wheel_main_bet_2_small;
        }
    }

    @Override
    public MainBetRoadData getRendererData() {
        return new MainBetRoadData();
    }

    @Override
    public Bitmap draw(MainBetRoadData data){
        // Ten cells need eleven gaps, one before each cell plus one after the last. For example,
        // width 1100 and edge 10 give totalEdge 110, cellWidth 99 and half 49.5.
        float totalEdge = data.getEdgeSize() * (TOTAL_COLUMN + 1);
        float cellWidth = (data.width - totalEdge)/TOTAL_COLUMN;
        float half = cellWidth/2;

        // Both variants of every icon are scaled to a full cellWidth square, so the selected and
        // small icons take the same space and differ only in which drawable is loaded.
        Bitmap OneBitmap                = getScaledBitmapByDrawableId(data.mContext, data.getOneIcon(true), cellWidth, cellWidth);
        Bitmap TwoBitmap                = getScaledBitmapByDrawableId(data.mContext, data.getTwoIcon(true), cellWidth, cellWidth);
        Bitmap NineBitmap               = getScaledBitmapByDrawableId(data.mContext, data.getNineIcon(true), cellWidth, cellWidth);
        Bitmap SixteenBitmap            = getScaledBitmapByDrawableId(data.mContext, data.getSixteenIcon(true), cellWidth, cellWidth);
        Bitmap TwentyFourBitmap         = getScaledBitmapByDrawableId(data.mContext, data.getTwentyFourIcon(true), cellWidth, cellWidth);
        Bitmap GoldSABitmap             = getScaledBitmapByDrawableId(data.mContext, data.getGoldSAIcon(true), cellWidth, cellWidth);
        Bitmap BlackSABitmap            = getScaledBitmapByDrawableId(data.mContext, data.getBlackSAIcon(true), cellWidth, cellWidth);

        Bitmap OneBitmapSmall                = getScaledBitmapByDrawableId(data.mContext, data.getOneIcon(false), cellWidth, cellWidth);
        Bitmap TwoBitmapSmall                = getScaledBitmapByDrawableId(data.mContext, data.getTwoIcon(false), cellWidth, cellWidth);
        Bitmap NineBitmapSmall               = getScaledBitmapByDrawableId(data.mContext, data.getNineIcon(false), cellWidth, cellWidth);
        Bitmap SixteenBitmapSmall            = getScaledBitmapByDrawableId(data.mContext, data.getSixteenIcon(false), cellWidth, cellWidth);
        Bitmap TwentyFourBitmapSmall         = getScaledBitmapByDrawableId(data.mContext, data.getTwentyFourIcon(false), cellWidth, cellWidth);
        Bitmap GoldSABitmapSmall             = getScaledBitmapByDrawableId(data.mContext, data.getGoldSAIcon(false), cellWidth, cellWidth);
        Bitmap BlackSABitmapSmall            = getScaledBitmapByDrawableId(data.mContext, data.getBlackSAIcon(false), cellWidth, cellWidth);

        // This runs outside the try, so a zero or negative width or height throws from
        // createBitmap to the caller instead of being caught below.
        Bitmap bgBitmap = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bgBitmap);
        try {
            float drawX = 0;
            // Walks from the newest cell (index count-1) back through ten cells, so the newest
            // appears leftmost and older results run to the right. If there are fewer than ten
            // cells, j goes below zero.
            for (int j = data.coreData.getCellCount() - 1; j >= data.coreData.getCellCount() - TOTAL_COLUMN; j--) {
                if (j == data.coreData.getCellCount() - 1) {
                    // drawX tracks a cell's centre. With the numbers above, the first centre is 10
                    // + 49.5 = 59.5 and each later one is 109 further right, so icons start at x =
                    // 10, 119, 228 and so on.
                    drawX += data.getEdgeSize() + half;
                } else {
                    drawX += data.getEdgeSize() + cellWidth;
                }
                // drawX has already advanced, so a null cell or a result with no case below leaves
                // an empty slot rather than shifting later icons left.
                MoneyWheelBeadRoad.Cell cell = data.coreData.getCell(j);
                if(cell != null) {
                    boolean isLast = cell.isLast();
                    switch (cell.getResult().getMainResult()) {
                        case One:
                            // drawX - half turns the centre back into the icon's left edge, and y
                            // is always 0 because the strip has a single row.
                            drawBitmap(canvas,drawX - half, 0, isLast ? OneBitmap : OneBitmapSmall);
                            break;
                        case Two:
                            drawBitmap(canvas,drawX - half, 0, isLast ? TwoBitmap : TwoBitmapSmall);
                            break;
                        case Nine:
                            drawBitmap(canvas,drawX - half, 0, isLast ? NineBitmap : NineBitmapSmall);
                            break;
                        case Sixteen:
                            drawBitmap(canvas,drawX - half, 0, isLast ? SixteenBitmap : SixteenBitmapSmall);
                            break;
                        case TwentyFour:
                            drawBitmap(canvas,drawX - half, 0, isLast ? TwentyFourBitmap : TwentyFourBitmapSmall);
                            break;
                        case SaGold:
                            drawBitmap(canvas,drawX - half, 0, isLast ? GoldSABitmap : GoldSABitmapSmall);
                            break;
                        case SaBlack:
                            drawBitmap(canvas,drawX - half, 0, isLast ? BlackSABitmap : BlackSABitmapSmall);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the loop stops drawing, and the bitmap is returned with only the
            // columns painted so far.
            e.printStackTrace();
        }

        return bgBitmap;
    }
}
