/*
 * Binds one lobby row to a live dragon-tiger host and keeps it current. init looks up the host by
 * id and registers this holder with it. It then paints the status label, the three bet totals, the
 * table name and player count, the four road images and the row click handler. After that the
 * three @Subscribe handlers run on the main thread. A state event repaints the status, roads and
 * click handler, a bet-summary event repaints the totals, and a road-map event repaints the roads.
 * init must run before any event arrives, because the handlers use mHost and mFactory without null
 * checks; destroy undoes the registration and clears the factory.
 */
package com.dh.app.scene.main.lobby.dragontiger;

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
import com.dh.app.core.live.dragontiger.DragonTigerBetSummary;
import com.dh.app.core.live.dragontiger.DragonTigerHost;
import com.dh.app.manager.LanguageManager;
import com.dh.app.scene.main.lobby.MultiTypeLobbyAdapter;
import com.dh.app.util.CalculateUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DragonTigerPremiumLobbyViewHolder extends RecyclerView.ViewHolder {
    private MultiTypeLobbyAdapter.OnLobbyClickListener mListener;
    /**
     * Null until init. updateTableInfo and updateRoadSheet check for null, but the event handlers
     * and updateEnterTableListener do not.
     */
    private DragonTigerHost mHost = null;
    /**
     * A new factory is made on every init; destroy clears it.
     */
    private TableStatusFactory mFactory;

    /**
     * The four road views are looked up once here and reused by every redraw and clear.
     */
    private ImageView mBigRoadView = null;
    private ImageView mBigEyeRoadView = null;
    private ImageView mSmallRoadView = null;
    private ImageView mCockroachRoadView = null;

    public DragonTigerPremiumLobbyViewHolder(@NonNull View itemView) {
        super(itemView);

        mBigRoadView = itemView.findViewById(R.id.iv_big_road);
        mBigEyeRoadView = itemView.findViewById(R.id.iv_big_eye_road);
        mSmallRoadView = itemView.findViewById(R.id.iv_small_road);
        mCockroachRoadView = itemView.findViewById(R.id.iv_cockroach_road);
    }

    public void init(int hostId, MultiTypeLobbyAdapter.OnLobbyClickListener listener) {
        mListener = listener;
        // The cast requires the id to belong to a dragon-tiger host; any other host type throws
        // ClassCastException here.
        mHost = (DragonTigerHost) GameCore.getInstance().getLiveGame().getHost(hostId);
        mHost.register(this);
        
        TextView statusView = itemView.findViewById(R.id.tv_table_status);
        mFactory = new TableStatusFactory();
        // The first paint uses the host's current state; later paints use the state carried by
        // each StateUpdateEvent.
        mFactory.updateGameState(itemView.getContext(), mHost.getHostId(), mHost.getState(), statusView);

        updateBetSummary(mHost.getBetSummary());
        updateTableInfo();
        updateRoadSheet();
        updateEnterTableListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStateUpdate(StateUpdateEvent event) {
        TextView statusView = itemView.findViewById(R.id.tv_table_status);
        // Only the status text uses the event's state. updateRoadSheet and
        // updateEnterTableListener read mHost.getState(), so they rely on the host already holding
        // the new state.
        mFactory.updateGameState(itemView.getContext(), mHost.getHostId(), event.getState(), statusView);
        updateRoadSheet();
        updateEnterTableListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetSummaryUpdate(BetSummaryEvent<DragonTigerBetSummary> event) {
        updateBetSummary(event.getSummary());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoadSheetUpdate(RoadMapUpdateEvent event) {
        updateRoadSheet();
    }

    public DragonTigerHost getHost() {
        return mHost;
    }

    public void destroy() {
        if (mHost != null) {
            mHost.unregister(this);
        }
        if (mFactory != null) {
            mFactory.clear();
        }
    }

    private void updateTableInfo() {
        TextView tableName = itemView.findViewById(R.id.tv_table_name);
        // The name is a localized entry under the hostlist resource, keyed by the host id as text;
        // for example, host 5 uses key "5". The text is empty when there is no host.
        tableName.setText(mHost != null ? LanguageManager.getJson(R.string.hostlist, String.valueOf(mHost.getHostId())) : "");

        TextView playerAmount = itemView.findViewById(R.id.tv_player_amount);
        playerAmount.setText(mHost != null ? Integer.toString(mHost.getPlayerCount()) : "");
    }

    /**
     * Each label reads "amount/players". For example, Tiger bets of 12000 from 3 players show
     * displayAmount(12000, false) + "/3". Tiger totals go to the banker view and Dragon totals go
     * to the player view.
     */
    private void updateBetSummary(DragonTigerBetSummary betSummary) {
        long bankerAmount = betSummary.getAmount(DragonTigerBetSummary.Type.Tiger);
        long bankerPlayerCount = betSummary.getPlayerCount(DragonTigerBetSummary.Type.Tiger);

        long playerAmount = betSummary.getAmount(DragonTigerBetSummary.Type.Dragon);
        long playerPlayerCount = betSummary.getPlayerCount(DragonTigerBetSummary.Type.Dragon);

        long tieAmount = betSummary.getAmount(DragonTigerBetSummary.Type.Tie);
        long tiePlayerCount = betSummary.getPlayerCount(DragonTigerBetSummary.Type.Tie);

        TextView bankerAmountView = itemView.findViewById(R.id.tv_round_per_bet_banker_amount);
        TextView playerAmountView = itemView.findViewById(R.id.tv_round_per_bet_player_amount);
        TextView tieAmountView = itemView.findViewById(R.id.tv_round_per_bet_tie_amount);

        bankerAmountView.setText(CalculateUtils.displayAmount(bankerAmount, false) + "/" + bankerPlayerCount);
        playerAmountView.setText(CalculateUtils.displayAmount(playerAmount, false) + "/" + playerPlayerCount);
        tieAmountView.setText(CalculateUtils.displayAmount(tieAmount, false) + "/" + tiePlayerCount);
    }

    private void updateEnterTableListener() {
        // Tables in Rest or NotReady lose any listener left over from an earlier state, so tapping
        // the row does nothing.
        if (!clickable(mHost.getState())) {
            itemView.setOnClickListener(null);
            return;
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mHost is read at click time, so the click uses whatever host the holder is bound
                // to then.
                mListener.onClickTable(mHost.getGameType(), mHost.getHostId());
            }
        });
    }

    /**
     * Every state except Rest and NotReady counts as enterable.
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
            // This set differs from clickable(). A Shuffling table stays clickable but shows empty
            // roads, and a NotReady table shows roads but cannot be entered.
            switch (mHost.getState()) {
                case Rest:
                case Shuffling:
                    clearRoadSheet();
                    break;
                default:
                    RoadSheetFactory.draw(mBigRoadView, LobbyDragonTigerBigRoadRenderer.class, true, mHost.getRoadMap().getBigRoad());
                    RoadSheetFactory.draw(mBigEyeRoadView, LobbyDragonTigerBigEyeRoadRenderer.class, true, mHost.getRoadMap().getBigEyeRoad());
                    RoadSheetFactory.draw(mSmallRoadView, LobbyDragonTigerSmallRoadRenderer.class, true, mHost.getRoadMap().getSmallRoad());
                    RoadSheetFactory.draw(mCockroachRoadView, LobbyDragonTigerCockroachRoadRenderer.class, true, mHost.getRoadMap().getCockroachRoad());

                    break;
            }
        } else {
            clearRoadSheet();
        }
    }

    private void clearRoadSheet() {
        // Each view is redrawn through the same renderer class and flag as the live draw, with
        // null in place of road data.
        RoadSheetFactory.draw(mBigRoadView, LobbyDragonTigerBigRoadRenderer.class, true, null);
        RoadSheetFactory.draw(mBigEyeRoadView, LobbyDragonTigerBigEyeRoadRenderer.class, true, null);
        RoadSheetFactory.draw(mSmallRoadView, LobbyDragonTigerSmallRoadRenderer.class, true, null);
        RoadSheetFactory.draw(mCockroachRoadView, LobbyDragonTigerCockroachRoadRenderer.class, true, null);
    }
}
