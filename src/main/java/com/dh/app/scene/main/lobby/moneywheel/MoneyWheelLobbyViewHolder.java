/*
 * Binds one money wheel table row in the lobby: the table name, player count, status text, a bead
 * road image and a paged summary of bets for each bet type. init must be called after
 * construction. It looks the host up by index, registers with it and fills every part once;
 * destroy undoes the registration and clears the status factory. After that, the three @Subscribe
 * handlers refresh the status, road, click handling and bet summary on the main thread. The
 * selector's arrow callback switches between summary pages.
 */
package com.dh.app.scene.main.lobby.moneywheel;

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
import com.dh.app.core.live.moneywheel.MoneyWheelBetSummary;
import com.dh.app.core.live.moneywheel.MoneyWheelHost;
import com.dh.app.manager.LanguageManager;
import com.dh.app.scene.main.lobby.MultiTypeLobbyAdapter;
import com.dh.app.util.CalculateUtils;
import com.dh.app.widget.BetSummarySelector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoneyWheelLobbyViewHolder extends RecyclerView.ViewHolder implements BetSummarySelector.OnSelectorClickListener {


    /**
     * This value is passed to the selector as its length; updateBetSummary handles exactly the
     * indexes 0, 1 and 2.
     */
    private static final int BET_SUMMARY_MAX_LENGTH = 3;
    private MoneyWheelHost mHost = null;
    private ImageView mRoadView = null;
    private MultiTypeLobbyAdapter.OnLobbyClickListener mListener;
    private TableStatusFactory mFactory;
    private BetSummarySelector mBetSummarySelector;
    /**
     * Current summary page. It starts at the first page, stays on this holder and is kept across
     * every data refresh.
     */
    private int mBetSummaryIndex = 0;

    public MoneyWheelLobbyViewHolder(@NonNull View itemView) {
        super(itemView);
        // Only the road view is cached; every other view is looked up again on each update.
        mRoadView = itemView.findViewById(R.id.iv_road);
    }

    public void init(int index, MultiTypeLobbyAdapter.OnLobbyClickListener listener){
        mListener = listener;
        // The host at this index is cast to MoneyWheelHost, so the index has to point at a money
        // wheel table.
        mHost = (MoneyWheelHost)GameCore.getInstance().getLiveGame().getHost(index);
        // init never unregisters from an earlier host, so destroy has to be called before init
        // binds this holder again.
        mHost.register(this);
        TextView tvTableStatus = itemView.findViewById(R.id.tv_table_status);
        mBetSummarySelector = itemView.findViewById(R.id.cv_bet_summary_selector);
        mBetSummarySelector.init(BET_SUMMARY_MAX_LENGTH, this::onSelectorArrowClick);
        mBetSummarySelector.updateDataSet(mBetSummaryIndex);
        // The factory must exist before any state event arrives, because onGameStateUpdate uses it
        // without a null check.
        mFactory = new TableStatusFactory();
        mFactory.updateGameState(itemView.getContext(), mHost.getHostId(), mHost.getState(), tvTableStatus);

        // update
        updateBetSummary(mHost.getBetSummary());
        updateTableInfo();
        updateRoadSheet();
        updateEnterTableListener();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStateUpdate(StateUpdateEvent event) {
        // The status text takes its state from the event, while the road and click handling read
        // the host's current state.
        TextView tvTableStatus = itemView.findViewById(R.id.tv_table_status);
        mFactory.updateGameState(itemView.getContext(), mHost.getHostId(), event.getState(), tvTableStatus);
        updateRoadSheet();
        updateEnterTableListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetSummaryUpdate(BetSummaryEvent<MoneyWheelBetSummary> summaryEvent) {
        updateBetSummary(summaryEvent.getSummary());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoadSheetUpdate(RoadMapUpdateEvent event) {
        // Any road map event triggers a redraw from the host's bead road; the event's content is
        // not read.
        updateRoadSheet();
    }

    public MoneyWheelHost getHost() {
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

    private void updateTableInfo(){
        TextView tvTableName = itemView.findViewById(R.id.tv_table_name);
        // The table name is looked up through LanguageManager with the host id as key. Both fields
        // show empty text when there is no host.
        tvTableName.setText(mHost != null ? LanguageManager.getJson(R.string.hostlist, String.valueOf(mHost.getHostId())) : "");
        TextView tvPlayerAmount = itemView.findViewById(R.id.tv_player_amount);
        tvPlayerAmount.setText(mHost != null ? Integer.toString(mHost.getPlayerCount()) : "");
    }

    /**
     * All seven amounts and counts are read on each call, but only the three for the current page
     * are shown.
     */
    private void updateBetSummary(MoneyWheelBetSummary summary) {
        // 各自押注的金额
        long item1Amount = summary.getAmount(MoneyWheelBetSummary.Type.One);
        // 下注人数
        long item1UserCount = summary.getPlayerCount(MoneyWheelBetSummary.Type.One);
        long item2Amount = summary.getAmount(MoneyWheelBetSummary.Type.Two);
        long item2UserCount = summary.getPlayerCount(MoneyWheelBetSummary.Type.Two);
        long item3Amount = summary.getAmount(MoneyWheelBetSummary.Type.Nine);
        long item3UserCount = summary.getPlayerCount(MoneyWheelBetSummary.Type.Nine);
        long item4Amount = summary.getAmount(MoneyWheelBetSummary.Type.Sixteen);
        long item4UserCount = summary.getPlayerCount(MoneyWheelBetSummary.Type.Sixteen);
        long item5Amount = summary.getAmount(MoneyWheelBetSummary.Type.TwentyFour);
        long item5UserCount = summary.getPlayerCount(MoneyWheelBetSummary.Type.TwentyFour);
        long item6Amount = summary.getAmount(MoneyWheelBetSummary.Type.SaGold);
        long item6UserCount = summary.getPlayerCount(MoneyWheelBetSummary.Type.SaGold);
        long item7Amount = summary.getAmount(MoneyWheelBetSummary.Type.SaBlack);
        long item7UserCount = summary.getPlayerCount(MoneyWheelBetSummary.Type.SaBlack);
        ImageView firstTypeIcon = itemView.findViewById(R.id.iv_first_item_indicator);
        TextView firstTypeAmount = itemView.findViewById(R.id.tv_first_item_amount);
        ImageView secondTypeIcon = itemView.findViewById(R.id.iv_second_item_indicator);
        TextView secondTypeAmount = itemView.findViewById(R.id.tv_second_item_amount);
        ImageView thirdTypeIcon = itemView.findViewById(R.id.iv_third_item_indicator);
        TextView thirdTypeAmount = itemView.findViewById(R.id.tv_third_item_amount);

        // Page 0 shows 1, 2 and 9, and page 1 shows 16, 24 and gold SA. Page 2 shifts by one to
        // 24, gold SA and black SA, so two types appear on both later pages. Any other index
        // leaves the views as they were.
        switch (mBetSummaryIndex) {
            case 0:
                firstTypeIcon.setImageResource(R.drawable.ic_money_wheel_main_bet_1);
                // Each label reads as the formatted amount, a slash, then the number of players on
                // that type.
                firstTypeAmount.setText(CalculateUtils.displayAmount(item1Amount, false) + "/" + item1UserCount);
                secondTypeIcon.setImageResource(R.drawable.ic_money_wheel_main_bet_2);
                secondTypeAmount.setText(CalculateUtils.displayAmount(item2Amount, false) + "/" + item2UserCount);
                thirdTypeIcon.setImageResource(R.drawable.ic_money_wheel_main_bet_9);
                thirdTypeAmount.setText(CalculateUtils.displayAmount(item3Amount, false) + "/" + item3UserCount);
                break;
            case 1:
                firstTypeIcon.setImageResource(R.drawable.ic_money_wheel_main_bet_16);
                firstTypeAmount.setText(CalculateUtils.displayAmount(item4Amount, false) + "/" + item4UserCount);
                secondTypeIcon.setImageResource(R.drawable.ic_money_wheel_main_bet_24);
                secondTypeAmount.setText(CalculateUtils.displayAmount(item5Amount, false) + "/" + item5UserCount);
                thirdTypeIcon.setImageResource(R.drawable.ic_money_wheel_main_bet_gold_sa);
                thirdTypeAmount.setText(CalculateUtils.displayAmount(item6Amount, false) + "/" + item6UserCount);
                break;
            case 2:
                firstTypeIcon.setImageResource(R.drawable.ic_money_wheel_main_bet_24);
                firstTypeAmount.setText(CalculateUtils.displayAmount(item5Amount, false) + "/" + item5UserCount);
                secondTypeIcon.setImageResource(R.drawable.ic_money_wheel_main_bet_gold_sa);
                secondTypeAmount.setText(CalculateUtils.displayAmount(item6Amount, false) + "/" + item6UserCount);
                thirdTypeIcon.setImageResource(R.drawable.ic_money_wheel_main_bet_black_sa);
                thirdTypeAmount.setText(CalculateUtils.displayAmount(item7Amount, false) + "/" + item7UserCount);
                break;
        }
    }

    private void updateEnterTableListener(){
        // Rest and NotReady remove the click handler entirely; every other state makes the row
        // open the table. This runs on every state event, so clickability follows the state.
        if (!clickable(mHost.getState())) {
            itemView.setOnClickListener(null);
        } else {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The game type and id are read from the host when the row is clicked, not
                    // when the handler is set.
                    mListener.onClickTable(mHost.getGameType(), mHost.getHostId());
                }
            });
        }
    }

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
            // These states differ from clickable(): NotReady still draws a road but cannot be
            // clicked, while Shuffling can be clicked but shows an empty road.
            switch (mHost.getState()) {
                case Rest:
                case Shuffling:
                    clearRoadSheet();
                    break;
                default:
                    RoadSheetFactory.draw(mRoadView, LobbyMoneyWheelMainBetRoadRenderer.class, true, mHost.getRoadMap().getBeadRoad());
                    break;
            }
        } else {
            clearRoadSheet();
        }
    }

    private void clearRoadSheet() {
        // Clearing goes through the same draw path, passing null in place of the bead road.
        RoadSheetFactory.draw(mRoadView, LobbyMoneyWheelMainBetRoadRenderer.class, true, null);
    }

    @Override
    public void onSelectorArrowClick(int index) {
        // The index is stored before the rebuild so updateBetSummary picks the new page, using the
        // host's latest summary rather than the last event's.
        mBetSummaryIndex = index;
        updateBetSummary(mHost.getBetSummary());
    }
}
