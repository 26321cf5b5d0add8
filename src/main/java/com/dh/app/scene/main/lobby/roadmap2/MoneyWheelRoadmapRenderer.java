/*
 * Paints a money wheel road into a new ARGB bitmap of the requested size, with one scaled result
 * icon per road cell. The grid holds at most 15 rows across and 6 columns down, keeping the latest
 * cells. RoadmapStyle carries the context, size and road data and supplies the icon resources and
 * gap size. createParams returns a new RoadmapStyle, and render casts its argument back to that
 * type.
 */
package com.dh.app.scene.main.lobby.roadmap2;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.moneywheel.road.MoneyWheelRoad;
import com.dh.app.sa.R;

public class MoneyWheelRoadmapRenderer extends RoadPainter {
    /**
     * 绘制路书，用于更新路书bitmap
     * @param p - RenderParams
     * @return Bitmap
     */
    @Override
    public Bitmap render(RenderParams p) {
        // Params of any other RenderParams subtype make this cast throw ClassCastException.
        return drawRoadmap((RoadmapStyle) p);
    }

    /**
     * 创建路书 state
     * @return state
     */
    @Override
    public RenderParams createParams() {
        return createState();
    }

    /**
     * 绘制路书, 输入参数使用RoadmapStyle
     * @param style - RoadmapStyle
     * @return Bitmap of roadmap
     */
    public Bitmap drawRoadmap(RoadmapStyle style)
    {
        // Sized so 15 icons plus 16 gaps fill the width. With a width of 332 and a gap of 2: (332
        // - 32) / 15 = 20, so the half size is 10. Without a context the gap falls back to 2.
        final float BET_ICON_SIZE = (style.width - style.getEdgeSize() * 16) / 15.f;
        final float BET_ICON_SIZE_2 = BET_ICON_SIZE / 2.f;

        float x  = 0;
        float y  = 0;
        float ox = 0; //offset x
        float oy = 0; //offset y

        // These loads run outside the try, so a failing icon load is not caught here.
        Bitmap betIcon1  = loadScaledBitmap(style.context, style.getIconOne(), BET_ICON_SIZE, BET_ICON_SIZE);
        Bitmap betIcon2  = loadScaledBitmap(style.context, style.getIconTwo(), BET_ICON_SIZE, BET_ICON_SIZE);
        Bitmap betIcon9  = loadScaledBitmap(style.context, style.getIconNine(), BET_ICON_SIZE, BET_ICON_SIZE);
        Bitmap betIcon16 = loadScaledBitmap(style.context, style.getIconSixteen(), BET_ICON_SIZE, BET_ICON_SIZE);
        Bitmap betIcon24 = loadScaledBitmap(style.context, style.getIconTwentyFour(), BET_ICON_SIZE, BET_ICON_SIZE);
        Bitmap betIconGoldSa  = loadScaledBitmap(style.context, style.getIconGoldSa(), BET_ICON_SIZE, BET_ICON_SIZE);
        Bitmap betIconBlackSa  = loadScaledBitmap(style.context, style.getIconBlackSa(), BET_ICON_SIZE, BET_ICON_SIZE);

        // A new bitmap starts fully transparent, so cells that are not drawn stay empty.
        Bitmap result = Bitmap.createBitmap(
                style.width,
                style.height,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);

        // Any exception, including null road data, ends drawing early, and the bitmap drawn so far
        // is still returned.
        try {
            // Only the last 15 rows are drawn. With 20 rows, x0 = 5 and rows 5 to 19 are shown.
            int x0 = Math.max(0, style.data.getRows() - 15) ;
            // Only the last 6 columns are drawn. With 8 columns, y0 = 2.
            int y0 = Math.max(0, style.data.getColumns() - 6);

            for (int i = x0; i < style.data.getRows() ; i ++) {

                // Rows advance x left to right. With icon 20 and gap 2, the first centre is 12,
                // then 34, 56, and so on.
                ox =  (i == x0 ? (BET_ICON_SIZE_2 + style.getEdgeSize()) : (BET_ICON_SIZE + style.getEdgeSize()));
                // x is never reset, because rows follow one another across the width.
                x += ox;

                for (int j = y0; j < style.data.getColumns(); j ++) {
                    // Columns run downward, and the first one is centred half an icon plus one gap
                    // from the top.
                    oy = (j == y0 ? (BET_ICON_SIZE_2 + style.getEdgeSize()) : 0);
                    y += oy;

                    MoneyWheelRoad.RoadEntry entry = style.data.getAt(i, j);
                    // An empty cell draws nothing but still takes its place, so later icons stay
                    // aligned.
                    if (entry != null) {
                        // A result outside these seven cases draws nothing.
                        switch (entry.getResult().getMainResult()) {
                            case One:
                                // x and y hold the icon centre, so each draw subtracts half the
                                // size to get the top-left corner.
                                drawBitmap(canvas, x - BET_ICON_SIZE_2, y - BET_ICON_SIZE_2,betIcon1 );
                                break;
                            case Two:
                                drawBitmap(canvas, x - BET_ICON_SIZE_2, y - BET_ICON_SIZE_2,betIcon2 );
                                break;
                            case Nine:
                                drawBitmap(canvas, x - BET_ICON_SIZE_2, y - BET_ICON_SIZE_2, betIcon9);
                                break;
                            case Sixteen:
                                drawBitmap(canvas, x - BET_ICON_SIZE_2, y - BET_ICON_SIZE_2, betIcon16);
                                break;
                            case TwentyFour:
                                drawBitmap(canvas, x - BET_ICON_SIZE_2, y - BET_ICON_SIZE_2, betIcon24);
                                break;
                            case SaGold:
                                drawBitmap(canvas, x - BET_ICON_SIZE_2, y - BET_ICON_SIZE_2, betIconGoldSa);
                                break;
                            case SaBlack:
                                drawBitmap(canvas, x - BET_ICON_SIZE_2, y - BET_ICON_SIZE_2, betIconBlackSa);
                                break;
                        }
                    }

                    // After a column y moves one icon plus one gap down. After the last column it
                    // is reset to 0, ready for the next row.
                    if (j != style.data.getColumns() - 1) {
                        y += (style.getEdgeSize() + BET_ICON_SIZE);
                    } else {
                        y = 0;
                    }
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 创建轮盘路书需要的状态
     * @return 轮盘路书所需状态
     */
    public RoadmapStyle createState()
    {
        // A bare style; the caller has to fill in the context, width, height and data before
        // rendering.
        return new RoadmapStyle();
    }

    /**
     * 轮盘路书状态
     */
    public static class RoadmapStyle  extends RenderParams<MoneyWheelRoad> {

        /**
         * 计算图标间隔尺寸
         * @return 返回图标间隔尺寸
         */
        public float getEdgeSize() { return (this.context != null ? context.getResources().getDimension(R.dimen.roadmap_edge_size) : 2f); }

        /**
         * 获取1图标对应的资源ID
         * @return 1图标资源ID
         */
        public int getIconOne() { return R.drawable.ic_money_wheel_main_bet_1; }

        /**
         * 获取2图标对应的资源ID
         * @return 2图标资源ID
         */
        public int getIconTwo() { return R.drawable.ic_money_wheel_main_bet_2; }

        /**
         * 获取9图标对应的资源ID
         * @return 9图标资源ID
         */
        public int getIconNine() { return R.drawable.ic_money_wheel_main_bet_9; }

        /**
         * 获取16图标对应的资源ID
         * @return 16图标资源ID
         */
        public int getIconSixteen() { return R.drawable.ic_money_wheel_main_bet_16; }

        /**
         * 获取24图标对应的资源ID
         * @return 24图标资源ID
         */
        public int getIconTwentyFour() { return R.drawable.ic_money_wheel_main_bet_24; }

        /**
         * 获取金SA图标对应的资源ID
         * @return 金SA图标资源ID
         */
        public int getIconGoldSa() { return R.drawable.ic_money_wheel_main_bet_gold_sa; }

        /**
         * 获取黑SA图标对应的资源ID
         * @return 黑SA图标资源ID
         */
        public int getIconBlackSa() { return R.drawable.ic_money_wheel_main_bet_black_sa; }
    }
}
