/*
 * Shows one live Dragon Tiger room's details: the name in the dealer row, shoe and round numbers,
 * round id, table maximum, the current bet limit on a button, and the figures for Tiger, Dragon
 * and Tie. bindViews fetches the room and its current rule, finds every view, fills them through
 * refreshAll and then wires the limit button. While resumed, the fragment is registered with the
 * lobby session, the default EventBus and the room, and each event type redraws only the part it
 * affects. onPauseHook undoes all three registrations and clears the room, so onResumeHook fetches
 * it anew.
 */
package com.dh.app.scene.dragontiger;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.common.betlimit.BetLimit;
import com.dh.app.common.betlimit.BetLimitSelectionDialog;
import com.dh.app.core.GameCore;
import com.dh.app.core.event.BettingOpenEvent;
import com.dh.app.core.event.CommandHolder;
import com.dh.app.core.event.GameCommandMap;
import com.dh.app.core.event.LiveInfoHolder;
import com.dh.app.core.event.NoopRecord;
import com.dh.app.core.live.dragontiger.DragonTigerGame;
import com.dh.app.core.live.dragontiger.constant.DragonTigerBetType;
import com.dh.app.core.socket.command.BetRule;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.util.MoneyFormatter;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TableInfoFragment extends BaseSupportFragment {
    private int hostId;
    private Button limitButton = null;
    private TextView dealerValue = null;
    private TextView roundValue = null;
    private TextView roundIdValue = null;
    private TextView tableLimitValue = null;
    private TextView tigerValue = null;
    private TextView dragonValue = null;
    private TextView tieValue = null;
    private TextView dealerLabel = null;
    private TextView roundLabel = null;
    private TextView roundIdLabel = null;
    private TextView tableLimitLabel = null;
    private TextView tigerLabel = null;
    private TextView dragonLabel = null;
    private TextView tieLabel = null;
    private DragonTigerGame table;
    /**
     * Created on the first click of the limit button and reused after that, with its limits
     * replaced on each click.
     */
    private BetLimitSelectionDialog limitDialog;

    /**
     * 获取实例
     */
    public static TableInfoFragment newInstance(int hostId) {
        Bundle args = new Bundle();
        args.putInt("host_id", hostId);
        TableInfoFragment fragment = new TableInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        if (bundle != null) {
            hostId = bundle.getInt("host_id");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming redraws every value, since events sent while the fragment was unregistered
        // never reached it.
        refreshAll();
    }

    /**
     * Redraws every value field from the room; label texts are set separately in refreshData.
     */
    public void refreshAll() {
        updateTableLimit();
        updateDealerName();
        updateRoundInfo();
        updateBetTotals();
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        GameCore.getInstance().getLobbySession().register(this);
        // EventBus throws if a subscriber that is already registered registers again, so this call
        // must stay paired with the unregister in onPauseHook.
        EventBus.getDefault().register(this);

        if (table == null) {
            table = (DragonTigerGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        }
        table.registerSubscriber(this);
    }

    @Override
    protected void onPauseHook() {
        super.onPauseHook();
        GameCore.getInstance().getLobbySession().unregister(this);
        EventBus.getDefault().unregister(this);

        table.unregisterSubscriber(this);
        // Cleared so onResumeHook looks the room up again before re-registering.
        table = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHostUpdate(NoopRecord host) {
        refreshAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLimitRedUpdate(GameCommandMap hostAndRemoteTable) {
        BetRule b = GameCore.getInstance().getLobbySession().getCurrentRule(table.getGameType());
        int minBet = b.minBet;
        long maxBet = b.limitRed;

        // Formats the text as min - max. For example, minBet 10 and limitRed 5000 show both
        // amounts in formatCny form, joined by " - ".
        String limit = MoneyFormatter.formatCny(minBet) + " - " + MoneyFormatter.formatCny(maxBet);
        limitButton.setText(limit);
        setupLimitButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetRuleChange(CommandHolder cmdHolder) {
        int minBet = cmdHolder.getCommand().minBet;
        long maxBet = cmdHolder.getCommand().limitRed;

        String limit = MoneyFormatter.formatCny(minBet) + " - " + MoneyFormatter.formatCny(maxBet);
        limitButton.setText(limit);

        updateBetTotals();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDealerLogin(LiveInfoHolder hostLogin) {
        // Only the dealer row depends on this event.
        updateDealerName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoundInfoUpdate(BettingOpenEvent evt) {
        // 本局号码
        updateRoundInfo();
    }

    @Override
    protected void bindViews(View contentView) {
        // The room and its rule must be fetched before any view is filled, because refreshAll and
        // setupLimitButton both read the table field.
        table = (DragonTigerGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        BetRule b = GameCore.getInstance().getLobbySession().getCurrentRule(table.getGameType());
        int minBet = b.minBet;
        long maxBet = b.limitRed;

        String limit = MoneyFormatter.formatCny(minBet) + " - " + MoneyFormatter.formatCny(maxBet);

        dealerValue = contentView.findViewById(R.id.tv_dealer_value);
        roundValue = contentView.findViewById(R.id.tv_round_value);
        roundIdValue = contentView.findViewById(R.id.tv_round_id_value);
        tableLimitValue = contentView.findViewById(R.id.tv_table_limit_value);
        tigerValue = contentView.findViewById(R.id.tv_tiger_value);
        dragonValue = contentView.findViewById(R.id.tv_dragon_value);
        tieValue = contentView.findViewById(R.id.tv_tie_value);

        dealerLabel = contentView.findViewById(R.id.tv_dealer);
        roundLabel = contentView.findViewById(R.id.tv_round);
        roundIdLabel = contentView.findViewById(R.id.tv_round_id);
        tableLimitLabel = contentView.findViewById(R.id.tv_table_limit);
        tigerLabel = contentView.findViewById(R.id.tv_tiger);
        dragonLabel = contentView.findViewById(R.id.tv_dragon);
        tieLabel = contentView.findViewById(R.id.tv_tie);

        limitButton = contentView.findViewById(R.id.btn_bet_limit);
        limitButton.setText(limit);

        // 刷新信息
        refreshAll();
        setupLimitButton();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dragon_tiger_table_info;
    }

    @Override
    public void refreshData() {
        // Resets only the label texts from string resources; values are left to refreshAll.
        dealerLabel.setText(R.string.miniwindow_dealer);
        roundLabel.setText(R.string.miniwindow_shoe);
        roundIdLabel.setText(R.string.miniwindow_round);
        tableLimitLabel.setText(R.string.miniwindow_tablelimit);
        tigerLabel.setText(R.string.miniwindow_tiger);
        dragonLabel.setText(R.string.miniwindow_dragon);
        tieLabel.setText(R.string.miniwindow_tie);
    }

    /**
     * The button opens the selection dialog only when the game type has more than one rule; with
     * one rule or none, the handler is removed. The rule list is captured when this method runs,
     * so a click shows the rules from the last setup, not from the moment of the click.
     */
    private void setupLimitButton() {
        ArrayList<BetRule> rules = GameCore.getInstance().getLobbySession().getRules(table.getGameType());
        if (rules.size() > 1) {
            limitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playSound(SoundEffect.Sound.ButtonClick);

                    // Turns each BetRule into a BetLimit in the same order: ruleId becomes
                    // limitId, minBet becomes minAmount and limitRed becomes maxAmount.
                    ArrayList<BetLimit> betLimits = new ArrayList<BetLimit>();
                    for (int i = 0; i < rules.size(); i++) {
                        BetRule r = rules.get(i);
                        BetLimit limit = new BetLimit();
                        limit.limitId = r.ruleId;
                        limit.minAmount = r.minBet;
                        limit.maxAmount = r.limitRed;
                        betLimits.add(limit);
                    }

                    // The dialog is built once with these limits and afterwards only updated, so
                    // repeated clicks reuse one instance.
                    if (limitDialog == null) {
                        limitDialog = new BetLimitSelectionDialog(getContext(), null, betLimits, hostId, table.getGameType(), true);
                    } else {
                        limitDialog.updateLimits(betLimits, hostId, table.getGameType());
                    }
                    limitDialog.show();
                }
            });
        } else {
            limitButton.setOnClickListener(null);
        }
    }

    private void updateTableLimit() {
        // Shows the room's maximum table limit with digit grouping, unlike the limit button, which
        // uses formatCny.
        tableLimitValue.setText(MoneyFormatter.formatWithGrouping(table.getMaxTableLimit(), false));
    }

    private void updateDealerName() {
        dealerValue.setText(table.getTableInfo().getTableName());
    }

    private void updateRoundInfo() {
        // Joins the board id and round number with a dash, so board 12 and round 34 give "12-34".
        // The round id is shown on its own line.
        roundValue.setText(String.valueOf(table.getBoardId()) + "-" + String.valueOf(table.getRoundNo()));
        roundIdValue.setText(String.valueOf(table.getRoundId()));
    }

    /**
     * Fills the Tiger, Dragon and Tie rows from the room's getBetLimit for the matching bet type,
     * each formatted by formatCny. It is public and also runs after every bet rule change.
     */
    public void updateBetTotals() {
        tigerValue.setText(MoneyFormatter.formatCny(table.getBetLimit(DragonTigerBetType.DTBTigerWin)));
        dragonValue.setText(MoneyFormatter.formatCny(table.getBetLimit(DragonTigerBetType.DTBDragonWin)));
        tieValue.setText(MoneyFormatter.formatCny(table.getBetLimit(DragonTigerBetType.DTBTie)));
    }

}
