/*
 * Drives one Dragon Tiger row in the switch-table list. bind looks up the room for a host id,
 * subscribes this holder to it, and fills in the status countdown, table name, click handling, big
 * road image and chip indicator. The @Subscribe methods then refresh those parts as game state,
 * road and bet events arrive on the main thread. unbind unsubscribes and stops the countdown. bind
 * must run before any event or helper, since they all read table.
 */
package com.dh.app.common.switchtable.dragontiger;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.common.TableStatusPresenter;
import com.dh.app.common.road.BeadRoadIcon;
import com.dh.app.common.switchtable.SwitchTableAdapter;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.event.GameStateHolder;
import com.dh.app.core.event.LongMapHolder;
import com.dh.app.core.event.SingleValue;
import com.dh.app.core.live.dragontiger.DragonTigerGame;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DragonTigerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set on each bind; the click listener built in updateClickListener calls it.
     */
    SwitchTableAdapter.TableSelectListener listener;

    /**
     * Null until the first bind, and unbind leaves it set.
     */
    private DragonTigerGame table = null;

    private TableStatusPresenter statusUpdater;

    /**
     * Host id of the table already being played; that row is never clickable.
     */
    private int currentHostId = -1;


    public DragonTigerViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(final int hostId, int currentId, SwitchTableAdapter.TableSelectListener listener) {

        this.listener = listener;
        currentHostId = currentId;

        // get DTTable associated to this holder
        table = (DragonTigerGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        // Subscribing to the room is what routes its events to the @Subscribe methods below, and
        // unbind undoes it.
        table.registerSubscriber(this);

        // locate views
        TextView countdown = itemView.findViewById(R.id.tv_table_status);

        // bind table status
        statusUpdater = new TableStatusPresenter();
        // A new presenter is created on each bind, starting from the room's current state; unbind
        // stops its countdown.
        statusUpdater.updateStatus(itemView.getContext(), table.getTableId(), table.getGameState(), countdown);

        // bind table name
        bindTableName();

        // set click listener
        updateClickListener();

        // bind big road
        bindRoadSheet(this);

        // set chip indicator
        updateChipIndicator();
    }

    // region Observer methods

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStateUpdate(GameStateHolder gameState) {

        // update countdown
        TextView countdown = itemView.findViewById(R.id.tv_table_status);
        // The countdown uses the state carried by the event, while the click and chip refreshes
        // read table.getGameState().
        statusUpdater.updateStatus(itemView.getContext(), table.getTableId(), gameState.getState(), countdown);

        // update click listener according to new state of game
        updateClickListener();
        // A state change can start or end the Result phase, so the chip indicator is recomputed as
        // well.
        updateChipIndicator();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoadSheetUpdate(SingleValue table) {
        // The event payload is ignored, and the road is redrawn from the room's current data.
        bindRoadSheet(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetUpdate(LongMapHolder bets) {
        // The bet payload is unused; the indicator reads table.getCurrentBets() instead.
        updateChipIndicator();
    }

    // endregion

    public void unbind() {
        // The null checks let unbind run on a holder that was never bound, since the adapter calls
        // it on both detach and recycle.
        if (table != null) {
            table.unregisterSubscriber(this);
        }
        if (statusUpdater != null) {
            statusUpdater.stopCountdown();
        }
    }

    // region Bind

    private boolean isSelectable() {

        // For example, with currentHostId 5, table 5 is never selectable; any other table is
        // selectable unless it is in Rest or NotReady.
        if (currentHostId != table.getTableId()) {
            switch (table.getGameState()) {
                case Rest:
                case NotReady:
                    return false;
                default:
                    return true;
            }
        } else
            return false;

    }

    // region Bind Table Name

    private void bindTableName() {

        ((TextView) itemView.findViewById(R.id.tv_table_name)).setText(
                LanguageManager.lookup(R.string.hostcodenames, String.valueOf(table.getTableId())));
    }

    // endregion

    // region Update Click Listener

    private void updateClickListener() {
        if (!isSelectable()) {
            // A null listener leaves the row without click handling, so taps do nothing.
            itemView.setOnClickListener(null);
        } else {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelect(table.getTableId());
                }
            });
        }
    }

    // endregion

    // region Bind RoadSheet

    private void bindRoadSheet(RecyclerView.ViewHolder v) {
        ((ImageView) itemView.findViewById(R.id.iv_bg_road_sheet)).setImageResource(R.drawable.bg_switch_table_trad_bacc);
        // The room is looked up again by table id, and this local shadows the field. In Rest the
        // road is not drawn, so iv_road keeps whatever image it last had.
        DragonTigerGame table = (DragonTigerGame) GameCore.getInstance().getLiveManager().getRoom(this.table.getTableId());
        if (table.getGameState() != GameState.Rest)
            BeadRoadIcon.load((ImageView) v.itemView.findViewById(R.id.iv_road), DragonTigerRoadDrawer.class, true, table.getRoadSet().getBig());
    }

    // endregion

    // region Update Chip Indicator

    private void updateChipIndicator() {
        // The indicator is hidden first and shown only when the state is not Result and at least
        // one bet exists; for example, bets placed during Result leave it hidden.
        itemView.findViewById(R.id.iv_chip_indicator).setVisibility(View.GONE);
        if (table.getGameState() != GameState.Result && !table.getCurrentBets().isEmpty()) {
            itemView.findViewById(R.id.iv_chip_indicator).setVisibility(View.VISIBLE);
        }
    }

    // endregion

    // endregion

}
