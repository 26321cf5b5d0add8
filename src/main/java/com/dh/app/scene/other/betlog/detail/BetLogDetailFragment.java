/*
 * Shows the details of one bet log as a list of rows. newInstance stores a SingleBetLogItem under
 * the "item" argument and initData reads it back. bindViews then finds the RecyclerView, attaches
 * a BetLogDetailAdapter built on the items list, and calls loadDetailItems if an item was found.
 * loadDetailItems clears and refills that list with bet id, date and time, the game-specific rows
 * from addGameDetails, balance, bet amount and win/lose rows, then tells the adapter to redraw.
 * Baccarat, dragon tiger and money wheel bets add their own row types for cards or results.
 */
package com.dh.app.scene.other.betlog.detail;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.constant.CardResources;
import com.dh.app.core.betlog.BaccaratBetLog;
import com.dh.app.core.betlog.BetLog;
import com.dh.app.core.betlog.BetLogState;
import com.dh.app.core.betlog.DragonTigerBetLog;
import com.dh.app.core.betlog.MoneyWheelBetLog;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;
import com.dh.app.scene.other.betlog.detail.baccarat.BetLogDetailBaccaratItem;
import com.dh.app.scene.other.betlog.detail.dragontiger.BetLogDetailDragonTigerItem;
import com.dh.app.scene.other.betlog.detail.moneywheel.BetLogDetailMoneyWheelItem;
import com.dh.app.scene.other.betlog.master.SingleBetLogItem;
import com.dh.app.util.DateFormatUtils;
import com.dh.app.util.Logger;
import com.dh.app.util.MoneyFormatter;

import java.util.ArrayList;
import java.util.TimeZone;

public class BetLogDetailFragment extends BaseSupportFragment {
    private RecyclerView           recyclerView;
    private BetLogDetailAdapter    adapter;

    /**
     * The key "item" must match the one initData reads, and the item is passed as a Serializable.
     */
    public static BetLogDetailFragment newInstance(SingleBetLogItem item) {
        BetLogDetailFragment fragment = new BetLogDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays null when the argument is missing, and then no rows are built.
     */
    private SingleBetLogItem betLogItem = null;
    /**
     * Passed to the adapter in setupRecyclerView and refilled by loadDetailItems, which then calls
     * notifyDataSetChanged.
     */
    protected ArrayList<SuperModel> items = new ArrayList<>();


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both checks keep betLogItem null rather than casting a missing value.
        if (getArguments() != null && getArguments().getSerializable("item") != null)
            betLogItem = (SingleBetLogItem) getArguments().getSerializable("item");
    }

    @Override
    protected void bindViews(View view) {
        recyclerView = (RecyclerView) getView().findViewById(R.id.rv);
        // setupRecyclerView must run before loadDetailItems, which uses both recyclerView and
        // adapter and would hit null fields otherwise.
        setupRecyclerView();
        if (betLogItem != null)
            loadDetailItems();
    }

    protected void setupRecyclerView(){
        // Grey is the starting fill; loadDetailItems may switch it to black once the row count is
        // known.
        recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorCalGrey));
        adapter = new BetLogDetailAdapter(getActivity(), items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }
    
    protected void loadDetailItems(){
        // Clearing first makes a repeated call rebuild the rows instead of appending a second
        // copy.
        items.clear();
        if (betLogItem != null && betLogItem.getBaseBetLog() != null) {
            Logger.logDebug("BetLogDetailFragment", "item.getBaseBetLog():" + betLogItem.getBaseBetLog().toString());
            BetLog baseBetLog = betLogItem.getBaseBetLog();
            // Rows are added in this order: bet id, date/time, game rows, start balance, bet
            // amount, win/lose, balance.
            items.add(new BetLogDetailItem(getString(R.string.betlog_betid), String.valueOf(baseBetLog.getBetId())));
            // Both parts use GMT, but only the date is formatted with the locale of the saved
            // language; the value reads as yyyy-MM-dd / HH:mm:ss.
            items.add(new BetLogDetailItem(getString(R.string.betlog_date) + " / "
                            + getString(R.string.betlog_time),
                    DateFormatUtils.formatDateLocale(baseBetLog.getTime(), "yyyy-MM-dd", TimeZone.getTimeZone("GMT"), LanguageManager.Language.fromLabel(LanguageManager.getSavedLanguageCode(getContext())).locale) + " / " +
                    DateFormatUtils.formatDate(baseBetLog.getTime(), "HH:mm:ss", TimeZone.getTimeZone("GMT"))));
            addGameDetails(baseBetLog);
            items.add(new BetLogDetailItem(getString(R.string.betlog_start_balance),
                    MoneyFormatter.formatNoSymbol(baseBetLog.getDuration())));
            items.add(new BetLogDetailItem(getString(R.string.betlog_bet_amount),
                    MoneyFormatter.formatNoSymbol(baseBetLog.getAmount())));

            // The win/lose text is white when getStartTime() is positive, yellow when it is 0 and
            // colorBanker when it is negative; for example, -50 gives the banker colour.
            int winColor = ContextCompat.getColor(getActivity(), R.color.colorWhite);
            if (baseBetLog.getStartTime() == 0)
                winColor = ContextCompat.getColor(getActivity(), R.color.colorYellow);
            else if (baseBetLog.getStartTime() < 0)
                winColor = ContextCompat.getColor(getActivity(), R.color.colorBanker);

            items.add(new BetLogDetailItem(getString(R.string.betlog_win_lose),
                    MoneyFormatter.formatNoSymbol(baseBetLog.getStartTime()), winColor));
            items.add(new BetLogDetailItem(getString(R.string.betlog_balance),
                    MoneyFormatter.formatNoSymbol(baseBetLog.getEndTime())));

            // Colours the area below the last row so it continues the adapter's stripes, where
            // even positions are grey. With 8 rows the next position, 8, is even and gets grey;
            // with 7 rows, position 7 is odd and gets black.
            if ((items.size() % 2) == 0) {
                recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(),
                        R.color.colorCalGrey));
            } else {
                recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(),
                        R.color.colorCalBlack));
            }
        }
        // Called even when no item was loaded, so the cleared list is shown empty.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshData() {
    }

    /**
     * Adds the game/round row, then the rows specific to the bet's game type; bets of other types
     * get only that first row.
     */
    private void addGameDetails(BetLog baseBetLog) {
        // Baccarat and dragon tiger rounds read as host name, " / ", getStake(), "-", getPayout();
        // other games omit the stake part. The host name comes from hostshortnames, looked up by
        // the table id as a string, so table 5 with stake 12 and payout 40 gives the name for "5"
        // followed by " / 12-40".
        if (baseBetLog instanceof BaccaratBetLog || baseBetLog instanceof DragonTigerBetLog) {
            items.add(new BetLogDetailItem(getString(R.string.betlog_game) + " / "
                            + getString(R.string.betlog_round),
                    LanguageManager.lookup(R.string.hostshortnames, String.valueOf(baseBetLog.getTableId()))
                            + " / " + baseBetLog.getStake() + "-" + baseBetLog.getPayout()));
        } else {
            items.add(new BetLogDetailItem(getString(R.string.betlog_game) + " / "
                            + getString(R.string.betlog_round),
                    LanguageManager.lookup(R.string.hostshortnames, String.valueOf(baseBetLog.getTableId()))
                            + " / " + baseBetLog.getPayout()));
        }

        if (baseBetLog instanceof BaccaratBetLog) {
            BaccaratBetLog bbetLog = (BaccaratBetLog) baseBetLog;
            items.add(new BetLogDetailBaccaratItem(bbetLog.getFirstIndices(), bbetLog.getSecondIndices()));
            // result stays empty if the state matches none of the four cases.
            String result = "";
            switch (bbetLog.getState()) {
                case Win:
                    result = getString(R.string.betlog_win);
                    break;
                case Lose:
                    result = getString(R.string.betlog_lose);
                    break;
                case Draw:
                    result = getString(R.string.betlog_tie);
                    break;
                case Ongoing:
                    result = getString(R.string.betlog_on_going);
                    break;
            }
            // getSpecialType() must be a valid index into betlog_bet_bacc, or the array access throws.
            items.add(new BetLogDetailItem(getString(R.string.betlog_content) + " / "
                    + getString(R.string.betlog_remark), getResources()
                    .getStringArray(R.array.betlog_bet_bacc)[bbetLog.getSpecialType()] + " / " + result));
        } else if(baseBetLog instanceof DragonTigerBetLog) {
            DragonTigerBetLog bbetLog = (DragonTigerBetLog) baseBetLog;
            items.add(new BetLogDetailDragonTigerItem(bbetLog.getDragonScore(), bbetLog.getTigerScore()));
            String result = "";
            switch (bbetLog.getState()) {
                case Win:
                    result = getString(R.string.betlog_win);
                    break;
                case Lose:
                    result = getString(R.string.betlog_lose);
                    break;
                case Draw:
                    result = getString(R.string.betlog_tie);
                    break;
                case Ongoing:
                    result = getString(R.string.betlog_on_going);
                    break;
            }
            // getSpecialType() must be a valid index into betlog_bet_dt, or the array access throws.
            items.add(new BetLogDetailItem(getString(R.string.betlog_content) + " / "
                    + getString(R.string.betlog_remark), getResources()
                    .getStringArray(R.array.betlog_bet_dt)[bbetLog.getSpecialType()] + " / " + result));
        } else if(baseBetLog instanceof MoneyWheelBetLog) {
            MoneyWheelBetLog bbetLog = (MoneyWheelBetLog) baseBetLog;
            // A money wheel bet takes one of three layouts: a tips layout when hasTips() or
            // hasNoTips() is true, an ongoing layout, or a finished layout with main and side
            // results.
            if(bbetLog.hasTips() || bbetLog.hasNoTips()) {
                // In the tips layout, the result row carries only its label.
                items.add(new BetLogDetailMoneyWheelItem(getResources().getString(R.string.betlog_result)));
                if(bbetLog.hasTips()){
                    // The tip value is looked up in CardResources.cardMap by its string form, so
                    // tips 7 looks up "7"; an absent key gives an empty string.
                    items.add(new BetLogDetailMoneyWheelItem(getString(R.string.betlog_content) + " / "
                            + getString(R.string.betlog_remark),
                            CardResources.cardMap.containsKey(String.valueOf(bbetLog.getTips())) ?
                                    CardResources.cardMap.get(String.valueOf(bbetLog.getTips())) : ""));
                } else {
                    // When only hasNoTips() is true, the row is built from the literal "Tips" and
                    // false instead of a map lookup.
                    items.add(new BetLogDetailMoneyWheelItem(getString(R.string.betlog_content) + " / "
                            + getString(R.string.betlog_remark),
                            "Tips", false));
                }
            } else {
                // An ongoing bet gets a plain row saying it is on going, plus a content row with
                // its special type and an empty result.
                if(BetLogState.Ongoing == bbetLog.getState()){
                    items.add(new BetLogDetailItem(getResources().getString(R.string.betlog_result), getString(R.string.betlog_on_going)));
                    items.add(new BetLogDetailMoneyWheelItem(getString(R.string.betlog_content) + " / "
                            + getString(R.string.betlog_remark),
                            bbetLog.getSpecialType(), "")
                    );
                } else {
                    // A finished bet gets its main and side results, then a row with its special
                    // type and the win, lose or tie text.
                    items.add(new BetLogDetailMoneyWheelItem(getResources().getString(R.string.betlog_result),
                            bbetLog.getMainResult(),
                            bbetLog.getSideResult()));
                    String result = "";
                    switch (bbetLog.getState()) {
                        case Win:
                            result = getString(R.string.betlog_win);
                            break;
                        case Lose:
                            result = getString(R.string.betlog_lose);
                            break;
                        case Draw:
                            result = getString(R.string.betlog_tie);
                            break;
                        case Ongoing:
                            result = getString(R.string.betlog_on_going);
                            break;
                    }
                    items.add(new BetLogDetailMoneyWheelItem(getString(R.string.betlog_content) + " / "
                            + getString(R.string.betlog_remark),
                            bbetLog.getSpecialType(), result));
                }
            }
        }
    }

    /**
     * Must provide the RecyclerView with id rv that bindViews looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bet_log_detail;
    }
}
