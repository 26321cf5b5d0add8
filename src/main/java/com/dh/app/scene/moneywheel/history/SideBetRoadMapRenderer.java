/*
 * Draws the last ten side results of a money wheel road as one row of icons in a bitmap of the
 * requested size. It uses the same layout as the main bet renderer: ten square beads with an edge
 * gap around each one. The newest entry is drawn leftmost. Each side result picks its icon from
 * the six drawable getters of the params, with the large artwork for the current entry.
 * RoadMapRenderer picks this renderer when the panel is set to show side bets.
 */
package com.dh.app.scene.moneywheel.history;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.moneywheel.road.MoneyWheelRoad;
import com.dh.app.sa.R;

public class SideBetRoadMapRenderer extends RoadPainter<SideBetRoadMapRenderer.SideBetRoadMapParams> {

    @Override
    public Bitmap render(SideBetRoadMapParams params) {
        final float edgeWidth = params.getEdgeSize();
        // Ten beads and eleven gaps fill the width. For example, width 210 with edge 1 gives bead
        // = (210 - 11) / 10 = 19.9 and half = 9.95.
        final float beadWidth = (params.width - edgeWidth * 11) / 10;
        final float beadHalfWidth = beadWidth / 2;

        // All twelve icons are loaded up front, and each one is scaled to the bead square whether
        // or not it is used.
        Bitmap coinIconBmLarge = loadScaledBitmap(params.context, params.getCoinIcon(true), beadWidth, beadWidth);
        Bitmap crabIconBmLarge = loadScaledBitmap(params.context, params.getCrabIcon(true), beadWidth, beadWidth);
        Bitmap fishIconBmLarge = loadScaledBitmap(params.context, params.getFishIcon(true), beadWidth, beadWidth);
        Bitmap gourdIconBmLarge = loadScaledBitmap(params.context, params.getGourdIcon(true), beadWidth, beadWidth);
        Bitmap prawnIconBmLarge = loadScaledBitmap(params.context, params.getPrawnIcon(true), beadWidth, beadWidth);
        Bitmap roosterIconBmLarge = loadScaledBitmap(params.context, params.getRoosterIcon(true), beadWidth, beadWidth);

        Bitmap coinIconBmSmall = loadScaledBitmap(params.context, params.getCoinIcon(false), beadWidth, beadWidth);
        Bitmap crabIconBmSmall = loadScaledBitmap(params.context, params.getCrabIcon(false), beadWidth, beadWidth);
        Bitmap fishIconBmSmall = loadScaledBitmap(params.context, params.getFishIcon(false), beadWidth, beadWidth);
        Bitmap gourdIconBmSmall = loadScaledBitmap(params.context, params.getGourdIcon(false), beadWidth, beadWidth);
        Bitmap prawnIconBmSmall = loadScaledBitmap(params.context, params.getPrawnIcon(false), beadWidth, beadWidth);
        Bitmap roosterIconBmSmall = loadScaledBitmap(params.context, params.getRoosterIcon(false), beadWidth, beadWidth);

        // Slots where nothing is drawn stay transparent in this full-size ARGB bitmap.
        Bitmap combineIconBm = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combineIconBm);

        float left = 0;
        // top stays 0, which keeps all icons in one row.
        float top = 0;

        try {
            // Last ten results in one row, newest on the left
            for (int i = params.data.size() - 1; i >= params.data.size() - 10; i--) {
                // left is the bead centre. With the example above, the first centre is 1 + 9.95 =
                // 10.95, so the icon's left edge is 1. Each later centre moves by 1 + 19.9.
                if (i == params.data.size() - 1) {
                    left += edgeWidth + beadHalfWidth;
                } else {
                    left += edgeWidth + beadWidth;
                }
                // With fewer than ten entries the index goes negative; the catch below keeps
                // whatever was already drawn.
                final MoneyWheelRoad.RoadEntry road = params.data.get(i);
                // Null entries keep their empty slot, because left has already moved past it.
                if (road != null) {
                    final boolean current = road.isCurrent();
                    // This reads the side result rather than the main one; values with no case
                    // draw nothing.
                    switch (road.getResult().getSideResult()) {

                        case Coin: {
                            drawBitmap(canvas, left - beadHalfWidth, top, current ? coinIconBmLarge : coinIconBmSmall);
                            break;
                        }
                        case Crab: {
                            drawBitmap(canvas, left - beadHalfWidth, top, current ? crabIconBmLarge : crabIconBmSmall);
                            break;
                        }
                        case Prawn: {
                            drawBitmap(canvas, left - beadHalfWidth, top, current ? prawnIconBmLarge : prawnIconBmSmall);
                            break;
                        }
                        case Rooster: {
                            drawBitmap(canvas, left - beadHalfWidth, top, current ? roosterIconBmLarge : roosterIconBmSmall);
                            break;
                        }
                        case Gourd: {
                            drawBitmap(canvas, left - beadHalfWidth, top, current ? gourdIconBmLarge : gourdIconBmSmall);
                            break;
                        }
                        case Fish: {
                            drawBitmap(canvas, left - beadHalfWidth, top, current ? fishIconBmLarge : fishIconBmSmall);
                            break;
                        }

                    }
                }
            }
        } catch (Exception e) {
            // The exception is only printed, and the bitmap is returned as drawn so far.
            e.printStackTrace();
        }
        return combineIconBm;
    }

    @Override
    public SideBetRoadMapParams createParams() {
        return new SideBetRoadMapParams();
    }

    public static class SideBetRoadMapParams extends RenderParams<MoneyWheelRoad> {

        public float getEdgeSize() {
            // The edge size is 1 when no context is set.
            return context != null ? context.getResources().getDimension(R.dimen.in_game_roadmap_edge_size) : 1;
        }

        /**
         * Each icon getter gives the full drawable for the current entry and the "_small" one for
         * the others.
         */
        public int getCoinIcon(boolean current) {
            return current ? R.drawable.ic_money_wheel_side_bet_coin : R.drawable.ic_money_wheel_side_bet_coin_small;
        }

        public int getCrabIcon(boolean current) {
            return current ? R.drawable.ic_money_wheel_side_bet_crab : R.drawable.ic_money_wheel_side_bet_crab_small;
        }

        public int getFishIcon(boolean current) {
            return current ? R.drawable.ic_money_wheel_side_bet_fish : R.drawable.ic_money_wheel_side_bet_fish_small;
        }

        public int getGourdIcon(boolean current) {
            return current ? R.drawable.ic_money_wheel_side_bet_gourd : R.drawable.ic_money_wheel_side_bet_gourd_small;
        }

        public int getPrawnIcon(boolean current) {
            return current ? R.drawable.ic_money_wheel_side_bet_prawn : R.drawable.ic_money_wheel_side_bet_prawn_small;
        }

        public int getRoosterIcon(boolean current) {
            return current ? R.drawable.ic_money_wheel_side_bet_rooster : R.drawable.ic_money_wheel_side_bet_rooster_small;
        }
    }
}
