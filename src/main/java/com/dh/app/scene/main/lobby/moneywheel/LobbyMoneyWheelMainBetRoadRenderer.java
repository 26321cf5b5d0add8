/*
 * Renders the lobby money wheel bead road into a bitmap, drawing one result icon for each filled
 * cell on a grid of at most 15 columns by 6 rows. draw first scales the seven main-bet icons named
 * by MainBetRoadData to the size of one cell. It then walks the road's cells and picks an icon by
 * each cell's main result. The layout works the same way as the dragon tiger small road: square
 * cells are sized from the width, and only the last columns and rows are kept when the road is
 * larger than the grid.
 */
package com.dh.app.scene.main.lobby.moneywheel;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.moneywheel.road.MoneyWheelBeadRoad;

public class LobbyMoneyWheelMainBetRoadRenderer extends RoadSheetRenderer<LobbyMoneyWheelMainBetRoadRenderer.MainBetRoadData> {
    private static final int TOTAL_COLUMN = 15;
    private static final int TOTAL_ROW = 6;

    @Override
    public Bitmap draw(MainBetRoadData data) {
        float columnSize;
        float rowSize;

        float totalEdgeSize = (TOTAL_COLUMN + 1) * data.getEdgeSize();
        // Square cells come from the width alone: width 300 and gap 2 give (300 - 32) / 15 ≈ 17.87
        // per cell and a radius of about 8.93. The height only sizes the bitmap.
        columnSize = rowSize = (data.width - totalEdgeSize) / TOTAL_COLUMN;
        final float radius = columnSize / 2;
        // All seven icons are scaled once per draw, before any cell is visited, so the loop reuses
        // the same bitmaps for every cell.
        Bitmap betOneBitmap = getScaledBitmapByDrawableId(data.mContext, data.getMainBetOneIcon(), columnSize, rowSize);
        Bitmap betTwoBitmap = getScaledBitmapByDrawableId(data.mContext, data.getMainBetTwoIcon(), columnSize, rowSize);
        Bitmap betNineBitmap = getScaledBitmapByDrawableId(data.mContext, data.getMainBetNineIcon(), columnSize, rowSize);
        Bitmap betSixteenBitmap = getScaledBitmapByDrawableId(data.mContext, data.getMainBetSixteenIcon(), columnSize, rowSize);
        Bitmap betTwentyFourBitmap = getScaledBitmapByDrawableId(data.mContext, data.getMainBetTwentyFourIcon(), columnSize, rowSize);
        Bitmap betGoldSABitmap = getScaledBitmapByDrawableId(data.mContext, data.getMainBetGoldSAIcon(), columnSize, rowSize);
        Bitmap betBlackSABitmap = getScaledBitmapByDrawableId(data.mContext, data.getMainBetBlackSAIcon(), columnSize, rowSize);
        Bitmap bitmap = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        try {
            float cx = 0;
            float cy = 0;

            // These offsets keep the last 15 columns and the last 6 rows of the road; a road with
            // fewer keeps its start at zero.
            final int startCol = Math.max(0, data.coreData.getMaxCol() - TOTAL_COLUMN);
            final int startRow = Math.max(0, data.coreData.getMaxRow() - TOTAL_ROW);

            for (int col = startCol; col < data.coreData.getMaxCol(); col++) {
                if (col == startCol) {
                    // The first column centre is one gap plus a radius in from the left (10.93 in
                    // the example), and each later column adds a cell plus a gap.
                    cx += radius + data.getEdgeSize();
                } else {
                    cx += columnSize + data.getEdgeSize();
                }

                for (int row = startRow; row < data.coreData.getMaxRow(); row++) {
                    if (row == startRow) {
                        cy += radius + data.getEdgeSize();
                    }
                    MoneyWheelBeadRoad.Cell cell = data.coreData.getCell(col, row);
                    if (cell != null) {
                        // Icons are placed by their top-left corner, one radius up and left of the
                        // centre, so the first icon's left edge lands exactly one gap from the
                        // bitmap edge. A result not listed in the switch leaves its cell blank.
                        switch (cell.getResult().getMainResult()) {
                            case One:
                                drawBitmap(canvas, cx - radius, cy - radius, betOneBitmap);
                                break;
                            case Two:
                                drawBitmap(canvas, cx - radius, cy - radius, betTwoBitmap);
                                break;
                            case Nine:
                                drawBitmap(canvas, cx - radius, cy - radius, betNineBitmap);
                                break;
                            case Sixteen:
                                drawBitmap(canvas, cx - radius, cy - radius, betSixteenBitmap);
                                break;
                            case TwentyFour:
                                drawBitmap(canvas, cx - radius, cy - radius, betTwentyFourBitmap);
                                break;
                            case SaGold:
                                drawBitmap(canvas, cx - radius, cy - radius, betGoldSABitmap);
                                break;
                            case SaBlack:
                                drawBitmap(canvas, cx - radius, cy - radius, betBlackSABitmap);
                                break;
                        }
                    }
                    // After the last row, cy returns to zero so the next column restarts at the
                    // top; every other row advances by a gap plus a cell.
                    if (row != data.coreData.getMaxRow() - 1) {
                        cy += data.getEdgeSize() + rowSize;
                    } else {
                        cy = 0;
                    }
                }
            }
        } catch (Exception e) {
            // A failure while reading the road is only logged, and whatever was drawn before the
            // exception is returned.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Each call returns a new, separate MainBetRoadData.
     */
    @Override
    public MainBetRoadData getRendererData() {
        return new MainBetRoadData();
    }

    public static class MainBetRoadData extends PanelStaticData<MoneyWheelBeadRoad> {
        @Override
        public float getEdgeSize() {
            // Without a context the gap falls back to 2 pixels, and it is read again on every call
            // from draw.
            if (mContext != null) {
                return mContext.getResources().getDimension(R.dimen.roadmap_edge_size);
            } else {
                return 2;
            }
        }

        /**
         * These getters give the drawable ids that draw scales. The lobby view holder's bet
         * summary shows the same drawables for the same bet types.
         */
        public int getMainBetOneIcon() {
            return R.drawable.ic_money_wheel_main_bet_1;
        }

        public int getMainBetTwoIcon() {
            return R.drawable.ic_money_wheel_main_bet_2;
        }

        public int getMainBetNineIcon() {
            return R.drawable.ic_money_wheel_main_bet_9;
        }

        public int getMainBetSixteenIcon() {
            return R.drawable.ic_money_wheel_main_bet_16;
        }

        public int getMainBetTwentyFourIcon() {
            return R.drawable.ic_money_wheel_main_bet_24;
        }

        public int getMainBetGoldSAIcon() {
            return R.drawable.ic_money_wheel_main_bet_gold_sa;
        }

        public int getMainBetBlackSAIcon() {
            return R.drawable.ic_money_wheel_main_bet_black_sa;
        }
    }
}
