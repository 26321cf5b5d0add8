/*
 * Renders a Dragon Tiger big road into a bitmap of the size given in the params. The last 12
 * x-indices and last 6 y-indices of the road data are laid out as a grid of stroked circles,
 * coloured by each cell's colour, with a diagonal line on tie-marked cells. RoadDrawerParams
 * supplies the cell size and colours from the context's resources, and falls back to fixed values
 * when there is no context.
 */
package com.dh.app.common.switchtable.dragontiger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.dragontiger.road.BigRoad;
import com.dh.app.core.live.road.JumpRoadColor;
import com.dh.app.sa.R;

public class DragonTigerRoadDrawer extends RoadPainter<DragonTigerRoadDrawer.RoadDrawerParams> {

    public Bitmap render(RoadDrawerParams src) {

        // The spacing is whatever width is left after 13 cells, shared over 12 gaps. For example,
        // a width of 200 with cell size 4 gives 52 here, hSpacing 148/12 ≈ 12.33 and vSpacing ≈
        // 6.17.
        float width = src.getCellSize() * 13;             // 大路占13列的宽度
        float hSpacing = (src.width - width) / 12;    // 竖列间距
        float vSpacing = hSpacing / 2;                      // 半个间距，亦为圆的半径

        int bankerColor = src.getBankerColor();
        int playerColor = src.getPlayerColor();
        int tieColor = src.getTieColor();

        Bitmap map = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(map);

        try {
            // 显示的12竖列为 [最后一竖列 - 12 + 1, 最后一竖列]
            int startColumn = Math.max(0, src.data.getRows() - 12);
            // The same clamp on the y axis keeps only the last 6 entries.
            int startRow = Math.max(0, src.data.getColumns() - 6);

            float curX = 0;  // 逐竖列的递增
            float curY = 0;
            for (int x = startColumn; x < src.data.getRows(); x++) {

                // 第一竖列只增加半个间距
                curX += (x == startColumn ? vSpacing : hSpacing) + src.getCellSize();

                for (int y = startRow; y < src.data.getColumns(); y++) {

                    // Each column starts at vSpacing + cell size; the next y lands at vSpacing +
                    // hSpacing + 2 × cell size, and so on.
                    if (y == startRow)
                        curY += vSpacing + src.getCellSize();

                    BigRoad.BigRoadCell cell = (BigRoad.BigRoadCell) src.data.getCell(x, y);
                    if (cell != null) {

                        // Cells marked Red take the banker colour, and every other colour takes
                        // the player colour.
                        drawStrokedCircle(
                                canvas, curX, curY, vSpacing,
                                cell.getColor() == JumpRoadColor.Red ? bankerColor : playerColor,
                                src.context.getResources().getDimension(R.dimen.roadmap_big_road_stroke_width)
                        );
                        if (cell.getTieMarked()) {
                            // With r = vSpacing, the tie line runs from (curX - r/2, curY + r) to
                            // (curX + r, curY - r/2), lower left to upper right across the circle
                            // centre.
                            drawLine(canvas, curX - vSpacing / 2, curY + vSpacing, curX + vSpacing, curY - vSpacing / 2, tieColor, src.context.getResources().getDimension(R.dimen.roadmap_big_road_tie_line_width), 0);
                        }
                    }

                    // 最后一格，设置为初始位置
                    if (y != src.data.getColumns() - 1)
                        curY += hSpacing + src.getCellSize();
                    else
                        curY = 0;
                }
            }

        } catch (Exception e) {
            // Any exception stops drawing, and the bitmap drawn so far is still returned.
            e.printStackTrace();
        }

        return map;
    }

    public RoadDrawerParams createParams() {
        return new RoadDrawerParams();
    }

    public static class RoadDrawerParams extends RenderParams<BigRoad> {

        public float getCellSize() {
            // With a context, the 2.0F size goes through toPixels; without one it is used as is.
            return context != null ? toPixels(context, 0, 2.0F) : 2.0F;
        }

        public int getBankerColor() {
            // Each colour comes from the app's resources when a context is set, otherwise from a
            // fixed literal.
            return context != null ? context.getResources().getColor(R.color.colorBanker) : Color.parseColor("#FFC70000");
        }

        public int getPlayerColor() {
            return context != null ? context.getResources().getColor(R.color.colorPlayer) : Color.parseColor("#FF2D30B1");
        }

        public int getTieColor() {
            return context != null ? context.getResources().getColor(R.color.colorTie) : Color.parseColor("#FF009304");
        }
    }
}
