/*
 * Binds one lobby row to a live DragonTigerGame and keeps it updated through event subscriptions.
 * bindTable looks up the table, registers this holder as a subscriber, and fills in the status,
 * bet summary and table info before drawing the four road maps and setting the click handler.
 * Later game-state, bet-summary and road-sheet events, delivered on the main thread, refresh just
 * the parts they affect. unbind undoes the subscription and stops the status countdown, and it is
 * the only place that does so.
 */
package com.dh.app.scene.main.lobby.roadmap;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.common.TableStatusPresenter;
import com.dh.app.common.road.BeadRoadIcon;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.event.GameStateHolder;
import com.dh.app.core.event.SingleValue;
import com.dh.app.core.event.ValueBox;
import com.dh.app.core.live.dragontiger.DragonTigerBetSummary;
import com.dh.app.core.live.dragontiger.DragonTigerGame;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;
import com.dh.app.scene.main.lobby.LobbyAdapter;
import com.dh.app.util.MoneyFormatter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoadMapViewHolder extends RecyclerView.ViewHolder {

    /**
     * Replaced on each bindTable; a replaced presenter's countdown is not stopped here, only the
     * current one is stopped in unbind.
     */
    private TableStatusPresenter statusBinder;
    private LobbyAdapter.TableClickListener betListener;
    /**
     * The bound table; the click listener and the refresh methods read this field when they run,
     * not when they are set up.
     */
    private DragonTigerGame table = null;

    private ImageView bigRoadView = null;
    private ImageView bigEyeRoadView = null;
    private ImageView smallRoadView = null;
    private ImageView cockroachRoadView = null;

    public RoadMapViewHolder(View itemView) {
        super(itemView);

        // The four road images are looked up once here, while text views are found again on each
        // update.
        bigRoadView = (ImageView) itemView.findViewById(R.id.iv_big_road);
        bigEyeRoadView = (ImageView) itemView.findViewById(R.id.iv_big_eye_road);
        smallRoadView = (ImageView) itemView.findViewById(R.id.iv_small_road);
        cockroachRoadView = (ImageView) itemView.findViewById(R.id.iv_cockroach_road);
    }

    /**
     * Registers with the new table without unregistering from any earlier one, so unbind should
     * run before this holder is rebound.
     */
    public void bindTable(int tableIndex, LobbyAdapter.TableClickListener listener) {
        betListener = listener;
        // The cast assumes the room at this index is a DragonTigerGame, otherwise it throws
        // ClassCastException.
        this.table = (DragonTigerGame) GameCore.getInstance().getLiveManager().getRoom(tableIndex);
        this.table.registerSubscriber(this);

        TextView statusMessage = (TextView) itemView.findViewById(R.id.tv_table_status);
        statusBinder = new TableStatusPresenter();
        statusBinder.updateStatus(itemView.getContext(), this.table.getTableId(), this.table.getGameState(), statusMessage);
        // isSameTable() supplies the initial bet summary that later onBetSummaryUpdate events
        // replace.
        showBetSummary(this.table.isSameTable());
        bindTableInfo();

        //refresh
        refreshRoadMaps();
        //bind listener
        bindBetClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onGameStateUpdate(GameStateHolder state) {
        TextView statusMessage = (TextView) itemView.findViewById(R.id.tv_table_status);
        // The status text uses the state carried by the event, while refreshRoadMaps and
        // bindBetClick read the table's own current state.
        statusBinder.updateStatus(itemView.getContext(), table.getTableId(), state.getState(), statusMessage);

        //refresh
        refreshRoadMaps();
        //bind listener
        bindBetClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetSummaryUpdate(ValueBox<DragonTigerBetSummary> summaryBox) {
        showBetSummary(summaryBox.getValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoadSheetUpdate(SingleValue sheet) {
        //refresh
        refreshRoadMaps();
    }

    /**
     * Both checks allow unbind to be called before any bindTable without a NullPointerException.
     */
    public void unbind() {
        if (table != null) {
            table.unregisterSubscriber(this);
        }
        if (statusBinder != null) {
            statusBinder.stopCountdown();
        }
    }

    private void bindTableInfo() {
        TextView tvTableName = (TextView) itemView.findViewById(R.id.tv_table_name);
        // The table id is passed as a string argument to the localized hostlist lookup.
        tvTableName.setText(this.table != null ? LanguageManager
                .lookup(R.string.hostlist, String.valueOf(this.table.getTableId())) : "");

        TextView tvPlayerAmount = (TextView) itemView.findViewById(R.id.tv_player_amount);
        // This field shows the table's countdown value as a plain integer, and is empty when no
        // table is bound.
        tvPlayerAmount.setText(this.table != null ? Integer.toString(
                this.table.getCountdown()) : "");
    }

    /**
     * Tiger amounts go into the banker text views and Dragon amounts into the player ones; each
     * shows the grouped bet amount, a slash, then the payout as a plain number.
     */
    private void showBetSummary(DragonTigerBetSummary summary) {
        long bankerBetAmount = summary.getBetAmount(DragonTigerBetSummary.Type.Tiger);
        long bankerPayoutAmount = summary.getPayoutAmount(DragonTigerBetSummary.Type.Tiger);
        long playerBetAmount = summary.getBetAmount(DragonTigerBetSummary.Type.Dragon);
        long playerPayoutAmount = summary.getPayoutAmount(DragonTigerBetSummary.Type.Dragon);
        long tieBetAmount = summary.getBetAmount(DragonTigerBetSummary.Type.Tie);
        long tiePayoutAmount = summary.getPayoutAmount(DragonTigerBetSummary.Type.Tie);

        TextView bankerBetAmountText = (TextView) itemView.findViewById(R.id
                .tv_round_per_bet_banker_amount);
        TextView playerBetAmountText = (TextView) itemView.findViewById(R.id
                .tv_round_per_bet_player_amount);
        TextView tieBetAmountText = (TextView) itemView.findViewById(R.id.tv_round_per_bet_tie_amount);

        bankerBetAmountText.setText(MoneyFormatter.formatWithGrouping(bankerBetAmount, false) + "/" + bankerPayoutAmount);
        playerBetAmountText.setText(MoneyFormatter.formatWithGrouping(playerBetAmount, false) + "/" + playerPayoutAmount);
        tieBetAmountText.setText(MoneyFormatter.formatWithGrouping(tieBetAmount, false) + "/" + tiePayoutAmount);
    }

    private void bindBetClick() {
        // The listener is cleared rather than left in place, so a table entering Rest or NotReady
        // stops responding to taps.
        if (!isBettable(this.table.getGameState())) {
            itemView.setOnClickListener(null);
        } else {
            //clickable
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The game type and id are read at click time from the currently bound table.
                    betListener.onTableClick(table.getGameType(), table.getTableId());
                }
            });
        }
    }

    /**
     * Only Rest and NotReady block betting; every other state, Shuffling included, leaves the row
     * clickable.
     */
    private boolean isBettable(GameState state) {
        switch (state) {
            case Rest:
            case NotReady:
                return false;
            default:
                return true;
        }
    }

    private void refreshRoadMaps() {
        if (this.table != null) {
            // Rest and Shuffling clear the roads, while NotReady still shows them; this differs
            // from the set of states that isBettable blocks.
            switch (this.table.getGameState()) {
                case Rest:
                case Shuffling:
                    clearRoadMaps();
                    break;
                default:
                    BeadRoadIcon.load(bigRoadView, BigRoadPainter.class, true,
                            table.getRoadSet().getBig());
                    BeadRoadIcon.load(bigEyeRoadView, BigEyeRoadPainter.class, true,
                            table.getRoadSet().getBigEye());
                    BeadRoadIcon.load(smallRoadView, SmallRoadPainter.class, true,
                            table.getRoadSet().getSmall());
                    BeadRoadIcon.load(cockroachRoadView, CockroachRoadPainter.class, true,
                            table.getRoadSet().getCockroach());
                    break;
            }
        } else {
            clearRoadMaps();
        }
    }

    private void clearRoadMaps() {
        // Null road data is passed for each of the four painters to produce an empty road image.
        BeadRoadIcon.load(bigRoadView, BigRoadPainter.class, true, null);
        BeadRoadIcon.load(bigEyeRoadView, BigEyeRoadPainter.class, true, null);
        BeadRoadIcon.load(smallRoadView, SmallRoadPainter.class, true, null);
        BeadRoadIcon.load(cockroachRoadView, CockroachRoadPainter.class, true, null);
    }
}
