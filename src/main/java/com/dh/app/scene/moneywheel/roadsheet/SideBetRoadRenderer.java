/*
 * Draws the side-bet road of a money wheel room. The grid matches the main-bet renderer: three
 * rows, at most the last 23 columns, square cells sized from the width. Each entry's side result
 * picks the icon, with the larger version for the current round and the smaller one for all other
 * entries. The params subclass provides the edge size and the six icon ids, and render lays out,
 * loads and draws the icons.
 */
package com.dh.app.scene.moneywheel.roadsheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.moneywheel.road.MoneyWheelRoad;
import com.dh.app.sa.R;

public class SideBetRoadRenderer extends RoadPainter {
    /**
     * Base params plus the edge size and the drawable id for each side result.
     */
    public static class SideBetRenderParams extends RoadPainter.RenderParams<MoneyWheelRoad> {
        /**
         * Returns the edge dimension in pixels from resources, or 1 when the context is null.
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
         * otherwise; both are scaled to one cell.
         */
        public int getFishImage(boolean currentRound) {
            return currentRound ? R.drawable.ic_money_wheel_side_bet_fish : R.drawable.ic_money_wheel_side_bet_fish_small;
        }

        public int getPrawnImage(boolean currentRound) {
            return currentRound ? R.drawable.ic_money_wheel_side_bet_prawn : R.drawable.ic_money_wheel_side_bet_prawn_small;
        }

        public int getCrabImage(boolean currentRound) {
            return currentRound ? R.drawable.ic_money_wheel_side_bet_crab : R.drawable.ic_money_wheel_side_bet_crab_small;
        }

        public int getCoinImage(boolean currentRound) {
            return currentRound ? R.drawable.ic_money_wheel_side_bet_coin : R.drawable.ic_money_wheel_side_bet_coin_small;
        }

        public int getGourdImage(boolean currentRound) {
            return currentRound ? R.drawable.ic_money_wheel_side_bet_gourd : R.drawable.ic_money_wheel_side_bet_gourd_small;
        }

        public int getRoosterImage(boolean currentRound) {
            return currentRound ? R.drawable.ic_money_wheel_side_bet_rooster : R.drawable.ic_money_wheel_side_bet_rooster_small;
        }
    }

    /**
     * Casts to SideBetRenderParams; createParams returns that type, so params built through the
     * base class pass the cast.
     */
    @Override
    public Bitmap render(RenderParams params) {
        return render((SideBetRenderParams) params);
    }

    @Override
    public RenderParams createParams() {
        return newParams();
    }

    /**
     * The layout is the same as the main-bet road, but each entry's side result chooses the icon.
     */
    public Bitmap render(SideBetRenderParams params) {
        // Example: width 738 and edge 2 give edgeWidth 48, bitmapWidth 690/23 = 30 and halfWidth
        // 15.
        float edgeWidth = 24 * params.getEdgeSize();
        float bitmapWidth = (params.width - edgeWidth) / 23.f;
        float bitmapHeight = bitmapWidth;
        float halfWidth = bitmapWidth / 2.f;

        // 注意：目前并没有考虑 padding
        Bitmap bitmapFish_current = loadScaledBitmap(params.context, params.getFishImage(true), bitmapWidth, bitmapHeight);
        Bitmap bitmapPrawn_current = loadScaledBitmap(params.context, params.getPrawnImage(true), bitmapWidth, bitmapHeight);
        Bitmap bitmapCrab_current = loadScaledBitmap(params.context, params.getCrabImage(true), bitmapWidth, bitmapHeight);
        Bitmap bitmapCoin_current = loadScaledBitmap(params.context, params.getCoinImage(true), bitmapWidth, bitmapHeight);
        Bitmap bitmapGourd_current = loadScaledBitmap(params.context, params.getGourdImage(true), bitmapWidth, bitmapHeight);
        Bitmap bitmapRooster_current = loadScaledBitmap(params.context, params.getRoosterImage(true), bitmapWidth, bitmapHeight);
        Bitmap bitmapFish = loadScaledBitmap(params.context, params.getFishImage(false), bitmapWidth, bitmapHeight);
        Bitmap bitmapPrawn = loadScaledBitmap(params.context, params.getPrawnImage(false), bitmapWidth, bitmapHeight);
        Bitmap bitmapCrab = loadScaledBitmap(params.context, params.getCrabImage(false), bitmapWidth, bitmapHeight);
        Bitmap bitmapCoin = loadScaledBitmap(params.context, params.getCoinImage(false), bitmapWidth, bitmapHeight);
        Bitmap bitmapGourd = loadScaledBitmap(params.context, params.getGourdImage(false), bitmapWidth, bitmapHeight);
        Bitmap bitmapRooster = loadScaledBitmap(params.context, params.getRoosterImage(false), bitmapWidth, bitmapHeight);

        // The output has the requested width and height, and any space below the three rows stays
        // transparent.
        Bitmap output = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // The twelve icon loads above sit outside this try, so a load failure reaches the caller,
        // while failures during drawing are only printed.
        try {
            float offset_x = 0.f, offset_y = 0.f;
            int maxVisibleCols = 23;
            // Only the newest 23 columns fit: 40 columns give start 17, and fewer than 24 give 0.
            int start = Math.max(0, params.data.rowCountFor(3) - maxVisibleCols + 0);
            for (int i = start; i < params.data.rowCountFor(3); i++) {
                // In the example the first column centre is 15+2 = 17 (left edge 2), and each
                // following one is 32 further on (left edges 34, 66 and so on).
                if (i == start)
                    offset_x += halfWidth + params.getEdgeSize();
                else
                    offset_x += bitmapWidth + params.getEdgeSize();
                for (int j = 0; j < 3; j++) {
                    // Row centres start at 17 as well, giving row tops of 2, 34 and 66.
                    if (j == 0)
                        offset_y += halfWidth + params.getEdgeSize();

                    // A null entry leaves its cell blank, while the offsets still move on.
                    MoneyWheelRoad.RoadEntry entry = params.data.getAt(3, i, j);
                    if (entry != null) {
                        boolean currentRound = entry.isCurrent();
                        // The same entries as the main road are read, but getSideResult decides
                        // the icon; results not listed draw nothing.
                        switch (entry.getResult().getSideResult()) {
                            case Fish:
                                drawBitmap(canvas, (offset_x - halfWidth), (offset_y - halfWidth), currentRound ? bitmapFish_current : bitmapFish);
                                break;
                            case Prawn:
                                drawBitmap(canvas, (offset_x - halfWidth), (offset_y - halfWidth), currentRound ? bitmapPrawn_current : bitmapPrawn);
                                break;
                            case Crab:
                                drawBitmap(canvas, (offset_x - halfWidth), (offset_y - halfWidth), currentRound ? bitmapCrab_current : bitmapCrab);
                                break;
                            case Coin:
                                drawBitmap(canvas, (offset_x - halfWidth), (offset_y - halfWidth), currentRound ? bitmapCoin_current : bitmapCoin);
                                break;
                            case Gourd:
                                drawBitmap(canvas, (offset_x - halfWidth), (offset_y - halfWidth), currentRound ? bitmapGourd_current : bitmapGourd);
                                break;
                            case Rooster:
                                drawBitmap(canvas, (offset_x - halfWidth), (offset_y - halfWidth), currentRound ? bitmapRooster_current : bitmapRooster);
                                break;
                            default:
                                break;
                        }
                    }

                    // Resetting y after the third row makes the next column start again at the
                    // top.
                    if (j != 2)
                        offset_y += bitmapHeight + params.getEdgeSize();
                    else
                        offset_y = 0.f;
                }
            }
        } catch (Exception e) {
            // The partly drawn bitmap is still returned after an exception is printed.
            e.printStackTrace();
        }

        return output;
    }

    /**
     * Typed factory, used by RoadSheetRenderer when it delegates.
     */
    public SideBetRenderParams newParams() {
        return new SideBetRenderParams();
    }
}
