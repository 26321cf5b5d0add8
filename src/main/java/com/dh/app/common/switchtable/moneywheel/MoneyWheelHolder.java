/*
 * Keeps one money wheel table row of the switch-table list in step with its room through event-bus
 * callbacks. bind resolves the room by list position, subscribes this holder to it, and draws the
 * status, name, click handler, road and chip indicator. The main-thread @Subscribe handlers then
 * refresh status, click handling and chip indicator on state events, the road on SingleValue
 * events, and the indicator on bet events. Every handler uses fields set by bind, so bind comes
 * first; unbind detaches the room and stops the countdown.
 */
package com.dh.app.common.switchtable.moneywheel;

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
import com.dh.app.core.live.moneywheel.MoneyWheelGame;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoneyWheelHolder extends RecyclerView.ViewHolder {

    private MoneyWheelGame table = null;
    SwitchTableAdapter.TableSelectListener listener;

    private int selectedTableId = -1;
    private TableStatusPresenter statusHelper;

    public MoneyWheelHolder(View itemView) {
        super(itemView);
    }

    public void bind(int pos, int selectedId, SwitchTableAdapter.TableSelectListener listener) {
        this.listener = listener;
        this.selectedTableId = selectedId;

        // The cast requires the room at this position to be a MoneyWheelGame.
        table = (MoneyWheelGame) GameCore.getInstance().getLiveManager().getRoom(pos);
        // The table field is overwritten here and unbind unregisters only the current one, so
        // unbind belongs before each rebind.
        table.registerSubscriber(this);

        TextView statusTv = itemView.findViewById(R.id.tv_table_status);
        statusHelper = new TableStatusPresenter();
        statusHelper.updateStatus(itemView.getContext(), table.getTableId(), table.getGameState(), statusTv);

        bindTableName();
        updateClickListener();

        bindRoadSheet(this);

        updateChipIndicator();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStateUpdate(GameStateHolder holder) {
        TextView statusTv = itemView.findViewById(R.id.tv_table_status);
        // The event's state drives the status text, while the later calls read the table's own
        // state.
        statusHelper.updateStatus(itemView.getContext(), table.getTableId(), holder.getState(), statusTv);

        updateClickListener();

        updateChipIndicator();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoadSheetUpdate(SingleValue holder) {
        bindRoadSheet(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetUpdate(LongMapHolder event) {
        updateChipIndicator();
    }

    public void unbind() {
        if (table != null) {
            table.unregisterSubscriber(this);
        }

        if (statusHelper != null) {
            statusHelper.stopCountdown();
        }
    }

    /**
     * Returns false for the selected table and for Rest or NotReady. For example, with the default
     * selected id -1, a table in Rest still gives false.
     */
    private boolean isTableActive() {
        if (selectedTableId != table.getTableId()) {
            switch (table.getGameState()) {
                case Rest:
                case NotReady:
                    return false;

                default:
                    return true;
            }
        } else {
            return false;
        }
    }

    private void bindTableName() {
        ((TextView) itemView.findViewById(R.id.tv_table_name)).setText(LanguageManager.lookup(R.string.hostcodenames, String.valueOf(table.getTableId())));
    }

    private void updateClickListener() {
        if (!isTableActive()) {
            itemView.setOnClickListener(null);
        } else {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reports this row's table id to the listener from the latest bind.
                    listener.onSelect(table.getTableId());
                }
            });
        }
    }

    private void bindRoadSheet(RecyclerView.ViewHolder holder) {
        ((ImageView) itemView.findViewById(R.id.iv_bg_road_sheet)).setImageResource(R.drawable.bg_switch_table_money_wheel);

        MoneyWheelGame updatedTable = (MoneyWheelGame) GameCore.getInstance().getLiveManager().getRoom(table.getTableId());
        // Road drawing is skipped in Rest, leaving the previous road image in place.
        if (updatedTable.getGameState() != GameState.Rest) {
            ImageView iv = holder.itemView.findViewById(R.id.iv_road);
            BeadRoadIcon.load(iv, MoneyWheelPainter.class, true, updatedTable.isSameTable().getRoad());
        }
    }

    private void updateChipIndicator() {
        // The indicator is reset to hidden on every call so a recycled row never keeps a stale
        // one; it is shown again only outside Result when current bets exist.
        itemView.findViewById(R.id.iv_chip_indicator).setVisibility(View.GONE);

        if (table.getGameState() != GameState.Result &&
                !table.getCurrentBets().isEmpty()) {
            itemView.findViewById(R.id.iv_chip_indicator).setVisibility(View.VISIBLE);
        }
    }
}
