/*
 * Chooses between the main-bet and side-bet strip renderers for the money wheel bead road and
 * returns the bitmap from whichever one it uses. draw reads the side-bet preference for the given
 * context, builds a fresh child renderer, copies its own context, size and bead road into that
 * renderer's data, and delegates the drawing to it.
 */
package com.dh.app.scene.moneywheel.history;

import android.graphics.Bitmap;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.moneywheel.road.MoneyWheelBeadRoad;
import com.dh.app.manager.GamePreferenceManager;

public class InGameMoneyWheelLightRoadRenderer extends RoadSheetRenderer<InGameMoneyWheelLightRoadRenderer.BeadRoadData> {

    public static class BeadRoadData extends PanelStaticData<MoneyWheelBeadRoad> {
        @Override
        public float getEdgeSize() {
            // Uses the same edge dimension as the two child renderers. The child renderers compute
            // their own edge size, so this value is not passed to them.
            return mContext != null ? mContext.getResources().getDimension(R.dimen.in_game_roadmap_edge_size)
                    : 1;
        }
    }

    @Override
    public BeadRoadData getRendererData() {
        return new BeadRoadData();
    }

    @Override
    public Bitmap draw(BeadRoadData data){
        // When the preference is off, the main-bet strip is drawn; when it is on, the side-bet
        // strip replaces it, so the two strips are never drawn together.
        if(!GamePreferenceManager.isShowSidebet(data.mContext)){
            InGameMoneyWheelLightMainBetRoadRenderer renderer = new InGameMoneyWheelLightMainBetRoadRenderer();
            InGameMoneyWheelLightMainBetRoadRenderer.MainBetRoadData internalData = renderer.getRendererData();
            // The setters are chained, so each one returns the data object. All four values must
            // be set before draw, because the child's draw reads every one of them.
            internalData.setContext(data.mContext)
                    .setWidth(data.width)
                    .setHeight(data.height)
                    .setCoreData(data.coreData);
            return renderer.draw(internalData);
        }else{
            InGameMoneyWheelLightSideBetRoadRenderer renderer = new InGameMoneyWheelLightSideBetRoadRenderer();
            InGameMoneyWheelLightSideBetRoadRenderer.SideBetRoadData internalData = renderer.getRendererData();
            internalData.setContext(data.mContext)
                    .setWidth(data.width)
                    .setHeight(data.height)
                    .setCoreData(data.coreData);
            return renderer.draw(internalData);
        }
    }

}
