/*
 * Binds one baccarat table entry in the lobby list to a live host that it looks up by id from
 * GameCore. init registers the holder with the host and fills the status, name, player count, bet
 * totals and road images. After that its EventBus handlers run on the main thread and refresh
 * those views when state, bet summary or road map events arrive. init must run before any handler
 * because mHost and mFactory are dereferenced without checks there. destroy unregisters the holder
 * and clears the status factory.
 */
package com.dh.app.scene.main.lobby.tradbaccarat;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.R;
import com.dh.app.common.TableStatusFactory;
import com.dh.app.common.roadsheet.RoadSheetFactory;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.event.BetSummaryEvent;
import com.dh.app.core.event.RoadMapUpdateEvent;
import com.dh.app.core.event.StateUpdateEvent;
import com.dh.app.core.live.baccarat.BaccaratBetSummary;
import com.dh.app.core.live.baccarat.BaccaratHost;
import com.dh.app.manager.LanguageManager;
import com.dh.app.scene.main.lobby.MultiTypeLobbyAdapter;
import com.dh.app.util.CalculateUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradBaccaratLobbyViewHolder extends RecyclerView.ViewHolder {
    private BaccaratHost mHost = null;
    private ImageView mBeadRoadView = null;
    private ImageView mBigRoadView = null;
    private ImageView mBigEyeRoadView = null;
    private ImageView mSmallRoadView = null;
    private ImageView mCockroachRoadView = null;
    private TableStatusFactory mFactory;
    private MultiTypeLobbyAdapter.OnLobbyClickListener mListener;

    public TradBaccaratLobbyViewHolder(@NonNull View view) {
        super(view);
        mBeadRoadView = view.findViewById(R.id.iv_bead_road);
        mBigRoadView = view.findViewById(R.id.iv_big_road);
        mBigEyeRoadView = view.findViewById(R.id.iv_big_eye_road);
        mSmallRoadView = view.findViewById(R.id.iv_small_road);
        mCockroachRoadView = view.findViewById(R.id.iv_cockroach_road);
    }

    /**
     * The cast assumes the host for this id is a BaccaratHost. mHost is assigned and registered
     * before any update runs, and the host's bet summary must not be null.
     */
    public void init(int hostId, MultiTypeLobbyAdapter.OnLobbyClickListener listener) {
        mListener = listener;
        mHost = (BaccaratHost) GameCore.getInstance().getLiveGame().getHost(hostId);
        mHost.register(this);

        TextView tvStatus = itemView.findViewById(R.id.tv_table_status);
        mFactory = new TableStatusFactory();
        mFactory.updateGameState(itemView.getContext(), mHost.getHostId(), mHost.getState(), tvStatus);

        updateBetSummary(mHost.getBetSummary());
        updateTableInfo();
        updateRoadSheet();
        updateEnterTableListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStateUpdate(StateUpdateEvent event) {
        TextView tvStatus = itemView.findViewById(R.id.tv_table_status);
        mFactory.updateGameState(itemView.getContext(), mHost.getHostId(), event.getState(), tvStatus);

        updateRoadSheet();
        updateEnterTableListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetSummaryUpdate(BetSummaryEvent<BaccaratBetSummary> event) {
        updateBetSummary(event.getSummary());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoadSheetUpdate(RoadMapUpdateEvent event) {
        updateRoadSheet();
    }

    public BaccaratHost getHost() {
        return mHost;
    }

    /**
     * The null checks let destroy be called on a holder whose init never ran.
     */
    public void destroy() {
        if (mHost != null) {
            mHost.unregister(this);
        }
        if (mFactory != null) {
            mFactory.clear();
        }
    }

    private void updateTableInfo() {
        TextView tvTableName = itemView.findViewById(R.id.tv_table_name);
        // The table name is looked up in the language JSON by the host id as a string, and it is
        // left empty when there is no host.
        tvTableName.setText(mHost != null ? LanguageManager.getJson(R.string.hostlist, String.valueOf(mHost.getHostId())) : "");

        TextView tvPlayerAmount = itemView.findViewById(R.id.tv_player_amount);
        tvPlayerAmount.setText(mHost != null ? Integer.toString(mHost.getPlayerCount()) : "");
    }

    /**
     * Each label reads as the formatted amount, a slash, then the number of players for that bet
     * type. summary must not be null.
     */
    private void updateBetSummary(BaccaratBetSummary summary) {
        long bankerBetAmount = summary.getAmount(BaccaratBetSummary.Type.Banker);
        long bankerPlayerCount = summary.getPlayerCount(BaccaratBetSummary.Type.Banker);
        long playerBetAmount = summary.getAmount(BaccaratBetSummary.Type.Player);
        long playerPlayerCount = summary.getPlayerCount(BaccaratBetSummary.Type.Player);
        long tieBetAmount = summary.getAmount(BaccaratBetSummary.Type.Tie);
        long tiePlayerCount = summary.getPlayerCount(BaccaratBetSummary.Type.Tie);

        TextView tvRoundPerBetBanker = itemView.findViewById(R.id.tv_round_per_bet_banker_amount);
        TextView tvRoundPerBetPlayer = itemView.findViewById(R.id.tv_round_per_bet_player_amount);
        TextView tvRoundPerBetTie = itemView.findViewById(R.id.tv_round_per_bet_tie_amount);
        tvRoundPerBetBanker.setText(CalculateUtils.displayAmount(bankerBetAmount, false) + "/" + bankerPlayerCount);
        tvRoundPerBetPlayer.setText(CalculateUtils.displayAmount(playerBetAmount, false) + "/" + playerPlayerCount);
        tvRoundPerBetTie.setText(CalculateUtils.displayAmount(tieBetAmount, false) + "/" + tiePlayerCount);
    }

    private void updateEnterTableListener() {
        // The click listener is replaced on every call. Setting it to null removes clicks, so a
        // table in Rest or NotReady cannot be entered. mListener must be non-null by the time a
        // click happens.
        if (clickable(mHost.getState())) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClickTable(mHost.getGameType(), mHost.getHostId());
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Only Rest and NotReady return false, so every other state, Shuffling included, makes the
     * entry clickable.
     */
    private boolean clickable(GameState state) {
        switch (state) {
            case Rest:
            case NotReady:
                return false;
            default:
                return true;
        }
    }

    private void updateRoadSheet() {
        if (mHost != null) {
            // Rest and Shuffling blank all five images, while NotReady and every other state draw
            // the host's current roads.
            switch (mHost.getState()) {
                case Rest:
                case Shuffling:
                    clearRoadSheet();
                    break;
                default:
                    RoadSheetFactory.draw(mBeadRoadView, LobbyBaccaratBeadRoadRenderer.class, true, mHost.getRoadMap().getBeadRoad());
                    RoadSheetFactory.draw(mBigRoadView, LobbyBaccaratBigRoadRenderer.class, true, mHost.getRoadMap().getBigRoad());
                    RoadSheetFactory.draw(mBigEyeRoadView, LobbyBaccaratBigEyeRoadRenderer.class, true, mHost.getRoadMap().getBigEyeRoad());
                    RoadSheetFactory.draw(mSmallRoadView, LobbyBaccaratSmallRoadRenderer.class, true, mHost.getRoadMap().getSmallRoad());
                    RoadSheetFactory.draw(mCockroachRoadView, LobbyBaccaratCockroachRoadRenderer.class, true, mHost.getRoadMap().getCockroachRoad());
                    break;
            }
        } else {
            clearRoadSheet();
        }
    }

    private void clearRoadSheet() {
        // Each renderer gets null data so its image view is redrawn empty.
        RoadSheetFactory.draw(mBeadRoadView, LobbyBaccaratBeadRoadRenderer.class, true, null);
        RoadSheetFactory.draw(mBigRoadView, LobbyBaccaratBigRoadRenderer.class, true, null);
        RoadSheetFactory.draw(mBigEyeRoadView, LobbyBaccaratBigEyeRoadRenderer.class, true, null);
        RoadSheetFactory.draw(mSmallRoadView, LobbyBaccaratSmallRoadRenderer.class, true, null);
        RoadSheetFactory.draw(mCockroachRoadView, LobbyBaccaratCockroachRoadRenderer.class, true, null);
    }
}
