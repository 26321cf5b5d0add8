/*
 * Renders a grid of result icons from a BigRoad into a new ARGB bitmap of the configured size,
 * showing at most the last 8 columns and 6 rows. render casts the params to Config, whose getters
 * supply edge size, colors and drawable ids from the Context's resources or fixed fallbacks.
 * drawBeadRoad sizes a square cell from the bitmap width, loads icons scaled to that cell and
 * walks the grid column by column. A panel setting picks between banker/player/tie icons with pair
 * dots, and lists of per-point icons chosen by each cell's count; the set for the chosen mode is
 * reloaded into fields on every render.
 */
package com.dh.app.scene.baccarat.roadsheet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.baccarat.road.BigRoad;
import com.dh.app.manager.PanelSettings;
import com.dh.app.sa.R;
import com.dh.app.scene.baccarat.BaccaratActivity;

import java.util.ArrayList;

/**
 * 1.珠盘路宽度8个格子
 * 2.格子宽度 = (珠盘路宽度 - 9 * 格子边距) / 8
 */
public class BeadRoadDrawer extends RoadPainter {

    /**
     * 庄对圆圈颜色
     */
    private int bankerColor;
    /**
     * 闲对圆圈颜色
     */
    private int playerColor;

    /**
     * 内有：格子边距,庄闲颜色,庄闲和胜图标
     */
    public static class Config extends RenderParams<BigRoad> {

        /**
         * Edge in pixels from resources, or 1 when no Context is set; drawBeadRoad reserves nine
         * of these edges across the width.
         */
        public float getEdgeSize() {
            return context != null ? context.getResources().getDimension(R.dimen.in_game_roadmap_edge_size) : 1;
        }

        /**
         * Resource color when a Context is present, otherwise a fixed ARGB fallback; the player
         * color below follows the same pattern.
         */
        public int getBankerColor() {
            return context != null ? context.getResources().getColor(R.color.colorBanker) : Color.parseColor("#FFC70000");
        }

        public int getPlayerColor() {
            return context != null ? context.getResources().getColor(R.color.colorPlayer) : Color.parseColor("#FF2D30B1");
        }

        /**
         * The icon getters return drawable ids only; drawBeadRoad loads them scaled to the cell
         * diameter when win points are off.
         */
        public int getBankerIcon() {
            return R.drawable.ic_banker;
        }

        public int getPlayerIcon() {
            return R.drawable.ic_player;
        }

        public int getTieIcon() {
            return R.drawable.ic_tie;
        }

        /**
         * Array resources whose entries are drawables; loadPointBitmaps turns each into a list
         * where position i is drawn for a cell whose count is i.
         */
        public int getBankerPointsArray() {
            return R.array.ic_banker_points;
        }

        public int getPlayerPointsArray() {
            return R.array.ic_player_points;
        }

        public int getTiePointsArray() {
            return R.array.ic_tie_points;
        }
    }

    /**
     * Plain-mode icons, replaced on each render in that mode and left untouched while point mode
     * is active.
     */
    private Bitmap bankerBitmap = null;
    private Bitmap playerBitmap = null;
    private Bitmap tieBitmap = null;

    /**
     * Point-mode icon lists; null when the array resource is empty.
     */
    private ArrayList<Bitmap> bankerPointBitmaps = null;
    private ArrayList<Bitmap> playerPointBitmaps = null;
    private ArrayList<Bitmap> tiePointBitmaps = null;

    /**
     * Accepts only a Config; any other RenderParams fails the cast with ClassCastException.
     */
    @Override
    public Bitmap render(RenderParams renderParams) {
        Config config = (Config) renderParams;
        return drawBeadRoad(config);
    }

    /**
     * Returns a fresh Config; drawBeadRoad reads its context, width, height and data fields.
     */
    @Override
    public RenderParams createParams() {
        return newConfig();
    }


    /**
     * 画珠盘路
     *
     * @param config 绘制参数
     * @return Bitmap 图片
     */
    public Bitmap drawBeadRoad(Config config) {
        // Eight cells and nine edges fill the width: width 260 and edge 4 give 260 - 36 = 224, so
        // diameter 28 and radius 14.
        float edge = config.getEdgeSize();
        float width = config.width - edge * 9;
        float diameter = width / 8F;
        float radius = diameter / 2;

        //是否显示胜负点数
        boolean isEnablePoint = PanelSettings.isShowWinPoint(config.context, BaccaratActivity.class);

        //加载资源
        if (!isEnablePoint) {
            // Plain mode needs the pair colors plus three icons, each scaled to diameter by
            // diameter so one fills a cell.
            this.playerColor = config.getPlayerColor();
            this.bankerColor = config.getBankerColor();
            this.bankerBitmap = loadScaledBitmap(config.context, config.getBankerIcon(), diameter, diameter);
            this.playerBitmap = loadScaledBitmap(config.context, config.getPlayerIcon(), diameter, diameter);
            this.tieBitmap = loadScaledBitmap(config.context, config.getTieIcon(), diameter, diameter);
        } else {
            // Point mode loads one scaled bitmap per array entry; pair dots are skipped in this
            // mode, so the colors are not needed.
            this.bankerPointBitmaps = loadPointBitmaps(config.context, config.getBankerPointsArray(), diameter, diameter);
            this.playerPointBitmaps = loadPointBitmaps(config.context, config.getPlayerPointsArray(), diameter, diameter);
            this.tiePointBitmaps = loadPointBitmaps(config.context, config.getTiePointsArray(), diameter, diameter);
        }

        // The bitmap is created outside the try, so a failure part way still returns whatever was
        // drawn so far.
        Bitmap bitmap = Bitmap.createBitmap(config.width, config.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);


        try {

            // 如果数据超过8列，只画最后8列
            int colStart = Math.max(0, config.data.getRows() - 8);
            // The column window comes from getRows() and the row window from getColumns(); with
            // getRows() at 11, colStart is 3 and columns 3 to 10 are drawn.
            int colEnd = config.data.getRows();
            // 如果数据超过6行，只画最后6行
            int rowStart = Math.max(0, config.data.getColumns() - 6);
            int rowEnd = config.data.getColumns();

            // centerX keeps growing across the whole render, while centerY restarts for each
            // column.
            float centerX = 0.0F;
            float centerY = 0.0F;
            for (int col = colStart; col < colEnd; col++) {
                // First column center sits edge + radius from the left, later ones step by edge +
                // diameter: 18, 50, 82 with the numbers above.
                if (col == colStart) {
                    centerX += edge + radius;
                } else {
                    centerX += edge + diameter;
                }

                for (int row = rowStart; row < rowEnd; row++) {
                    if (row == rowStart) {
                        centerY += edge + radius;
                    }

                    // An empty position gives null and leaves its cell transparent.
                    BigRoad.Cell cell = config.data.getAt(col, row);
                    if (cell != null) {
                        // A result matching none of these cases draws no icon.
                        switch (cell.getResult()) {
                            case PlayerWin:
                                // In point mode the list entry at cell.getCount() is drawn; a
                                // count outside the list throws IndexOutOfBoundsException, which
                                // ends the whole loop in the catch below.
                                drawBitmap(canvas, centerX - radius, centerY - radius, (!isEnablePoint ? playerBitmap : playerPointBitmaps.get(cell.getCount())));
                                break;
                            case BankerWin:
                                drawBitmap(canvas, centerX - radius, centerY - radius, (!isEnablePoint ? bankerBitmap : bankerPointBitmaps.get(cell.getCount())));
                                break;
                            case Tie:
                                drawBitmap(canvas, centerX - radius, centerY - radius, (!isEnablePoint ? tieBitmap : tiePointBitmaps.get(cell.getCount())));
                                break;
                        }
                        // Pair dots have half the cell radius and sit two thirds of a radius off
                        // center, banker up-left and player down-right: radius 14 gives offset
                        // about 9.33 and dot radius 7.
                        if (cell.isBankerPair() && !isEnablePoint) {
                            float off = radius / 3 * 2;
                            drawBorderedCircle(canvas, centerX - off, centerY - off, radius / 2,
                                    bankerColor,
                                    config.context.getResources().getDimension(R.dimen.roadmap_bead_road_pair_stroke_width),
                                    Color.WHITE
                            );
                        }
                        if (cell.isPlayerPair() && !isEnablePoint) {
                            float off = radius / 3 * 2;
                            drawBorderedCircle(canvas, centerX + off, centerY + off, radius / 2,
                                    playerColor,
                                    config.context.getResources().getDimension(R.dimen.roadmap_bead_road_pair_stroke_width),
                                    Color.WHITE
                            );
                        }
                    }

                    // After the last row centerY returns to 0, so the next column starts again at
                    // edge + radius.
                    if (row != rowEnd - 1) {
                        centerY += edge + diameter;
                    } else {
                        centerY = 0F; // 所有的格子列都已经画完，重置centerY为0
                    }
                }
            }


        } catch (Exception e) {
            // Any exception only gets printed; drawing stops and the partly drawn bitmap is
            // returned.
            e.printStackTrace();
        }


        return bitmap;
    }


    public Config newConfig() {
        return new Config();
    }

    /**
     * Returns null for an empty array; entries that are not resource references (id -1) are
     * skipped, so later list positions shift down relative to the array. The TypedArray is
     * recycled on both return paths.
     */
    private static ArrayList<Bitmap> loadPointBitmaps(Context context, int arrayResId, float width, float height) {
        TypedArray ar = context.getResources().obtainTypedArray(arrayResId);
        if (ar == null) return null;
        if (ar.length() == 0) {
            ar.recycle();
            return null;
        }

        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < ar.length(); i++) {
            int resourceId = ar.getResourceId(i, -1);
            if (resourceId != -1) {
                bitmaps.add(loadScaledBitmap(context, resourceId, width, height));
            }
        }
        ar.recycle();
        return bitmaps;
    }
}
