/*
 * Draws a BottomThreeRoad as solid dots on a new bitmap sized by the params. A SmallRoadParams
 * from createParams carries width, height, context and data; render casts it to that type and
 * passes it to drawRoad. Each filled cell becomes a dot whose centre is built up from the cell
 * width and edge gap.
 */
package com.dh.app.scene.dragontiger.roadsheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.road.BottomThreeRoad;
import com.dh.app.core.live.road.ColorCell;
import com.dh.app.core.live.road.JumpRoadColor;
import com.dh.app.sa.R;

public class SmallRoadRenderer extends RoadPainter {
    @Override
    public Bitmap render(RenderParams params) {
        return drawRoad((SmallRoadParams) params);
    }

    public Bitmap drawRoad(SmallRoadParams params) {
        final float xEdgeSize = params.getEdgeSize()*25;
        // 24 cells and 25 gaps share the width, so width 290 with edge 2 gives a 10 pixel cell and
        // a 5 pixel dot radius.
        final float xCellWidth = (params.width - xEdgeSize) / 24f;

        final float xStartPadding = xCellWidth / 2f;

        int playerColor = params.getPlayerColor();
        int bankerColor = params.getBankerColor();

        Bitmap bitmap = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);
        try {
            // Only the latest 24 x 6 cells are drawn
            int xMin = Math.max(0, params.data.getRows() - 24);
            int yMin = Math.max(0, params.data.getColumns()-6);

            float x = 0, y = 0;
            // x moves first by radius + edge to the first centre, then by a full cell + edge, so
            // centres fall at 7, 19, 31 and onward with the numbers above.
            for(int r = xMin;r < params.data.getRows(); r++){
                if (r== xMin) {
                    x += xStartPadding + params.getEdgeSize();
                }else {
                    x+= xCellWidth + params.getEdgeSize();
                }

                for(int c = yMin;c < params.data.getColumns(); c++){
                    if(c == yMin){
                        y += xStartPadding + params.getEdgeSize();
                    }

                    ColorCell cell = params.data.getCell(r, c);
                    if(cell != null){
                        // Unlike the other bottom roads, the dot is filled and needs no stroke
                        // width from resources.
                        drawFilledCircle(mCanvas, x, y, xStartPadding,
                                cell.getColor() == JumpRoadColor.Red?bankerColor:playerColor);
                    }

                    // The last column sends y back to 0 so the next row restarts at the top.
                    if(c != params.data.getColumns() -1){
                        y = params.getEdgeSize() + xCellWidth + y;
                    }else {
                        y = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public RenderParams createParams() {
        return newParams();
    }

    public SmallRoadParams newParams() {
        return new SmallRoadParams();
    }

    public static class SmallRoadParams extends RenderParams<BottomThreeRoad> {
        /**
         * Without a context the edge is 2 and both colors use fixed ARGB values.
         */
        public float getEdgeSize(){
            return context != null?context.getResources().getDimension(R.dimen.roadmap_edge_size):2f;
        }

        public int getBankerColor(){
            return context != null?context.getResources().getColor(R.color.colorBanker):Color.parseColor("#FFC70000");
        }

        public int getPlayerColor(){
            return context != null?context.getResources().getColor(R.color.colorPlayer):Color.parseColor("#FF2D30B1");
        }
    }
}
