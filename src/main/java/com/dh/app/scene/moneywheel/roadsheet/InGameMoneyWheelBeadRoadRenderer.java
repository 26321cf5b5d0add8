/*
 * Draws the in-game money wheel bead road by passing the work to one of two renderers. The
 * side-bet preference for the context picks which one: when it is off, the main-bet icons are
 * drawn, and when it is on, the side-bet icons are drawn. The caller's context, width, height and
 * road data are copied into a new data object for the chosen renderer, and that renderer's bitmap
 * is returned unchanged.
 */
package com.dh.app.scene.moneywheel.roadsheet;

import android.graphics.Bitmap;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.moneywheel.road.MoneyWheelBeadRoad;
import com.dh.app.manager.GamePreferenceManager;

public class InGameMoneyWheelBeadRoadRenderer extends RoadSheetRenderer<InGameMoneyWheelBeadRoadRenderer.BeadRoadData> {

    /**
     * Each call creates a new delegate renderer and data object, so nothing is kept between draws.
     * The preference is read again on every draw, so a changed setting applies to the next bitmap.
     */
    @Override
    public Bitmap draw(BeadRoadData data) {
        if (!GamePreferenceManager.isShowSidebet(data.mContext)) {
            InGameMoneyWheelMainBetRoadRenderer renderer = new InGameMoneyWheelMainBetRoadRenderer();
            InGameMoneyWheelMainBetRoadRenderer.MainBetRoadData rendererData = renderer.getRendererData();
            rendererData.setContext(data.mContext)
                    .setWidth(data.width)
                    .setHeight(data.height)
                    .setCoreData(data.coreData);
            return renderer.draw(rendererData);
        } else {
            InGameMoneyWheelSideBetRoadRenderer renderer = new InGameMoneyWheelSideBetRoadRenderer();
            InGameMoneyWheelSideBetRoadRenderer.SideBetRoadData rendererData = renderer.getRendererData();
            rendererData.setContext(data.mContext)
                    .setWidth(data.width)
                    .setHeight(data.height)
                    .setCoreData(data.coreData);
            return renderer.draw(rendererData);
        }
    }

    @Override
    public BeadRoadData getRendererData() {
        return new BeadRoadData();
    }

    public static class BeadRoadData extends PanelStaticData<MoneyWheelBeadRoad> {

        /**
         * Gives the gap between cells in pixels from the dimension resource, or 1 when no context
         * is set. The delegates use their own data objects' edge size, so this value does not
         * affect draw here.
         */
        @Override
        public float getEdgeSize() {
            if (mContext != null) {
                return mContext.getResources().getDimension(R.dimen.in_game_roadmap_edge_size);
            } else {
                return 1;
            }
        }
    }
}
