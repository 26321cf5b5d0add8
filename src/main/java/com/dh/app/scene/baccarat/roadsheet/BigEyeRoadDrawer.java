/*
 * Draws a grid of stroked circles from a BottomThreeRoad into a new ARGB bitmap of the configured
 * size, showing at most the last 24 columns and 6 rows. render casts the params to Config, which
 * supplies the edge size and two colors from resources or fixed fallbacks. drawBigEyeRoad derives
 * a square cell from the width and walks the grid column by column, drawing a circle for each
 * non-null cell in the banker color when it is Red and in the player color otherwise.
 */
package com.dh.app.scene.baccarat.roadsheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.road.BottomThreeRoad;
import com.dh.app.core.live.road.ColorCell;
import com.dh.app.core.live.road.JumpRoadColor;
import com.dh.app.sa.R;

/**
 * 1.大眼仔路宽度24个格子
 * 2.格子宽度 = (大眼仔路宽度 - 25 * 格子边距) / 24
 */
public class BigEyeRoadDrawer extends RoadPainter {

    /**
     * 内有：格子边距,庄闲颜色
     */
    public static class Config extends RenderParams<BottomThreeRoad> {

        /**
         * Edge in pixels from resources, or 2 without a Context; drawBigEyeRoad reserves 25 of
         * them across the width.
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
    }

    @Override
    public Bitmap render(RenderParams renderParams) {
        // Only a Config works here; other RenderParams fail the cast.
        Config config = (Config) renderParams;
        return drawBigEyeRoad(config);
    }

    @Override
    public RenderParams createParams() {
        return newConfig();
    }

    /**
     * 画大眼仔路
     *
     * @param config  绘制参数
     * @return Bitmap 图片
     */
    public Bitmap drawBigEyeRoad(Config config) {
        float edge = config.getEdgeSize();
        // 24 cells and 25 edges span the width: width 500 and edge 2 give 450 / 24 = 18.75
        // diameter and radius 9.375.
        float width = config.width - edge * 25;
        float diameter = width / 24F;
        float radius = diameter / 2;

        //庄闲颜色
        int playerColor = config.getPlayerColor();
        int bankerColor = config.getBankerColor();

        Bitmap bitmap = Bitmap.createBitmap(config.width, config.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try {
            // 如果数据超过24列，只画最后24列
            int colStart = Math.max(0, config.data.getRows() - 24);
            // The column window comes from getRows() and the row window from getColumns(); with
            // getRows() at 30, columns 6 to 29 are drawn.
            int colEnd = config.data.getRows();
            // 如果数据超过6行，只画最后6行
            int rowStart = Math.max(0, config.data.getColumns() - 6);
            int rowEnd = config.data.getColumns();

            float centerX = 0.0F;
            float centerY = 0.0F;
            for (int col = colStart; col < colEnd; col++) {
                // First center at edge + radius, then steps of edge + diameter: 11.375, 32.125,
                // 52.875 with the numbers above.
                if (col == colStart) {
                    centerX += edge + radius;
                } else {
                    centerX += edge + diameter;
                }

                for (int row = rowStart; row < rowEnd; row++) {
                    if (row == rowStart) {
                        centerY += edge + radius;
                    }
                    // Null cells stay transparent; any color other than Red is drawn in the player
                    // color.
                    ColorCell cell = config.data.getCell(col, row);
                    if (cell != null) {
                        drawStrokedCircle(canvas, centerX, centerY, radius,
                                (cell.getColor() == JumpRoadColor.Red) ? bankerColor : playerColor,
                                config.context.getResources().getDimension(R.dimen.roadmap_big_eye_road_stroke_width)
                        );
                    }

                    // Resetting after the last row makes every column start at the same top
                    // offset.
                    if (row != rowEnd - 1) {
                        centerY += edge + diameter;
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
