/*
 * Shows one live dragon tiger room's bead road in a single ImageView and redraws it on road update
 * events. The room id is written to the arguments by newInstance and read back in initData.
 * bindViews and onResumeHook look the room up through GameCore. The fragment subscribes to the
 * room in onResumeHook, then unsubscribes and drops the room in onPauseHook, so events arrive only
 * between those hooks.
 */
package com.dh.app.scene.dragontiger.roadsheet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.common.road.BeadRoadIcon;
import com.dh.app.core.GameCore;
import com.dh.app.core.event.SingleValue;
import com.dh.app.core.live.dragontiger.DragonTigerGame;
import com.dh.app.core.live.dragontiger.constant.DragonTigerResultType;
import com.dh.app.core.live.dragontiger.road.BeadRoad;
import com.dh.app.core.live.dragontiger.road.DragonTigerRoads;
import com.dh.app.sa.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PremiumMarkerRoadFragment extends BaseSupportFragment {
    //-----------------------------------------------------------------root
    private int hostId;
    /**
     * Cleared in onPauseHook; onResumeHook looks the room up again before registering.
     */
    private DragonTigerGame roadData = null;

    private ImageView beadRoadView;

    public static PremiumMarkerRoadFragment newInstance(int hostId) {
        Bundle args = new Bundle();
        // This key must match the one initData reads.
        args.putInt("host_id", hostId);

        PremiumMarkerRoadFragment fragment = new PremiumMarkerRoadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //----------------------------------------------------abstract implement
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dragon_tiger_premium_ingame_marker_road;
    }
    @Override
    public void refreshData() {

    }
    @Override
    protected void initData(Bundle rootBundle) {
        // Without arguments hostId keeps its default of 0.
        if (rootBundle != null)
            hostId = rootBundle.getInt("host_id");
    }

    @Override
    protected void bindViews(View view) {
        roadData = (DragonTigerGame) GameCore.getInstance().getLiveManager().getRoom(hostId);

        // init road box and binding view
        beadRoadView = (ImageView) view.findViewById(R.id.iv_bead_road);
    }
    //-------------------------------------------------------------------override
    @Override
    public void onResume() {
        super.onResume();

        // Draws the current road and needs roadData set by bindViews or onResumeHook.
        refreshRoad(null);
    }
    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();

        if (roadData == null) {
            // here will get correct dragon tiger update data
            roadData = (DragonTigerGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        }

        // register update subscribe
        roadData.registerSubscriber(this);
    }

    @Override
    protected void onPauseHook() {
        super.onPauseHook();

        // Must come before roadData is cleared, or there is no reference left to unregister with.
        roadData.unregisterSubscriber(this);

        // del data
        roadData = null;
    }

    /**
     * Runs on the main thread, so the ImageView is updated directly. The payload is ignored and
     * the road is read from the room again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRoadMap(SingleValue<DragonTigerRoads> dt) {
        refreshRoad(null);
    }

    //-----------------------------------------------------------------other func
    /**
     * refresh road sheet
     *
     * @param optType null for the current road, otherwise the road simulated with this result
     */
    private void refreshRoad(DragonTigerResultType optType) {
        DragonTigerRoads roads = roadData.getRoadSet();
        ImageView bindView = beadRoadView;
        // A non-null result draws the road from simulateBead for that result instead of the
        // current one.
        BeadRoad bindRoad = (optType == null) ? roads.getBead() : roads.simulateBead(optType);
        BeadRoadIcon.load(bindView, BeadRoadPainter.class, true, bindRoad);
    }
}
