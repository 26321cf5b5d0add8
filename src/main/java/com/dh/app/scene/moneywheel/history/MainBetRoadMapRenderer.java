/*
 * Draws the last ten main results of a money wheel road as one row of icons in a bitmap of the
 * requested size. The row is split into ten square beads with an edge gap before, between and
 * after them. Entries are read from newest to oldest, so the newest sits at the far left. Each
 * result picks its icon from the params' drawable getters, and the large artwork is used when an
 * entry is current. RoadMapRenderer picks this renderer when side bets are not shown.
 */
package com.dh.app.scene.moneywheel.history;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.moneywheel.road.MoneyWheelRoad;
import com.dh.app.sa.R;

public class MainBetRoadMapRenderer extends RoadPainter<MainBetRoadMapRenderer.MainBetRoadMapParams> {

    @Override
    public Bitmap render(MainBetRoadMapParams params) {
        final float edgeWidth = params.getEdgeSize();
        // Ten beads and eleven gaps fill the width. For example, with width 320 and edge 2, bead =
        // (320 - 22) / 10 = 29.8 and half = 14.9.
        final float beadWidth = (params.width - edgeWidth * 11) / 10;
        final float beadHalfWidth = beadWidth / 2;

        // All fourteen icons are loaded before drawing, whether or not they appear. Large and
        // small variants are scaled to the same bead square, so only the artwork differs.
        Bitmap Bet1IconBmLarge = loadScaledBitmap(params.context, params.getBet1Icon(true), beadWidth, beadWidth);
        Bitmap Bet2IconBmLarge = loadScaledBitmap(params.context, params.getBet2Icon(true), beadWidth, beadWidth);
        Bitmap Bet9IconBmLarge = loadScaledBitmap(params.context, params.getBet9Icon(true), beadWidth, beadWidth);
        Bitmap Bet16IconBmLarge = loadScaledBitmap(params.context, params.getBet16Icon(true), beadWidth, beadWidth);
        Bitmap Bet24IconBmLarge = loadScaledBitmap(params.context, params.getBet24Icon(true), beadWidth, beadWidth);
        Bitmap SaGoldIconBmLarge = loadScaledBitmap(params.context, params.getGoldSaIcon(true), beadWidth, beadWidth);
        Bitmap SaBlackIconBmLarge = loadScaledBitmap(params.context, params.getBlackSaIcon(true), beadWidth, beadWidth);

        Bitmap Bet1IconBmSmall = loadScaledBitmap(params.context, params.getBet1Icon(false), beadWidth, beadWidth);
        Bitmap Bet2IconBmSmall = loadScaledBitmap(params.context, params.getBet2Icon(false), beadWidth, beadWidth);
        Bitmap Bet9IconBmSmall = loadScaledBitmap(params.context, params.getBet9Icon(false), beadWidth, beadWidth);
        Bitmap Bet16IconBmSmall = loadScaledBitmap(params.context, params.getBet16Icon(false), beadWidth, beadWidth);
        Bitmap Bet24IconBmSmall = loadScaledBitmap(params.context, params.getBet24Icon(false), beadWidth, beadWidth);
        Bitmap SaGoldIconBmSmall = loadScaledBitmap(params.context, params.getGoldSaIcon(false), beadWidth, beadWidth);
        Bitmap SaBlackIconBmSmall = loadScaledBitmap(params.context, params.getBlackSaIcon(false), beadWidth, beadWidth);

        // The output always has the full requested size; slots that get no icon stay transparent.
        Bitmap combineIconBm = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combineIconBm);

        float left = 0;
        // top never changes, so everything lands in a single row at the top of the bitmap.
        float top = 0;

        try {
            // Last ten results in one row, newest on the left
            for (int i = params.data.size() - 1; i >= params.data.size() - 10; i--) {
                // left tracks the bead centre. With the numbers above, the first centre is 2 +
                // 14.9 = 16.9 and the icon is drawn at 2. The next centre is 16.9 + 2 + 29.8 =
                // 48.7, drawn at 33.8.
                if (i == params.data.size() - 1) {
                    left += edgeWidth + beadHalfWidth;
                } else {
                    left += edgeWidth + beadWidth;
                }
                // If there are fewer than ten entries, the index falls below zero; any exception
                // from the loop is caught, so the beads already drawn are still returned.
                final MoneyWheelRoad.RoadEntry road = params.data.get(i);
                // A null entry draws nothing but still uses its slot, because left was already
                // advanced.
                if (road != null) {
                    final boolean current = road.isCurrent();
                    // A main result that matches none of these cases also leaves an empty slot.
                    switch (road.getResult().getMainResult()) {

                        case One: {
                            // Subtracting the half width turns the centre into the icon's left
                            // edge.
                            drawBitmap(canvas, left - beadHalfWidth, top, current ? Bet1IconBmLarge : Bet1IconBmSmall);
                            break;
                        }
                        case Two: {
                            drawBitmap(canvas, left - beadHalfWidth, top, current ? Bet2IconBmLarge : Bet2IconBmSmall);
                            break;
                        }
                        case Nine: {
                            drawBitmap(canvas, left - beadHalfWidth, top, current ? Bet9IconBmLarge : Bet9IconBmSmall);
                            break;
                        }
                        case Sixteen: {
                            drawBitmap(canvas, left - beadHalfWidth, top, current ? Bet16IconBmLarge : Bet16IconBmSmall);
                            break;
                        }
                        case TwentyFour: {
                            drawBitmap(canvas, left - beadHalfWidth, top, current ? Bet24IconBmLarge : Bet24IconBmSmall);
                            break;
                        }
                        case SaGold: {
                            drawBitmap(canvas, left - beadHalfWidth, top, current ? SaGoldIconBmLarge : SaGoldIconBmSmall);
                            break;
                        }
                        case SaBlack: {
                            drawBitmap(canvas, left - beadHalfWidth, top, current ? SaBlackIconBmLarge : SaBlackIconBmSmall);
                            break;
                        }

                    }
                }
            }
        } catch (Exception e) {
            // The exception is only printed, and the partly drawn bitmap is returned.
            e.printStackTrace();
        }
        return combineIconBm;
    }

    @Override
    public MainBetRoadMapParams createParams() {
        return new MainBetRoadMapParams();
    }


    public static class MainBetRoadMapParams extends RenderParams<MoneyWheelRoad> {

        /**
         * Without a context, the gap falls back to 1.
         */
        public float getEdgeSize() {
            return context != null ? context.getResources().getDimension(R.dimen.in_game_roadmap_edge_size) : 1;
        }

        /**
         * Each icon getter returns the full-size drawable for the current entry and the "_small"
         * drawable otherwise.
         */
        public int getBet1Icon(boolean current) {
            return current ? R.drawable.ic_money_wheel_main_bet_1 : R.drawable.ic_money_wheel_main_bet_1_small;
        }

        public int getBet2Icon(boolean current) {
            return current ? R.drawable.ic_money_wheel_main_bet_2 : R.drawable.ic_money_wheel_main_bet_2_small;
        }

        public int getBet9Icon(boolean current) {
            return current ? R.drawable.ic_money_wheel_main_bet_9 : R.drawable.ic_money_wheel_main_bet_9_small;
        }

        public int getBet16Icon(boolean current) {
            return current ? R.drawable.ic_money_wheel_main_bet_16 : R.drawable.ic_money_wheel_main_bet_16_small;
        }

        public int getBet24Icon(boolean current) {
            return current ? R.drawable.ic_money_wheel_main_bet_24 : R.drawable.ic_money_wheel_main_bet_24_small;
        }

        public int getGoldSaIcon(boolean current) {
            return current ? R.drawable.ic_money_wheel_main_bet_gold_sa : R.drawable.ic_money_wheel_main_bet_gold_sa_small;
        }

        public int getBlackSaIcon(boolean current) {
            return current ? R.drawable.ic_money_wheel_main_bet_black_sa : R.drawable.ic_money_wheel_main_bet_black_sa_small;
        }

    }
}
