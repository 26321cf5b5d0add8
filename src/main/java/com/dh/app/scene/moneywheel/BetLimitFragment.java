/*
 * Shows the money-wheel table's limit for each bet type and the current minimum–maximum rule on a
 * button, which opens a rule picker when more than one rule exists. bindViews looks up the table,
 * fills the limits and sets up the button. onResumeHook subscribes to the lobby session, EventBus
 * and the table; onPauseHook undoes all three and clears the table, which is fetched again on the
 * next resume. Host, rule and limit events then refresh the labels and the button.
 */
package com.dh.app.scene.moneywheel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.common.betlimit.BetLimit;
import com.dh.app.common.betlimit.BetLimitSelectionDialog;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.event.CommandHolder;
import com.dh.app.core.event.GameCommandMap;
import com.dh.app.core.event.NoopRecord;
import com.dh.app.core.live.moneywheel.MoneyWheelGame;
import com.dh.app.core.live.moneywheel.constant.MoneyWheelBetType;
import com.dh.app.core.socket.command.BetRule;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.util.MoneyFormatter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BetLimitFragment extends BaseSupportFragment
{
    /**
     * Written to the arguments under "host_id" by newInstance, but initData only reads it back
     * from saved state.
     */
    private int hostId;

    private TextView saLimitValue;
    private TextView twentyFourLimitValue;
    private TextView sixteenLimitValue;
    private TextView nineLimitValue;
    private TextView twoLimitValue;
    private TextView oneLimitValue;
    private TextView sideBetLimitValue;
    private TextView sideBetTitle;

    private Button betLimitButton = null;

    /**
     * Created on the first click and then reused, with its limits replaced through updateLimits.
     */
    private BetLimitSelectionDialog betLimitDialog;

    /**
     * Nulled in onPauseHook; refreshLimits and the event handlers dereference it, so they need a
     * bound table.
     */
    private MoneyWheelGame table;
    public static BetLimitFragment newInstance( int hostId )
    {
        Bundle args = new Bundle();
        args.putInt("host_id", hostId);
        BetLimitFragment fragment = new BetLimitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refreshData()
    {
        sideBetTitle.setText(R.string.moneywheel_sidebet);

    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // Without saved state, hostId keeps its current value, which is 0 on a fresh instance.
        if (savedInstanceState != null) {
            hostId = savedInstanceState.getInt("host_id");
        }
    }

    @Override
    protected void bindViews(View topView)
    {
        saLimitValue = topView.findViewById(R.id.tv_sa_limit_value);
        twentyFourLimitValue = topView.findViewById(R.id.tv_twenty_four_limit_value);
        sixteenLimitValue = topView.findViewById(R.id.tv_sixteen_limit_value);
        nineLimitValue = topView.findViewById(R.id.tv_nine_limit_value);
        twoLimitValue = topView.findViewById(R.id.tv_two_limit_value);
        oneLimitValue = topView.findViewById(R.id.tv_one_limit_value);
        sideBetLimitValue = topView.findViewById(R.id.tv_sidebet_limit_value);

        sideBetTitle  = topView.findViewById(R.id.tv_sidebet_limit);

        // Fetched before refreshLimits, which reads every limit from it.
        table = (MoneyWheelGame) GameCore.getInstance().getLiveManager().getRoom(hostId);

        refreshLimits();

        // The button reads "min - max" from the rule for this game type, e.g. minBet 10 and
        // limitRed 1000 give formatCny(10) + " - " + formatCny(1000).
        BetRule betRule = GameCore.getInstance().getLobbySession().getCurrentRule(table.getGameType());
        int minBet = betRule.minBet;
        long maxBet = betRule.limitRed;
        String limitAmount = MoneyFormatter.formatCny(minBet) + " - " + MoneyFormatter.formatCny(maxBet);

        //底注
        betLimitButton = topView.findViewById(R.id.btn_bet_limit);
        betLimitButton.setText(limitAmount);

        setupBetLimitClick();

    }

    @Override
    public void onResume()
    {
        super.onResume();
        refreshLimits();
    }

    @Override
    protected void onResumeHook()
    {
        super.onResumeHook();

        // These three registrations are paired with the unregistrations in onPauseHook.
        GameCore.getInstance().getLobbySession().register(this);
        EventBus.getDefault().register(this);

        // onPauseHook sets table to null, so a resumed fragment has to look it up again.
        if(table == null)
            table = (MoneyWheelGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        table.registerSubscriber(this);

    }

    @Override
    protected void onPauseHook()
    {
        super.onPauseHook();
        GameCore.getInstance().getLobbySession().unregister(this);
        EventBus.getDefault().unregister(this);

        table.unregisterSubscriber(this);
        table = null;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_money_wheel_bet_limit;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHostUpdate(NoopRecord update)
    {
        refreshLimits();
    }

    /**
     * Uses the rule carried in the event rather than the session's current rule, and leaves the
     * click handler as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetRuleChange(CommandHolder commandHolder)
    {
        refreshLimits();
        BetRule betRule = commandHolder.getCommand();

        int minBet = betRule.minBet;
        long maxBet = betRule.limitRed;
        String limitAmount = MoneyFormatter.formatCny(minBet) + " - " + MoneyFormatter.formatCny(maxBet);

        //底注
        betLimitButton.setText(limitAmount);
    }


    /**
     * Also rewires the button, because the number of available rules decides whether it opens the
     * picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLimitRedUpdate(GameCommandMap update)
    {
        BetRule betRule = GameCore.getInstance().getLobbySession().getCurrentRule(table.getGameType());
        int minBet = betRule.minBet;
        long maxBet = betRule.limitRed;
        String limitAmount = MoneyFormatter.formatCny(minBet) + " - " + MoneyFormatter.formatCny(maxBet);

        //底注
        betLimitButton.setText(limitAmount);

        setupBetLimitClick();
    }


    /**
     * The same seven bet types are always shown; MWBFish fills the side-bet field.
     */
    public void refreshLimits()
    {
        saLimitValue.setText( MoneyFormatter.formatWithGrouping(table.getBetLimit(MoneyWheelBetType.MWBSaBlack),false));
        twentyFourLimitValue.setText( MoneyFormatter.formatWithGrouping(table.getBetLimit(MoneyWheelBetType.MWBTwentyFour),false));
        sixteenLimitValue.setText( MoneyFormatter.formatWithGrouping(table.getBetLimit(MoneyWheelBetType.MWBSixteen),false));
        nineLimitValue.setText( MoneyFormatter.formatWithGrouping(table.getBetLimit(MoneyWheelBetType.MWBNine),false));
        twoLimitValue.setText( MoneyFormatter.formatWithGrouping(table.getBetLimit(MoneyWheelBetType.MWBTwo),false));
        oneLimitValue.setText( MoneyFormatter.formatWithGrouping(table.getBetLimit(MoneyWheelBetType.MWBOne),false));
        sideBetLimitValue.setText( MoneyFormatter.formatWithGrouping(table.getBetLimit(MoneyWheelBetType.MWBFish),false));
    }


    /**
     * The rule list is read when the button is wired and captured for later clicks; with zero or
     * one rule the button does nothing.
     */
    private void setupBetLimitClick()
    {
        // 检查是否有多个投注规则
        ArrayList<BetRule> rules = GameCore.getInstance().getLobbySession().getRules(GameType.MoneyWheel);
        if( rules.size() > 1 )
        {
            betLimitButton.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v ) {
                    SoundManager.playSound( SoundEffect.Sound.ButtonClick );

                    // Each rule becomes a BetLimit in list order: ruleId to limitId, minBet to
                    // minAmount, limitRed to maxAmount.
                    ArrayList<BetLimit> limits = new ArrayList<>();
                    for(int i = 0; i < rules.size(); i++)
                    {
                        BetRule betRule = rules.get(i);
                        BetLimit limit = new BetLimit();
                        limit.limitId = betRule.ruleId;
                        limit.minAmount = betRule.minBet;
                        limit.maxAmount = betRule.limitRed;
                        limits.add(limit);
                    }

                    // Built on the first click with this fragment's context, host and game type;
                    // later clicks only refresh its limits.
                    if( betLimitDialog == null )
                    {
                        betLimitDialog = new BetLimitSelectionDialog(getContext(), null, limits, hostId, table.getGameType(), true);
                    }
                    else
                    {
                        betLimitDialog.updateLimits( limits, hostId, table.getGameType() );
                    }

                    betLimitDialog.show();
                }
            } );
        }
        else
        {
            betLimitButton.setOnClickListener( null );
        }
    }


}
