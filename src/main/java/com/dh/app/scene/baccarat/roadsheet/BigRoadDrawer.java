/*
 * Draws a grid from a BeadRoad into a new ARGB bitmap of the configured size, showing at most the
 * last 14 columns and 6 rows. Config supplies edge size and banker, player and tie colors from
 * resources or fixed fallbacks; render casts to it and calls drawBigRoad, which sizes a square
 * cell from the width and walks columns, then rows. Each cell, cast to RoadItem, gets a stroked
 * circle colored by Red versus any other color, then optional pair dots, then a diagonal tie line
 * when marked, so later marks are painted over earlier ones.
 */
package com.dh.app.scene.baccarat.roadsheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.baccarat.road.BeadRoad;
import com.dh.app.core.live.baccarat.road.RoadItem;
import com.dh.app.core.live.road.JumpRoadColor;
import com.dh.app.sa.R;

/**
 * 大路绘制者
 */
public class BigRoadDrawer extends RoadPainter {

    /**
     * 内有：格子边距,庄闲和颜色
     */
    public static class Config extends RenderParams<BeadRoad> {

        /**
         * Edge in pixels from resources, or 2 without a Context; drawBigRoad reserves 15 of them
         * across the width.
         */
        public float getEdgeSize() {
            return context != null ? context.getResources().getDimension(R.dimen.roadmap_edge_size) : 2;
        }

        public int getBankerColor() {
            return context != null ? context.getResources().getColor(R.color.colorBanker) : Color.parseColor("#FFC70000");
        }

        public int getPlayerColor() {
            return context != null ? context.getResources().getColor(R.color.colorPlayer) : Color.parseColor("#FF2D30B1");
        }

        /**
         * The tie color is only used for the diagonal line on marked cells.
         */
        public int getTieColor() {
            return context != null ? context.getResources().getColor(R.color.colorTie) : Color.parseColor("#FF009304");
        }
    }


    @Override
    public Bitmap render(RenderParams renderParams) {
        // Only a Config works here; other RenderParams fail the cast.
        Config config = (Config) renderParams;
        return drawBigRoad(config);
    }

    @Override
    public RenderParams createParams() {
        return newConfig();
    }

    /**
     * 画圈仔大路
     *
     * @param config  绘制参数
     * @return Bitmap 图片
     */
    public Bitmap drawBigRoad(Config config) {
        float edge = config.getEdgeSize();
        // 14 cells and 15 edges fill the width: width 310 and edge 2 give 280 / 14 = 20 diameter
        // and radius 10.
        float width = config.width - edge * 15;
        float diameter = width / 14F;
        float radius = diameter / 2;

        //庄闲和颜色
        int playerColor = config.getPlayerColor();
        int bankerColor = config.getBankerColor();
        int tieColor = config.getTieColor();

        Bitmap bitmap = Bitmap.createBitmap(config.width, config.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try {
            // 如果数据超过14列，只画最后14列
            int colStart = Math.max(0, config.data.getRows() - 14);
            // The column window comes from getRows() and the row window from getColumns(); with
            // getRows() at 20, columns 6 to 19 are drawn.
            int colEnd = config.data.getRows();
            // 如果数据超过6行，只画最后6行
            int rowStart = Math.max(0, config.data.getColumns() - 6);
            int rowEnd = config.data.getColumns();

            float centerX = 0;
            float centerY = 0;

            for (int col = colStart; col < colEnd; col++) {
                // Centers land at 12, 34, 56 and so on with the numbers above.
                if (col == colStart) {
                    centerX += edge + radius;
                } else {
                    centerX += edge + diameter;
                }

                for (int row = rowStart; row < rowEnd; row++) {
                    if (row == rowStart) {
                        centerY += edge + radius;
                    }

                    // Each non-null cell must be a RoadItem; any other type throws here and the
                    // catch ends drawing.
                    RoadItem cell = (RoadItem) config.data.getCell(col, row);
                    if (cell != null) {
                        // 先画庄闲圈，再画庄闲对，再画和线
                        drawStrokedCircle(canvas, centerX , centerY ,
                                radius,
                                (cell.getColor() == JumpRoadColor.Red) ? bankerColor : playerColor ,
                                config.context.getResources().getDimension(R.dimen.roadmap_big_road_stroke_width)
                        );

                        // 大路庄家对的实心圈
                        if (cell.isBankerPair()) {
                            // With radius 10 the offset is about 6.67 and the dot radius 5; the
                            // banker dot goes up-left of center.
                            float off = radius / 3 * 2;
                            drawBorderedCircle(canvas, centerX - off, centerY - off,
                                    radius / 2,
                                    bankerColor,
                                    config.context.getResources().getDimension(R.dimen.roadmap_big_road_pair_stroke_width),
                                    Color.WHITE
                            );
                        }

                        // 大路闲家对的实心圈
                        if (cell.isPlayerPair()) {
                            float off = radius / 3 * 2;
                            // Mirror of the banker dot: same offset, down-right of center.
                            drawBorderedCircle(canvas, centerX + off, centerY + off,
                                    radius / 2,
                                    playerColor,
                                    config.context.getResources().getDimension(R.dimen.roadmap_big_road_pair_stroke_width),
                                    Color.WHITE
                            );
                        }

                        // 大路和(Tie)的斜线
                        if (cell.isMarked()) {
                            // The line runs from lower-left (centerX - r/2, centerY + r) to
                            // upper-right (centerX + r, centerY - r/2); with radius 10 that is
                            // (-5, +10) to (+10, -5) from the center.
                            float off = radius / 2;
                            drawLine(canvas, centerX - off, centerY + radius, centerX + radius, centerY - off,
                                    tieColor,
                                    config.context.getResources().getDimension(R.dimen.roadmap_big_road_tie_line_width),
                                    0
                            );
                        }
                    }

                    // After the last row centerY returns to 0 so the next column starts at edge +
                    // radius.
                    if (row != rowEnd - 1) {
                        centerY += diameter + edge;
                    } else {
                        centerY = 0F; // 所有的格子列都已经画完，重置centerY为0
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends drawing early and the partly drawn bitmap is still returned.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Also what createParams returns.
     */
    public Config newConfig() {
        return new Config();
    }

}
