/*
 * Shows one money wheel room's recent results as a single rendered image inside an ImageView. The
 * host id goes in through the fragment arguments, and the room is looked up by that id in the live
 * manager. The fragment registers on the room in onResumeHook and unregisters in onPauseHook,
 * which also drops the room reference. Both onResume and each road update event re-read the room's
 * road and hand it to RoadMapRenderer, which draws into the image.
 */
package com.dh.app.scene.moneywheel.history;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.common.road.BeadRoadIcon;
import com.dh.app.core.GameCore;
import com.dh.app.core.event.SingleValue;
import com.dh.app.core.live.moneywheel.MoneyWheelGame;
import com.dh.app.core.live.moneywheel.road.MoneyWheelRoadHolder;
import com.dh.app.sa.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BetHistoryFragment extends BaseSupportFragment {

    /**
     * Read from the "host_id" argument in initData; used as the key for the room lookup.
     */
    private int hostId;
    /**
     * Set in bindViews or onResumeHook and cleared in onPauseHook; refreshRoadMap dereferences it,
     * so it must be set whenever a refresh runs.
     */
    private MoneyWheelGame moneyWheel = null;

    private ImageView lightImage = null;

    /**
     * The id travels in the arguments Bundle rather than a constructor, so initData can read it
     * back under the same "host_id" key.
     */
    public static BetHistoryFragment newInstance(int hostId) {

        Bundle args = new Bundle();
        args.putInt("host_id", hostId);
        BetHistoryFragment bhf = new BetHistoryFragment();
        bhf.setArguments(args);
        return bhf;
    }

    @Override
    protected void initData(Bundle args) {
        // Without arguments, hostId keeps its default of 0.
        if (args != null) {
            hostId = args.getInt("host_id");
        }
    }

    @Override
    protected void bindViews(View view) {
        moneyWheel = (MoneyWheelGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        lightImage = view.findViewById(R.id.iv_money_wheel_light_history);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRoadMap();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        // onPauseHook nulls the room, so a later resume has to look it up again before
        // registering.
        if (moneyWheel == null) {
            moneyWheel = (MoneyWheelGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        }
        moneyWheel.registerSubscriber(this);
    }

    @Override
    protected void onPauseHook() {
        super.onPauseHook();
        moneyWheel.unregisterSubscriber(this);
        moneyWheel = null;
    }

    /**
     * The event payload is ignored: refreshRoadMap reads the road straight from the room. MAIN
     * delivery means the ImageView is only touched on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRoadMap(SingleValue<MoneyWheelRoadHolder> roadHolderSingleValue) {
        refreshRoadMap();
    }

    public void refreshRoadMap() {
        final MoneyWheelRoadHolder road = moneyWheel.isSameTable();
        // The third argument and RoadMapRenderer decide how the road becomes a bitmap; the
        // renderer chooses the main or side bet layout.
        BeadRoadIcon.load(lightImage, RoadMapRenderer.class, true, road.getRoad());
    }

    @Override
    public void refreshData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_money_wheel_history;
    }
}
