/*
 * Drives one live baccarat table on the client. Server messages arrive through the handler methods
 * and update the dealt cards in a BaccaratTable, the round result, the road history and the result
 * counter. Each change is announced by posting event objects on eventBus. Card reveals, the round
 * result, the bet opening and the base win/loss handling can be deferred through the GameCore task
 * scheduler, and their task ids are kept so that many handlers can force still-queued work to run,
 * via runPendingTasks, before changing state. getGameState folds the availability flag, the rest
 * flag, serverState and roundResult into a single GameState, which is reposted after most changes.
 */
package com.dh.app.core.live.baccarat;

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
import com.dh.app.core.live.baccarat.constant.BaccaratBetType;
import com.dh.app.core.live.baccarat.constant.BaccaratPokerPosition;
import com.dh.app.core.live.baccarat.constant.BaccaratResultType;
import com.dh.app.core.live.baccarat.constant.BaccaratRoundResult;
import com.dh.app.core.live.baccarat.constant.BaccaratServerState;
import com.dh.app.core.live.baccarat.road.RoadManager;
import com.dh.app.core.socket.command.Baccarat;
import com.dh.app.core.socket.command.PokerDrawByIndex;
import com.dh.app.core.socket.command.RoundCancelCommand;
import com.dh.app.core.socket.command.RoundResetCommand;
import com.dh.app.core.socket.command.ScGameRest;
import com.dh.app.core.socket.command.ScGameResult;
import com.dh.app.core.socket.command.ScGameState;
import com.dh.app.core.socket.command.ScInitBaccarat;
import com.dh.app.core.socket.command.ScPokerShow;
import com.dh.app.core.socket.command.ServerReset;
import com.dh.app.core.socket.command.ShuffleCommand;
import com.dh.app.core.socket.command.ShuffleEndCommand;
import com.dh.app.core.socket.command.SpBetWin;
import com.dh.app.core.socket.command.StartBetCommand;
import com.dh.app.core.socket.command.StartGameCommand;
import com.dh.app.core.socket.command.TotalBetBaccaratCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bets are keyed by BaccaratBetType. The five overrides below only route the base controller's
 * hooks to this class's helper methods.
 */
public class BaccaratGame extends LiveBetController<BaccaratBetType> {

    /**
     * Live cards of the current round. The table is cleared in place at round boundaries and never
     * reassigned, so the reference returned by buildBetList keeps showing later changes.
     */
    private BaccaratTable table = new BaccaratTable();
    private BaccaratBetSummary betSummary = new BaccaratBetSummary();
    private BaccaratResultCounter resultCounter = new BaccaratResultCounter();
    /**
     * Road history. resetHistory replaces it with a new instance rather than clearing it, and the
     * new instance is posted in a SingleValue event after each reset.
     */
    private RoadManager history = new RoadManager();
    /**
     * Result of the last finished round. It is null while a round is in progress, and getGameState
     * uses it to tell Result apart from Idle.
     */
    private BaccaratRoundResult roundResult;
    private BaccaratServerState serverState = BaccaratServerState.Idle;

    /**
     * Time at which the latest result task is due, set in onGameStop. It stays 0 until then, so
     * the first betting phase is never held back.
     */
    private long resultStartTime = 0L;
    /**
     * Scheduler ids of the deferred result, win/loss and bet-opening tasks; runPendingTasks uses
     * them to run that work early.
     */
    private long resultTaskId = 0L;
    private long resultCheckTaskId = 0L;
    private long betTaskId = 0L;
    /**
     * Ids of card tasks scheduled since the last flush; the list is emptied each time they are
     * forced to run.
     */
    private List<Long> drawTaskIds = new ArrayList<>();

    public BaccaratGame(VideoConfig.HostConfig config) {
        super(config);
        this.gameType = config.getType();
        this.hallType = Hall.Type.Baccarat;
        this.tableId = config.getId();
    }

    @Override
    protected long calcBetLimit(long amount, BaccaratBetType betKey, long total) {
        // Cow bets are scaled down by their payout rate; other bets pass through unchanged (see
        // adjustPayout).
        return adjustPayout(amount, (BaccaratBetType) betKey, total);
    }

    @Override
    protected long calcOverLimit(Map<BaccaratBetType, Long> currentBets, Map<BaccaratBetType, Long> pendingBets, BaccaratBetType betKey) {
        // The over-limit figure is the stake on the opposing side (see calcPayout).
        return calcPayout(currentBets, pendingBets, (BaccaratBetType) betKey);
    }

    @Override
    protected BaccaratBetType parseBetKey(int typeValue) {
        return toBetType(typeValue);
    }

    @Override
    protected int getBetCode(BaccaratBetType betKey) {
        return typeCode((BaccaratBetType) betKey);
    }

    @Override
    protected float getBetRatio(BaccaratBetType betKey) {
        return rate((BaccaratBetType) betKey);
    }

    /**
     * Sums the stake on the side opposite betType across both maps. A player-side bet counts the
     * banker, SS-banker and nine times the cow-banker stakes, and the reverse holds for
     * banker-side bets; any other bet type gives 0. Example: for BBPlayerWin with banker 100 in
     * bets1, banker 50 in bets2 and cow-banker 10 in bets1, the sum is 100 + 50 + 90 = 240.
     */
    protected long calcPayout(Map<BaccaratBetType, Long> bets1, Map<BaccaratBetType, Long> bets2, BaccaratBetType betType) {
        long amount;
        switch (betType) {
            case BBPlayerWin:
            case BBSSPlayerWin:
            case BBCowPlayerWin:
                amount = 0L + getAmount(bets1, BaccaratBetType.BBBankerWin) +
                        getAmount(bets2, BaccaratBetType.BBBankerWin) +
                        getAmount(bets1, BaccaratBetType.BBSSBankerWin) +
                        getAmount(bets2, BaccaratBetType.BBSSBankerWin) +
                        9L * getAmount(bets1, BaccaratBetType.BBCowBankerWin) +
                        9L * getAmount(bets2, BaccaratBetType.BBCowBankerWin);
                break;
            case BBBankerWin:
            case BBSSBankerWin:
            case BBCowBankerWin:
                amount = 0L + getAmount(bets1, BaccaratBetType.BBPlayerWin) +
                        getAmount(bets2, BaccaratBetType.BBPlayerWin) +
                        getAmount(bets1, BaccaratBetType.BBSSPlayerWin) +
                        getAmount(bets2, BaccaratBetType.BBSSPlayerWin) +
                        9L * getAmount(bets1, BaccaratBetType.BBCowPlayerWin) +
                        9L * getAmount(bets2, BaccaratBetType.BBCowPlayerWin);
                break;
            default:
                amount = 0L;
                break;
        }
        // For the two cow bets the sum is divided by 9 and truncated, so the 240 above becomes 26
        // for BBCowPlayerWin.
        if (betType == BaccaratBetType.BBCowBankerWin || betType == BaccaratBetType.BBCowPlayerWin) {
            amount = (long) ((double) amount / 9.0);
        }
        return amount;
    }

    // ==================== Snapshot ====================

    public void onSnapshot(ScInitBaccarat snapshot) {
        // Rebuilds all state from a server snapshot: queued tasks run first, road and counter
        // are rebuilt from oldResults, and the current hands are replayed.
        runPendingTasks();
        // Until the first snapshot, getGameState reports NotReady.
        this.available = true;
        // The live hands and the counter are cleared in place, while the road is swapped for a new
        // instance.
        table.clearHands();
        resultCounter.reset();
        resetHistory();

        this.roundId = snapshot.currentResult.baseData.baseResult.gameId;
        this.serverState = BaccaratServerState.fromValue(snapshot.currentState);
        // betOpen true makes getGameState report Rest, not Betting.
        this.betOpen = snapshot.information.rest != 0;
        this.reBetCount = snapshot.information.seat;
        this.betTime = snapshot.information.countDown;
        // remainTime feeds the base class deadline, and countDown is kept as betTime.
        setDeadline(snapshot.information.remainTime);

        // A separate scratch table computes each old round's highest hand total, so the live table
        // is not touched; computeHandValue clears it for every round.
        BaccaratTable scratch = new BaccaratTable();
        for (Baccarat result : snapshot.oldResults) {
            BaccaratRoundResult roundResult = new BaccaratRoundResult(result.baseResult.result, computeHandValue(scratch, result));
            history.addResult(roundResult);
            resultCounter.addResult(roundResult);
        }

        // Replay current hand cards
        for (PokerDrawByIndex card : snapshot.currentResult.pokerData) {
            // Cards are first placed by slot from pokerData. fillHand below then overwrites the
            // first slots of each hand wherever the card lists have entries.
            table.setCard(BaccaratPokerPosition.fromValue(card.slotIndex), new PlayingCard(card.cardIndex));
        }

        fillHand(table.getPlayerHand(), snapshot.currentResult.baseData.playerCards);
        fillHand(table.getBankerHand(), snapshot.currentResult.baseData.bankerCards);

        // A finished result is never restored from a snapshot, so getGameState cannot report
        // Result until the next round ends.
        this.roundResult = null;
        // gameCount packs two values: its high part is the board id and its low part is the round
        // number.
        this.boardId = AppUtils.getHighPart(snapshot.currentResult.baseData.baseResult.gameCount);
        this.roundNo = AppUtils.getLowPart(snapshot.currentResult.baseData.baseResult.gameCount);

        // Every view-facing object is reposted so listeners receive the rebuilt state and the new
        // road instance.
        eventBus.post(new GameStateHolder(getGameState()));
        eventBus.post(new OptionalValue(resultCounter));
        eventBus.post(new ValueBox(betSummary));
        eventBus.post(new SingleValue(history));
        eventBus.post(new NoopRecord());
    }

    /**
     * Clears the given table so no card from the previous round carries over, loads both hands
     * from a past round's card lists, and returns the higher of the two hand totals.
     */
    private int computeHandValue(BaccaratTable table, Baccarat result) {
        table.clearHands();
        fillHand(table.getPlayerHand(), result.playerCards);
        fillHand(table.getBankerHand(), result.bankerCards);
        return table.getHighestTotal();
    }

    /**
     * Copies card indexes into the hand's first three slots by position. Entries past the third
     * are ignored and an empty list changes nothing, so any slot the list does not cover keeps its
     * old card.
     */
    private void fillHand(BaccaratHand hand, ArrayList<Integer> cards) {
        for (int i = 0; i < cards.size(); i++) {
            PlayingCard card = new PlayingCard(cards.get(i));
            switch (i) {
                case 0: hand.cardOne = card; break;
                case 1: hand.cardTwo = card; break;
                case 2: hand.cardThree = card; break;
            }
        }
    }

    /**
     * Opens betting for the round in cmd. It runs at once, or after the rest of the last result's
     * display window. Draw and result tasks still queued from the old round run first.
     */
    @Override
    protected void handleBetReject(final StartBetCommand cmd) {
        // Flushing first lets late card or result work from the previous round finish before the
        // hands are cleared by the action below.
        runPendingTasks();
        Runnable action = new Runnable() {
            @Override
            public void run() {
                serverState = BaccaratServerState.Betting;
                roundId = cmd.gameId;
                // Clearing the last result moves getGameState from Result to Betting, unless rest
                // is on.
                roundResult = null;
                currentBets.clear();
                pendingBets.clear();
                table.clearHands();
                setDeadline(cmd.remainTime);
                boardId = AppUtils.getHighPart(cmd.gameCount);
                // Here roundNo comes from updateRound, while the snapshot and shuffle-end paths
                // take the low part of gameCount directly.
                roundNo = updateRound(cmd.gameCount);
                checkNoBetCount();
                eventBus.post(new BettingOpenEvent(roundId, boardId, roundNo));
                eventBus.post(new GameStateHolder(getGameState()));
            }
        };
        // Hold the betting phase back until the previous result has been shown long enough
        long elapsed = resultStartTime + config.getResultDuration() - System.currentTimeMillis();
        // elapsed is the part of the result display window still to run. Example: with the result
        // due at 10,000 ms, a duration of 5,000 and the time now 12,000, the delay is 3,000 ms. A
        // remainTime of 20 s is then cut to 17 s before scheduling, so setDeadline sees the
        // shortened time when the action runs.
        if (elapsed > 0L) {
            long delay = Math.min(config.getResultDuration(), elapsed);
            cmd.remainTime = (int) (cmd.remainTime - Math.round(delay / 1000.0));
            betTaskId = GameCore.getInstance().getTaskScheduler().schedule(delay, action);
        } else {
            // With no window left, including before any result has been shown (when
            // resultStartTime is 0), betting opens at once.
            action.run();
        }
    }

    @Override
    public void onTimeout(StartGameCommand cmd) {
        runPendingTasks();
        // Dealing starts with the player's first card, and this state is what the first card task
        // in onBetSuccess matches on.
        serverState = BaccaratServerState.WaitPlayerFirstCard;
        eventBus.post(new ReplyTicket());
        eventBus.post(new GameStateHolder(getGameState()));
    }

    // ==================== Card Draw ====================

    @Override
    public void onBetSuccess(final ScGameState state) {
        // Each dealt card is applied after the draw delay. The task id is kept so that a stop or a
        // round change can force the task to run early.
        drawTaskIds.add(GameCore.getInstance().getTaskScheduler().schedule(config.getDrawDelay(), new Runnable() {
            @Override
            public void run() {
                BaccaratServerState newState = BaccaratServerState.fromValue(state.state);
                BaccaratPokerPosition pokerPosition = null;
                // The slot is chosen by serverState at the moment the task runs, not by the
                // message; the message's state becomes current only afterwards, so each card
                // advances the deal by one step. If the slot is already filled, for example by
                // onCardRevealed, it is left as is and no card event is posted, but the state
                // still advances.
                switch (serverState) {
                    case WaitPlayerFirstCard:
                        if (table.getPlayerHand().cardOne == null) {
                            table.getPlayerHand().cardOne = new PlayingCard(state.itemId);
                            pokerPosition = BaccaratPokerPosition.PlayerFirstCard;
                        }
                        break;
                    case WaitPlayerSecondCard:
                        if (table.getPlayerHand().cardTwo == null) {
                            table.getPlayerHand().cardTwo = new PlayingCard(state.itemId);
                            pokerPosition = BaccaratPokerPosition.PlayerSecondCard;
                        }
                        break;
                    case WaitPlayerAdditionCard:
                        if (table.getPlayerHand().cardThree == null) {
                            table.getPlayerHand().cardThree = new PlayingCard(state.itemId);
                            pokerPosition = BaccaratPokerPosition.PlayerAdditionalCard;
                        }
                        break;
                    case WaitBankerFirstCard:
                        if (table.getBankerHand().cardOne == null) {
                            table.getBankerHand().cardOne = new PlayingCard(state.itemId);
                            pokerPosition = BaccaratPokerPosition.BankerFirstCard;
                        }
                        break;
                    case WaitBankerSecondCard:
                        if (table.getBankerHand().cardTwo == null) {
                            table.getBankerHand().cardTwo = new PlayingCard(state.itemId);
                            pokerPosition = BaccaratPokerPosition.BankerSecondCard;
                        }
                        break;
                    case WaitBankerAdditionCard:
                        if (table.getBankerHand().cardThree == null) {
                            table.getBankerHand().cardThree = new PlayingCard(state.itemId);
                            pokerPosition = BaccaratPokerPosition.BankerAdditionalCard;
                        }
                        break;
                    default:
                        Logger.d("GameCore", "Unexpected GameState: " + state.toString());
                        break;
                }
                // The state before and after is compared so that GameStateHolder is posted only on
                // a real change. Moving between two card-wait states stays Playing and posts
                // nothing.
                GameState before = getGameState();
                serverState = newState;
                if (pokerPosition != null) {
                    eventBus.post(new LiveTaggedValue(new PlayingCard(state.itemId), pokerPosition));
                }
                if (before != getGameState()) {
                    eventBus.post(new GameStateHolder(getGameState()));
                }
            }
        }));
    }

    public void onCardRevealed(final ScPokerShow pokerShow) {
        // Unlike onBetSuccess, the card goes into the slot named by the message whatever the
        // current state, replacing any card already there, and serverState is not changed.
        drawTaskIds.add(GameCore.getInstance().getTaskScheduler().schedule(config.getDrawDelay(), new Runnable() {
            @Override
            public void run() {
                BaccaratPokerPosition pos = BaccaratPokerPosition.fromValue(pokerShow.pokerData.slotIndex);
                table.setCard(pos, new PlayingCard(pokerShow.pokerData.cardIndex));
                eventBus.post(new LiveTaggedValue(new PlayingCard(pokerShow.pokerData.cardIndex), pos));
            }
        }));
    }

    // ==================== Game Stop / Result ====================

    @Override
    public void onGameStop(final ScGameResult result) {
        // Card tasks queued before the stop run at once, so every card is on the table before the
        // result.
        GameCore.getInstance().getTaskScheduler().runAllNow(drawTaskIds);
        // The list is emptied after the flush, so a later runPendingTasks does not get these ids
        // again.
        drawTaskIds.clear();
        // The result is applied after resultDelay; onWinLoss defers the win/loss handling by the
        // same delay.
        resultTaskId = GameCore.getInstance().getTaskScheduler().schedule(config.getResultDelay(), new Runnable() {
            @Override
            public void run() {
                // Idle with roundResult set makes getGameState report Result until the next round
                // clears it.
                serverState = BaccaratServerState.Idle;
                // The result carries the higher of the two hand totals, read from the live table
                // at the moment the task runs.
                roundResult = new BaccaratRoundResult(result.gameResult, table.getHighestTotal());
                currentBets.clear();
                pendingBets.clear();
                history.addResult(roundResult);
                resultCounter.addResult(roundResult);
                // Verification runs after the road has the new result, because the road length is
                // compared with roundNo.
                verifyResult();
                eventBus.post(new ResultHolder(roundResult));
                eventBus.post(new GameStateHolder(getGameState()));
                eventBus.post(new OptionalValue(resultCounter));
                eventBus.post(new SingleValue(history));
            }
        });
        // Records when the result task will fire, which starts the display window that
        // handleBetReject waits out.
        resultStartTime = System.currentTimeMillis() + config.getResultDelay();
    }

    /**
     * Checks the finished round against the cards on the table, in this order: all four first and
     * second cards present, road length equal to roundNo, and the result type matching the points.
     * On the first failed check it logs the message, then the table id, round id, board-round and
     * road length, then both hands, and calls sendBetPanelRequest.
     */
    private void verifyResult() {
        String errorMsg = null;
        if (table.getPlayerHand().cardOne == null || table.getPlayerHand().cardTwo == null ||
                table.getBankerHand().cardOne == null || table.getBankerHand().cardTwo == null) {
            errorMsg = "Missing card";
        } else if (history.getBigRoad().size() != roundNo) {
            errorMsg = "Invalid round";
        } else {
            BaccaratResultType result = roundResult.getResult();
            int playerTotal = table.getPlayerHand().getPoints();
            int bankerTotal = table.getBankerHand().getPoints();
            // Each clause ties one ordering of points to its result type: player above banker
            // needs PlayerWin, below needs BankerWin, and equal needs Tie. Example: player 7 and
            // banker 5 with BankerWin fails the first clause and gives Invalid result.
            if ((playerTotal <= bankerTotal || result == BaccaratResultType.PlayerWin) &&
                    (playerTotal >= bankerTotal || result == BaccaratResultType.BankerWin) &&
                    (playerTotal != bankerTotal || result == BaccaratResultType.Tie)) {
                errorMsg = null;
            } else {
                errorMsg = "Invalid result";
            }
        }
        if (errorMsg != null) {
            String info = tableId + " " + roundId + " " + boardId + "-" + roundNo + " " + history.getBigRoad().size();
            Logger.d("ResultVerification", errorMsg);
            Logger.d("ResultVerification", info);
            Logger.d("ResultVerification", table.toString());
            sendBetPanelRequest();
        }
    }

    @Override
    public void onWinLoss(final SpBetWin winLoss) {
        // Base win/loss handling is delayed by the same resultDelay as the result task. The id
        // lets runPendingTasks drop it.
        resultCheckTaskId = GameCore.getInstance().getTaskScheduler().schedule(config.getResultDelay(), new Runnable() {
            @Override
            public void run() {
                finishRound(winLoss);
            }
        });
    }

    /**
     * Inside the anonymous Runnable, super would mean the Runnable's supertype. This helper is
     * what lets the delayed task reach the base class onWinLoss.
     */
    private void finishRound(SpBetWin winLoss) {
        super.onWinLoss(winLoss);
    }

    public void onBetSummary(TotalBetBaccaratCommand cmd) {
        // While shuffling, incoming totals are discarded and the summary is cleared instead.
        if (serverState == BaccaratServerState.Shuffle) {
            betSummary.setSummary((TotalBetBaccaratCommand) null);
        } else {
            betSummary.setSummary(cmd);
        }
        eventBus.post(new ValueBox(betSummary));
    }

    // ==================== Server Events ====================

    @Override
    public void onDealerChange(ShuffleCommand cmd) {
        // Enters Shuffle and wipes the road, counter, bets, summary and hands, then posts the new
        // empty road.
        runPendingTasks();
        serverState = BaccaratServerState.Shuffle;
        resetHistory();
        resetResultCounter();
        currentBets.clear();
        pendingBets.clear();
        resetBetSummary();
        table.clearHands();
        eventBus.post(new GameStateHolder(getGameState()));
        eventBus.post(new ChannelToken());
        eventBus.post(new SingleValue(history));
    }

    @Override
    public void onStatusChange(ShuffleEndCommand cmd) {
        // Leaves the shuffle as Idle with everything wiped. As in the snapshot path, it takes the
        // new board id and round number from gameCount.
        runPendingTasks();
        serverState = BaccaratServerState.Idle;
        roundResult = null;
        resetHistory();
        resetResultCounter();
        currentBets.clear();
        pendingBets.clear();
        resetBetSummary();
        table.clearHands();
        roundResult = null;
        boardId = AppUtils.getHighPart(cmd.gameCount);
        roundNo = AppUtils.getLowPart(cmd.gameCount);
        eventBus.post(new GameStateHolder(getGameState()));
        eventBus.post(new SessionMarker());
        eventBus.post(new SingleValue(history));
    }

    /**
     * Runs every queued card task, the result task and the delayed win/loss task at once.
     */
    private void runPendingTasks() {
        GameCore.getInstance().getTaskScheduler().runAllNow(drawTaskIds);
        GameCore.getInstance().getTaskScheduler().runNow(resultTaskId);
        GameCore.getInstance().getTaskScheduler().runNow(resultCheckTaskId);
        // The delayed bet-opening task from handleBetReject is run as well.
        GameCore.getInstance().getTaskScheduler().runNow(betTaskId);
        // The list is emptied so the next round collects only its own card ids.
        drawTaskIds.clear();
    }

    private void resetHistory() {
        // A new instance is created rather than clearing the old one, so a reference obtained
        // earlier from isSameTable keeps the old data.
        history = new RoadManager();
    }

    private void resetResultCounter() {
        // The counter is reset in place and then reposted.
        resultCounter.reset();
        eventBus.post(new OptionalValue(resultCounter));
    }

    private void resetBetSummary() {
        betSummary.setSummary((TotalBetBaccaratCommand) null);
        eventBus.post(new ValueBox(betSummary));
    }

    // ==================== Overrides ====================

    @Override
    public void onGameStart(ScGameRest cmd) {
        // Non-zero onOrOff turns rest on, and rest outranks every server state in getGameState.
        // Queued tasks are run at once only when rest turns on. Nothing is posted if the flag is
        // unchanged.
        boolean open = cmd.onOrOff != 0;
        if (betOpen != open) {
            betOpen = open;
            if (betOpen) {
                runPendingTasks();
            }
            eventBus.post(new GameStateHolder(getGameState()));
        }
    }

    @Override
    public void onRoundResult(RoundResetCommand cmd) {
        runPendingTasks();
        // The round is redealt: the hands are cleared and card matching restarts at the player's
        // first card. No GameStateHolder is posted here.
        serverState = BaccaratServerState.WaitPlayerFirstCard;
        table.clearHands();
        eventBus.post(new ReplayToken());
    }

    @Override
    public void onBetRecord(ServerReset cmd) {
        runPendingTasks();
        serverState = BaccaratServerState.Idle;
        // Turns the rest flag on, so getGameState reports Rest until onGameStart or a snapshot
        // turns it off.
        betOpen = true;
        table.clearHands();
        currentBets.clear();
        pendingBets.clear();
        eventBus.post(new SyncMarker());
        eventBus.post(new GameStateHolder(getGameState()));
    }

    @Override
    public void onSpinResult(RoundCancelCommand cmd) {
        runPendingTasks();
        // Puts the table into Shuffle but, unlike onDealerChange, leaves the bets, road and
        // counter untouched.
        serverState = BaccaratServerState.Shuffle;
        table.clearHands();
        eventBus.post(new LedgerEntry());
        eventBus.post(new GameStateHolder(getGameState()));
    }

    // ==================== State & Query ====================

    public GameState getGameState() {
        // Precedence: NotReady before the first snapshot, then Rest, then the server state. Idle,
        // and any state not listed below, gives Result only while roundResult is set and Idle
        // otherwise.
        GameState state = GameState.Idle;
        if (!available) {
            state = GameState.NotReady;
        } else if (betOpen) {
            state = GameState.Rest;
        } else {
            switch (serverState) {
                case WaitPlayerFirstCard:
                case WaitPlayerSecondCard:
                case WaitPlayerAdditionCard:
                case WaitBankerFirstCard:
                case WaitBankerSecondCard:
                case WaitBankerAdditionCard:
                // The addition and outcome states still count as Playing.
                case AdditionStart:
                case PlayerWin:
                case BankerWin:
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
                    if (roundResult != null) {
                        state = GameState.Result;
                    }
                    break;
            }
        }
        return state;
    }

    @Override
    public boolean isBetOpen() {
        // Only the Betting state counts; Rest gives false even though it is held in betOpen.
        return GameState.Betting == getGameState();
    }

    /**
     * For cow bets the amount is divided by the bet's payout rate and floored, so a rate of 2.5
     * turns 100 into 40. Other bets pass through unchanged.
     */
    protected long adjustPayout(long amount, BaccaratBetType betType, long baseAmount) {
        return (betType == BaccaratBetType.BBCowPlayerWin || betType == BaccaratBetType.BBCowBankerWin)
                ? (long) Math.floor(amount / rate(betType))
                : amount;
    }

    // ==================== Getters ====================

    public BaccaratTable buildBetList() {
        // Returns the live table itself, so callers see later card changes.
        return table;
    }

    public RoadManager isSameTable() {
        // Returns the current road instance, which resetHistory replaces.
        return history;
    }

    public BaccaratResultCounter getResultCounter() {
        return resultCounter;
    }

    public BaccaratBetSummary getBetSummary() {
        return betSummary;
    }

    public BaccaratRoundResult getRoundResult() {
        // Null while a round is in progress.
        return roundResult;
    }

    protected BaccaratBetType toBetType(int typeValue) {
        return BaccaratBetType.fromValue(typeValue);
    }

    protected int typeCode(BaccaratBetType betType) {
        return betType.getValue();
    }

    protected float rate(BaccaratBetType betType) {
        // The payout rate per bet type, used by both getBetRatio and adjustPayout.
        return BaccaratBetType.getPayout(betType);
    }
}
