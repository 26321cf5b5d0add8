/*
 * Shows the room's banker, player and tie bet shares as percentage labels and progress bars. The
 * room comes from the BaccaratGame for a host id passed through the fragment arguments. Values are
 * read from the table's bet summary in bindViews, onResume and refreshData. ValueBox events bring
 * new values while the fragment is subscribed, between onResumeHook and onPauseHook.
 */
package com.dh.app.scene.baccarat;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.core.GameCore;
import com.dh.app.core.event.ValueBox;
import com.dh.app.core.live.baccarat.BaccaratBetSummary;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.sa.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BetPoolFragment
        extends BaseSupportFragment {
    /**
     * 设备桌号
     */
    int hostId;
    /**
     * 窗口
     */
    View rootView;
    /**
     * 标题
     */
    TextView titleView;
    /**
     * 当前牌桌
     */
    BaccaratGame table = null;

    @Override
    public void refreshData() {
        if (table != null) {
            BaccaratBetSummary betSummary = table.getBetSummary();
            updatePools(betSummary.getPercent(BaccaratBetSummary.Type.Banker),
                        betSummary.getPercent(BaccaratBetSummary.Type.Player),
                        betSummary.getPercent(BaccaratBetSummary.Type.Tie));
        }
        titleView.setText(R.string.miniwindow_betpool);
    }

    public static BetPoolFragment newInstance(int hostId) {
        // This key must match the literal read in initData.
        final String KEY_HOST = "host_id_list";
        Bundle args = new Bundle();
        args.putInt(KEY_HOST, hostId);

        BetPoolFragment fragment = new BetPoolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baccarat_bet_pool;
    }

    @Override
    protected void initData(Bundle bundle) {
        if (bundle != null) {
            // The literal must match KEY_HOST in newInstance, or the id stays 0.
            hostId = bundle.getInt("host_id_list");
        }
    }

    @Override
    protected void bindViews(View view) {
        table = (BaccaratGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        // rootView must be set before updatePools, which finds every label and bar through it.
        this.rootView = view;
        BaccaratBetSummary betSummary = table.getBetSummary();
        updatePools(betSummary.getPercent(BaccaratBetSummary.Type.Banker),
                    betSummary.getPercent(BaccaratBetSummary.Type.Player),
                    betSummary.getPercent(BaccaratBetSummary.Type.Tie));
        // The title is bound after the first pool update; refreshData is what sets its text.
        titleView = (TextView) view.findViewById(R.id.tv_bet_pool_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaccaratBetSummary betSummary = table.getBetSummary();
        updatePools(betSummary.getPercent(BaccaratBetSummary.Type.Banker),
                    betSummary.getPercent(BaccaratBetSummary.Type.Player),
                    betSummary.getPercent(BaccaratBetSummary.Type.Tie));
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        //为空时才获取牌桌
        if (table == null) {
            table = (BaccaratGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        }
        table.registerSubscriber(this);
    }

    @Override
    protected void onPauseHook() {
        super.onPauseHook();
        table.unregisterSubscriber(this);
        // The table is dropped after unsubscribing, and onResumeHook looks it up again.
        table = null;
    }

    /**
     * ==================================Event Bus=============================================
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultCountUpdate(ValueBox<BaccaratBetSummary> event) {
        // The event's summary is used directly, without reading the table again.
        BaccaratBetSummary betSummary = event.getValue();
        updatePools(betSummary.getPercent(BaccaratBetSummary.Type.Banker),
                    betSummary.getPercent(BaccaratBetSummary.Type.Player),
                    betSummary.getPercent(BaccaratBetSummary.Type.Tie));
    }

    /**
     * ==================================Bet Pool layout========================================
     */

    private void updatePools(int banker, int player, int tie) {
        // The views are looked up again on each update rather than cached.
        TextView tvBank = (TextView) rootView.findViewById(R.id.tv_bet_pool_banker);
        TextView tvplayer = (TextView) rootView.findViewById(R.id.tv_bet_pool_player);
        TextView tvtie = (TextView) rootView.findViewById(R.id.tv_bet_pool_tie);

        ProgressBar pbPlayer =
                (ProgressBar) rootView.findViewById(R.id.pb_bet_pool_player_percentage);
        ProgressBar pbBank =
                (ProgressBar) rootView.findViewById(R.id.pb_bet_pool_banker_percentage);
        ProgressBar pbTie = (ProgressBar) rootView.findViewById(R.id.pb_bet_pool_tie_percentage);
        // Each label joins the localized name and the value, so a banker value of 45 shows the
        // banker label followed by " 45%". The same integers set the progress bars.
        tvBank.setText(
                getString(R.string.miniwindow_banker) + " " + String
                        .valueOf(banker) + "%");
        tvplayer.setText(
                getString(R.string.miniwindow_player) + " " + String
                        .valueOf(player) + "%");
        tvtie.setText(
                getString(R.string.miniwindow_tie) + " " + String
                        .valueOf(tie) + "%");
        pbPlayer.setProgress(player);
        pbBank.setProgress(banker);
        pbTie.setProgress(tie);
    }
}
