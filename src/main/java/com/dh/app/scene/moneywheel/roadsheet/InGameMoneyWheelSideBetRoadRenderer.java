/*
 * Renders the side-bet results of a money wheel bead road into a new ARGB bitmap, using the same
 * three-row, 23-column grid as the main-bet view. It prepares a large and a small scaled icon for
 * each of the six side results. Columns are then placed from left to right, with older columns
 * dropped so the newest fit. Each cell's side result selects the icon, and the cell's last flag
 * selects its size.
 */
package com.dh.app.scene.moneywheel.roadsheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.moneywheel.road.MoneyWheelBeadRoad;

public class InGameMoneyWheelSideBetRoadRenderer extends RoadSheetRenderer<InGameMoneyWheelSideBetRoadRenderer.SideBetRoadData> {

    /**
     * Grid dimensions; TOTAL_COLUMN drives both cell width and how many recent columns are
     * visible.
     */
    private static final int TOTAL_ROW = 3;
    private static final int TOTAL_COLUMN = 23;
    /**
     * Offset added to the first visible column; 0 keeps the newest column in the last slot once
     * the road fills the grid.
     */
    private static final int EXTRA_OFFSET = 0;

    @Override
    public Bitmap draw(SideBetRoadData data) {
        // Square cell size from width only: for example, width 270 and edge 3 give (270 - 72) / 23
        // ≈ 8.6 pixels.
        float itemWidth = (data.width - data.getEdgeSize() * (TOTAL_COLUMN + 1)) / TOTAL_COLUMN;

        // Icons are scaled before the try block, so an error loading any of them propagates rather
        // than being printed.
        Bitmap fish_large = getScaledBitmapByDrawableId(data.mContext, data.getFishIcon(true), itemWidth, itemWidth);
        Bitmap prawn_large = getScaledBitmapByDrawableId(data.mContext, data.getPrawnIcon(true), itemWidth, itemWidth);
        Bitmap crab_large = getScaledBitmapByDrawableId(data.mContext, data.getCrabIcon(true), itemWidth, itemWidth);
        Bitmap coin_large = getScaledBitmapByDrawableId(data.mContext, data.getCoinIcon(true), itemWidth, itemWidth);
        Bitmap gourd_large = getScaledBitmapByDrawableId(data.mContext, data.getGourdIcon(true), itemWidth, itemWidth);
        Bitmap rooster_large = getScaledBitmapByDrawableId(data.mContext, data.getRoosterIcon(true), itemWidth, itemWidth);

        Bitmap fish_small = getScaledBitmapByDrawableId(data.mContext, data.getFishIcon(false), itemWidth, itemWidth);
        Bitmap prawn_small = getScaledBitmapByDrawableId(data.mContext, data.getPrawnIcon(false), itemWidth, itemWidth);
        Bitmap crab_small = getScaledBitmapByDrawableId(data.mContext, data.getCrabIcon(false), itemWidth, itemWidth);
        Bitmap coin_small = getScaledBitmapByDrawableId(data.mContext, data.getCoinIcon(false), itemWidth, itemWidth);
        Bitmap gourd_small = getScaledBitmapByDrawableId(data.mContext, data.getGourdIcon(false), itemWidth, itemWidth);
        Bitmap rooster_small = getScaledBitmapByDrawableId(data.mContext, data.getRoosterIcon(false), itemWidth, itemWidth);

        // The bitmap takes the caller's height, but row placement ignores it and depends on
        // itemWidth and the edge gap.
        Bitmap output = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // An exception in the cell loop is printed, and whatever was drawn so far is returned.
        try {
            float xOffset = 0;
            float yOffset = 0;

            // For a road of 25 columns this gives index 2, so columns 2 to 24 fill the 23 slots;
            // shorter roads start at 0.
            int index = Math.max(0, data.coreData.getMaxCol(3) - TOTAL_COLUMN + EXTRA_OFFSET);
            for (int i = index; i < data.coreData.getMaxCol(3); i++) {
                // The first column's center is one gap plus half a cell from the left; each
                // following column adds a full gap plus a cell.
                if (i == index) {
                    xOffset = xOffset + data.getEdgeSize() + itemWidth / 2;
                } else {
                    xOffset = xOffset + data.getEdgeSize() + itemWidth;
                }
                for (int j = 0; j < TOTAL_ROW; j++) {
                    // Row centers restart from the top gap plus half a cell in every column.
                    if (j == 0) {
                        yOffset = yOffset + data.getEdgeSize() + itemWidth / 2;
                    }

                    // Cells the road does not provide stay blank.
                    MoneyWheelBeadRoad.Cell cell = data.coreData.getCell(3, i, j);
                    if (cell != null) {
                        // The last flag selects the large icon; icons are positioned by their
                        // top-left corner, half a cell up and left of the center.
                        boolean isLast = cell.isLast();
                        switch (cell.getResult().getSideResult()) {
                            case Fish:
                                drawBitmap(canvas, xOffset - itemWidth / 2, yOffset - itemWidth / 2, isLast ? fish_large : fish_small);
                                break;
                            case Prawn:
                                drawBitmap(canvas, xOffset - itemWidth / 2, yOffset - itemWidth / 2, isLast ? prawn_large : prawn_small);
                                break;
                            case Crab:
                                drawBitmap(canvas, xOffset - itemWidth / 2, yOffset - itemWidth / 2, isLast ? crab_large : crab_small);
                                break;
                            case Coin:
                                drawBitmap(canvas, xOffset - itemWidth / 2, yOffset - itemWidth / 2, isLast ? coin_large : coin_small);
                                break;
                            case Gourd:
                                drawBitmap(canvas, xOffset - itemWidth / 2, yOffset - itemWidth / 2, isLast ? gourd_large : gourd_small);
                                break;
                            case Rooster:
                                drawBitmap(canvas, xOffset - itemWidth / 2, yOffset - itemWidth / 2, isLast ? rooster_large : rooster_small);
                                break;
                            // Side results not listed here leave the cell blank.
                            default:
                                break;
                        }
                    }

                    // Between rows one gap and one cell are added; after the third row the offset
                    // is cleared for the next column.
                    if (j != TOTAL_ROW - 1) {
                        yOffset = yOffset + data.getEdgeSize() + itemWidth;
                    } else {
                        yOffset = 0;
                    }
                }
            }

            return output;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    @Override
    public SideBetRoadData getRendererData() {
        return new SideBetRoadData();
    }

    public static class SideBetRoadData extends PanelStaticData<MoneyWheelBeadRoad> {

        /**
         * Pixel gap from the dimension resource, or 1 when the context is null.
         */
        @Override
        public float getEdgeSize() {
            if (mContext != null) {
                return mContext.getResources().getDimension(R.dimen.in_game_roadmap_edge_size);
            } else {
                return 1;
            }
        }

        /**
         * Each getter returns the large or small drawable id for one side result, chosen by
         * largeIcon.
         */
        public int getFishIcon(boolean largeIcon) {
            return largeIcon ? R.drawable.ic_money_wheel_side_bet_fish : R.drawable.ic_money_wheel_side_bet_fish_small;
        }

        public int getPrawnIcon(boolean largeIcon) {
            return largeIcon ? R.drawable.ic_money_wheel_side_bet_prawn : R.drawable.ic_money_wheel_side_bet_prawn_small;
        }

        public int getCrabIcon(boolean largeIcon) {
            return largeIcon ? R.drawable.ic_money_wheel_side_bet_crab : R.drawable.ic_money_wheel_side_bet_crab_small;
        }

        public int getCoinIcon(boolean largeIcon) {
            return largeIcon ? R.drawable.ic_money_wheel_side_bet_coin : R.drawable.ic_money_wheel_side_bet_coin_small;
        }

        public int getGourdIcon(boolean largeIcon) {
            return largeIcon ? R.drawable.ic_money_wheel_side_bet_gourd : R.drawable.ic_money_wheel_side_bet_gourd_small;
        }

        public int getRoosterIcon(boolean largeIcon) {
            return largeIcon ? R.drawable.ic_money_wheel_side_bet_rooster : R.drawable.ic_money_wheel_side_bet_rooster_small;
        }
    }
}
