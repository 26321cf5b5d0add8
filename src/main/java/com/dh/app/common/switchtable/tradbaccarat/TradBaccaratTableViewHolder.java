/*
 * Binds one traditional baccarat table row in the table-switch list and keeps it current with live
 * game events. init looks up the host by id, registers this holder with it so the @Subscribe
 * methods receive state, road map and bet updates, and then fills the status text, table name,
 * click handler, big road image and chip indicator. init must run before any event arrives, since
 * the host and status factory are null until then, and destroy must be called to unregister from
 * the host and clear the factory.
 */
package com.dh.app.common.switchtable.tradbaccarat;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.R;
import com.dh.app.common.TableStatusFactory;
import com.dh.app.common.roadsheet.RoadSheetFactory;
import com.dh.app.common.switchtable.MultiTypeTableAdapter;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.event.BetUpdateEvent;
import com.dh.app.core.event.RoadMapUpdateEvent;
import com.dh.app.core.event.StateUpdateEvent;
import com.dh.app.core.live.baccarat.BaccaratHost;
import com.dh.app.manager.LanguageManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradBaccaratTableViewHolder extends RecyclerView.ViewHolder {

    private TableStatusFactory mFactory;
    private BaccaratHost mHost = null;
    /**
     * Id of the table the user is already at; -1 until init sets it.
     */
    private int mCurrentHostId = -1;

    MultiTypeTableAdapter.OnTableClickListener mListener;

    public TradBaccaratTableViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Stores the listener and current table id before the update helpers run, because the click
     * handler and clickable() read them.
     */
    public void init(int hostId, int currentHostId, MultiTypeTableAdapter.OnTableClickListener listener) {
        // keep listener as member
        mListener = listener;

        mCurrentHostId = currentHostId;

        mHost = (BaccaratHost) GameCore.getInstance().getLiveGame().getHost(hostId);
        // Registers this holder so the host's events reach the @Subscribe methods below.
        mHost.register(this);

        TextView tvTableStatus = itemView.findViewById(R.id.tv_table_status);

        mFactory = new TableStatusFactory();

        mFactory.updateGameState(itemView.getContext(),
                mHost.getHostId(), mHost.getState(), tvTableStatus);

        updateTableInfo();
        updateEnterTableListener();
        updateRoadSheet(this);
        updateChipIndicator();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStateUpdate(StateUpdateEvent e) {
        TextView tvTableStatus = itemView.findViewById(R.id.tv_table_status);

        mFactory.updateGameState(itemView.getContext(),
                mHost.getHostId(), e.getState(), tvTableStatus);

        updateEnterTableListener();
        updateChipIndicator();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoadSheetUpdate(RoadMapUpdateEvent evt) {
        updateRoadSheet(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetUpdate(BetUpdateEvent e) {
        updateChipIndicator();
    }

    public void destroy() {
        if (mHost != null) {
            mHost.unregister(this);
        }

        if (mFactory != null) {
            mFactory.clear();
        }
    }

    /**
     * A row is clickable only when it is not the current table and its host state is neither Rest
     * nor NotReady.
     */
    private boolean clickable() {
        // is Current table?
        if (mCurrentHostId != mHost.getHostId()) {
            switch (mHost.getState()) {
                case Rest:
                case NotReady:
                    return false;
                default:
                    return true;
            }
        }

        return false;
    }

    private void updateTableInfo() {
        TextView tvTableName = itemView.findViewById(R.id.tv_table_name);
        tvTableName.setText(LanguageManager.getJson(R.string.hostcodenames, String.valueOf(mHost.getHostId())));
    }

    private void updateEnterTableListener() {
        if (!clickable()) {
            itemView.setOnClickListener(null);
        } else {
            // click to enter table
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClickTable(mHost.getHostId());
                }
            });
        }
    }

    private void updateRoadSheet(RecyclerView.ViewHolder vh) {
        ImageView bg = itemView.findViewById(R.id.iv_bg_road_sheet);
        bg.setImageResource(R.drawable.bg_switch_table_trad_bacc);

        // get road map and data
        BaccaratHost host = (BaccaratHost) GameCore.getInstance().getLiveGame().getHost(mHost.getHostId());
        // While the table is in Rest the road image is not redrawn, so the previous one stays.
        if (host.getState() != GameState.Rest) {
            ImageView roadSheetSimple = vh.itemView.findViewById(R.id.iv_road);
            RoadSheetFactory.<SwitchTableBaccaratBigRoadRenderer>draw(roadSheetSimple,
                    SwitchTableBaccaratBigRoadRenderer.class, true, host.getRoadMap().getBigRoad());
        }
    }


    /**
     * Hides the chip icon first, then shows it only when the state is not Result and the host
     * holds at least one bet.
     */
    private void updateChipIndicator() {
        itemView.findViewById(R.id.iv_chip_indicator).setVisibility(View.GONE);

        if (mHost.getState() == GameState.Result)
            return;

        if (mHost.getBets().isEmpty())
            return;

        itemView.findViewById(R.id.iv_chip_indicator).setVisibility(View.VISIBLE);
    }

}
