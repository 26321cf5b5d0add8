/*
 * Shows dragon-tiger result counts for one room: tiger wins, dragon wins, ties and total rounds,
 * all read from the room's buildBetList summary. The room is found by the host id from the
 * arguments, first in bindViews and again in onResumeHook after onPauseHook has dropped it. While
 * resumed, the fragment is registered on the room, and each result summary event redraws the
 * counts. refreshData only resets the fixed label texts.
 */
package com.dh.app.scene.dragontiger;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.core.GameCore;
import com.dh.app.core.event.OptionalValue;
import com.dh.app.core.live.dragontiger.DragonTigerGame;
import com.dh.app.core.live.dragontiger.DragonTigerStats;
import com.dh.app.sa.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BetHistoryFragment extends BaseSupportFragment {

    private int hostId;
    private DragonTigerGame game;
    private TextView tigerCountView;
    private TextView dragonCountView;
    private TextView tieCountView;
    private TextView roundCountView;
    private TextView tigerWinLabel;
    private TextView dragonWinLabel;
    private TextView drawLabel;
    private TextView shoeLabel;

    /**
     * The host id travels in the arguments bundle, so it is restored with the fragment and read
     * back in initData.
     */
    public static BetHistoryFragment newInstance(int hostId) {

        Bundle args = new Bundle();
        args.putInt("host_id", hostId);
        BetHistoryFragment fragment = new BetHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refreshData() {
        tigerWinLabel.setText(R.string.road_tiger_win);
        dragonWinLabel.setText(R.string.road_dragon_win);
        drawLabel.setText(R.string.road_draw);
        shoeLabel.setText(R.string.miniwindow_shoe);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dragon_tiger_bet_history;
    }

    @Override
    protected void initData(Bundle arguments) {
        if (arguments != null) {
            // Without arguments, hostId stays 0.
            hostId = arguments.getInt("host_id");
        }
    }

    @Override
    protected void bindViews(View rootView) {
        tigerCountView = (TextView) rootView.findViewById(R.id.tv_tiger_count);
        dragonCountView = (TextView) rootView.findViewById(R.id.tv_dragon_count);
        tieCountView = (TextView) rootView.findViewById(R.id.tv_tie_count);
        roundCountView = (TextView) rootView.findViewById(R.id.tv_round_count);
        tigerWinLabel = (TextView) rootView.findViewById(R.id.tv_tiger_win);
        dragonWinLabel = (TextView) rootView.findViewById(R.id.tv_dragon_win);
        drawLabel = (TextView) rootView.findViewById(R.id.tv_draw);
        shoeLabel = (TextView) rootView.findViewById(R.id.tv_round);
        // hostId must already be set by initData, since this room lookup depends on it;
        // updateCounts right after needs the room to be non-null.
        game = (DragonTigerGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        updateCounts();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCounts();
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        // game is null after onPauseHook, so it is looked up again before registering for events.
        if (game == null) {
            game = (DragonTigerGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        }
        game.registerSubscriber(this);
    }

    @Override
    protected void onPauseHook() {
        super.onPauseHook();
        game.unregisterSubscriber(this);
        // Cleared so the next onResumeHook fetches the room afresh.
        game = null;
    }

    /**
     * The event's payload is not read; the counts are recomputed from the room instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultSummaryUpdate(OptionalValue<DragonTigerStats> stats) {
        updateCounts();
    }

    private void updateCounts() {
        // Counts are rebuilt from the room on every call and written as plain decimal strings.
        DragonTigerStats stats = game.buildBetList();
        tigerCountView.setText(Integer.toString(stats.getTigerWins()));
        dragonCountView.setText(Integer.toString(stats.getDragonWins()));
        tieCountView.setText(Integer.toString(stats.getTies()));
        roundCountView.setText(Integer.toString(stats.getTotal()));
    }
}
