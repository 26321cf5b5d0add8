/*
 * Tracks one Dragon Tiger table's live state from server socket commands and republishes it to the
 * UI through the event bus. Each handler updates the server state, the round's cards, bets, road
 * map or result tallies, then posts events. getState folds the init flag, the rest flag and the
 * server state into a single GameState. Card draws, results, bet wins and the next bet start are
 * deferred through the shared delay runner so each result stays on screen for a while. Handlers
 * that begin a new phase first call forceRunAllDelayJob, so pending jobs land before newer state
 * overwrites theirs.
 */
package com.dh.app.core.live.dragontiger;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.dh.app.core.GameCore;
import com.dh.app.core.config.LiveConfig;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.event.BetSummaryEvent;
import com.dh.app.core.event.GameResultEvent;
import com.dh.app.core.event.HostUpdateEvent;
import com.dh.app.core.event.PokerDrawEvent;
import com.dh.app.core.event.ResultSummaryEvent;
import com.dh.app.core.event.RoadMapUpdateEvent;
import com.dh.app.core.event.RoundCancelEvent;
import com.dh.app.core.event.RoundResetEvent;
import com.dh.app.core.event.ServerResetEvent;
import com.dh.app.core.event.ShuffleEndEvent;
import com.dh.app.core.event.ShuffleEvent;
import com.dh.app.core.event.StartBetEvent;
import com.dh.app.core.event.StartGameEvent;
import com.dh.app.core.event.StateUpdateEvent;
import com.dh.app.core.hall.Hall;
import com.dh.app.core.live.AbstractHost;
import com.dh.app.core.live.Poker;
import com.dh.app.core.live.dragontiger.constant.DragonTigerBetType;
import com.dh.app.core.live.dragontiger.constant.DragonTigerPokerPosition;
import com.dh.app.core.live.dragontiger.constant.DragonTigerResult;
import com.dh.app.core.live.dragontiger.constant.DragonTigerResultType;
import com.dh.app.core.live.dragontiger.constant.DragonTigerServerState;
import com.dh.app.core.live.dragontiger.road.DragonTigerRoadMap;
import com.dh.app.core.socket.command.CMDDragontiger;
import com.dh.app.core.socket.command.CMDScGameRest;
import com.dh.app.core.socket.command.CMDScGameResult;
import com.dh.app.core.socket.command.CMDScGameState;
import com.dh.app.core.socket.command.CMDScInitDragontiger;
import com.dh.app.core.socket.command.CMDScRoundCancel;
import com.dh.app.core.socket.command.CMDScRoundReset;
import com.dh.app.core.socket.command.CMDScShuffle;
import com.dh.app.core.socket.command.CMDScShuffleEnd;
import com.dh.app.core.socket.command.CMDScStartBet;
import com.dh.app.core.socket.command.CMDScStartGame;
import com.dh.app.core.socket.command.CMDScTotalBetDragontiger;
import com.dh.app.core.socket.command.CMDSpBetWin;
import com.dh.app.core.socket.command.CMDSpServerReset;
import com.dh.app.core.utils.GameUtils;
import com.dh.app.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Odds come from the DragonTigerBetType enum, an all-in bet stakes the whole credit, and no hedge
 * quota applies.
 */
public class DragonTigerHost extends AbstractHost<DragonTigerBetType> {

    /**
     * 下注資訊
     */
    private DragonTigerBetSummary mBetSummary = new DragonTigerBetSummary();

    /**
     * 結果資訊
     */
    private DragonTigerResultSummary mResultSummary = new DragonTigerResultSummary();

    /**
     * RoadMap
     */
    private DragonTigerRoadMap mRoadMap = new DragonTigerRoadMap();

    /**
     * 當前回合資訊
     */
    private DragonTigerRoundInfo mRoundInfo = new DragonTigerRoundInfo();

    /**
     * 當前結果(開牌後/結算後才會有值, 其餘狀態皆為null)
     */
    private DragonTigerResult mCurrentResult;

    /**
     * Server當前狀態
     */
    private DragonTigerServerState mServerState = DragonTigerServerState.Idle;

    /**
     * 結算開始計時時間
     */
    private long mResultRunTime = 0l;

    ///region DelayRunner
    private long mDelayResultId = 0l;
    /**
     * Ids returned by the delay runner for the pending bet-win and bet-start jobs, kept so
     * forceRunAllDelayJob can run them early.
     */
    private long mDelayBetWinId = 0L;
    private long mDelayBetStartId = 0L;
    /**
     * One id per pending card draw, because several game-state commands can queue up before a
     * result; the list is emptied whenever they are forced.
     */
    private List<Long> mDelayDrawId = new ArrayList<>();
    ///endregion

    public DragonTigerHost(LiveConfig.HostConfig config) {
        super(config);
        // Host identity comes from the config, and the hall type is fixed to OtherGames for every
        // Dragon Tiger host.
        mGameType = config.getType();
        mHallType = Hall.Type.OtherGames;
        mHostId = config.getId();
    }

    /**
     * Applies a full snapshot from the server. Pending jobs are flushed first so they cannot
     * overwrite it; then the road map and tallies are rebuilt from OldResult and the current cards
     * are restored.
     */
    public void onScInitDragonTiger(CMDScInitDragontiger cmd) {
        forceRunAllDelayJob();
        mInitialized = true;
        mRoundInfo.clear();
        mResultSummary.clear();
        clearRoadMap();

        mCurrentResult = null;
        mGameId = cmd.CurrentResult.BaseResult.gameID;
        mServerState = DragonTigerServerState.FromValue(cmd.CurrentState);

        // Rest arrives as an int, and any non-zero value means the table is resting.
        mRest = cmd.Information.Rest != 0;
        mTotalTime = cmd.Information.CountDown;
        setRemainTime(cmd.Information.RemainTime);

        // A scratch round info is reused for every history entry so mRoundInfo, which holds the
        // live round, is left alone; getWinPoint clears it for each entry.
        DragonTigerRoundInfo roundInfo = new DragonTigerRoundInfo();
        for (CMDDragontiger data : cmd.OldResult) {
            DragonTigerResult result = new DragonTigerResult(data.BaseResult.Result, getWinPoint(roundInfo, data));
            mRoadMap.addResult(result);
            mResultSummary.addResult(result);
        }

        // A card value of 0 or less means that card is not dealt yet, so the field stays null and
        // its point reads as 0.
        if (cmd.CurrentResult.DragonCard > 0)
            mRoundInfo.mDragonCard = new Poker(cmd.CurrentResult.DragonCard);
        if (cmd.CurrentResult.TigerCard > 0)
            mRoundInfo.mTigerCard = new Poker(cmd.CurrentResult.TigerCard);
        // Shoe and round are both derived from the single GameCount value.
        mShoe = GameUtils.GetShoe(cmd.CurrentResult.BaseResult.GameCount);
        mRound = GameUtils.GetRound(cmd.CurrentResult.BaseResult.GameCount);

        // Events are posted only after all state is set, so listeners see a consistent snapshot.
        mEventBus.post(new StateUpdateEvent(getState()));
        mEventBus.post(new BetSummaryEvent<>(mBetSummary));
        mEventBus.post(new ResultSummaryEvent<>(mResultSummary));
        mEventBus.post(new RoadMapUpdateEvent<>(mRoadMap));
        mEventBus.post(new HostUpdateEvent());
    }

    /**
     * Returns the higher of the two card points for a history entry; for example, dragon 9 against
     * tiger 4 gives 9.
     */
    private int getWinPoint(DragonTigerRoundInfo roundInfo, CMDDragontiger data) {
        roundInfo.clear();
        roundInfo.mDragonCard = new Poker(data.DragonCard);
        roundInfo.mTigerCard = new Poker(data.TigerCard);
        return roundInfo.getWinPoint();
    }

    @Override
    protected void startBetHandler(final CMDScStartBet cmd) {
        // Flushes draws, the result and the bet win so the previous round is fully settled before
        // the new one starts.
        forceRunAllDelayJob();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mServerState = DragonTigerServerState.Betting;

                mGameId = cmd.GameID;
                mCurrentResult = null;
                mBets.clear();
                mRoundInfo.clear();
                setRemainTime(cmd.remainTime);
                mShoe = GameUtils.GetShoe(cmd.GameCount);
                mRound = setRound(cmd.GameCount);
                addNoBetCount();

                mEventBus.post(new StartBetEvent(mGameId, mShoe, mRound));
                mEventBus.post(new StateUpdateEvent(getState()));
            }
        };

        // offset is how much of the result display window is still left: the time the result job
        // was due, plus the result duration, minus now. For example, a result due at 10000 with a
        // duration of 3000, checked at 11500, leaves 1500 ms.
        long offset = mResultRunTime + mConfig.getResultDuration() - System.currentTimeMillis();
        if (offset > 0L) {
            // The delay is capped at the result duration, and cmd.remainTime is cut by the delay
            // rounded to whole seconds (1500 ms becomes 2 s), so the countdown still ends on the
            // server's schedule once the runnable reads it.
            long delay = Math.min(mConfig.getResultDuration(), offset);
            cmd.remainTime -= Math.round(delay / 1000.0);
            mDelayBetStartId = GameCore.getInstance().getDelayRunner().delayRun(delay, runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void onScStartGame(CMDScStartGame cmd) {
        forceRunAllDelayJob();
        // WaitBurn maps to Playing in getState.
        mServerState = DragonTigerServerState.WaitBurn;
        mEventBus.post(new StartGameEvent());
        mEventBus.post(new StateUpdateEvent(getState()));
    }

    @Override
    public void onScGameState(final CMDScGameState cmd) {
        // Each card reveal is held back by the draw delay; its id is stored so a result or a new
        // phase can force it through early.
        mDelayDrawId.add(GameCore.getInstance().getDelayRunner().delayRun(mConfig.getDrawDelay(), new Runnable() {
            @Override
            public void run() {
                DragonTigerServerState state = DragonTigerServerState.FromValue(cmd.state);
                DragonTigerPokerPosition position = null;
                // The card goes to the position named by the state held before this command, not
                // by cmd.state. Any other state logs a warning but still adopts the new state.
                switch(mServerState) {
                    case WaitDragonCard:
                        mRoundInfo.mDragonCard = new Poker(cmd.ID);
                        position = DragonTigerPokerPosition.Dragon;
                        break;
                    case WaitTigerCard:
                        mRoundInfo.mTigerCard = new Poker(cmd.ID);
                        position = DragonTigerPokerPosition.Tiger;
                        break;
                    default:
                        LogUtils.w("GameCore", "Unexpected GameState: " + cmd.toString());
                        break;
                }

                // prevState is read before mServerState changes, so a StateUpdateEvent is posted
                // only when the mapped GameState changes. WaitDragonCard to WaitTigerCard maps
                // Playing to Playing and posts none.
                GameState prevState = getState();
                mServerState = state;
                if (position != null) mEventBus.post(new PokerDrawEvent<>(new Poker(cmd.ID), position));
                if (prevState != getState()) mEventBus.post(new StateUpdateEvent(getState()));
            }
        }));
    }

    @Override
    public void onScGameResult(final CMDScGameResult cmd) {
        // Pending draws are forced first so both cards are in mRoundInfo before the result
        // computes its win point.
        GameCore.getInstance().getDelayRunner().forceRun(mDelayDrawId);
        mDelayDrawId.clear();

        // After the result delay the state becomes Idle with mCurrentResult set, which getState
        // reports as Result.
        mDelayResultId = GameCore.getInstance().getDelayRunner().delayRun(mConfig.getResultDelay(), new Runnable() {

            @Override
            public void run() {
                mServerState = DragonTigerServerState.Idle;
                mCurrentResult = new DragonTigerResult(cmd.GameResult, mRoundInfo.getWinPoint());
                mBets.clear();
                mRoadMap.addResult(mCurrentResult);
                mResultSummary.addResult(mCurrentResult);
                verifyResult();

                mEventBus.post(new GameResultEvent<>(mCurrentResult));
                mEventBus.post(new StateUpdateEvent(getState()));
                mEventBus.post(new ResultSummaryEvent<>(mResultSummary));
                mEventBus.post(new RoadMapUpdateEvent<>(mRoadMap));
            }
        });
        // Records when the result job is due to fire; startBetHandler uses it to keep the result
        // visible for the configured duration.
        mResultRunTime = System.currentTimeMillis() + mConfig.getResultDelay();
    }

    /**
     * Checks the finished round in order: both cards present, bead road cell count equal to mRound
     * (the result has just been added), and the reported winner matching the card points. The
     * first failed check sets the error.
     */
    private void verifyResult() {
        String errorMessage = null;
        if (mRoundInfo.mDragonCard == null || mRoundInfo.mTigerCard == null) {
            errorMessage = "Missing card";
        } else if (mRoadMap.getBeadRoad().getCellCount() != mRound) {
            errorMessage = "Invalid round";
        } else {
            DragonTigerResultType resultType = mCurrentResult.getResultType();
            int dragonPoint = mRoundInfo.getDragonPoint();
            int tigerPoint = mRoundInfo.getTigerPoint();
            // Equal points must be a Tie (dragon 7 against tiger 7), a higher dragon must be
            // DragonWin, and a higher tiger must be TigerWin.
            if ((dragonPoint > tigerPoint && resultType != DragonTigerResultType.DragonWin) ||
                    (dragonPoint < tigerPoint && resultType != DragonTigerResultType.TigerWin) ||
                    (dragonPoint == tigerPoint && resultType != DragonTigerResultType.Tie)) {
                errorMessage = "Invalid result";
            }
        }

        if (errorMessage != null) {
            // Host info reads "hostId gameId shoe-round cellCount" in both the log and the custom
            // event.
            StringBuilder hostInfo = new StringBuilder();
            hostInfo.append(mHostId);
            hostInfo.append(" ");
            hostInfo.append(mGameId);
            hostInfo.append(" ");
            hostInfo.append(mShoe);
            hostInfo.append("-");
            hostInfo.append(mRound);
            hostInfo.append(" ");
            hostInfo.append(mRoadMap.getBeadRoad().getCellCount());
            LogUtils.w("ResultVerification", errorMessage);
            LogUtils.w("ResultVerification", hostInfo.toString());
            LogUtils.w("ResultVerification", mRoundInfo.toString());
            // On any mismatch the host requests a fresh init, and that snapshot rebuilds the road
            // map and tallies.
            requestInit();
            Answers.getInstance().logCustom(new CustomEvent(errorMessage).putCustomAttribute("Host Info", hostInfo.toString() + " " + mRoundInfo.toString()));
        }
    }

    public void onScTotalBetDragonTiger(CMDScTotalBetDragontiger cmd) {
        // During Shuffle the totals are dropped so no bets from before the shuffle are shown.
        if (mServerState == DragonTigerServerState.Shuffle) {
            mBetSummary.setCmd(null);
        } else {
            mBetSummary.setCmd(cmd);
        }
        mEventBus.post(new BetSummaryEvent<>(mBetSummary));
    }

    @Override
    public void onSpBetWin(final CMDSpBetWin cmd) {
        // The bet-win payout uses the same result delay as the result, so winnings appear together
        // with it.
        mDelayBetWinId = GameCore.getInstance().getDelayRunner().delayRun(mConfig.getResultDelay(), new Runnable() {
            @Override
            public void run() {
                doSpBetWin(cmd);
            }
        });
    }

    /**
     * Gives the anonymous runnable a way to reach the inherited handler.
     */
    private void doSpBetWin(CMDSpBetWin cmd) {
        super.onSpBetWin(cmd);
    }

    @Override
    public void onScShuffle(CMDScShuffle cmd) {
        // A shuffle resets the road map, tallies, bets and bet summary; the two summary helpers
        // post their own events.
        forceRunAllDelayJob();
        mServerState = DragonTigerServerState.Shuffle;

        mCurrentResult = null;
        // clearRoadMap swaps in a new instance, so references taken earlier from getRoadMap still
        // point at the old one; the event below carries the new one.
        clearRoadMap();
        clearResultSummary();

        mBets.clear();
        clearBetSummary();

        mRoundInfo.clear();
        mCurrentResult = null;

        mEventBus.post(new StateUpdateEvent(getState()));
        mEventBus.post(new ShuffleEvent());
        mEventBus.post(new RoadMapUpdateEvent<>(mRoadMap));
    }

    @Override
    public void onScShuffleEnd(CMDScShuffleEnd cmd) {
        forceRunAllDelayJob();
        // Same reset as a shuffle, but the state goes to Idle and shoe and round are taken from
        // GameCount.
        mServerState = DragonTigerServerState.Idle;

        mCurrentResult = null;
        clearRoadMap();
        clearResultSummary();

        mBets.clear();
        clearBetSummary();

        mRoundInfo.clear();
        mCurrentResult = null;

        mShoe = GameUtils.GetShoe(cmd.GameCount);
        mRound = GameUtils.GetRound(cmd.GameCount);

        mEventBus.post(new StateUpdateEvent(getState()));
        mEventBus.post(new ShuffleEndEvent());
        mEventBus.post(new RoadMapUpdateEvent<>(mRoadMap));
    }

    @Override
    public void onScGameRest(CMDScGameRest cmd) {
        // A StateUpdateEvent is posted only when the rest flag flips, so repeated rest commands
        // post nothing.
        boolean rest = (cmd.OnOrOff != 0);

        if (mRest != rest) {
            mRest = rest;
            mEventBus.post(new StateUpdateEvent(getState()));
        }
    }

    /**
     * Runs pending jobs in the order draws, result, bet win, bet start, so a forced bet start sees
     * the forced result first; only the draw id list is emptied afterward.
     */
    private void forceRunAllDelayJob() {
        GameCore.getInstance().getDelayRunner().forceRun(mDelayDrawId);
        GameCore.getInstance().getDelayRunner().forceRun(mDelayResultId);
        GameCore.getInstance().getDelayRunner().forceRun(mDelayBetWinId);
        GameCore.getInstance().getDelayRunner().forceRun(mDelayBetStartId);
        mDelayDrawId.clear();
    }

    @Override
    public void onScRoundReset(CMDScRoundReset cmd) {
        forceRunAllDelayJob();
        // A reset round goes back to waiting for the dragon card, with no cards dealt.
        mServerState = DragonTigerServerState.WaitDragonCard;
        mRoundInfo.clear();
        mEventBus.post(new RoundResetEvent());
    }

    @Override
    public void onSpServerReset(CMDSpServerReset cmd) {
        forceRunAllDelayJob();
        // A server reset marks the table resting, so getState reports Rest until a rest-off or
        // init command clears the flag.
        mServerState = DragonTigerServerState.Idle;
        mRest = true;
        mRoundInfo.clear();
        mBets.clear();
        mEventBus.post(new ServerResetEvent());
        mEventBus.post(new StateUpdateEvent(getState()));
    }

    @Override
    public void onScRoundCancel(CMDScRoundCancel cmd) {
        forceRunAllDelayJob();
        // A cancelled round puts the table in the Shuffle state.
        mServerState = DragonTigerServerState.Shuffle;
        mRoundInfo.clear();
        mEventBus.post(new RoundCancelEvent());
        mEventBus.post(new StateUpdateEvent(getState()));
    }

    private void clearResultSummary() {
        mResultSummary.clear();
        mEventBus.post(new ResultSummaryEvent<>(mResultSummary));
    }

    private void clearBetSummary() {
        mBetSummary.setCmd(null);
        mEventBus.post(new BetSummaryEvent<>(mBetSummary));
    }

    private void clearRoadMap() {
        mRoadMap = new DragonTigerRoadMap();
    }

    /**
     * Checks are made in priority order. Not initialized gives NotReady, then rest gives Rest,
     * then the server state decides. Idle with a current result reads as Result, and Idle without
     * one stays Idle.
     */
    public GameState getState() {
        GameState state = GameState.Idle;

        if (!mInitialized) {
            state = GameState.NotReady;
        } else if (mRest) {
            state = GameState.Rest;
        } else {
            switch (mServerState) {
                case WaitDragonCard:
                case WaitTigerCard:
                case WaitBurn:
                case DragonWin:
                case TigerWin:
                case Draw:
                    state = GameState.Playing;
                    break;
                case Betting:
                    state = GameState.Betting;
                    break;
                case Shuffle:
                    state = GameState.Shuffling;
                    break;
                default:
                    if (mCurrentResult != null) {
                        state = GameState.Result;
                    }
                    break;
            }
        }

        return state;
    }

    @Override
    public boolean isBetting() {
        return GameState.Betting == getState();
    }

    /**
     * These getters return the live objects, which later results update in place.
     */
    public DragonTigerResultSummary getResultSummary() {
        return mResultSummary;
    }

    public DragonTigerBetSummary getBetSummary() {
        return mBetSummary;
    }

    /**
     * Null until a result fires, and null again after the next bet start, shuffle, shuffle end or
     * init.
     */
    public DragonTigerResult getCurrentResult() {
        return mCurrentResult;
    }

    public DragonTigerRoadMap getRoadMap() {
        return mRoadMap;
    }

    public DragonTigerRoundInfo getRoundInfo() {
        return mRoundInfo;
    }

    @Override
    protected DragonTigerBetType fromBetTypeValue(int type) {
        return DragonTigerBetType.FromValue(type);
    }

    @Override
    protected int toBetTypeValue(DragonTigerBetType betType) {
        return betType.getValue();
    }

    @Override
    protected float getOdds(DragonTigerBetType betType) {
        return DragonTigerBetType.GetOdds(betType);
    }

    /**
     * An all-in bet stakes the whole credit on any bet type, and the third argument is ignored.
     */
    @Override
    protected long getAllInBetAmount(long credit, DragonTigerBetType betType, long ignore) {
        return credit;
    }

    @Override
    protected long getHedgeQuota(DragonTigerBetType betType) {
        return 0;
    }
}
