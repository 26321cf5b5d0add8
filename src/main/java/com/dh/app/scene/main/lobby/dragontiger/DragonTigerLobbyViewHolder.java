/*
 * Shows one dragon tiger table in the lobby: its five road sheet images, status text, table name,
 * player count and per-bet totals. init looks up the host by id, registers this holder so the
 * @Subscribe methods get state, bet summary and road map events on the main thread, and then draws
 * the current state. The event handlers redraw only the part each event affects. destroy
 * unregisters from the host and clears the status factory. init must run before any event arrives,
 * because the handlers use mHost and mFactory without null checks.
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
import com.dh.app.core.event.BetSummaryEvent;
import com.dh.app.core.event.RoadMapUpdateEvent;
import com.dh.app.core.event.StateUpdateEvent;
import com.dh.app.core.live.dragontiger.DragonTigerBetSummary;
import com.dh.app.core.live.dragontiger.DragonTigerHost;
import com.dh.app.manager.LanguageManager;
import com.dh.app.util.CalculateUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DragonTigerLobbyViewHolder extends RecyclerView.ViewHolder {

    private DragonTigerHost mHost = null;
    private TableStatusFactory mFactory;

    private ImageView mBeadRoadView = null;
    private ImageView mBigRoadView = null;
    private ImageView mBigEyeRoadView = null;
    private ImageView mSmallRoadView = null;
    private ImageView mCockroachRoadView = null;

    /**
     * Caches the five road sheet views once. The text views are looked up again on each update.
     */
    public DragonTigerLobbyViewHolder(@NonNull View itemView) {
        super(itemView);

        mBeadRoadView = itemView.findViewById(R.id.iv_bead_road);
        mBigRoadView = itemView.findViewById(R.id.iv_big_road);
        mBigEyeRoadView = itemView.findViewById(R.id.iv_big_eye_road);
        mSmallRoadView = itemView.findViewById(R.id.iv_small_road);
        mCockroachRoadView = itemView.findViewById(R.id.iv_cockroach_road);
    }

    /**
     * The host returned for hostId must be a DragonTigerHost, or the cast throws. Registration
     * happens before the first draw, and mFactory is created here, which is why events delivered
     * before init would fail.
     */
    public void init(int hostId) {
        mHost = (DragonTigerHost) GameCore.getInstance().getLiveGame().getHost(hostId);
        mHost.register(this);

        TextView tableStatusView = itemView.findViewById(R.id.tv_table_status);
        mFactory = new TableStatusFactory();
        mFactory.updateGameState(itemView.getContext(), mHost.getHostId(), mHost.getState(), tableStatusView);
        updateBetSummary(mHost.getBetSummary());
        updateTableInfo();
        updateRoadSheet();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStateUpdate(StateUpdateEvent event){
        TextView tableStatusView = itemView.findViewById(R.id.tv_table_status);
        mFactory.updateGameState(itemView.getContext(), mHost.getHostId(), event.getState(), tableStatusView);
        updateRoadSheet();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetSummaryUpdate(BetSummaryEvent<DragonTigerBetSummary> event) {
        updateBetSummary(event.getSummary());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoadSheetUpdate(RoadMapUpdateEvent event){
        updateRoadSheet();
    }
    public DragonTigerHost getHost(){
        return mHost;
    }

    /**
     * The null checks let destroy run even if init never did, for example when the holder is
     * recycled first.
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
        TextView tableName = itemView.findViewById(R.id.tv_table_name);
        // The table name is looked up from the hostlist string using the host id as a key. Without
        // a host, both fields show empty text.
        tableName.setText(mHost != null ? LanguageManager.getJson(R.string.hostlist, String.valueOf(mHost.getHostId())) : "");

        TextView playerView = itemView.findViewById(R.id.tv_player_amount);
        playerView.setText(mHost != null ? Integer.toString(mHost.getPlayerCount()) : "");
    }

    /**
     * Tiger totals go into the banker views and Dragon totals into the player views. Each view
     * shows the formatted amount, then "/", then the player count; a Tie bet with 3 players shows
     * the formatted amount followed by "/3".
     */
    private void updateBetSummary(DragonTigerBetSummary summary) {
        long bankerAmount = summary.getAmount(DragonTigerBetSummary.Type.Tiger);
        long bankerPlayerCount = summary.getPlayerCount(DragonTigerBetSummary.Type.Tiger);
        long playerAmount = summary.getAmount(DragonTigerBetSummary.Type.Dragon);
        long playerPlayerCount = summary.getPlayerCount(DragonTigerBetSummary.Type.Dragon);
        long tieAmount = summary.getAmount(DragonTigerBetSummary.Type.Tie);
        long tiePlayerCount = summary.getPlayerCount(DragonTigerBetSummary.Type.Tie);
        TextView bankerAmountView = itemView.findViewById(R.id.tv_round_per_bet_banker_amount);
        TextView playerAmountView = itemView.findViewById(R.id.tv_round_per_bet_player_amount);
        TextView tieAmountView = itemView.findViewById(R.id.tv_round_per_bet_tie_amount);
        bankerAmountView.setText(CalculateUtils.displayAmount(bankerAmount, false) + "/" + bankerPlayerCount);
        playerAmountView.setText(CalculateUtils.displayAmount(playerAmount, false) + "/" + playerPlayerCount);
        tieAmountView.setText(CalculateUtils.displayAmount(tieAmount, false) + "/" + tiePlayerCount);
    }

    private void updateRoadSheet() {
        if (mHost != null) {
            // Resting and shuffling tables show blank sheets. Every other state draws all five
            // roads from the host's current road map.
            switch (mHost.getState()) {
                case Rest:
                case Shuffling:
                    clearRoadSheet();
                    break;
                default:
                    RoadSheetFactory.draw(mBeadRoadView, LobbyDragonTigerBeadRoadRenderer.class, true, mHost.getRoadMap().getBeadRoad());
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

    /**
     * Draws each sheet through the same renderer classes with null data. This path runs when there
     * is no host and during Rest or Shuffling.
     */
    private void clearRoadSheet() {
        RoadSheetFactory.draw(mBeadRoadView, LobbyDragonTigerBeadRoadRenderer.class, true, null);
        RoadSheetFactory.draw(mBigRoadView, LobbyDragonTigerBigRoadRenderer.class, true, null);
        RoadSheetFactory.draw(mBigEyeRoadView, LobbyDragonTigerBigEyeRoadRenderer.class, true, null);
        RoadSheetFactory.draw(mSmallRoadView, LobbyDragonTigerSmallRoadRenderer.class, true, null);
        RoadSheetFactory.draw(mCockroachRoadView, LobbyDragonTigerCockroachRoadRenderer.class, true, null);
    }
}
