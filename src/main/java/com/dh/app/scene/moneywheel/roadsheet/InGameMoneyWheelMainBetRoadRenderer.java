/*
 * Renders the main-bet results of a money wheel bead road into a new ARGB bitmap as a grid of
 * three rows with up to 23 columns. Cell size comes from the bitmap width alone, after leaving one
 * edge gap on each side of every column. Fourteen icon bitmaps are prepared up front, a large and
 * a small one for each of the seven main results. Columns are then walked from left to right, and
 * the most recent columns are kept when the road is longer than the grid. Each cell's main result
 * picks the icon, and its last flag picks the large or small version.
 */
package com.dh.app.scene.moneywheel.roadsheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.moneywheel.road.MoneyWheelBeadRoad;

public class InGameMoneyWheelMainBetRoadRenderer extends RoadSheetRenderer<InGameMoneyWheelMainBetRoadRenderer.MainBetRoadData> {

    /**
     * These fix the visible grid at 3 rows by 23 columns; changing TOTAL_COLUMN changes both the
     * cell width and how many trailing columns are shown.
     */
    private static final int TOTAL_ROW = 3;
    private static final int TOTAL_COLUMN = 23;
    /**
     * Added to the first drawn column index; at 0 the newest column sits in the rightmost slot
     * once the road has 23 or more columns.
     */
    private static final int EXTRA_OFFSET = 0;

    @Override
    public Bitmap draw(MainBetRoadData data) {
        // Width minus 24 gaps, split over 23 cells; for example, width 508 with edge 2 gives (508
        // - 48) / 23 = 20. Cells are square, so this value is also the row pitch.
        float itemWidth = (data.width - data.getEdgeSize() * (TOTAL_COLUMN + 1)) / TOTAL_COLUMN;

        // Every icon is scaled to itemWidth square before drawing begins, and this happens outside
        // the try, so a failure here reaches the caller instead of returning a blank bitmap.
        Bitmap one_large = getScaledBitmapByDrawableId(data.mContext, data.getOneIcon(true), itemWidth, itemWidth);
        Bitmap two_large = getScaledBitmapByDrawableId(data.mContext, data.getTwoIcon(true), itemWidth, itemWidth);
        Bitmap nine_large = getScaledBitmapByDrawableId(data.mContext, data.getNineIcon(true), itemWidth, itemWidth);
        Bitmap sixteen_large = getScaledBitmapByDrawableId(data.mContext, data.getSixteenIcon(true), itemWidth, itemWidth);
        Bitmap twentyFour_large = getScaledBitmapByDrawableId(data.mContext, data.getTwentyFourIcon(true), itemWidth, itemWidth);
        Bitmap gold_sa_large = getScaledBitmapByDrawableId(data.mContext, data.getGoldSAIcon(true), itemWidth, itemWidth);
        Bitmap black_sa_large = getScaledBitmapByDrawableId(data.mContext, data.getBlackSAIcon(true), itemWidth, itemWidth);

        Bitmap one_small = getScaledBitmapByDrawableId(data.mContext, data.getOneIcon(false), itemWidth, itemWidth);
        Bitmap two_small = getScaledBitmapByDrawableId(data.mContext, data.getTwoIcon(false), itemWidth, itemWidth);
        Bitmap nine_small = getScaledBitmapByDrawableId(data.mContext, data.getNineIcon(false), itemWidth, itemWidth);
        Bitmap sixteen_small = getScaledBitmapByDrawableId(data.mContext, data.getSixteenIcon(false), itemWidth, itemWidth);
        Bitmap twentyFour_small = getScaledBitmapByDrawableId(data.mContext, data.getTwentyFourIcon(false), itemWidth, itemWidth);
        Bitmap gold_sa_small = getScaledBitmapByDrawableId(data.mContext, data.getGoldSAIcon(false), itemWidth, itemWidth);
        Bitmap black_sa_small = getScaledBitmapByDrawableId(data.mContext, data.getBlackSAIcon(false), itemWidth, itemWidth);

        // Height only sets the bitmap size; the three rows need 4 gaps plus 3 cells, so with the
        // example above they use 4*2 + 3*20 = 68 pixels.
        Bitmap output = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Any exception while walking cells is printed and the partly drawn bitmap is still
        // returned.
        try {
            float xOffset = 0;
            float yOffset = 0;

            // Starts early enough to show only the last TOTAL_COLUMN columns; with 30 columns the
            // index is 7, so columns 7 through 29 are drawn. With fewer than 23, it starts at 0
            // and the right side stays empty.
            int index = Math.max(0, data.coreData.getMaxCol(3) - TOTAL_COLUMN + EXTRA_OFFSET);
            for (int i = index; i < data.coreData.getMaxCol(3); i++) {
                // xOffset is the column's center: the first is edge + itemWidth/2 (2 + 10 = 12 in
                // the example), and each later column adds one gap and one cell (34, 56, ...).
                if (i == index) {
                    xOffset = xOffset + data.getEdgeSize() + itemWidth / 2;
                } else {
                    xOffset = xOffset + data.getEdgeSize() + itemWidth;
                }
                for (int j = 0; j < TOTAL_ROW; j++) {
                    // yOffset likewise starts at the first row's center each column (12, then 34
                    // and 56 via the step below).
                    if (j == 0) {
                        yOffset = yOffset + data.getEdgeSize() + itemWidth / 2;
                    }

                    // A null cell is left empty; the background stays transparent there.
                    MoneyWheelBeadRoad.Cell cell = data.coreData.getCell(3, i, j);
                    if (cell != null) {
                        // The last cell gets the large icon and every other cell the small one;
                        // both are drawn into the same itemWidth square, centered on the offsets.
                        boolean isLast = cell.isLast();
                        switch (cell.getResult().getMainResult()) {
                            case One:
                                drawBitmap(canvas, xOffset - itemWidth / 2, yOffset - itemWidth / 2, isLast ? one_large : one_small);
                                break;
                            case Two:
                                drawBitmap(canvas, xOffset - itemWidth / 2, yOffset - itemWidth / 2, isLast ? two_large : two_small);
                                break;
                            case Nine:
                                drawBitmap(canvas, xOffset - itemWidth / 2, yOffset - itemWidth / 2, isLast ? nine_large : nine_small);
                                break;
                            case Sixteen:
                                drawBitmap(canvas, xOffset - itemWidth / 2, yOffset - itemWidth / 2, isLast ? sixteen_large : sixteen_small);
                                break;
                            case TwentyFour:
                                drawBitmap(canvas, xOffset - itemWidth / 2, yOffset - itemWidth / 2, isLast ? twentyFour_large : twentyFour_small);
                                break;
                            case SaGold:
                                drawBitmap(canvas, xOffset - itemWidth / 2, yOffset - itemWidth / 2, isLast ? gold_sa_large : gold_sa_small);
                                break;
                            case SaBlack:
                                drawBitmap(canvas, xOffset - itemWidth / 2, yOffset - itemWidth / 2, isLast ? black_sa_large : black_sa_small);
                                break;
                            // Any other main result leaves the cell empty.
                            default:
                                break;
                        }
                    }

                    // After the third row yOffset returns to 0 so the next column's first-row step
                    // lands on the top center again.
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
    public MainBetRoadData getRendererData() {
        return new MainBetRoadData();
    }

    public static class MainBetRoadData extends PanelStaticData<MoneyWheelBeadRoad> {

        /**
         * Gap size in pixels from the dimension resource; with no context it falls back to 1,
         * which still yields a usable itemWidth.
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
         * Each icon getter maps one main result to a drawable id, the large one when largeIcon is
         * true and the small one otherwise.
         */
        public int getOneIcon(boolean largeIcon) {
            return largeIcon ? R.drawable.ic_money_wheel_main_bet_1 : R.drawable.ic_money_wheel_main_bet_1_small;
        }

        public int getTwoIcon(boolean largeIcon) {
            return largeIcon ? R.drawable.ic_money_wheel_main_bet_2 : R.drawable.ic_money_wheel_main_bet_2_small;
        }

        public int getNineIcon(boolean largeIcon) {
            return largeIcon ? R.drawable.ic_money_wheel_main_bet_9 : R.drawable.ic_money_wheel_main_bet_9_small;
        }

        public int getSixteenIcon(boolean largeIcon) {
            return largeIcon ? R.drawable.ic_money_wheel_main_bet_16 : R.drawable.ic_money_wheel_main_bet_16_small;
        }

        public int getTwentyFourIcon(boolean largeIcon) {
            return largeIcon ? R.drawable.ic_money_wheel_main_bet_24 : R.drawable.ic_money_wheel_main_bet_24_small;
        }

        public int getGoldSAIcon(boolean largeIcon) {
            return largeIcon ? R.drawable.ic_money_wheel_main_bet_gold_sa : R.drawable.ic_money_wheel_main_bet_gold_sa_small;
        }

        public int getBlackSAIcon(boolean largeIcon) {
            return largeIcon ? R.drawable.ic_money_wheel_main_bet_black_sa : R.drawable.ic_money_wheel_main_bet_black_sa_small;
        }
    }
}
