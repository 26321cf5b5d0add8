/*
 * Shows four roads of a live dragon tiger room: big, big eye, small and cockroach. It also shows
 * tiger and dragon ask icons, coloured from what simulateAll reports for each bottom road. The
 * room id comes from the arguments, the room is fetched in bindViews or onResumeHook, and the
 * subscription lasts until onPauseHook. Pressing an ask button posts a runnable that switches the
 * roads between simulated and current every 500 ms. Every refreshRoads call first cancels pending
 * blinks on both handlers, so an update event or onResume cuts a blink short and leaves the
 * current roads.
 */
package com.dh.app.scene.dragontiger.roadsheet;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.common.road.BeadRoadIcon;
import com.dh.app.core.GameCore;
import com.dh.app.core.event.SingleValue;
import com.dh.app.core.live.dragontiger.DragonTigerGame;
import com.dh.app.core.live.dragontiger.constant.DragonTigerResultType;
import com.dh.app.core.live.dragontiger.road.BigRoad;
import com.dh.app.core.live.dragontiger.road.DragonTigerRoads;
import com.dh.app.core.live.road.BottomThreeRoad;
import com.dh.app.core.live.road.ColorCell;
import com.dh.app.core.live.road.JumpRoadColor;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PremiumRoadMapFragment extends BaseSupportFragment {
    //-----------------------------------------------------------------root
    private int hostId;
    private DragonTigerGame roadData = null;

    private ImageView bigRoadView;
    private ImageView bigEyeRoadView;
    private ImageView smallRoadView;
    private ImageView cockroachRoadView;

    private Button askTigerButton;
    private Button askDragonButton;

    /**
     * One icon per bottom road for each side; refreshAskHints picks the tiger or dragon set by
     * result.
     */
    private ImageView askTigerEyeView, askTigerSmallView, askTigerCockroachView, askDragonEyeView, askDragonSmallView, askDragonCockroachView;

    /**
     * Each ask button posts to its own handler, but cancelPendingRefresh clears both, so starting
     * one blink stops the other.
     */
    private Handler tigerHandler = new Handler();
    private Handler dragonHandler = new Handler();

    public static PremiumRoadMapFragment newInstance(int hostId) {
        Bundle args = new Bundle();
        args.putInt("host_id", hostId);

        PremiumRoadMapFragment fragment = new PremiumRoadMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //----------------------------------------------------abstract implement
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dragon_tiger_premium_ingame_roadmap;
    }

    @Override
    public void refreshData() {
        askTigerButton.setText(R.string.road_ask_tiger);
        askDragonButton.setText(R.string.road_ask_dragon);
    }

    @Override
    protected void initData(Bundle rootBundle) {
        if (rootBundle != null)
            hostId = rootBundle.getInt("host_id");
    }

    @Override
    protected void bindViews(View view) {
        roadData = (DragonTigerGame) GameCore.getInstance().getLiveManager().getRoom(hostId);

        // init road box and binding view
        bigRoadView = (ImageView) view.findViewById(R.id.iv_big_road);
        bigEyeRoadView = (ImageView) view.findViewById(R.id.iv_big_eye_road);
        smallRoadView = (ImageView) view.findViewById(R.id.iv_small_road);
        cockroachRoadView = (ImageView) view.findViewById(R.id.iv_cockroach_road);
        askTigerEyeView = (ImageView) view.findViewById(R.id.iv_ask_tiger_eye);
        askTigerSmallView = (ImageView) view.findViewById(R.id.iv_ask_tiger_small);
        askTigerCockroachView = (ImageView) view.findViewById(R.id.iv_ask_tiger_cockroach);
        askDragonEyeView = (ImageView) view.findViewById(R.id.iv_ask_dragon_eye);
        askDragonSmallView = (ImageView) view.findViewById(R.id.iv_ask_dragon_small);
        askDragonCockroachView = (ImageView) view.findViewById(R.id.iv_ask_dragon_cockroach);

        askTigerButton = (Button) view.findViewById(R.id.btn_ask_tiger);
        askTigerButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only when the finger lifts. Returning false lets the Button keep its usual
                // touch handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                    // Repeated presses restart from the simulated view instead of interleaving two
                    // blinks.
                    cancelPendingRefresh();
                    tigerHandler.post(createRoadRunnable(tigerHandler, DragonTigerResultType.TigerWin));
                }
                return false;
            }
        });

        askDragonButton = (Button) view.findViewById(R.id.btn_ask_dragon);
        askDragonButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                    cancelPendingRefresh();
                    dragonHandler.post(createRoadRunnable(dragonHandler, DragonTigerResultType.DragonWin));
                }
                return false;
            }
        });
    }

    // blinks the roads: even runs show the simulated result, odd runs the current roads, four runs in all
    private Runnable createRoadRunnable(final Handler runHandler, final DragonTigerResultType resultType) {
        return new Runnable() {
            // The count belongs to this runnable, so each press starts again at 0.
            private int runCount = 0;

            @Override
            public void run() {
                try {
                    // Runs 0 and 2 draw the simulated roads and runs 1 and 3 the current ones, at
                    // 0, 500, 1000 and 1500 ms. The view therefore ends on the current roads.
                    refreshRoads(runCount % 2 == 0 ? resultType : null);
                    ++runCount;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Posting happens after refreshRoads because refreshRoads clears both
                    // handlers' queues, which would remove an earlier post. If refreshRoads
                    // throws, runCount is not increased and the same step is posted again.
                    if (runHandler != null && runCount < 4)
                        runHandler.postDelayed(this, 500L);
                    else
                        runCount = 0;
                }
            }
        };
    }

    private void cancelPendingRefresh() {
        // Passing null removes every pending callback and message on that handler.
        if (tigerHandler != null)
            tigerHandler.removeCallbacksAndMessages(null);
        if (dragonHandler != null)
            dragonHandler.removeCallbacksAndMessages(null);
    }

    //-------------------------------------------------------------------override
    @Override
    public void onResume() {
        super.onResume();

        // The ask icons change only here and on update events; blinks redraw roads only.
        refreshRoads(null);
        refreshAskHints(DragonTigerResultType.TigerWin);
        refreshAskHints(DragonTigerResultType.DragonWin);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a blink from redrawing after the fragment is paused.
        cancelPendingRefresh();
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

        // Must run before roadData is cleared.
        roadData.unregisterSubscriber(this);

        // del data
        roadData = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRoadMap(SingleValue<DragonTigerRoads> dt) {
        // Payload ignored; roads and hints are read from the room again on the main thread.
        refreshRoads(null);
        refreshAskHints(DragonTigerResultType.TigerWin);
        refreshAskHints(DragonTigerResultType.DragonWin);
    }

    //-----------------------------------------------------------------other func
    /**
     * refresh road sheet
     *
     * @param optType null for the current roads, otherwise the roads simulated with this result
     */
    private void refreshRoads(DragonTigerResultType optType) {
        // Also cancels when called from a blink step, which re-posts itself after this returns.
        cancelPendingRefresh();

        DragonTigerRoads roads = roadData.getRoadSet();

        // big road
        ImageView bindView = bigRoadView;
        // Each road takes its simulate variant when a result is given, otherwise the live road,
        // and is rendered through BeadRoadIcon with its own renderer class.
        BigRoad bindRoad = (optType == null) ? roads.getBig() : roads.simulateBig(optType);
        BeadRoadIcon.load(bindView, BigRoadRenderer.class, true, bindRoad);

        // big eye road
        bindView = bigEyeRoadView;
        BottomThreeRoad bindRoad1 = (optType == null) ? roads.getBigEye() : roads.simulateBigEye(optType);
        BeadRoadIcon.load(bindView, BigEyeRoadRenderer.class, true, bindRoad1);

        // small road
        bindView = smallRoadView;
        BottomThreeRoad bindRoad2 = (optType == null) ? roads.getSmall() : roads.simulateSmall(optType);
        BeadRoadIcon.load(bindView, SmallRoadRenderer.class, true, bindRoad2);

        // coc road
        bindView = cockroachRoadView;
        BottomThreeRoad bindRoad3 = (optType == null) ? roads.getCockroach() : roads.simulateCockroach(optType);
        BeadRoadIcon.load(bindView, CockroachRoadRenderer.class, true, bindRoad3);
    }

    /**
     * refresh ask
     *
     * @param optType the result whose ask icons are refreshed
     */
    private void refreshAskHints(DragonTigerResultType optType) {
        // One simulation covers all three bottom roads. A null map leaves the previous icons in
        // place.
        Map<BottomThreeRoad.Type, ColorCell> hintMap = roadData.getRoadSet().simulateAll(optType);
        if (hintMap == null) return;

        // TigerWin selects the tiger views; any other result, DragonWin included, selects the
        // dragon views.
        applyPredictionIcon(hintMap.get(BottomThreeRoad.Type.BigEyeRoad), optType == DragonTigerResultType.TigerWin ? askTigerEyeView : askDragonEyeView, R.drawable.ic_ask_banker_eye, R.drawable.ic_ask_player_eye);
        applyPredictionIcon(hintMap.get(BottomThreeRoad.Type.SmallRoad), optType == DragonTigerResultType.TigerWin ? askTigerSmallView : askDragonSmallView, R.drawable.ic_ask_banker, R.drawable.ic_ask_player);
        applyPredictionIcon(hintMap.get(BottomThreeRoad.Type.CockroachRoad), optType == DragonTigerResultType.TigerWin ? askTigerCockroachView : askDragonCockroachView, R.drawable.ic_ask_banker_cockroach, R.drawable.ic_ask_player_cockroach);
    }

    private void applyPredictionIcon(ColorCell cell, ImageView dstView, int showResId, int hideResId) {
        // Red shows the first resource (the ic_ask_banker icons in the callers) and any other
        // colour the second. A missing cell clears the image.
        if (cell != null)
            dstView.setImageResource(cell.getColor() == JumpRoadColor.Red ? showResId : hideResId);
        else
            dstView.setImageDrawable(null);
    }
}
