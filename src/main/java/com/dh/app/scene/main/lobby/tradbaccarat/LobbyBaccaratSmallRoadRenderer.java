/*
 * Renders a grid of colored circles for a lobby tile onto a new ARGB bitmap sized to the data's
 * width and height. draw lays out at most 18 columns by 6 rows and keeps only the latest cells
 * when the core data holds more. Each cell is colored with the banker color if it is red and the
 * player color otherwise. SmallRoadData supplies the edge size and both colors from resources,
 * with fixed fallbacks when it has no context.
 */
package com.dh.app.scene.main.lobby.tradbaccarat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.road.BottomThreeRoad;
import com.dh.app.core.live.road.ColorCell;
import com.dh.app.core.live.road.JumpRoadColor;

public class LobbyBaccaratSmallRoadRenderer extends RoadSheetRenderer<LobbyBaccaratSmallRoadRenderer.SmallRoadData> {
    private final static int TOTAL_ROW = 6;
    private final static int TOTAL_COLUMN = 18;

    @Override
    public Bitmap draw(SmallRoadData data) {
        // The edge gaps around and between 18 columns take 19 edges, and the rest of the width is
        // split into 18 equal slots whose width is the circle diameter; for example, width 380
        // with edge 2 gives drawWidth 38, colSpace 19 and radius 9.5.
        float drawWidth = data.getEdgeSize() * (TOTAL_COLUMN + 1);
        float colSpace = (data.width - drawWidth) / TOTAL_COLUMN;
        float radius = colSpace / 2;

        int playerColor = data.getPlayerColor();
        int bankerColor = data.getBankerColor();

        Bitmap result = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        try {
            // getRows() serves as the horizontal count and getColumns() as the vertical one, and
            // the start offsets keep only the last 18 and last 6; for example, 25 rows gives
            // minCol 7.
            int minCol = Math.max(0, data.coreData.getRows() - TOTAL_COLUMN);
            int minRow = Math.max(0, data.coreData.getColumns() - TOTAL_ROW);
            float currX = 0;
            float currY = 0;

            for (int col = minCol; col < data.coreData.getRows(); col++) {
                if (col == minCol) {
                    // The first column's center sits one edge plus a radius from the left, and
                    // each later column moves by an edge plus a full slot, so circles stay one
                    // edge apart.
                    currX += data.getEdgeSize() + radius;
                } else {
                    currX += data.getEdgeSize() + colSpace;
                }
                for (int row = minRow; row < data.coreData.getColumns(); row++) {
                    if (row == minRow) {
                        currY += data.getEdgeSize() + radius;
                    }
                    ColorCell cell = data.coreData.getCell(col, row);
                    if (cell != null) {
                        // Any color other than red, not only blue, is drawn with the player color.
                        int color = cell.getColor() == JumpRoadColor.Red ? bankerColor : playerColor;
                        drawCircle(canvas, currX, currY, radius, color);
                    }
                    // After the last row currY goes back to 0, so the next column's first row
                    // starts again from the top.
                    if (row != data.coreData.getColumns() - 1) {
                        currY += data.getEdgeSize() + colSpace;
                    } else {
                        currY = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public SmallRoadData getRendererData() {
        return new SmallRoadData();
    }

    public static class SmallRoadData extends PanelStaticData<BottomThreeRoad> {

        @Override
        public float getEdgeSize() {
            return mContext != null ? mContext.getResources().getDimension(R.dimen.roadmap_edge_size) : 2f;
        }

        public int getBankerColor() {
            return mContext != null ? mContext.getResources().getColor(R.color.colorBanker) : Color.parseColor("#FFC70000");
        }

        public int getPlayerColor() {
            return mContext != null ? mContext.getResources().getColor(R.color.colorPlayer) : Color.parseColor("#FF2D30B1");
        }
    }
}
