/*
 * Shows one room's table name, dealer, round number, round id and table limit, together with their
 * labels. The room is looked up in the live manager by the id passed through newInstance's
 * arguments. bindViews and onResumeHook fetch it; onPauseHook unregisters from the lobby session
 * and the room and then clears it. While registered, main-thread events refresh only the part they
 * concern: the dealer, the round fields, or everything. Every refresh method dereferences host, so
 * each one needs host to be non-null.
 */
package com.dh.app.scene.moneywheel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.core.GameCore;
import com.dh.app.core.event.BettingOpenEvent;
import com.dh.app.core.event.LiveInfoHolder;
import com.dh.app.core.event.NoopRecord;
import com.dh.app.core.live.moneywheel.MoneyWheelGame;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;
import com.dh.app.util.MoneyFormatter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 桌信息, tablename, dealer, currentshoe, currentround
 */

public class TableInfoFragment extends BaseSupportFragment {

    /**
     * Room id read from the "host_id" argument; it stays 0 if the fragment was created without
     * arguments.
     */
    private int                     hostId;

    /**
     * Room whose data is shown; it is null between onPauseHook and the next onResumeHook.
     */
    private MoneyWheelGame          host;

    private TextView                tableNameValue      = null;
    private TextView                dealerValue         = null;
    private TextView                roundValue          = null;
    private TextView                roundIdValue        = null;
    private TextView                tableLimitValue     = null;

    private TextView                tableNameLabel      = null;
    private TextView                dealerLabel         = null;
    private TextView                roundLabel          = null;
    private TextView                roundIdLabel        = null;
    private TextView                tableLimitLabel     = null;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_money_wheel_table_info;
    }

    /**
     * Stores the room id under "host_id" so that initData can read it back when the fragment is
     * set up.
     */
    public static TableInfoFragment newInstance(int hostId) {
        Bundle args = new Bundle();
        args.putInt("host_id", hostId);
        TableInfoFragment fragment = new TableInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets every label from string resources and rewrites the table name; the other values are
     * left to refreshAll. The round label uses miniwindow_shoe and the round id label uses
     * miniwindow_round.
     */
    @Override
    public void refreshData() {
        tableNameLabel.setText(R.string.miniwindow_table);
        dealerLabel.setText(R.string.miniwindow_dealer);
        roundLabel.setText(R.string.miniwindow_shoe);
        roundIdLabel.setText(R.string.miniwindow_round);
        tableLimitLabel.setText(R.string.miniwindow_tablelimit);

        tableNameValue.setText(LanguageManager.lookup(R.string.hostlist, String.valueOf(host.getTableId())));
    }


    @Override
    protected void initData(Bundle arguments) {
        if (arguments != null) {
            this.hostId = arguments.getInt("host_id");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAll();
    }

    public void refreshAll() {
        refreshTableInfo();
        refreshDealer();
        refreshRound();
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        GameCore.getInstance().getLobbySession().register(this);
        // Host is fetched again here because onPauseHook cleared it; if bindViews has just set it,
        // the existing reference is kept.
        if (host == null) {
            host = (MoneyWheelGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        }
        // Registering lets the @Subscribe handlers below receive this room's events until
        // onPauseHook.
        host.registerSubscriber(this);
    }

    @Override
    protected void onPauseHook() {
        super.onPauseHook();
        GameCore.getInstance().getLobbySession().unregister(this);
        host.unregisterSubscriber(this);
        host = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDealerLogin(LiveInfoHolder holder) {
        refreshDealer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoundInfoUpdate(BettingOpenEvent holder) {
        refreshRound();
    }

    /**
     * A NoopRecord refreshes all three sections: table info, dealer and round.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHostUpdate(NoopRecord holder) {
        refreshAll();
    }


    @Override
    protected void bindViews(View view) {
        // Resolves the room before binding views, using the hostId set by initData; the refreshAll
        // at the end needs both the room and the views.
        host = (MoneyWheelGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        tableNameValue    = (TextView) view.findViewById(R.id.tv_table_name_value);
        dealerValue       = (TextView) view.findViewById(R.id.tv_dealer_value);
        roundValue        = (TextView) view.findViewById(R.id.tv_round_value);
        roundIdValue      = (TextView) view.findViewById(R.id.tv_round_id_value);
        tableLimitValue   = (TextView) view.findViewById(R.id.tv_table_limit_value);
        tableNameLabel    = (TextView) view.findViewById(R.id.tv_table_name);
        dealerLabel       = (TextView) view.findViewById(R.id.tv_dealer);
        roundLabel        = (TextView) view.findViewById(R.id.tv_round);
        roundIdLabel      = (TextView) view.findViewById(R.id.tv_round_id);
        tableLimitLabel   = (TextView) view.findViewById(R.id.tv_table_limit);
        refreshAll();
    }

    private void refreshTableInfo() {
        tableNameValue.setText(LanguageManager.lookup(R.string.hostlist, String.valueOf(host.getTableId())));
        // Only the maximum table limit is shown, formatted with digit grouping.
        tableLimitValue.setText(MoneyFormatter.formatWithGrouping(host.getMaxTableLimit(), false));
    }

    private void refreshDealer() {
        // The dealer value is filled from the table info's getTableName().
        dealerValue.setText(host.getTableInfo().getTableName());
    }

    /**
     * Both values are written as plain decimal strings of the room's round number and round id.
     */
    private void refreshRound() {
        roundValue.setText(String.valueOf(host.getRoundNo()));
        roundIdValue.setText(String.valueOf(host.getRoundId()));
    }

}
