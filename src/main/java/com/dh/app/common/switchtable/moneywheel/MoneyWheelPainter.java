/*
 * Renders a money wheel result road as a bitmap of icons, three rows per column, keeping the
 * newest six columns. createParams supplies the IconSet that render casts back. drawMoneyWheel
 * scales seven result icons to one cell, then places the icon matching each entry's main result
 * centred on its cell.
 */
package com.dh.app.common.switchtable.moneywheel;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.moneywheel.road.MoneyWheelRoad;
import com.dh.app.sa.R;

public class MoneyWheelPainter extends RoadPainter {
    @Override
    public Bitmap render(RenderParams renderParams) {
        IconSet params = (IconSet) renderParams;

        return drawMoneyWheel(params);
    }

    @Override
    public RenderParams createParams() {
        return newState();
    }

    /**
     * The icon getters always return the same drawable ids; only the edge size depends on context,
     * with 2.0 used when it is null.
     */
    public static class IconSet extends RenderParams<MoneyWheelRoad> {
        public float getEdgeSize() {
            return context != null ?
                    context.getResources().getDimension(R.dimen.roadmap_edge_size) :
                    2.0f;
        }

        public int getBet1Icon() {
            return R.drawable.ic_money_wheel_main_bet_1;
        }

        public int getBet2Icon() {
            return R.drawable.ic_money_wheel_main_bet_2;
        }

        public int getBet9Icon() {
            return R.drawable.ic_money_wheel_main_bet_9;
        }

        public int getBet16Icon() {
            return R.drawable.ic_money_wheel_main_bet_16;
        }

        public int getBet24Icon() {
            return R.drawable.ic_money_wheel_main_bet_24;
        }

        public int getGoldSaIcon() {
            return R.drawable.ic_money_wheel_main_bet_gold_sa;
        }

        public int getBlackSaIcon() {
            return R.drawable.ic_money_wheel_main_bet_black_sa;
        }
    }

    /**
     * Creates the empty IconSet that callers fill before render.
     */
    public MoneyWheelPainter.IconSet newState() {
        return new MoneyWheelPainter.IconSet();
    }

    public Bitmap drawMoneyWheel(IconSet params) {
        float cellSize;
        float drawSize;

        // Six cells and seven gaps share the width. For example, width 180 and edge size 2 give
        // cellSize (180 - 14) / 6 ≈ 27.67 and drawSize ≈ 13.83.
        cellSize = (params.width - 7 * params.getEdgeSize()) / 6.0f;
        drawSize = cellSize / 2;

        int columnCount = 6;

        // The icons load before the try block, so a failure here reaches the caller instead of
        // being printed.
        Bitmap iconOne = loadScaledBitmap(params.context, params.getBet1Icon(), cellSize, cellSize);
        Bitmap iconTwo = loadScaledBitmap(params.context, params.getBet2Icon(), cellSize, cellSize);
        Bitmap iconNine = loadScaledBitmap(params.context, params.getBet9Icon(), cellSize, cellSize);
        Bitmap iconSixteen = loadScaledBitmap(params.context, params.getBet16Icon(), cellSize, cellSize);
        Bitmap iconTwentyFour = loadScaledBitmap(params.context, params.getBet24Icon(), cellSize, cellSize);
        Bitmap iconGoldSa = loadScaledBitmap(params.context, params.getGoldSaIcon(), cellSize, cellSize);
        Bitmap iconBlackSa = loadScaledBitmap(params.context, params.getBlackSaIcon(), cellSize, cellSize);

        Bitmap dst = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);

        try {
            float x = 0.0f;
            float y = 0.0f;
            // Only the most recent columns that fit are drawn
            int startColumn = Math.max(0, params.data.rowCountFor(3) - columnCount + 0);
            for (int col = startColumn; col < params.data.rowCountFor(3); col++) {
                if (col == startColumn) {
                    // x and y track the cell centre: the first step is half a cell plus an edge,
                    // and each later step is a full cell plus an edge.
                    x += drawSize + params.getEdgeSize();
                } else {
                    x += cellSize + params.getEdgeSize();
                }

                for (int row = 0; row < 3; row++) {
                    if (row == 0) {
                        y += drawSize + params.getEdgeSize();
                    }

                    MoneyWheelRoad.RoadEntry entry = params.data.getAt(3, col, row);
                    if (entry != null) {
                        // Main results not listed leave the cell blank.
                        switch (entry.getResult().getMainResult()) {
                            case One:
                                // Offsetting by drawSize moves the icon's top-left corner so the
                                // cellSize-square icon is centred on (x, y).
                                drawBitmap(canvas, x - drawSize, y - drawSize, iconOne);
                                break;
                            case Two:
                                drawBitmap(canvas, x - drawSize, y - drawSize, iconTwo);
                                break;
                            case Nine:
                                drawBitmap(canvas, x - drawSize, y - drawSize, iconNine);
                                break;
                            case Sixteen:
                                drawBitmap(canvas, x - drawSize, y - drawSize, iconSixteen);
                                break;
                            case TwentyFour:
                                drawBitmap(canvas, x - drawSize, y - drawSize, iconTwentyFour);
                                break;
                            case SaGold:
                                drawBitmap(canvas, x - drawSize, y - drawSize, iconGoldSa);
                                break;
                            case SaBlack:
                                drawBitmap(canvas, x - drawSize, y - drawSize, iconBlackSa);
                                break;
                        }
                    }

                    // After the third row, y returns to zero so the next column restarts at the
                    // top.
                    if (row != 2) {
                        y += cellSize + params.getEdgeSize();
                    } else {
                        y = 0.0f;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dst;
    }
}
