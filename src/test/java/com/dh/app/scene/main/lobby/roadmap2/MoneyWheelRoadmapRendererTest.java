package com.dh.app.scene.main.lobby.roadmap2;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dh.app.core.live.moneywheel.constant.MoneyWheelResult;
import com.dh.app.core.live.moneywheel.road.MoneyWheelRoadHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The lobby's money wheel road: one icon per spin, chosen by the main result, six spins to a
 * column.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoneyWheelRoadmapRendererTest {

    @Test
    public void eachSpinGetsTheIconOfItsMainResultDownTheFirstColumn() {
        MoneyWheelRoadHolder road = new MoneyWheelRoadHolder();
        road.addResult(new MoneyWheelResult(0, 7));   // One, Fish
        road.addResult(new MoneyWheelResult(6, 12));  // SaBlack, Rooster

        MoneyWheelRoadmapRenderer renderer = new MoneyWheelRoadmapRenderer();
        MoneyWheelRoadmapRenderer.RoadmapStyle style = renderer.createState();
        // edge 1 px: fifteen 20 px icons and sixteen edges make 316 px; centres at 11, 32
        style.setContext(RuntimeEnvironment.getApplication()).setWidth(316).setHeight(127).setData(road.getRoad());
        Bitmap bitmap = renderer.render(style);

        assertEquals(0xFFFFD600, bitmap.getPixel(11, 11));
        assertEquals(0xFF212121, bitmap.getPixel(11, 32));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(11, 53));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(32, 11));
    }
}
