/*
 * Shows the bead road image of one money wheel room and a toggle that switches it between the
 * main-bet and side-bet views. The room is fetched from the live manager by the host id passed in
 * the arguments. It is subscribed to between onResumeHook and onPauseHook, and each road update
 * event redraws the image. The toggle state is saved in PanelSettings, which RoadSheetRenderer
 * reads to choose the view, and the listener is asked to refresh after each switch.
 */
package com.dh.app.scene.moneywheel.roadsheet;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.dh.app.base.fragment.BaseInteractionFragment;
import com.dh.app.common.road.BeadRoadIcon;
import com.dh.app.core.GameCore;
import com.dh.app.core.event.SingleValue;
import com.dh.app.core.live.moneywheel.MoneyWheelGame;
import com.dh.app.core.live.moneywheel.road.MoneyWheelRoadHolder;
import com.dh.app.manager.PanelSettings;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoadSheetFragment extends BaseInteractionFragment<RoadSheetFragment.RoadSheetListener> {
    public interface RoadSheetListener extends BaseInteractionFragment.BaseInteractionListener {
        void refreshRoadSheet();
    }

    /**
     * The room object; it is set to null in onPauseHook and fetched again in onResumeHook.
     */
    private MoneyWheelGame roadMap = null;
    private ImageView beadRoadView = null;
    private ToggleButton displayModeToggle = null;

    private int hostId;

    /**
     * 建立新的进行中下注界面段
     */
    public static RoadSheetFragment newInstance(int hostId) {
        // The host id is stored in the bundle under host_id, and initData reads it back; if there
        // is no bundle, hostId stays 0.
        Bundle args = new Bundle();
        args.putInt("host_id", hostId);
        RoadSheetFragment fragment = new RoadSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refreshData() {
        // When roadMap is null after a pause, updateBeadRoad throws NullPointerException, which is
        // printed here and not thrown on.
        try {
            updateBeadRoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData(Bundle args) {
        if (args != null) {
            hostId = args.getInt("host_id");
        }
    }

    @Override
    protected void bindViews(View root) {
        // 取得对象
        roadMap = (MoneyWheelGame) GameCore.getInstance().getLiveManager().getRoom(hostId);

        // 初始化 View
        beadRoadView = (ImageView) root.findViewById(R.id.iv_bead_road);
        // Tapping the image forwards to the toggle's performClick, which plays the click sound and
        // flips the toggle.
        beadRoadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (displayModeToggle != null)
                    displayModeToggle.performClick();
            }
        });
        displayModeToggle = (ToggleButton) root.findViewById(R.id.tb_road_display_mode);
        displayModeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);
            }
        });
        displayModeToggle.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The setting must be saved before updateBeadRoad, since the renderer reads it
                // while drawing; saving it afterwards would draw the old view.
                PanelSettings.setShowSidebet(getContext(), b);
                try {
                    updateBeadRoad();
                    listener.refreshRoadSheet();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The change listener is already attached, so if the saved value differs from the layout's
        // initial state, this call fires it, saves the same value again and redraws.
        displayModeToggle.setChecked(PanelSettings.isShowSidebet(getContext()));
    }

    /**
     * 当画面正常战位时要更新的项目
     */
    @Override
    public void onResume() {
        super.onResume();
        // Redraws each time the fragment resumes, using whatever road data the room holds at that
        // moment.
        updateBeadRoad();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();

        // onPauseHook clears roadMap, so registering again fetches the game anew by hostId.
        if (roadMap == null) {
            roadMap = (MoneyWheelGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        }

        // 注册监听器
        roadMap.registerSubscriber(this);
    }

    @Override
    protected void onPauseHook() {
        super.onPauseHook();
        // Unsubscribes before clearing the field so that no later event reaches this fragment.
        roadMap.unregisterSubscriber(this);
        roadMap = null;
    }

    /**
     * 更新路单(Always)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRoadMap(SingleValue<MoneyWheelRoadHolder> value) {
        // The payload is ignored; the road is read from roadMap again.
        updateBeadRoad();
    }

    /**
     * 更新珠盘路图
     */
    private void updateBeadRoad() {
        // The holder's road is drawn into the image through RoadSheetRenderer, which picks the
        // main-bet or side-bet road from PanelSettings.
        MoneyWheelRoadHolder holder = roadMap.isSameTable();
        BeadRoadIcon.load(beadRoadView, RoadSheetRenderer.class, true, holder.getRoad());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_money_wheel_ingame_roadsheet;
    }
}
