/*
 * Binds one lobby row to a live money wheel table looked up by id, filling the status text, a
 * three-page bet summary, the table name, a countdown value and a road image. bind registers the
 * holder on the table, so game-state, bet-summary and road-sheet events arrive on the main thread
 * and redraw their parts. unbind must run when the row is released, to unregister and stop the
 * status countdown. The chosen summary page lives in selectedIndex, so every summary refresh
 * redraws the same page.
 */
package com.dh.app.scene.main.lobby.roadmap2;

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
import com.dh.app.core.live.moneywheel.MoneyWheelBetSummary;
import com.dh.app.core.live.moneywheel.MoneyWheelGame;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;
import com.dh.app.scene.main.lobby.LobbyAdapter;
import com.dh.app.util.MoneyFormatter;
import com.dh.app.widget.BetSummarySelector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoneyWheelRoadHolder extends RecyclerView.ViewHolder implements BetSummarySelector.OnSelectionChangedListener {
    /**
     * Set in bind and read by every handler, so no other method may run before bind has succeeded.
     */
    private MoneyWheelGame table = null;
    private TableStatusPresenter statusHelper;

    private ImageView roadImage = null;
    private BetSummarySelector summarySelector;

    private LobbyAdapter.TableClickListener betListener;
    /**
     * Summary page shown, 0 to 2; it is not reset in bind, so a reused holder keeps its last page.
     */
    private int selectedIndex = 0;

    public MoneyWheelRoadHolder(View itemView) {
        super(itemView);
        roadImage = itemView.findViewById(R.id.iv_road);
    }


    /**
     * Precondition: tableId must resolve to a MoneyWheelGame, or the cast throws; a null room
     * fails on the register call.
     */
    public void bind(int tableId, LobbyAdapter.TableClickListener betListener)
    {
        this.betListener = betListener;

        table = (MoneyWheelGame) GameCore.getInstance().getLiveManager().getRoom(tableId);
        // From here on this holder receives the table's @Subscribe events until unbind unregisters
        // it.
        table.registerSubscriber(this);

        // find views
        TextView tableStatus = itemView.findViewById(R.id.tv_table_status);
        summarySelector = itemView.findViewById(R.id.cv_bet_summary_selector);

        // bind callback
        summarySelector.setRange(3, this::onSelected);
        // setRange above gives the selector three pages, 0 to 2, matching the cases in
        // showBetSummary.
        summarySelector.setCurrentIndex(this.selectedIndex);

        // update status
        statusHelper = new TableStatusPresenter();
        // A new presenter is made on every bind, and unbind stops the countdown of the latest one.
        statusHelper.updateStatus(itemView.getContext(), table.getTableId(), table.getGameState(), tableStatus);

        // update summary and others
        showBetSummary(table.getBetSummary());
        bindTableInfo();
        updateRoad();
        bindClickListener();
    }

    /**
     * Status text uses the state carried by the event, while the road and the click handler read
     * table.getGameState().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStateUpdate(GameStateHolder v) {
        TextView tableStatus = itemView.findViewById(R.id.tv_table_status);
        statusHelper.updateStatus(itemView.getContext(), table.getTableId(), v.getState(), tableStatus);

        updateRoad();
        bindClickListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetSummaryUpdate(ValueBox<MoneyWheelBetSummary> v) {
        showBetSummary(v.getValue());
    }

    /**
     * The event's payload is ignored; any SingleValue posted to this subscriber redraws the whole
     * road.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoadSheetUpdate(SingleValue v) {
        updateRoad();
    }

    /**
     * Safe to call before bind or twice, since both fields are null-checked.
     */
    public void unbind()
    {
        if (null != table)
        {
            table.unregisterSubscriber(this);
        }

        if (null != statusHelper) {
            statusHelper.stopCountdown();
        }
    }

    private void bindTableInfo()
    {
        TextView tableName = itemView.findViewById(R.id.tv_table_name);
        tableName.setText(table != null ? LanguageManager.lookup(R.string.hostlist, String.valueOf(table.getTableId())) : "");

        TextView tvPlayerAmount =  itemView.findViewById(R.id.tv_player_amount);
        // The view named for a player amount is filled with table.getCountdown(), as an integer
        // string.
        tvPlayerAmount.setText(table != null ? Integer.toString(table.getCountdown()) : "");
    }

    /**
     * Expects a non-null summary. Each cell shows the formatted getAmount value, a slash, then the
     * getRawAmount value, for the three bet types of the current page.
     */
    private void showBetSummary(MoneyWheelBetSummary summary)
    {
        long oneAmount      = summary.getAmount(MoneyWheelBetSummary.Type.One);
        long oneBetCnt      = summary.getRawAmount(MoneyWheelBetSummary.Type.One);
        long twoAmount      = summary.getAmount(MoneyWheelBetSummary.Type.Two);
        long twoBetCnt      = summary.getRawAmount(MoneyWheelBetSummary.Type.Two);
        long nineAmount     = summary.getAmount(MoneyWheelBetSummary.Type.Nine);
        long nineBetCnt     = summary.getRawAmount(MoneyWheelBetSummary.Type.Nine);
        long sixteenAmount  = summary.getAmount(MoneyWheelBetSummary.Type.Sixteen);
        long sixteenBetCnt  = summary.getRawAmount(MoneyWheelBetSummary.Type.Sixteen);
        long twentyfourAmount= summary.getAmount(MoneyWheelBetSummary.Type.TwentyFour);
        long twentyfourBetCnt= summary.getRawAmount(MoneyWheelBetSummary.Type.TwentyFour);
        long saGoldAmount    = summary.getAmount(MoneyWheelBetSummary.Type.SaGold);
        long saGlodBetCnt   = summary.getRawAmount(MoneyWheelBetSummary.Type.SaGold);
        long saBlackAmount  = summary.getAmount(MoneyWheelBetSummary.Type.SaBlack);
        long saBlackBetCnt   = summary.getRawAmount(MoneyWheelBetSummary.Type.SaBlack);

        ImageView firstBetItemIcon = itemView.findViewById(R.id.iv_first_item_indicator);
        TextView  firstBetSum = itemView.findViewById(R.id.tv_first_item_amount);
        ImageView secondBetItemIcon = itemView.findViewById(R.id.iv_second_item_indicator);
        TextView  secondBetSum = itemView.findViewById(R.id.tv_second_item_amount);
        ImageView thirdBetItemIcon = itemView.findViewById(R.id.iv_third_item_indicator);
        TextView  thirdBetSum = itemView.findViewById(R.id.tv_third_item_amount);

        // Page 0 shows One, Two and Nine, page 1 shows Sixteen, TwentyFour and SaGold, and page 2
        // shows TwentyFour, SaGold and SaBlack. Any other index leaves the views as they were.
        switch (selectedIndex) {
            case 0:
                firstBetItemIcon.setImageResource(R.drawable.ic_money_wheel_main_bet_1);
                firstBetSum.setText(MoneyFormatter.formatWithGrouping(oneAmount, false) + "/" + oneBetCnt);

                secondBetItemIcon.setImageResource(R.drawable.ic_money_wheel_main_bet_2);
                secondBetSum.setText(MoneyFormatter.formatWithGrouping(twoAmount, false) + "/" + twoBetCnt);

                thirdBetItemIcon.setImageResource(R.drawable.ic_money_wheel_main_bet_9);
                thirdBetSum.setText(MoneyFormatter.formatWithGrouping(nineAmount, false) + "/" + nineBetCnt);
                break;
            case 1:
                firstBetItemIcon.setImageResource(R.drawable.ic_money_wheel_main_bet_16);
                firstBetSum.setText(MoneyFormatter.formatWithGrouping(sixteenAmount, false) + "/" + sixteenBetCnt);

                secondBetItemIcon.setImageResource(R.drawable.ic_money_wheel_main_bet_24);
                secondBetSum.setText(MoneyFormatter.formatWithGrouping(twentyfourAmount, false) + "/" + twentyfourBetCnt);

                thirdBetItemIcon.setImageResource(R.drawable.ic_money_wheel_main_bet_gold_sa);
                thirdBetSum.setText(MoneyFormatter.formatWithGrouping(saGoldAmount, false) + "/" + saGlodBetCnt);
                break;
            case 2:
                firstBetItemIcon.setImageResource(R.drawable.ic_money_wheel_main_bet_24);
                firstBetSum.setText(MoneyFormatter.formatWithGrouping(twentyfourAmount, false) + "/" + twentyfourBetCnt);

                secondBetItemIcon.setImageResource(R.drawable.ic_money_wheel_main_bet_gold_sa);
                secondBetSum.setText(MoneyFormatter.formatWithGrouping(saGoldAmount, false) + "/" + saGlodBetCnt);

                thirdBetItemIcon.setImageResource(R.drawable.ic_money_wheel_main_bet_black_sa);
                thirdBetSum.setText(MoneyFormatter.formatWithGrouping(saBlackAmount, false) + "/" + saBlackBetCnt);
                break;
        }
    }

    /**
     * Called again on each state update, so the row's clickability follows the table state.
     */
    private void bindClickListener()
    {
        if (isBettable(table.getGameState()))
        {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    betListener.onTableClick(table.getGameType(), table.getTableId());
                }
            });
        }
        else
        {
            // Clearing the listener stops a reused row view from keeping a handler bound while
            // betting was allowed.
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Only Rest and NotReady block clicks; every other state, Shuffling included, counts as
     * bettable.
     */
    private boolean isBettable(GameState gameState)
    {
        switch (gameState) {
            case Rest:
            case NotReady:
                return false;
            default:
                return true;
        }
    }

    private void updateRoad() {
        if (null != table) {
            // The road rules differ from isBettable: Shuffling clears the road yet stays
            // clickable, while NotReady keeps the road but blocks clicks.
            switch (table.getGameState()) {
                case Rest:
                case Shuffling:
                    clearRoad();
                    break;
                default:
                    // The road drawn is the one returned by table.isSameTable().getRoad(), painted
                    // through MoneyWheelRoadmapRenderer.
                    BeadRoadIcon.load(
                            roadImage,
                            MoneyWheelRoadmapRenderer.class,
                            true,
                            table.isSameTable().getRoad());
                    break;
            }
        } else {
            clearRoad();
        }
    }

    private void clearRoad() {
        // A null road is handed to the renderer; its drawing step catches the resulting failure
        // and yields an empty bitmap.
        BeadRoadIcon.load(roadImage, MoneyWheelRoadmapRenderer.class, true, null);
    }

    /**
     * Selector callback: stores the page, then redraws the summary at once from the table's
     * current data.
     */
    @Override
    public void onSelected(int index) {
        this.selectedIndex = index;
        showBetSummary(table.getBetSummary());
    }
}
