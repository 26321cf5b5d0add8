/*
 * Tracks the client-side state of one money wheel table from server commands. applyRoundState
 * seeds everything from an init snapshot; after that the handler overrides update serverState, the
 * last result, the bet maps and the rest flag as commands arrive, and each change posts events on
 * eventBus. getGameState derives the displayed state from available, betOpen, serverState and
 * result, and isBetOpen accepts bets only when that state is Betting. A road holder collects
 * finished results, and a bet summary wraps the live totals.
 */
package com.dh.app.core.live.moneywheel;

import com.dh.app.core.config.VideoConfig;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.event.BettingOpenEvent;
import com.dh.app.core.event.GameStateHolder;
import com.dh.app.core.event.LedgerEntry;
import com.dh.app.core.event.NoopRecord;
import com.dh.app.core.event.ReplayToken;
import com.dh.app.core.event.ReplyTicket;
import com.dh.app.core.event.ResultHolder;
import com.dh.app.core.event.SingleValue;
import com.dh.app.core.event.SyncMarker;
import com.dh.app.core.event.ValueBox;
import com.dh.app.core.event.WheelItemList;
import com.dh.app.core.executor.AppUtils;
import com.dh.app.core.hall.Hall;
import com.dh.app.core.live.LiveBetController;
import com.dh.app.core.live.moneywheel.constant.MoneyWheelBetType;
import com.dh.app.core.live.moneywheel.constant.MoneyWheelResult;
import com.dh.app.core.live.moneywheel.constant.MoneyWheelServerState;
import com.dh.app.core.live.moneywheel.road.MoneyWheelRoadHolder;
import com.dh.app.core.socket.command.Moneywheel;
import com.dh.app.core.socket.command.MoneywheelTopResultPlayer;
import com.dh.app.core.socket.command.MoneywheelTotalBet;
import com.dh.app.core.socket.command.RoundCancelCommand;
import com.dh.app.core.socket.command.RoundResetCommand;
import com.dh.app.core.socket.command.ScGameRest;
import com.dh.app.core.socket.command.ScGameResult;
import com.dh.app.core.socket.command.ScGameState;
import com.dh.app.core.socket.command.ScInitMoneywheel;
import com.dh.app.core.socket.command.ServerReset;
import com.dh.app.core.socket.command.ShuffleCommand;
import com.dh.app.core.socket.command.ShuffleEndCommand;
import com.dh.app.core.socket.command.StartBetCommand;
import com.dh.app.core.socket.command.StartGameCommand;
import com.dh.app.core.socket.command.TopResultPlayer;

import java.util.ArrayList;
import java.util.Map;

public class MoneyWheelGame extends LiveBetController<MoneyWheelBetType> {
    /**
     * Every handler that changes the round overwrites this; it starts Idle.
     */
    private MoneyWheelServerState serverState = MoneyWheelServerState.Idle;
    private MoneyWheelRoadHolder road = new MoneyWheelRoadHolder();
    /**
     * The last finished round. It is null from the time a new betting round opens until onGameStop
     * sets it, and getGameState reports Result only while it is set.
     */
    private MoneyWheelResult result;
    /**
     * This object is kept for the game's lifetime; applyBetSummary only swaps the data inside it,
     * so holders of getBetSummary see each update.
     */
    private MoneyWheelBetSummary betSummary = new MoneyWheelBetSummary();

    public MoneyWheelGame(VideoConfig.HostConfig config) {
        super(config);
        gameType =  config.getType();
        hallType = Hall.Type.OtherGames;
        tableId = config.getId();
    }

    /**
     * Rebuilds state from a full snapshot: clears the result, replaces the road and refills it
     * from oldResults, and reloads round id, server state, rest flag, countdown, deadline, board
     * number and round number. It then posts the state, the road and a NoopRecord.
     */
    public void applyRoundState(ScInitMoneywheel moneywheel) {
        available = true;
        result = null;
        // The holder is replaced, not cleared, so a road obtained earlier from isSameTable keeps
        // the old data.
        resetRoad();
        roundId = moneywheel.currentResult.baseResult.gameId;
        serverState = MoneyWheelServerState.fromValue(moneywheel.currentState);
        // betOpen follows the rest flag, and getGameState reports Rest while it is set.
        betOpen = moneywheel.information.rest != 0;
        reBetCount = moneywheel.information.seat;
        betTime = moneywheel.information.countDown;
        setDeadline(moneywheel.information.remainTime);
        // Old results lacking a main or side result are skipped, so the road can hold fewer
        // entries than oldResults.
        for (Moneywheel mw : moneywheel.oldResults) {
            MoneyWheelResult r = new MoneyWheelResult(mw.detail.mainIndex, mw.detail.sideIndex);
            if (r.getMainResult() != null && r.getSideResult() != null) {
                road.addResult(r);
            }
        }
        // gameCount packs two numbers: its high part is the board id and its low part the round
        // number.
        boardId = AppUtils.getHighPart(moneywheel.currentResult.baseResult.gameCount);
        roundNo = AppUtils.getLowPart(moneywheel.currentResult.baseResult.gameCount);
        // Events are posted only after every field is set, so listeners read a consistent state.
        eventBus.post(new GameStateHolder(getGameState()));
        eventBus.post(new SingleValue(road));
        eventBus.post(new NoopRecord());
    }

    public void applyBetSummary(MoneywheelTotalBet total) {
        betSummary.setSummary(total);
        eventBus.post(new ValueBox(betSummary));
    }

    /**
     * Builds the winner list in the server's order and posts it without storing it; each entry's
     * name and amount are prepared by MoneyWheelWinner.
     */
    public void applyWinners(MoneywheelTopResultPlayer topPlayers) {
        ArrayList<MoneyWheelWinner> ranking = new ArrayList<>();
        for (TopResultPlayer p: topPlayers.topResultPlayers) {
            ranking.add(new MoneyWheelWinner(p));
        }
        eventBus.post(new WheelItemList(ranking));
    }

    private void resetRoad() {
        road = new MoneyWheelRoadHolder();
    }

    /**
     * Checks run in order: an unavailable table is NotReady whatever else holds, and a set rest
     * flag gives Rest whatever serverState says. Otherwise Betting maps to Betting, Started to
     * Playing, and any other state to Result if a result is held, or Idle if not; for example,
     * after onGameStop serverState is Idle with a result set, so the state is Result.
     */
    public GameState getGameState() {
        GameState state = GameState.Idle;
        if (!available) {
            state = GameState.NotReady;
        } else if (betOpen) {
            state = GameState.Rest;
        } else {
            switch (serverState) {
                case Betting:
                    state = GameState.Betting;
                    break;
                case Started:
                    state = GameState.Playing;
                    break;
                default:
                    if (result != null) {
                        state = GameState.Result;
                    }
                    break;
            }
        }
        return state;
    }

    protected MoneyWheelBetType toBetType(int serverBetType) {
        return MoneyWheelBetType.fromValue(serverBetType);
    }

    protected int getBetValue(MoneyWheelBetType betType) {
        return betType.getValue();
    }

    protected float getBetOdds(MoneyWheelBetType betType) {
        return MoneyWheelBetType.getOdds(betType);
    }

    /**
     * Returns the limit unchanged, so calcBetLimit passes maxBet straight through.
     */
    protected long adjustBetAmount(long adjustedBetAmount, MoneyWheelBetType betType, long amount) {
        return adjustedBetAmount;
    }

    /**
     * Divides the bet by the ratio and then rounds the quotient up to a step chosen by betAmount,
     * not by the quotient.
     */
    @Override
    protected double calcRatio(long betAmount, float ratio) {
        // Divide by the ratio, then round up to a step that grows with the bet
        double suggestBet = (double) betAmount / ratio;

        // For example, 5000 / 3 = 1666.67 rounds up to 1700, and 50000 / 3 = 16666.67 rounds up to
        // 17000. Amounts below 2000, or outside every band, are returned unrounded, so 1500 / 2
        // gives 750.
        if (betAmount >= 2000 && betAmount <= 9900) {
            suggestBet = Math.ceil(suggestBet / 100d) * 100d;
        } else if (betAmount >= 10000 && betAmount <= 99900) {
            suggestBet = Math.ceil(suggestBet / 1000d) * 1000d;
        } else if (betAmount >= 100000 && betAmount <= 999999900) {
            suggestBet = Math.ceil(suggestBet/10000) * 10000d;
        } else if (betAmount >= 1000000000) {
            suggestBet = Math.ceil(suggestBet/100000) * 100000d;
        }
        return suggestBet;
    }

    @Override
    public boolean isBetOpen() {
        return GameState.Betting == getGameState();
    }

    /**
     * Always 0, so calcOverLimit always reports 0.
     */
    protected long calculatePayout(Map<MoneyWheelBetType, Long> bets, Map<MoneyWheelBetType, Long> prevBets, MoneyWheelBetType betType) {
        return 0;
    }

    /**
     * Opens a new betting round from the command. It sets serverState to Betting, clears the
     * previous result and both bet maps, and takes the deadline, board number and round number
     * from the command. Then it posts BettingOpenEvent followed by the new state.
     */
    @Override
    protected void handleBetReject(StartBetCommand command) {
        serverState = MoneyWheelServerState.Betting;
        roundId = command.gameId;
        result = null;
        currentBets.clear();
        pendingBets.clear();
        setDeadline(command.remainTime);
        boardId = AppUtils.getHighPart(command.gameCount);
        // Unlike applyRoundState, roundNo here comes from updateRound rather than from the low
        // part of gameCount.
        roundNo = updateRound(command.gameCount);
        checkNoBetCount();
        eventBus.post(new BettingOpenEvent(roundId, boardId, roundNo));
        eventBus.post(new GameStateHolder(getGameState()));
    }

    /**
     * These overrides route LiveBetController's hooks to the bet-type helpers above; the casts
     * change nothing, since the parameters are already MoneyWheelBetType.
     */
    @Override
    protected MoneyWheelBetType parseBetKey(int serverBetType) {
        return toBetType(serverBetType);
    }

    @Override
    protected int getBetCode(MoneyWheelBetType betKey) {
        return getBetValue((MoneyWheelBetType)betKey);
    }

    @Override
    protected float getBetRatio(MoneyWheelBetType betKey) {
        return getBetOdds((MoneyWheelBetType)betKey);
    }

    @Override
    protected long calcBetLimit(long maxBet, MoneyWheelBetType betKey, long playerPayout) {
        return adjustBetAmount(maxBet, (MoneyWheelBetType) betKey, playerPayout);
    }

    @Override
    protected long calcOverLimit(Map<MoneyWheelBetType, Long> bets, Map<MoneyWheelBetType, Long> payouts, MoneyWheelBetType betKey) {
        return calculatePayout(bets, payouts, (MoneyWheelBetType) betKey);
    }

    /**
     * Moves to Started, which getGameState reports as Playing unless the table is unavailable or
     * the rest flag is set.
     */
    @Override
    public void onTimeout(StartGameCommand command) {
        serverState = MoneyWheelServerState.Started;
        eventBus.post(new ReplyTicket());
        eventBus.post(new GameStateHolder(getGameState()));
    }

    /**
     * Adopts the server's state code as given and posts the resulting state.
     */
    @Override
    public void onBetSuccess(ScGameState command) {
        serverState = MoneyWheelServerState.fromValue(command.state);
        eventBus.post(new GameStateHolder(getGameState()));
    }

    /**
     * currentBets is handed to the new result before the maps are cleared; clearing first would
     * pass it an empty map. The result is added to the road before SingleValue is posted, so
     * listeners see it included.
     */
    @Override
    public void onGameStop(ScGameResult command) {
        serverState = MoneyWheelServerState.Idle;
        result = new MoneyWheelResult(command.gameResult, currentBets);
        currentBets.clear();
        pendingBets.clear();

        road.addResult(result);

        eventBus.post(new ResultHolder(result));
        eventBus.post(new GameStateHolder(getGameState()));
        eventBus.post(new SingleValue(road));
    }

    /**
     * The rest flag follows onOrOff. A state event is posted only when the flag actually changes,
     * so repeated commands with the same value post nothing.
     */
    @Override
    public void onGameStart(ScGameRest command) {
        boolean isStarted = command.onOrOff != 0;
        if (betOpen != isStarted) {
            betOpen = isStarted;
            eventBus.post(new GameStateHolder(getGameState()));
        }
    }

    /**
     * Both shuffle commands are ignored for this game.
     */
    @Override
    public void onDealerChange(ShuffleCommand shuffleCommand) {}

    @Override
    public void onStatusChange(ShuffleEndCommand shuffleEndCommand) {}

    /**
     * Returns to Idle and leaves result and the bet maps as they are, so getGameState reports Idle
     * unless a result is still held.
     */
    @Override
    public void onSpinResult(RoundCancelCommand command) {
        serverState = MoneyWheelServerState.Idle;
        eventBus.post(new LedgerEntry());
        eventBus.post(new GameStateHolder(getGameState()));
    }

    /**
     * Sets Started and posts a ReplayToken, but no GameStateHolder, so listeners learn of the
     * change only at the next state post.
     */
    @Override
    public void onRoundResult(RoundResetCommand command) {
        serverState = MoneyWheelServerState.Started;
        eventBus.post(new ReplayToken());
    }

    /**
     * Clears both bet maps and sets the rest flag; the last result is kept.
     */
    @Override
    public void onBetRecord(ServerReset command) {
        serverState = MoneyWheelServerState.Idle;
        // After a reset, betOpen is true, so getGameState reports Rest.
        betOpen = true;
        currentBets.clear();
        pendingBets.clear();
        eventBus.post(new SyncMarker());
        eventBus.post(new GameStateHolder(getGameState()));
    }

    /**
     * Returns the last finished result, which is null before any round ends and again once a new
     * betting round opens.
     */
    public MoneyWheelResult buildBetList() {
        return result;
    }

    /**
     * Returns the current road holder, which applyRoundState replaces with a new one.
     */
    public MoneyWheelRoadHolder isSameTable() {
        return road;
    }

    public MoneyWheelBetSummary getBetSummary() {
        return betSummary;
    }

}
