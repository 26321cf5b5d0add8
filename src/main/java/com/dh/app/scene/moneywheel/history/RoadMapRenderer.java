/*
 * Picks the main bet or side bet road renderer from the panel setting and returns its bitmap. A
 * new renderer and params are built on every call. Context, width, height and road data are copied
 * across unchanged, so both renderers draw at the size this renderer was asked for.
 */
package com.dh.app.scene.moneywheel.history;

import android.graphics.Bitmap;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.moneywheel.road.MoneyWheelRoad;
import com.dh.app.manager.PanelSettings;

public class RoadMapRenderer extends RoadPainter<RoadMapRenderer.RoadMapParams> {

    @Override
    public Bitmap render(RoadMapParams params) {
        // Main bet road unless the panel is set to show side bets
        if (!PanelSettings.isShowSidebet(params.context)) {
            MainBetRoadMapRenderer MainBetRoadMapRenderer = new MainBetRoadMapRenderer();
            MainBetRoadMapRenderer.MainBetRoadMapParams mainParams = MainBetRoadMapRenderer.createParams();
            // Only these four values are carried over; any other setting on the incoming params is
            // not passed on.
            mainParams.setContext(params.context).setWidth(params.width).setHeight(params.height).setData(params.data);
            return MainBetRoadMapRenderer.render(mainParams);
        }
        SideBetRoadMapRenderer sideBetRoadMapRenderer = new SideBetRoadMapRenderer();
        SideBetRoadMapRenderer.SideBetRoadMapParams sideParams = sideBetRoadMapRenderer.createParams();
        sideParams.setContext(params.context).setWidth(params.width).setHeight(params.height).setData(params.data);
        return sideBetRoadMapRenderer.render(sideParams);
    }

    @Override
    public RoadMapParams createParams() {
        return new RoadMapParams();
    }

    /**
     * Adds nothing to the base params; it only fixes the data type to MoneyWheelRoad.
     */
    public static class RoadMapParams extends RenderParams<MoneyWheelRoad> {
    }
}
