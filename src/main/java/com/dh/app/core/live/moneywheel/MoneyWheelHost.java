/*
 * Drives one Money Wheel table from server commands. The init command rebuilds the road map from
 * old results and restores timing, shoe and round; start-bet, start-game, result, rest, reset and
 * cancel commands then move mServerState and mRest, clear bets and post events on the event bus.
 * getState derives the GameState shown to listeners from the initialized flag, the rest flag, the
 * server state and whether a current result is held. Bet type values and odds come from
 * MoneyWheelBetType, and all-in and hedge are turned off.
 */
package com.dh.app.core.live.moneywheel;

import com.dh.app.core.config.LiveConfig;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.event.BetSummaryEvent;
import com.dh.app.core.event.GameResultEvent;
import com.dh.app.core.event.HostUpdateEvent;
import com.dh.app.core.event.MoneyWheelTopPlayerEvent;
import com.dh.app.core.event.RoadMapUpdateEvent;
import com.dh.app.core.event.RoundCancelEvent;
import com.dh.app.core.event.RoundResetEvent;
import com.dh.app.core.event.ServerResetEvent;
import com.dh.app.core.event.StartBetEvent;
import com.dh.app.core.event.StartGameEvent;
import com.dh.app.core.event.StateUpdateEvent;
import com.dh.app.core.hall.Hall;
import com.dh.app.core.live.AbstractHost;
import com.dh.app.core.live.moneywheel.constant.MoneyWheelBetType;
import com.dh.app.core.live.moneywheel.constant.MoneyWheelResult;
import com.dh.app.core.live.moneywheel.constant.MoneyWheelServerState;
import com.dh.app.core.live.moneywheel.road.MoneyWheelRoadMap;
import com.dh.app.core.socket.command.CMDMoneywheel;
import com.dh.app.core.socket.command.CMDScGameRest;
import com.dh.app.core.socket.command.CMDScGameResult;
import com.dh.app.core.socket.command.CMDScGameState;
import com.dh.app.core.socket.command.CMDScInitMoneywheel;
import com.dh.app.core.socket.command.CMDScRoundCancel;
import com.dh.app.core.socket.command.CMDScRoundReset;
import com.dh.app.core.socket.command.CMDScShuffle;
import com.dh.app.core.socket.command.CMDScShuffleEnd;
import com.dh.app.core.socket.command.CMDScStartBet;
import com.dh.app.core.socket.command.CMDScStartGame;
import com.dh.app.core.socket.command.CMDScTotalBetMoneywheel;
import com.dh.app.core.socket.command.CMDSpMoneywheelTopResultPlayer;
import com.dh.app.core.socket.command.CMDSpServerReset;
import com.dh.app.core.socket.command.CMDTopResultPlayer;
import com.dh.app.core.utils.GameUtils;

import java.util.ArrayList;

public class MoneyWheelHost extends AbstractHost<MoneyWheelBetType> {

    private MoneyWheelServerState mServerState;
    
    private MoneyWheelResult mCurrentResult;
    
    private MoneyWheelRoadMap mRoadMap;
    
    private MoneyWheelBetSummary mBetSummary;
    
    /**
     * The host starts Idle with an empty road map, and getState reports NotReady until
     * onScInitMoneyWheel sets mInitialized.
     */
    public MoneyWheelHost(LiveConfig.HostConfig config) {
        super(config);
        mServerState = MoneyWheelServerState.Idle;
        mRoadMap = new MoneyWheelRoadMap();
        mBetSummary = new MoneyWheelBetSummary();
        mGameType = config.getType();
        mHallType = Hall.Type.OtherGames;
        mHostId = config.getId();
    }
    
    public void onScInitMoneyWheel(CMDScInitMoneywheel init) {
        mInitialized = true;
        mCurrentResult = null;
        // A new map object replaces the old one, so results from an earlier init are dropped; the
        // RoadMapUpdateEvent below carries the new instance.
        clearRoadMap();
        
        mGameId = init.CurrentResult.BaseResult.gameID;
        mServerState = MoneyWheelServerState.FromValue(init.CurrentState);
        // Any nonzero Rest value means the table is resting.
        mRest = init.Information.Rest != 0;
        mSeatAmount = init.Information.Seat;
        mTotalTime = init.Information.CountDown;
        setRemainTime(init.Information.RemainTime);
        
        // Old results are added in the order the array gives them, and the road map keeps that
        // order.
        for (CMDMoneywheel wheel : init.OldResult) {
            MoneyWheelResult result = new MoneyWheelResult(wheel.Detail.Main, wheel.Detail.Side);
            mRoadMap.addResult(result);
        }
        
        // Shoe and round are both derived from one GameCount value.
        mShoe = GameUtils.GetShoe(init.CurrentResult.BaseResult.GameCount);
        mRound = GameUtils.GetRound(init.CurrentResult.BaseResult.GameCount);

        // Events are posted only after all fields are set, so listeners that call back into the
        // host see the finished state.
        mEventBus.post(new StateUpdateEvent(getState()));
        mEventBus.post(new RoadMapUpdateEvent<>(mRoadMap));
        mEventBus.post(new HostUpdateEvent());
    }
    
    public void onScTotalBetMoneyWheel(CMDScTotalBetMoneywheel cmd) {
        mBetSummary.setCmd(cmd);
        mEventBus.post(new BetSummaryEvent<>(mBetSummary));
    }
    
    public void onSpMoneyWheelTopResultPlayer(CMDSpMoneywheelTopResultPlayer cmd) {
        ArrayList<MoneyWheelTopPlayer> list = new ArrayList<>();
        for (CMDTopResultPlayer player : cmd.TopResultPlayer) {
            list.add(new MoneyWheelTopPlayer(player));
        }
        mEventBus.post(new MoneyWheelTopPlayerEvent(list));
    }
    
    private void clearRoadMap() {
        mRoadMap = new MoneyWheelRoadMap();
    }
    
    /**
     * Clearing the command and posting the summary lets listeners redraw it as empty.
     */
    private void clearBetSummary() {
        mBetSummary.setCmd(null);
        mEventBus.post(new BetSummaryEvent<>(mBetSummary));
    }
    
    /**
     * Checks go in order of priority: not initialized, then rest, then server state. Idle and any
     * other state report Result only while a current result is held; for example, after
     * onScGameResult the state is Idle with a result, giving Result, while after a cancel during
     * betting the result is null, giving Idle.
     */
    public GameState getState() {
        GameState result = GameState.Idle;
        if (!mInitialized) {
            result = GameState.NotReady;
        } else if (mRest) {
            result = GameState.Rest;
        } else {
            switch (mServerState) {
                case Betting:
                    result = GameState.Betting;
                    break;
                case Started:
                    result = GameState.Playing;
                    break;
                default:
                    if (mCurrentResult != null) {
                        result = GameState.Result;
                    }
                    break;
            }
        }
        return result;
    }
    
    public MoneyWheelResult getCurrentResult() {
        return mCurrentResult;
    }
    
    public MoneyWheelRoadMap getRoadMap() {
        return mRoadMap;
    }
    
    public MoneyWheelBetSummary getBetSummary() {
        return mBetSummary;
    }

    @Override
    protected double getTempBetLimit(long betLimit, float nSeatOdd) {
        // For example, betLimit 5000 with odd 3 gives 1666.67, which the 2000 to 9900 bracket
        // rounds up to 1700; betLimit 50000 with odd 3 gives 16666.67, rounded up to 17000.
        double tempBetLimit = (double)betLimit / nSeatOdd;
        // The bracket is chosen by betLimit, not by the quotient; limits below 2000, or between
        // the brackets such as 9950, are returned unrounded.
        if (betLimit >= 2000 && betLimit <= 9900) {
            tempBetLimit = Math.ceil(tempBetLimit / 100.0) * 100.0;
        } else if (betLimit >= 10000 && betLimit <= 99900) {
            tempBetLimit = Math.ceil(tempBetLimit / 1000.0) * 1000.0;
        } else if (betLimit >= 100000 && betLimit <= 999999900L) {
            tempBetLimit = Math.ceil(tempBetLimit / 10000.0) * 10000.0;
        } else if (betLimit >= 1000000000L) {
            tempBetLimit = Math.ceil(tempBetLimit / 100000.0) * 100000.0;
        }
        return tempBetLimit;
    }

    @Override
    public boolean isBetting() {
        return GameState.Betting == getState();
    }

    @Override
    protected void startBetHandler(CMDScStartBet cmd) {
        mServerState = MoneyWheelServerState.Betting;
        mGameId = cmd.GameID;
        // Clearing the result at the start of betting means getState cannot fall back to Result
        // during the new round.
        mCurrentResult = null;
        mBets.clear();
        mPendingBets.clear();
        
        setRemainTime(cmd.remainTime);
        mShoe = GameUtils.GetShoe(cmd.GameCount);
        mRound = setRound(cmd.GameCount);
        
        addNoBetCount();
        
        mEventBus.post(new StartBetEvent(mGameId, mShoe, mRound));
        mEventBus.post(new StateUpdateEvent(getState()));
    }

    @Override
    public void onScStartGame(CMDScStartGame cmd) {
        mServerState = MoneyWheelServerState.Started;
        
        mEventBus.post(new StartGameEvent());
        mEventBus.post(new StateUpdateEvent(getState()));
    }

    @Override
    public void onScGameState(CMDScGameState cmd) {
        mServerState = MoneyWheelServerState.FromValue(cmd.state);
        mEventBus.post(new StateUpdateEvent(getState()));
    }

    @Override
    public void onScGameResult(CMDScGameResult cmd) {
        // Idle together with the new non-null result makes getState report Result.
        mServerState = MoneyWheelServerState.Idle;
        // The result is built from the round's bets before they are cleared, so this order must be
        // kept.
        mCurrentResult = new MoneyWheelResult(cmd.GameResult, mBets);
        mBets.clear();
        mPendingBets.clear();
        
        mRoadMap.addResult(mCurrentResult);
        
        mEventBus.post(new GameResultEvent<>(mCurrentResult));
        mEventBus.post(new StateUpdateEvent(getState()));
        mEventBus.post(new RoadMapUpdateEvent<>(mRoadMap));
    }

    @Override
    public void onScGameRest(CMDScGameRest cmd) {
        boolean rest = cmd.OnOrOff != 0;
        // An event is posted only when the rest flag actually changes, so repeated commands with
        // the same value post nothing.
        if (mRest != rest) {
            mRest = rest;
            mEventBus.post(new StateUpdateEvent(getState()));
        }
    }

    @Override
    public void onScRoundReset(CMDScRoundReset cmd) {
        // A round reset returns to Started (Playing) without touching bets or the current result,
        // and posts only RoundResetEvent.
        mServerState = MoneyWheelServerState.Started;
        
        mEventBus.post(new RoundResetEvent());
    }

    @Override
    public void onSpServerReset(CMDSpServerReset cmd) {
        mServerState = MoneyWheelServerState.Idle;
        // Setting rest makes getState report Rest until a rest-off command or a new init clears
        // it.
        mRest = true;
        mBets.clear();
        mPendingBets.clear();
        
        mEventBus.post(new ServerResetEvent());
        mEventBus.post(new StateUpdateEvent(getState()));
    }

    @Override
    public void onScRoundCancel(CMDScRoundCancel cmd) {
        // The current result is left as it is, so if one is still held getState reports Result
        // rather than Idle.
        mServerState = MoneyWheelServerState.Idle;
        
        mEventBus.post(new RoundCancelEvent());
        mEventBus.post(new StateUpdateEvent(getState()));
    }

    /**
     * Shuffle commands change nothing on this table.
     */
    @Override
    public void onScShuffle(CMDScShuffle cmd) {
    }

    @Override
    public void onScShuffleEnd(CMDScShuffleEnd cmd) {
    }

    @Override
    protected MoneyWheelBetType fromBetTypeValue(int type) {
        return MoneyWheelBetType.FromValue(type);
    }

    @Override
    protected int toBetTypeValue(MoneyWheelBetType type) {
        return type.getValue();
    }

    @Override
    protected float getOdds(MoneyWheelBetType type) {
        return MoneyWheelBetType.GetOdds(type);
    }

    @Override
    protected long getAllInBetAmount(long betAmount, MoneyWheelBetType type, long quota) {
        // All in not supported
        return betAmount;
    }

    @Override
    protected long getHedgeQuota(MoneyWheelBetType type) {
        // Hedge not supported
        return 0;
    }

}
