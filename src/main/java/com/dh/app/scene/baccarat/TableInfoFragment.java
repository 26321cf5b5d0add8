/*
 * Shows a baccarat table's information panel: table name, board and round numbers, round id,
 * maximum table limit, per-bet limits, and a button labelled with the current minimum and maximum
 * bet. Only one of three groups of bet limit rows is visible, chosen by the baccarat type given to
 * newInstance or setBaccaratType. The fragment listens to the lobby session, the default EventBus
 * and the table itself between onResumeHook and onPauseHook, and each event refreshes the part of
 * the panel it concerns. The limit button opens a selection dialog built from the lobby's baccarat
 * rules when more than one exists.
 */
package com.dh.app.scene.baccarat;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.common.betlimit.BetLimit;
import com.dh.app.common.betlimit.BetLimitSelectionDialog;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.BetPanelType;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.event.BettingOpenEvent;
import com.dh.app.core.event.CommandHolder;
import com.dh.app.core.event.GameCommandMap;
import com.dh.app.core.event.LiveInfoHolder;
import com.dh.app.core.event.NoopRecord;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.core.live.baccarat.constant.BaccaratBetType;
import com.dh.app.core.socket.command.BetRule;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.util.MoneyFormatter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TableInfoFragment extends BaseSupportFragment {
    private static final String HOST_ID = "host_id";
    /**
     * The type is stored as its ordinal, so reordering the BaccaratType constants changes what a
     * saved value restores to.
     */
    private static final String BACCARAT_TYPE_KEY = "baccarat_type";

    public static TableInfoFragment newInstance(int gameHostId, BaccaratType baccaratType) {
        Bundle args = new Bundle();
        args.putInt(HOST_ID, gameHostId);
        args.putInt(BACCARAT_TYPE_KEY, baccaratType.ordinal());

        TableInfoFragment fragment = new TableInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes the panel type at index viewHolderType and maps it to a baccarat type. A null or empty
     * list, or an index at or past the end, falls back to Normal; for example with [Normal,
     * SuperSix], index 1 gives SUPER_SIX and index 2 gives NORMAL_BACCARAT.
     */
    public static BaccaratType baccaratTypeOf(ArrayList<BetPanelType> panelTypes, int viewHolderType) {
        BetPanelType panelType = BetPanelType.Normal;
        if (panelTypes != null && panelTypes.size() > 0) {
            if (viewHolderType < panelTypes.size()) {
                panelType = panelTypes.get(viewHolderType);
            }
        }

        switch (panelType)
        {
            case Normal:
                return BaccaratType.NORMAL_BACCARAT;
            case SuperSix:
                return BaccaratType.SUPER_SIX;
            case CowCow:
                return BaccaratType.COW_COW;
            // Panel types other than the three listed show the normal layout.
            default:
                return BaccaratType.NORMAL_BACCARAT;
        }
    }

    public static enum BaccaratType {
        NORMAL_BACCARAT,
        SUPER_SIX,
        COW_COW,
    }

    /**
     * Defaults to normal until restored in initData or set through setBaccaratType.
     */
    private BaccaratType baccaratType = BaccaratType.NORMAL_BACCARAT;
    private int hostId;
    /**
     * Set in bindViews and onResumeHook and cleared in onPauseHook, which is why the refresh
     * methods check it for null.
     */
    private BaccaratGame baccaratTable;

    private TextView dealerValue = null;
    private TextView roundValue = null;
    private TextView roundIdValue = null;
    private TextView tableLimitValue = null;
    private Button limitButton = null;

    private TextView bankerValue = null;
    private TextView playerValue = null;
    private TextView tieValue = null;
    private TextView pairValue = null;

    private TextView ssBankerValue = null;
    private TextView ssPlayerValue = null;
    private TextView ssTieValue = null;
    private TextView ssPairValue = null;
    private TextView superSixValue = null;

    private TextView ccBankerValue = null;
    private TextView ccPlayerValue = null;
    private TextView ccTieValue = null;

    private BetLimitSelectionDialog betLimitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baccarat_table_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int baccaratTypeOrdinal = savedInstanceState.getInt(BACCARAT_TYPE_KEY, BaccaratType.NORMAL_BACCARAT.ordinal());
            // Falls back to the normal type's ordinal when the key is missing.
            this.baccaratType = BaccaratType.values()[baccaratTypeOrdinal];
            this.hostId = savedInstanceState.getInt(HOST_ID);
        }
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAll();
    }

    /**
     * Refreshes every section from the table and reapplies the type visibility; the views must
     * already be bound.
     */
    public void refreshAll() {
        refreshTableLimit();
        refreshDealer();
        refreshRound();
        refreshBetValues();
        updateTypeVisibility();
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        // Three registrations, undone in the same order by onPauseHook, so lobby session, bus and
        // table events all reach the subscriber methods below.
        GameCore.getInstance().getLobbySession().register(this);
        EventBus.getDefault().register(this);
        if (this.baccaratTable == null) {
            this.baccaratTable = (BaccaratGame)GameCore.getInstance().getLiveManager().getRoom(this.hostId);
        }
        this.baccaratTable.registerSubscriber(this);
    }

    @Override
    protected void onPauseHook() {
        super.onPauseHook();
        GameCore.getInstance().getLobbySession().unregister(this);
        EventBus.getDefault().unregister(this);
        this.baccaratTable.unregisterSubscriber(this);
        this.baccaratTable = null;
    }

    /**
     * A host update repaints the whole panel, not just one section.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHostUpdate(NoopRecord event) {
        refreshAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLimitRedUpdate(GameCommandMap event) {
        // The label is "min - max" for the table's game type. minBet is an int and limitRed is a
        // long.
        BetRule betRule = GameCore.getInstance().getLobbySession().getCurrentRule(this.baccaratTable.getGameType());
        int limitGreen = betRule.minBet;
        long limitRed = betRule.limitRed;
        String betLimit = MoneyFormatter.formatCny(limitGreen) + " - " +  MoneyFormatter.formatCny(limitRed);
        limitButton.setText(betLimit);
        updateTypeVisibility();
        // The rule list may have changed, so the button's click handler is rebuilt as well.
        setupLimitButton();
    }

    /**
     * Unlike onLimitRedUpdate, the label comes from the rule carried in the event rather than the
     * lobby session's current rule, and the per-bet limits are re-read from the table.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetRuleChange(CommandHolder event) {
        int limitGreen = event.getCommand().minBet;
        long limitRed = event.getCommand().limitRed;
        String betLimit = MoneyFormatter.formatCny(limitGreen) + " - " +  MoneyFormatter.formatCny(limitRed);
        limitButton.setText(betLimit);
        refreshBetValues();
        updateTypeVisibility();
    }

    /**
     * A dealer login only refreshes the dealer label, which shows the table name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDealerLogin(LiveInfoHolder event) {
        refreshDealer();
    }

    /**
     * Each betting-open event re-reads the board number, round number and round id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoundInfoUpdate(BettingOpenEvent event) {
        refreshRound();
    }

    @Override
    protected void bindViews(View rootView) {
        // The limit label is computed from the lobby's current rule for the table's game type
        // before the views are found, then applied once the button exists.
        baccaratTable = (BaccaratGame)GameCore.getInstance().getLiveManager().getRoom(this.hostId);

        BetRule betRule = GameCore.getInstance().getLobbySession().getCurrentRule(baccaratTable.getGameType());
        int limitGreen = betRule.minBet;
        long limitRed = betRule.limitRed;
        String betLimit = MoneyFormatter.formatCny(limitGreen) + " - " +  MoneyFormatter.formatCny(limitRed);
        dealerValue = (TextView) rootView.findViewById(R.id.tv_dealer_value);
        roundValue = (TextView) rootView.findViewById(R.id.tv_round_value);
        roundIdValue = (TextView) rootView.findViewById(R.id.tv_round_id_value);
        tableLimitValue = (TextView) rootView.findViewById(R.id.tv_table_limit_value);
        bankerValue = (TextView) rootView.findViewById(R.id.tv_banker_value);
        playerValue = (TextView) rootView.findViewById(R.id.tv_player_value);
        tieValue = (TextView) rootView.findViewById(R.id.tv_tie_value);
        pairValue = (TextView) rootView.findViewById(R.id.tv_pair_value);
        ssBankerValue = (TextView) rootView.findViewById(R.id.tv_ss_banker_value);
        ssPlayerValue = (TextView) rootView.findViewById(R.id.tv_ss_player_value);
        ssTieValue = (TextView) rootView.findViewById(R.id.tv_ss_tie_value);
        ssPairValue = (TextView) rootView.findViewById(R.id.tv_ss_pair_value);
        superSixValue = (TextView) rootView.findViewById(R.id.tv_super_six_value);
        ccBankerValue = (TextView) rootView.findViewById(R.id.tv_cc_banker_value);
        ccPlayerValue = (TextView) rootView.findViewById(R.id.tv_cc_player_value);
        ccTieValue = (TextView) rootView.findViewById(R.id.tv_cc_tie_value);
        limitButton = (Button) rootView.findViewById(R.id.btn_bet_limit);
        limitButton.setText(betLimit);
        // refreshAll runs after every view is bound, since it writes to all of them.
        refreshAll();
        // The click handler is set last, once both the button and the table are available.
        setupLimitButton();
    }

    // the limit button opens a selection dialog only when more than one rule is available
    private void setupLimitButton() {
        final ArrayList<BetRule> rules = GameCore.getInstance().getLobbySession().getRules(GameType.Baccarat);
        // The rule list is captured here; clicks use that snapshot, so a later rule change needs
        // another setupLimitButton call, as onLimitRedUpdate makes.
        if (rules.size() > 1) {
            limitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                    // Each click converts the captured rules into BetLimit entries carrying the
                    // rule id, minimum bet and red limit.
                    ArrayList<BetLimit> betLimitArrayList = new ArrayList<>();
                    for (int i = 0; i < rules.size(); i++) {
                        BetRule betRule = rules.get(i);
                        BetLimit betLimit = new BetLimit();
                        betLimit.limitId = betRule.ruleId;
                        betLimit.minAmount = betRule.minBet;
                        betLimit.maxAmount = betRule.limitRed;
                        betLimitArrayList.add(betLimit);
                    }

                    // The dialog is created on first use and afterwards only given the new limits,
                    // so one dialog instance is reused.
                    if (betLimitDialog == null) {
                        betLimitDialog = new BetLimitSelectionDialog(TableInfoFragment.this.getContext(), null, betLimitArrayList,
                                hostId, baccaratTable.getGameType(), true);
                    } else {
                        betLimitDialog.updateLimits(betLimitArrayList, hostId, baccaratTable.getGameType());
                    }
                    betLimitDialog.show();
                }
            });
        } else {
            // With one rule or none, any earlier click handler is removed so the button does
            // nothing.
            limitButton.setOnClickListener(null);
        }
    }

    private void refreshTableLimit() {
        if (this.baccaratTable != null) {
            this.tableLimitValue.setText(MoneyFormatter.formatWithGrouping(baccaratTable.getMaxTableLimit(), false));
        }
    }

    private void refreshDealer() {
        if (this.baccaratTable != null) {
            this.dealerValue.setText(this.baccaratTable.getTableInfo().getTableName());
        }
    }

    private void refreshRound() {
        if (this.baccaratTable != null) {
            // Board and round numbers are joined with a dash, for example board 3 and round 12
            // give 3-12.
            this.roundValue.setText(String.valueOf(this.baccaratTable.getBoardId()) + "-" + String.valueOf(this.baccaratTable.getRoundNo()));
            this.roundIdValue.setText(String.valueOf(this.baccaratTable.getRoundId()));
        }
    }

    /**
     * Exactly one of the three groups is visible for each type; the other two are set to GONE so
     * they take no space.
     */
    private void updateTypeVisibility() {
        switch (this.baccaratType) {
            case NORMAL_BACCARAT:
                setNormalVisibility(View.VISIBLE);
                setSuperSixVisibility(View.GONE);
                setCowCowVisibility(View.GONE);
                break;
            case SUPER_SIX:
                setNormalVisibility(View.GONE);
                setSuperSixVisibility(View.VISIBLE);
                setCowCowVisibility(View.GONE);
                break;
            case COW_COW:
                setNormalVisibility(View.GONE);
                setSuperSixVisibility(View.GONE);
                setCowCowVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Each row shows the table's limit for one bet type; both pair rows use the banker pair limit
     * of their variant.
     */
    public void refreshBetValues() {
        if (this.baccaratTable != null) {
            this.bankerValue.setText(MoneyFormatter.formatCny(baccaratTable.getBetLimit(BaccaratBetType.BBBankerWin)));
            this.playerValue.setText(MoneyFormatter.formatCny(baccaratTable.getBetLimit(BaccaratBetType.BBPlayerWin)));
            this.tieValue.setText(MoneyFormatter.formatCny(baccaratTable.getBetLimit(BaccaratBetType.BBTie)));
            this.pairValue.setText(MoneyFormatter.formatCny(baccaratTable.getBetLimit(BaccaratBetType.BBBankerPair)));
            this.ssBankerValue.setText(MoneyFormatter.formatCny(baccaratTable.getBetLimit(BaccaratBetType.BBSSBankerWin)));
            this.ssPlayerValue.setText(MoneyFormatter.formatCny(baccaratTable.getBetLimit(BaccaratBetType.BBSSPlayerWin)));
            this.ssTieValue.setText(MoneyFormatter.formatCny(baccaratTable.getBetLimit(BaccaratBetType.BBSSTie)));
            this.ssPairValue.setText(MoneyFormatter.formatCny(baccaratTable.getBetLimit(BaccaratBetType.BBSSBankerPair)));
            this.superSixValue.setText(MoneyFormatter.formatCny(baccaratTable.getBetLimit(BaccaratBetType.BBSSSuperSix)));
            this.ccBankerValue.setText(MoneyFormatter.formatCny(baccaratTable.getBetLimit(BaccaratBetType.BBCowBankerWin)));
            this.ccPlayerValue.setText(MoneyFormatter.formatCny(baccaratTable.getBetLimit(BaccaratBetType.BBCowPlayerWin)));
            this.ccTieValue.setText(MoneyFormatter.formatCny(baccaratTable.getBetLimit(BaccaratBetType.BBCowTie)));
        }
    }

    /**
     * Visibility is set on each value's parent container, so anything sharing that container is
     * hidden or shown with the value.
     */
    private void setNormalVisibility(int visibility) {
        ((ViewGroup) this.bankerValue.getParent()).setVisibility(visibility);
        ((ViewGroup) this.playerValue.getParent()).setVisibility(visibility);
        ((ViewGroup) this.tieValue.getParent()).setVisibility(visibility);
        ((ViewGroup) this.pairValue.getParent()).setVisibility(visibility);
    }

    private void setSuperSixVisibility(int visibility) {
        ((ViewGroup) this.ssBankerValue.getParent()).setVisibility(visibility);
        ((ViewGroup) this.ssPlayerValue.getParent()).setVisibility(visibility);
        ((ViewGroup) this.ssTieValue.getParent()).setVisibility(visibility);
        ((ViewGroup) this.ssPairValue.getParent()).setVisibility(visibility);
        ((ViewGroup) this.superSixValue.getParent()).setVisibility(visibility);
    }

    private void setCowCowVisibility(int visibility) {
        ((ViewGroup) this.ccBankerValue.getParent()).setVisibility(visibility);
        ((ViewGroup) this.ccPlayerValue.getParent()).setVisibility(visibility);
        ((ViewGroup) this.ccTieValue.getParent()).setVisibility(visibility);
    }

    /**
     * Can switch the visible group after creation; the views must be bound first because
     * updateTypeVisibility touches them directly.
     */
    public void setBaccaratType(BaccaratType baccaratType) {
        this.baccaratType = baccaratType;
        this.updateTypeVisibility();
    }
}
