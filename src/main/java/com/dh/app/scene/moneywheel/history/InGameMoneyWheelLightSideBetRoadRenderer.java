/*
 * Renders the ten most recent money wheel bead results as one row of side-bet icons, using each
 * cell's side result instead of its main result. getRendererData supplies the SideBetRoadData that
 * the caller fills and passes to draw. draw takes the edge size and drawable ids from that data,
 * scales a selected and a small variant of all six side icons to one cell, and places the newest
 * result at the left. The isLast flag of each cell decides which variant is painted.
 */
package com.dh.app.scene.moneywheel.history;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.moneywheel.road.MoneyWheelBeadRoad;

public class InGameMoneyWheelLightSideBetRoadRenderer extends RoadSheetRenderer<InGameMoneyWheelLightSideBetRoadRenderer.SideBetRoadData> {
    private static final int TOTAL_COLUMN = 10;
    private static final int TOTAL_ROW = 1;

    /**
     * Pairs each side result with two drawable ids, where a true argument selects the selected
     * icon and false the small one.
     */
    public static class SideBetRoadData extends PanelStaticData<MoneyWheelBeadRoad> {
        @Override
        public float getEdgeSize() {
            // getDimension gives pixels; the value 1 is used only when no context has been set.
            return mContext != null ? mContext.getResources().getDimension(
                    R.dimen.in_game_roadmap_edge_size) : 1;
        }

        public int getCoinIcon(boolean isSelected) {
            return isSelected ? R.drawable.ic_money_wheel_side_bet_coin : R.drawable.ic_money_wheel_side_bet_coin_small;
        }

        public int getCrabIcon(boolean isSelected) {
            return isSelected ? R.drawable.ic_money_wheel_side_bet_crab : R.drawable.ic_money_wheel_side_bet_crab_small;
        }

        public int getFishIcon(boolean isSelected) {
            return isSelected ? R.drawable.ic_money_wheel_side_bet_fish : R.drawable.ic_money_wheel_side_bet_fish_small;
        }

        public int getGourdIcon(boolean isSelected) {
            return isSelected ? R.drawable.ic_money_wheel_side_bet_gourd : R.drawable.ic_money_wheel_side_bet_gourd_small;
        }

        public int getPrawnIcon(boolean isSelected) {
            return isSelected ? R.drawable.ic_money_wheel_side_bet_prawn : R.drawable.ic_money_wheel_side_bet_prawn_small;
        }

        public int getRoosterIcon(boolean isSelected) {
            return isSelected ? R.drawable.ic_money_wheel_side_bet_rooster : R.drawable.ic_money_wheel_side_bet_rooster_small;
        }
    }

    @Override
    public SideBetRoadData getRendererData() {
        return new SideBetRoadData();
    }

    @Override
    public Bitmap draw(SideBetRoadData data){
        // One gap sits before every column and one after the last, so ten columns need eleven
        // gaps. For example, width 520 and edge 4 give totalEdge 44, cellWidth 47.6 and half 23.8.
        float totalEdge = data.getEdgeSize() * (TOTAL_COLUMN + 1);
        float cellWidth = (data.width - totalEdge)/TOTAL_COLUMN;
        float half = cellWidth/2;

        // Both variants are scaled to the same cellWidth square, so a highlighted result takes no
        // more room than the others.
        Bitmap CoinBitmap                = getScaledBitmapByDrawableId(data.mContext, data.getCoinIcon(true), cellWidth, cellWidth);
        Bitmap CrabBitmap                = getScaledBitmapByDrawableId(data.mContext, data.getCrabIcon(true), cellWidth, cellWidth);
        Bitmap FishBitmap               = getScaledBitmapByDrawableId(data.mContext, data.getFishIcon(true), cellWidth, cellWidth);
        Bitmap GourdBitmap            = getScaledBitmapByDrawableId(data.mContext, data.getGourdIcon(true), cellWidth, cellWidth);
        Bitmap PrawnBitmap         = getScaledBitmapByDrawableId(data.mContext, data.getPrawnIcon(true), cellWidth, cellWidth);
        Bitmap RoosterBitmap             = getScaledBitmapByDrawableId(data.mContext, data.getRoosterIcon(true), cellWidth, cellWidth);

        Bitmap CoinBitmapSmall                = getScaledBitmapByDrawableId(data.mContext, data.getCoinIcon(false), cellWidth, cellWidth);
        Bitmap CrabBitmapSmall                = getScaledBitmapByDrawableId(data.mContext, data.getCrabIcon(false), cellWidth, cellWidth);
        Bitmap FishBitmapSmall               = getScaledBitmapByDrawableId(data.mContext, data.getFishIcon(false), cellWidth, cellWidth);
        Bitmap GourdBitmapSmall            = getScaledBitmapByDrawableId(data.mContext, data.getGourdIcon(false), cellWidth, cellWidth);
        Bitmap PrawnBitmapSmall         = getScaledBitmapByDrawableId(data.mContext, data.getPrawnIcon(false), cellWidth, cellWidth);
        Bitmap RoosterBitmapSmall             = getScaledBitmapByDrawableId(data.mContext, data.getRoosterIcon(false), cellWidth, cellWidth);

        // createBitmap sits outside the try, so invalid dimensions reach the caller as an
        // exception.
        Bitmap bgBitmap = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bgBitmap);
        try {
            float drawX = 0;
            // Counts down from the newest cell through exactly ten indexes, so the newest result
            // is placed leftmost. When there are fewer than ten cells, the lower indexes are
            // negative.
            for (int j = data.coreData.getCellCount() - 1; j >= data.coreData.getCellCount() - TOTAL_COLUMN; j--) {
                if (j == data.coreData.getCellCount() - 1) {
                    // The first step moves only half a cell, so drawX holds a centre. With the
                    // example numbers the centres are 27.8, 79.4, 131.0 and so on, each 51.6
                    // apart.
                    drawX += data.getEdgeSize() + half;
                } else {
                    drawX += data.getEdgeSize() + cellWidth;
                }

                // Because drawX has already moved on, a null cell or an unmatched side result
                // leaves its slot blank while later icons keep their positions.
                MoneyWheelBeadRoad.Cell cell = data.coreData.getCell(j);
                if(cell != null) {
                    boolean isLast = cell.isLast();
                    switch (cell.getResult().getSideResult()) {
                        case Coin:
                            // Subtracting half turns the centre into the left edge. All icons sit
                            // at y 0 in the single row.
                            drawBitmap(canvas,drawX - half, 0, isLast ? CoinBitmap : CoinBitmapSmall);
                            break;
                        case Crab:
                            drawBitmap(canvas,drawX - half, 0, isLast ? CrabBitmap : CrabBitmapSmall);
                            break;
                        case Prawn:
                            drawBitmap(canvas,drawX - half, 0, isLast ? PrawnBitmap : PrawnBitmapSmall);
                            break;
                        case Rooster:
                            drawBitmap(canvas,drawX - half, 0, isLast ? RoosterBitmap : RoosterBitmapSmall);
                            break;
                        case Gourd:
                            drawBitmap(canvas,drawX - half, 0, isLast ? GourdBitmap : GourdBitmapSmall);
                            break;
                        case Fish:
                            drawBitmap(canvas,drawX - half, 0, isLast ? FishBitmap : FishBitmapSmall);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the loop early, and the partly drawn bitmap is still returned
            // below.
            e.printStackTrace();
        }

        return bgBitmap;
    }

}
