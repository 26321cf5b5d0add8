/*
 * Renders a money wheel road by handing the work to the main-bet or side-bet renderer and copying
 * context, width, height and data into that renderer's own params. A new renderer and a new params
 * object are built on every call.
 */
package com.dh.app.scene.moneywheel.roadsheet;

import android.graphics.Bitmap;

import com.dh.app.common.road.RoadPainter;
import com.dh.app.core.live.moneywheel.road.MoneyWheelRoad;
import com.dh.app.manager.PanelSettings;

/**
 * 幸运轮路单图像渲染类，按设置选择主注或边注路单
 *
 */
public class RoadSheetRenderer extends RoadPainter {
    public static class RoadSheetRenderParams extends RoadPainter.RenderParams<MoneyWheelRoad> {
    }

    @Override
    public Bitmap render(RenderParams params) {
        return renderRoad((RoadSheetRenderParams) params);
    }

    @Override
    public RenderParams createParams() {
        return newParams();
    }

    public Bitmap renderRoad(RoadSheetRenderParams params) {
        Bitmap result;
        // The setting is read on each render, so a toggle change takes effect on the next draw;
        // false selects the main-bet road.
        if (!PanelSettings.isShowSidebet(params.context)) {
            MainBetRoadRenderer renderer = new MainBetRoadRenderer();
            MainBetRoadRenderer.MainBetRenderParams p = renderer.newParams();
            p.setContext(params.context).setWidth(params.width).setHeight(params.height).setData(params.data);
            result = renderer.render(p);
        }
        else {
            SideBetRoadRenderer renderer = new SideBetRoadRenderer();
            SideBetRoadRenderer.SideBetRenderParams p = renderer.newParams();
            p.setContext(params.context).setWidth(params.width).setHeight(params.height).setData(params.data);
            result = renderer.render(p);
        }

        return result;
    }

    public RoadSheetRenderParams newParams() {
        return new RoadSheetRenderParams();
    }
}
