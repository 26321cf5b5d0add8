/*
 * Tracks one live dragon tiger table on the client. It applies server commands to a small state
 * machine, records the dealt cards, builds roads and stats from finished rounds, and publishes
 * each change as an event on eventBus. Card, result, payout and bet-start handling is deferred
 * through the shared task scheduler, and the commands that reset the table or move it to a new
 * phase first call runPendingTasks to run those deferred tasks at once. getGameState folds
 * availability, the betOpen flag and the server state into the GameState the rest of the app
 * reads.
 */
package com.dh.app.core.live.dragontiger;

import com.dh.app.core.GameCore;
import com.dh.app.core.config.VideoConfig;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.event.BettingOpenEvent;
import com.dh.app.core.event.ChannelToken;
import com.dh.app.core.event.GameStateHolder;
import com.dh.app.core.event.LedgerEntry;
import com.dh.app.core.event.LiveTaggedValue;
import com.dh.app.core.event.NoopRecord;
import com.dh.app.core.event.OptionalValue;
import com.dh.app.core.event.ReplayToken;
import com.dh.app.core.event.ReplyTicket;
import com.dh.app.core.event.ResultHolder;
import com.dh.app.core.event.SessionMarker;
import com.dh.app.core.event.SingleValue;
import com.dh.app.core.event.SyncMarker;
import com.dh.app.core.event.ValueBox;
import com.dh.app.core.executor.AppUtils;
import com.dh.app.core.executor.Logger;
import com.dh.app.core.hall.Hall;
import com.dh.app.core.live.LiveBetController;
import com.dh.app.core.live.PlayingCard;
import com.dh.app.core.live.dragontiger.constant.DragonTigerBetType;
import com.dh.app.core.live.dragontiger.constant.DragonTigerPokerPosition;
import com.dh.app.core.live.dragontiger.constant.DragonTigerResultType;
import com.dh.app.core.live.dragontiger.constant.DragonTigerServerState;
import com.dh.app.core.live.dragontiger.constant.RoundResult;
import com.dh.app.core.live.dragontiger.road.DragonTigerRoads;
import com.dh.app.core.socket.command.DragonTigerResult;
import com.dh.app.core.socket.command.RoundCancelCommand;
import com.dh.app.core.socket.command.RoundResetCommand;
import com.dh.app.core.socket.command.ScGameRest;
import com.dh.app.core.socket.command.ScGameResult;
import com.dh.app.core.socket.command.ScGameState;
import com.dh.app.core.socket.command.ScInitDragontiger;
import com.dh.app.core.socket.command.ServerReset;
import com.dh.app.core.socket.command.ShuffleCommand;
import com.dh.app.core.socket.command.ShuffleEndCommand;
import com.dh.app.core.socket.command.SpBetWin;
import com.dh.app.core.socket.command.StartBetCommand;
import com.dh.app.core.socket.command.StartGameCommand;
import com.dh.app.core.socket.command.TotalBetDragontigerCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 龙虎游戏数据模型
 */
public class DragonTigerGame extends LiveBetController<DragonTigerBetType> {
    ////////////// DragonTigerGame ////////////////

    private RoundResult roundResult;                            // 本局结果
    private DragonTigerBetSummary betSummary;                   // 押注统计
    private DragonTigerStats betRecord;                         // 历史记录
    private DragonTigerRoads roadSet;                           // 路单数据
    private DragonTigerTally cards;                             // 发牌记录
    private DragonTigerServerState state = DragonTigerServerState.Idle;         // 状态
    /**
     * Wall-clock time at which the latest result appears; the bet-start handler waits until a full
     * result duration after it has passed.
     */
    private long resultTime = 0;                                // 本局结算时间
    /**
     * Scheduler ids of deferred tasks, kept so runPendingTasks can run them early.
     */
    private long resultTask = 0;                                // 结算任务
    private long closeTask = 0;                                 // 派奖任务
    private long betTask = 0;                                   // 开始押注任务
    /**
     * Holds one id per card command, and is cleared each time the cards are flushed.
     */
    private List<Long> drawTasks = new ArrayList<>();           // 发牌任务集合

    /**
     * 构造函数
     * @param config 场景配置数据
     */
    public DragonTigerGame(VideoConfig.HostConfig config) {
        super(config);
        betSummary = new DragonTigerBetSummary();
        betRecord = new DragonTigerStats();
        roadSet = new DragonTigerRoads();
        cards = new DragonTigerTally();
        gameType = config.getType();
        hallType = Hall.Type.OtherGames;
        tableId = config.getId();
    }

    /**
     * 接收初始化场景消息
     * @param initMessage 初始化场景消息
     */
    public void onGameInfo(ScInitDragontiger initMessage) {
        // Deferred tasks from before run now, so their effects land ahead of the state restored
        // below and not on top of it.
        runPendingTasks();
        available = true;
        cards.clear();
        betRecord.reset();
        resetRoadSet();
        roundResult = null;
        roundId = initMessage.currentResult.baseResult.gameId;
        state = DragonTigerServerState.fromValue(initMessage.currentState);
        // betOpen takes the message's rest flag, which getGameState reports as Rest.
        betOpen = (initMessage.information.rest != 0);
        betTime = initMessage.information.countDown;
        setDeadline(initMessage.information.remainTime);

        // 重建路单
        DragonTigerTally dragonTigerCards = new DragonTigerTally();
        for (DragonTigerResult oldResult : initMessage.oldResults) {
            RoundResult oldRoundResult = new RoundResult(oldResult.baseResult.result, calculateHandValue(dragonTigerCards, oldResult));
            roadSet.addResult(oldRoundResult);
            betRecord.addResult(oldRoundResult);
        }

        // 恢复本局已发的扑克
        if (initMessage.currentResult.dragonCard > 0) {
            cards.dragon = new PlayingCard(initMessage.currentResult.dragonCard);
        }
        if (initMessage.currentResult.tigerCard > 0) {
            cards.tiger = new PlayingCard(initMessage.currentResult.tigerCard);
        }

        // gameCount carries two values: its high part becomes boardId and its low part roundNo.
        boardId = AppUtils.getHighPart(initMessage.currentResult.baseResult.gameCount);
        roundNo = AppUtils.getLowPart(initMessage.currentResult.baseResult.gameCount);

        // Posts the whole restored snapshot so listeners can redraw from it.
        eventBus.post(new GameStateHolder(getGameState()));
        eventBus.post(new ValueBox(betSummary));
        eventBus.post(new OptionalValue(betRecord));
        eventBus.post(new SingleValue(roadSet));
        eventBus.post(new NoopRecord());
    }

    /**
     * 计算历史结果牌力值
     * @param dragonTigerCards 发牌记录
     * @param result 局结果
     * @return 牌力值
     */
    private int calculateHandValue(DragonTigerTally dragonTigerCards, DragonTigerResult result) {
        // Clearing first keeps nothing from the previous result in the shared tally.
        dragonTigerCards.clear();
        dragonTigerCards.dragon = new PlayingCard(result.dragonCard);
        dragonTigerCards.tiger = new PlayingCard(result.tigerCard);
        return dragonTigerCards.getMaxCount();
    }

    /**
     * Opens a betting round from a StartBetCommand, but holds it back until the previous result
     * has been shown for the configured result duration.
     */
    @Override
    protected void handleBetReject(final StartBetCommand command) {
        runPendingTasks();
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                state = DragonTigerServerState.Betting;
                roundId = command.gameId;
                roundResult = null;
                currentBets.clear();
                cards.clear();
                // Reads remainTime as it stands when the task runs, already reduced below if the
                // task was delayed.
                setDeadline(command.remainTime);
                boardId = AppUtils.getHighPart(command.gameCount);
                roundNo = updateRound(command.gameCount);
                checkNoBetCount();
                eventBus.post(new BettingOpenEvent(roundId, boardId, roundNo));
                eventBus.post(new GameStateHolder(getGameState()));
            }
        };
        // Time left on the result display: with the result shown at 10000 ms, a 4000 ms duration
        // and the clock at 12000 ms, delay is 2000.
        long delay = resultTime + config.getResultDuration() - System.currentTimeMillis();
        if (delay > 0) {
            // The cap keeps the wait to at most one full result duration.
            delay = Math.min(config.getResultDuration(), delay);
            // The countdown is cut by the wait, rounded to whole seconds: a 2600 ms wait turns 15
            // into 12.
            command.remainTime = (int) (command.remainTime - Math.round(delay / 1000.0));
            betTask = GameCore.getInstance().getTaskScheduler().schedule(delay, task);
        } else {
            // The display is already over, or no result has been shown yet (resultTime is 0), so
            // betting opens at once.
            task.run();
        }
    }

    /**
     * A StartGameCommand ends betting and moves to WaitBurn, which getGameState reports as Playing
     * while betOpen is false.
     */
    @Override
    public void onTimeout(final StartGameCommand command) {
        runPendingTasks();
        state = DragonTigerServerState.WaitBurn;
        eventBus.post(new ReplyTicket());
        eventBus.post(new GameStateHolder(getGameState()));
    }

    @Override
    public void onBetSuccess(final ScGameState command) {
        // The card is applied after the draw delay rather than on arrival, and its id is kept so a
        // result or a reset can apply it early.
        drawTasks.add(GameCore.getInstance().getTaskScheduler().schedule(config.getDrawDelay(), new Runnable() {
            @Override
            public void run() {
                DragonTigerServerState nextStatus = DragonTigerServerState.fromValue(command.state);

                DragonTigerPokerPosition position = null;
                // Which card this is comes from the state before the command is applied:
                // WaitDragonCard means the dragon card and WaitTigerCard the tiger card.
                switch (state) {
                    case WaitDragonCard:
                        cards.dragon = new PlayingCard(command.itemId);
                        position = DragonTigerPokerPosition.Dragon;
                        break;
                    case WaitTigerCard:
                        cards.tiger = new PlayingCard(command.itemId);
                        position = DragonTigerPokerPosition.Tiger;
                        break;
                    // In any other state the card is neither stored nor announced, but the state
                    // still moves to the one the command gives.
                    default:
                        Logger.error("GameCore", "Unexpected GameState: " + command.toString());
                        break;
                }

                // Captured before the state changes so that a state event is posted only when the
                // derived GameState differs; e.g. WaitDragonCard to WaitTigerCard both give
                // Playing and post nothing.
                GameState oldGameState = getGameState();
                state = nextStatus;
                if (position != null) {
                    eventBus.post(new LiveTaggedValue(new PlayingCard(command.itemId), position));
                }
                if (oldGameState != getGameState()) {
                    eventBus.post(new GameStateHolder(getGameState()));
                }
            }
        }));
    }

    @Override
    public void onGameStop(final ScGameResult command) {
        // Deferred cards are applied now so that the result task builds its value from both cards.
        GameCore.getInstance().getTaskScheduler().runAllNow(drawTasks);
        drawTasks.clear();
        resultTask = GameCore.getInstance().getTaskScheduler().schedule(config.getResultDelay(), new Runnable() {
            @Override
            public void run() {
                // Turns the server outcome and the tally's getMaxCount into a RoundResult, adds it
                // to roads and stats, then checks it.
                state = DragonTigerServerState.Idle;
                roundResult = new RoundResult(command.gameResult, cards.getMaxCount());
                currentBets.clear();
                roadSet.addResult(roundResult);
                betRecord.addResult(roundResult);
                // verifyResult runs after the roads are updated, because its round check expects
                // this round to be counted in the bead road already.
                verifyResult();

                eventBus.post(new ResultHolder(roundResult));
                eventBus.post(new GameStateHolder(getGameState()));
                eventBus.post(new OptionalValue(betRecord));
                eventBus.post(new SingleValue(roadSet));
            }
        });
        // Records when the result will appear, for the wait in handleBetReject.
        resultTime = System.currentTimeMillis() + config.getResultDelay();
    }

    /**
     * 结果验证
     */
    private void verifyResult() {
        // The checks run in order and only the first failure is reported: both cards present, bead
        // road size equal to roundNo, and outcome matching the card counts.
        String errorMessage = null;
        if (cards.dragon == null || cards.tiger == null) {
            errorMessage = "Missing card";
        } else if (roadSet.getBead().size() != roundNo) {
            errorMessage = "Invalid round";
        } else {
            DragonTigerResultType resultType = roundResult.getResult();
            int dragonCount = cards.getDragonCount();
            int tigerCount = cards.getTigerCount();
            // E.g. dragon 9 against tiger 4 requires DragonWin, so TigerWin or Tie there counts as
            // an invalid result.
            if (dragonCount > tigerCount && resultType != DragonTigerResultType.DragonWin
                    || dragonCount < tigerCount && resultType != DragonTigerResultType.TigerWin
                    || dragonCount == tigerCount && resultType != DragonTigerResultType.Tie) {
                errorMessage = "Invalid result";
            }
        }
        if (errorMessage != null) {
            String message = tableId + " " + roundId + " " + boardId + "-" + roundNo + " " + roadSet.getBead().size();
            Logger.error("ResultVerification", errorMessage);
            Logger.error("ResultVerification", message);
            Logger.error("ResultVerification", cards.toString());
            // Any failure logs the table, the round ids, the road size and the cards, then calls
            // sendBetPanelRequest.
            sendBetPanelRequest();
        }
    }

    /**
     * 接收汇总消息
     * @param summaryMessage 汇总消息
     */
    public void onBetSummary(TotalBetDragontigerCommand summaryMessage) {
        // While shuffling, incoming totals are dropped and the summary is cleared, so its getters
        // return 0.
        if (state == DragonTigerServerState.Shuffle) {
            betSummary.setSummary((TotalBetDragontigerCommand) null);
        } else {
            betSummary.setSummary(summaryMessage);
        }
        eventBus.post(new ValueBox(betSummary));
    }

    @Override
    public void onWinLoss(final SpBetWin command) {
        // Payout handling waits for the result delay, and closeTask lets runPendingTasks apply it
        // early.
        closeTask = GameCore.getInstance().getTaskScheduler().schedule(config.getResultDelay(), new Runnable() {
            @Override
            public void run() {
                finishRound(command);
            }
        });
    }

    /**
     * 派彩完成
     */
    private void finishRound(SpBetWin command) {
        // Calls the inherited onWinLoss directly, skipping this class's deferring override.
        super.onWinLoss(command);
    }

    /**
     * A ShuffleCommand puts the table into Shuffle and clears the roads, stats, bets, totals and
     * cards.
     */
    @Override
    public void onDealerChange(ShuffleCommand command) {
        runPendingTasks();
        state = DragonTigerServerState.Shuffle;
        resetRoadSet();
        resetBigRoad();
        currentBets.clear();
        resetBetSummary();
        cards.clear();
        eventBus.post(new GameStateHolder(getGameState()));
        eventBus.post(new ChannelToken());
        // resetRoadSet created a new instance, so that new object is the one posted.
        eventBus.post(new SingleValue(roadSet));
    }

    /**
     * A ShuffleEndCommand returns the table to Idle with empty data and takes the new boardId and
     * roundNo from gameCount; with roundResult null, getGameState gives Idle.
     */
    @Override
    public void onStatusChange(ShuffleEndCommand command) {
        runPendingTasks();
        state = DragonTigerServerState.Idle;

        roundResult = null;
        resetRoadSet();
        resetBigRoad();
        currentBets.clear();
        resetBetSummary();
        cards.clear();
        roundResult = null;
        boardId = AppUtils.getHighPart(command.gameCount);
        roundNo = AppUtils.getLowPart(command.gameCount);

        eventBus.post(new GameStateHolder(getGameState()));
        eventBus.post(new SessionMarker());
        eventBus.post(new SingleValue(roadSet));
    }

    @Override
    public void onGameStart(ScGameRest command) {
        // Any nonzero onOrOff sets the flag, and the event is posted only when the flag changes.
        boolean open = (command.onOrOff != 0);
        if (betOpen != open) {
            betOpen = open;
            eventBus.post(new GameStateHolder(getGameState()));
        }
    }

    /**
     * 立即执行等待中的发牌, 结算和派彩任务
     */
    private void runPendingTasks() {
        // The order matters: cards first, then the result that reads them, then the payout, then
        // the next bet start.
        GameCore.getInstance().getTaskScheduler().runAllNow(drawTasks);
        GameCore.getInstance().getTaskScheduler().runNow(resultTask);
        GameCore.getInstance().getTaskScheduler().runNow(closeTask);
        GameCore.getInstance().getTaskScheduler().runNow(betTask);
        drawTasks.clear();
    }

    /**
     * A RoundResetCommand drops this round's cards and waits for the dragon card again.
     */
    @Override
    public void onRoundResult(RoundResetCommand command) {
        runPendingTasks();
        state = DragonTigerServerState.WaitDragonCard;
        cards.clear();
        eventBus.post(new ReplayToken());
    }

    /**
     * A ServerReset sets betOpen to true, so getGameState reports Rest until the flag is cleared.
     */
    @Override
    public void onBetRecord(ServerReset command) {
        runPendingTasks();
        state = DragonTigerServerState.Idle;
        betOpen = true;
        cards.clear();
        currentBets.clear();
        eventBus.post(new SyncMarker());
        eventBus.post(new GameStateHolder(getGameState()));
    }

    /**
     * A RoundCancelCommand drops the cards and puts the state into Shuffle.
     */
    @Override
    public void onSpinResult(RoundCancelCommand command) {
        runPendingTasks();
        state = DragonTigerServerState.Shuffle;
        cards.clear();
        eventBus.post(new LedgerEntry());
        eventBus.post(new GameStateHolder(getGameState()));
    }

    /**
     * Clears the stats record and posts it; the roads are left as they are.
     */
    private void resetBigRoad() {
        betRecord.reset();
        eventBus.post(new OptionalValue(betRecord));
    }

    private void resetBetSummary() {
        betSummary.setSummary((TotalBetDragontigerCommand) null);
        eventBus.post(new ValueBox(betSummary));
    }

    /**
     * Only replaces the roads; callers post the new instance themselves.
     */
    private void resetRoadSet() {
        roadSet = new DragonTigerRoads();
    }

    /**
     * 获取正确的状态机枚举
     * @return 枚举类型
     */
    public GameState getGameState() {
        // Checked in priority order: unavailable gives NotReady, then betOpen gives Rest, and only
        // after that does the server state decide.
        GameState gameState = GameState.Idle;
        if (!available) {
            gameState = GameState.NotReady;
        } else if (betOpen){
            gameState = GameState.Rest;
        } else {
            switch (state) {
                case WaitDragonCard:
                case WaitTigerCard:
                case WaitBurn:
                case DragonWin:
                case TigerWin:
                case Draw:
                    gameState = GameState.Playing;
                    break;
                case Betting:
                    gameState = GameState.Betting;
                    break;
                case Shuffle:
                    gameState = GameState.Shuffling;
                    break;
                // Idle and any state not listed give Result once a round result exists, otherwise
                // Idle; after the result task the state is Idle with roundResult set, so the
                // answer is Result.
                default:
                    if (roundResult != null) {
                        gameState = GameState.Result;
                    }
                    break;
            }
        }
        return gameState;
    }

    /**
     * 是否是押注时间
     * @return 是否押注时间
     */
    @Override
    public boolean isBetOpen() {
        // True only when the table is available, betOpen is false and the state is Betting.
        return GameState.Betting == getGameState();
    }

    /**
     * 获得记录数据
     * @return 记录数据
     */
    public DragonTigerStats buildBetList() {
        // Returns the live stats object, not a copy.
        return betRecord;
    }

    /**
     * 获得押注汇总信息
     * @return 押注汇总数据
     */
    public DragonTigerBetSummary isSameTable() {
        // Returns the live bet summary holder.
        return betSummary;
    }

    /**
     * 获得本局结果数据
     * @return 本局结果数据
     */
    public RoundResult getRoundResult() {
        return roundResult;
    }

    /**
     * 获得路单数据
     * @return 路单数据
     */
    public DragonTigerRoads getRoadSet() {
        return roadSet;
    }

    /**
     * 获得发牌记录
     * @return 发牌记录
     */
    public DragonTigerTally getCards() {
        return cards;
    }

    /**
     * Each LiveBetController hook hands off to a protected helper of its own, which a subclass can
     * override without touching the hook.
     */
    @Override
    protected DragonTigerBetType parseBetKey(final int betKey) {
        return findBetType(betKey);
    }

    protected DragonTigerBetType findBetType(final int betKey) {
        // Bet keys resolve through DragonTigerBetType.fromValue.
        return DragonTigerBetType.fromValue(betKey);
    }

    @Override
    protected int getBetCode(final DragonTigerBetType betType) {
        return getBetTypeId((DragonTigerBetType) betType);
    }

    protected int getBetTypeId(final DragonTigerBetType betType) {
        return betType.getValue();
    }

    @Override
    protected float getBetRatio(final DragonTigerBetType betType) {
        return getBetRate((DragonTigerBetType) betType);
    }

    protected float getBetRate(DragonTigerBetType betType) {
        // Payout ratios come from DragonTigerBetType.getOdds.
        return DragonTigerBetType.getOdds(betType);
    }

    /**
     * calcBetLimit passes the bet amount through unchanged, and calcOverLimit reports 0 for every
     * area.
     */
    @Override
    protected long calcBetLimit(final long betAmount, final DragonTigerBetType betType, final long winBetId) {
        return calculateBetPayout(betAmount, (DragonTigerBetType) betType, winBetId);
    }

    protected long calculateBetPayout(long betAmount, DragonTigerBetType betType, long winBetId) {
        return betAmount;
    }

    @Override
    protected long calcOverLimit(final Map<DragonTigerBetType, Long> betShare, final Map<DragonTigerBetType, Long> betPayouts, final DragonTigerBetType betType) {
        return calculateAreaBetPayout(betShare, betPayouts, (DragonTigerBetType) betType);
    }

    protected long calculateAreaBetPayout(Map<DragonTigerBetType, Long> betShare, Map<DragonTigerBetType, Long>betPayouts, DragonTigerBetType betType) {
        return 0;
    }
}
