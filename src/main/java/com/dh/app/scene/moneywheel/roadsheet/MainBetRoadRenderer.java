/*
 * Draws the main-bet road of a money wheel room into a new bitmap, one icon per result, on a grid
 * of three rows and up to 23 columns. Icon size comes from the requested width and the edge size.
 * Each column holds the three entries returned by the data for that column index. Only the last 23
 * columns are drawn, so the newest results stay visible. Each icon has a larger version for
 * entries that report themselves as current and a smaller one for all other entries. The params
 * subclass provides the edge size and the drawable ids, and render reads everything else from the
 * base params.
 */
package com.dh.app.scene.moneywheel.roadsheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.moneywheel.road.MoneyWheelRoad;
import com.dh.app.sa.R;

public class MainBetRoadRenderer extends RoadPainter {
    /**
     * Adds the edge size and the drawable lookup for each main result to the base params; context,
     * width, height and data come from the base class.
     */
    public static class MainBetRenderParams extends RoadPainter.RenderParams<MoneyWheelRoad> {
        /**
         * Returns the edge dimension in pixels, or 1 when no context is set, so the layout maths
         * still works without resources.
         */
        public float getEdgeSize() {
            float result = 1.f;
            if (context != null) {
                result = context.getResources().getDimension(R.dimen.in_game_roadmap_edge_size);
            }

            return result;
        }

        /**
         * Each getter returns the larger drawable for the current round and the _small one
         * otherwise; render scales both to the same cell size.
         */
        public int getBet1Image(boolean currentRound) {
            return currentRound ? R.drawable.ic_money_wheel_main_bet_1 : R.drawable.ic_money_wheel_main_bet_1_small;
        }

        public int getBet2Image(boolean currentRound) {
            return currentRound ? R.drawable.ic_money_wheel_main_bet_2 : R.drawable.ic_money_wheel_main_bet_2_small;
        }

        public int getBet9Image(boolean currentRound) {
            return currentRound ? R.drawable.ic_money_wheel_main_bet_9 : R.drawable.ic_money_wheel_main_bet_9_small;
        }

        public int getBet16Image(boolean currentRound) {
            return currentRound ? R.drawable.ic_money_wheel_main_bet_16 : R.drawable.ic_money_wheel_main_bet_16_small;
        }

        public int getBet24Image(boolean currentRound) {
            return currentRound ? R.drawable.ic_money_wheel_main_bet_24 : R.drawable.ic_money_wheel_main_bet_24_small;
        }

        public int getGoldSaImage(boolean currentRound) {
            return currentRound ? R.drawable.ic_money_wheel_main_bet_gold_sa : R.drawable.ic_money_wheel_main_bet_gold_sa_small;
        }

        public int getBlackSaImage(boolean currentRound) {
            return currentRound ? R.drawable.ic_money_wheel_main_bet_black_sa : R.drawable.ic_money_wheel_main_bet_black_sa_small;
        }
    }

    /**
     * Base callers pass a RenderParams, which is cast here; a params object of any other type
     * throws ClassCastException.
     */
    @Override
    public Bitmap render(RenderParams params) {
        return render((MainBetRenderParams) params);
    }

    /**
     * Returns a MainBetRenderParams, so params built through the base API pass the cast in render.
     */
    @Override
    public RenderParams createParams() {
        return newParams();
    }

    /**
     * Squares are sized from the width only, since 23 columns and 24 edges fill it; params.height
     * only sets the output bitmap's size.
     */
    public Bitmap render(MainBetRenderParams params) {
        // Example: width 484 and edge 1 give edgeWidth 24, bitmapWidth (484-24)/23 = 20 and
        // halfWidth 10.
        float edgeWidth = 24 * params.getEdgeSize();
        float bitmapWidth = (params.width - edgeWidth) / 23.f;
        float bitmapHeight = bitmapWidth;
        float halfWidth = bitmapWidth / 2.f;

        // 注意：目前并没有考虑 padding
        Bitmap bitmapBet1_current = loadScaledBitmap(params.context, params.getBet1Image(true), bitmapWidth, bitmapHeight);
        Bitmap bitmapBet2_current = loadScaledBitmap(params.context, params.getBet2Image(true), bitmapWidth, bitmapHeight);
        Bitmap bitmapBet9_current = loadScaledBitmap(params.context, params.getBet9Image(true), bitmapWidth, bitmapHeight);
        Bitmap bitmapBet16_current = loadScaledBitmap(params.context, params.getBet16Image(true), bitmapWidth, bitmapHeight);
        Bitmap bitmapBet24_current = loadScaledBitmap(params.context, params.getBet24Image(true), bitmapWidth, bitmapHeight);
        Bitmap bitmapGoldSa_current = loadScaledBitmap(params.context, params.getGoldSaImage(true), bitmapWidth, bitmapHeight);
        Bitmap bitmapBlackSa_current = loadScaledBitmap(params.context, params.getBlackSaImage(true), bitmapWidth, bitmapHeight);
        Bitmap bitmapBet1 = loadScaledBitmap(params.context, params.getBet1Image(false), bitmapWidth, bitmapHeight);
        Bitmap bitmapBet2 = loadScaledBitmap(params.context, params.getBet2Image(false), bitmapWidth, bitmapHeight);
        Bitmap bitmapBet9 = loadScaledBitmap(params.context, params.getBet9Image(false), bitmapWidth, bitmapHeight);
        Bitmap bitmapBet16 = loadScaledBitmap(params.context, params.getBet16Image(false), bitmapWidth, bitmapHeight);
        Bitmap bitmapBet24 = loadScaledBitmap(params.context, params.getBet24Image(false), bitmapWidth, bitmapHeight);
        Bitmap bitmapGoldSa = loadScaledBitmap(params.context, params.getGoldSaImage(false), bitmapWidth, bitmapHeight);
        Bitmap bitmapBlackSa = loadScaledBitmap(params.context, params.getBlackSaImage(false), bitmapWidth, bitmapHeight);

        // The fourteen icons are loaded before this point and outside the try, so a load failure
        // reaches the caller, while failures during drawing are only printed.
        Bitmap output = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        try {
            float offset_x = 0.f, offset_y = 0.f;
            int maxVisibleCols = 23;
            // With 30 columns, start is 30-23 = 7, so columns 7 to 29 are drawn; with 23 or fewer
            // it is 0.
            int start = Math.max(0, params.data.rowCountFor(3) - maxVisibleCols + 0);
            for (int i = start; i < params.data.rowCountFor(3); i++) {
                // offset_x tracks the column centre: the first centre is halfWidth + edge (11 in
                // the example, left edge at 1), and each later column adds bitmapWidth + edge
                // (21), so the next left edge is at 22.
                if (i == start)
                    offset_x += halfWidth + params.getEdgeSize();
                else
                    offset_x += bitmapWidth + params.getEdgeSize();
                for (int j = 0; j < 3; j++) {
                    // offset_y likewise starts at a centre of halfWidth + edge for row 0, giving
                    // row tops of 1, 22 and 43 in the example.
                    if (j == 0)
                        offset_y += halfWidth + params.getEdgeSize();

                    // A null entry draws nothing, but the offsets below still advance, so an empty
                    // cell stays in its place.
                    MoneyWheelRoad.RoadEntry entry = params.data.getAt(3, i, j);
                    if (entry != null) {
                        boolean currentRound = entry.isCurrent();
                        switch (entry.getResult().getMainResult()) {
                            case One:
                                // drawBitmap is given the top-left corner, so half a cell is taken
                                // off each centre coordinate.
                                drawBitmap(canvas, (offset_x - halfWidth), (offset_y - halfWidth), currentRound ? bitmapBet1_current : bitmapBet1);
                                break;
                            case Two:
                                drawBitmap(canvas, (offset_x - halfWidth), (offset_y - halfWidth), currentRound ? bitmapBet2_current : bitmapBet2);
                                break;
                            case Nine:
                                drawBitmap(canvas, (offset_x - halfWidth), (offset_y - halfWidth), currentRound ? bitmapBet9_current : bitmapBet9);
                                break;
                            case Sixteen:
                                drawBitmap(canvas, (offset_x - halfWidth), (offset_y - halfWidth), currentRound ? bitmapBet16_current : bitmapBet16);
                                break;
                            case TwentyFour:
                                drawBitmap(canvas, (offset_x - halfWidth), (offset_y - halfWidth), currentRound ? bitmapBet24_current : bitmapBet24);
                                break;
                            case SaGold:
                                drawBitmap(canvas, (offset_x - halfWidth), (offset_y - halfWidth), currentRound ? bitmapGoldSa_current : bitmapGoldSa);
                                break;
                            case SaBlack:
                                drawBitmap(canvas, (offset_x - halfWidth), (offset_y - halfWidth), currentRound ? bitmapBlackSa_current : bitmapBlackSa);
                                break;
                            default: // 异常结果不显示
                                break;
                        }
                    }

                    // After the third row, y goes back to 0 so that the next column starts again
                    // at the top.
                    if (j != 2)
                        offset_y += bitmapHeight + params.getEdgeSize();
                    else
                        offset_y = 0.f;
                }
            }
        } catch (Exception e) {
            // Any exception stops the drawing, and the bitmap is returned with the cells drawn
            // before the error.
            e.printStackTrace();
        }

        return output;
    }

    /**
     * Typed factory, used by RoadSheetRenderer to build params for this renderer.
     */
    public MainBetRenderParams newParams() {
        return new MainBetRenderParams();
    }
}
