/*
 * Shows how bets split across Tiger, Dragon and Tie for one live Dragon Tiger room, with each side
 * as a label plus a progress bar. The room is looked up by the host id kept in the fragment
 * arguments. bindViews draws the first snapshot from table.isSameTable(). While resumed, the
 * fragment is registered on the room, so each ValueBox<DragonTigerBetSummary> event redraws all
 * three rows on the main thread. onPauseHook unregisters and drops the room, and onResumeHook
 * fetches it again before re-registering, which keeps the two calls paired.
 */
package com.dh.app.scene.dragontiger;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.core.GameCore;
import com.dh.app.core.event.ValueBox;
import com.dh.app.core.live.dragontiger.DragonTigerBetSummary;
import com.dh.app.core.live.dragontiger.DragonTigerGame;
import com.dh.app.sa.R;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class BetPoolFragment extends BaseSupportFragment {
    private int hostId;
    private DragonTigerGame table = null;
    TextView titleView;

    /**
     * 获取实例
     */
    public static BetPoolFragment newInstance(int hostId) {
        Bundle args = new Bundle();
        // The key must match the one read in initData; with any other key, Bundle.getInt would
        // leave hostId at 0.
        args.putInt("host_id_list", hostId);
        BetPoolFragment fragment = new BetPoolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        if (bundle != null) {
            hostId = bundle.getInt("host_id_list");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showBetPool(table.isSameTable());
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        if (table == null) {
            table = (DragonTigerGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        }
        table.registerSubscriber(this);
    }

    @Override
    protected void onPauseHook() {
        super.onPauseHook();
        table.unregisterSubscriber(this);
        // Cleared so the next onResumeHook looks the room up again instead of reusing the old
        // reference.
        table = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultCountUpdate(ValueBox<DragonTigerBetSummary> summary) {
        showBetPool(summary.getValue());
    }

    @Override
    public void refreshData() {
        if (table != null) {
            showBetPool(table.isSameTable());
        }

        // The title is reapplied from the string resource on every refresh, even when no room is
        // attached.
        titleView.setText(R.string.miniwindow_betpool);
    }

    @Override
    protected void bindViews(View contentView) {
        table = (DragonTigerGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        showBetPool(table.isSameTable());

        titleView = contentView.findViewById(R.id.tv_bet_pool_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dragon_tiger_bet_pool;
    }


    private void showBetPool(DragonTigerBetSummary summary) {
        bindBetPoolRow(R.id.tv_bet_pool_tiger, R.id.pb_bet_pool_tiger_percentage, R.string.miniwindow_tiger, summary.getBetPercent(DragonTigerBetSummary.Type.Tiger));
        bindBetPoolRow(R.id.tv_bet_pool_dragon, R.id.pb_bet_pool_dragon_percentage, R.string.miniwindow_dragon, summary.getBetPercent(DragonTigerBetSummary.Type.Dragon));
        bindBetPoolRow(R.id.tv_bet_pool_tie, R.id.pb_bet_pool_tie_percentage, R.string.miniwindow_tie, summary.getBetPercent(DragonTigerBetSummary.Type.Tie));
    }

    /**
     * Writes the localized name followed by the percent, so a betPercent of 45 ends in " 45%". The
     * bar's progress is set to the same number, read against the max the layout gives it.
     */
    private void bindBetPoolRow(int resId, int pbId, int name, int betPercent) {
        ((TextView) getView().findViewById(resId)).setText(getString(name) + " " + String.valueOf(betPercent) + "%");
        ((ProgressBar) getView().findViewById(pbId)).setProgress(betPercent);
    }

}
