// Stand-in for the live dealer tables behind the game server: baccarat, dragon tiger and money wheel
// rounds cycle on a timer (ScStartBet, ScStartGame, one ScGameState per card or wheel stop,
// ScGameResult), random cards and wheel stops with the usual drawing rules, bets taken while betting
// is open and paid from the dealt result (SpBetWin and the new balance), the round's bet totals
// (ScTotalBet*) when it opens and after each bet; no round opens while the dealer rests. Driven by stubs.GameServer;
// the tables are the hosts of stubs/data/config/live.json.
package stubs;

import com.dh.app.core.socket.command.Baccarat;
import com.dh.app.core.socket.command.BaseInformation;
import com.dh.app.core.socket.command.BaseResult;
import com.dh.app.core.socket.command.Bet;
import com.dh.app.core.socket.command.BetSummary;
import com.dh.app.core.socket.command.ConfirmedBet;
import com.dh.app.core.socket.command.DragonTigerResult;
import com.dh.app.core.socket.command.LiveBaccaratData;
import com.dh.app.core.socket.command.Moneywheel;
import com.dh.app.core.socket.command.MoneywheelResult;
import com.dh.app.core.socket.command.MoneywheelTopResultPlayer;
import com.dh.app.core.socket.command.PokerDrawByIndex;
import com.dh.app.core.socket.command.PsBet;
import com.dh.app.core.socket.command.RoundCancelCommand;
import com.dh.app.core.socket.command.ScGameResult;
import com.dh.app.core.socket.command.ScGameState;
import com.dh.app.core.socket.command.ScInitBaccarat;
import com.dh.app.core.socket.command.ScInitDragontiger;
import com.dh.app.core.socket.command.ScInitMoneywheel;
import com.dh.app.core.socket.command.ShuffleCommand;
import com.dh.app.core.socket.command.ShuffleEndCommand;
import com.dh.app.core.socket.command.SocketCommand;
import com.dh.app.core.socket.command.SpBaccaratGoodRoad;
import com.dh.app.core.socket.command.SpBetResult;
import com.dh.app.core.socket.command.SpBetWin;
import com.dh.app.core.socket.command.StartBetCommand;
import com.dh.app.core.socket.command.StartGameCommand;
import com.dh.app.core.socket.command.TopResultPlayer;
import com.dh.app.core.socket.command.TotalBet;
import com.dh.app.core.socket.command.TotalBetBaccaratCommand;
import com.dh.app.core.socket.command.TotalBetDragontigerCommand;
import com.dh.app.core.socket.command.MoneywheelTotalBet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Runs one timed round loop per table. openBetting opens a round and schedules closeBetting, which
 * builds all of the round's card or wheel steps at once through deal(). It then schedules showStep
 * for each step, cardMillis apart, and finally finish, which pays the bets through settle and
 * schedules the next openBetting after resultMillis. Subclasses supply each game's dealing, result
 * bits, payouts and commands. All scheduled callbacks and the bet and cancel entry points are
 * synchronized on the table, and balance changes also lock server.accounts. After SHOE_ROUNDS
 * rounds a new shoe starts and the game count restarts from shoe * 10000.
 */
class Tables {
    /** Rounds in one shoe; the init commands carry the shoe's results in a u8-counted list. */
    static final int SHOE_ROUNDS = 60;
    static final int IDLE = 0, BETTING = 1, FIRST_DEAL = 2;
    /** GameError values a refused bet carries. */
    static final int OK = 255, BET_TIME_OUT = 5, NOT_ENOUGH_MONEY = 6, BET_ERROR = 18, NO_GAME_ID = 30;

    static Table create(GameServer server, int hostId, long gameType) {
        if (gameType == 1) {
            return new BaccaratTable(server, hostId);
        } else if (gameType == 2) {
            return new DragonTigerTable(server, hostId);
        } else if (gameType == 8192) {
            return new MoneyWheelTable(server, hostId);
        }
        return null;
    }

    static int rank(int card) {
        return card % 13 == 0 ? 13 : card % 13;
    }

    static int points(int card) {
        return rank(card) >= 10 ? 0 : rank(card);
    }

    static byte[] bits(long flags) {
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(flags).array();
    }

    abstract static class Table {
        final GameServer server;
        final int hostId;
        final long gameType;
        final Random random = new Random();
        int shoe = 1;
        int round = 0;
        long gameId;
        int state = IDLE;
        long betEnds;
        /** Bets of the current round, in the order they came. */
        final List<Accounts.BetRecord> roundBets = new ArrayList<>();
        final Map<Accounts.BetRecord, Accounts.Account> owners = new LinkedHashMap<>();
        /** The current round's card or wheel steps: {item, state after it}. */
        List<int[]> steps;
        long resultFlags;
        /** The dealer rests (GameServer.rest): no new round starts. */
        boolean rest;
        /** The round was cancelled while betting (GameServer.cancelRound). */
        boolean cancelled;

        Table(GameServer server, int hostId, long gameType) {
            this.server = server;
            this.hostId = hostId;
            this.gameType = gameType;
        }

        int gameCount() {
            return shoe * 10000 + round;
        }

        void start(long delayMillis) {
            server.timer.schedule(this::openBetting, delayMillis, TimeUnit.MILLISECONDS);
        }

        synchronized void openBetting() {
            if (rest) {
                server.timer.schedule(this::openBetting, server.resultMillis, TimeUnit.MILLISECONDS);
                return;
            }
            if (round >= SHOE_ROUNDS) {
                shoe++;
                round = 0;
                newShoe();
            }
            round++;
            gameId = server.nextGameId();
            state = BETTING;
            resultFlags = 0;
            roundBets.clear();
            owners.clear();
            betEnds = System.currentTimeMillis() + server.betSeconds * 1000L;
            StartBetCommand start = new StartBetCommand();
            start.hostId = hostId;
            start.gameId = gameId;
            start.gameCount = gameCount();
            start.remainTime = server.betSeconds;
            newRound();
            server.broadcast(start);
            server.broadcast(totals());
            server.timer.schedule(this::closeBetting, server.betSeconds * 1000L, TimeUnit.MILLISECONDS);
        }

        synchronized void closeBetting() {
            if (cancelled) {
                // the cancelled round deals no cards; the next one opens after the usual pause
                cancelled = false;
                state = IDLE;
                server.timer.schedule(this::openBetting, server.resultMillis, TimeUnit.MILLISECONDS);
                return;
            }
            state = FIRST_DEAL;
            StartGameCommand startGame = new StartGameCommand();
            startGame.gameId = gameId;
            server.broadcast(startGame);
            steps = deal();
            for (int i = 0; i < steps.size(); i++) {
                final int step = i;
                server.timer.schedule(() -> showStep(step), server.cardMillis * (i + 1L), TimeUnit.MILLISECONDS);
            }
            server.timer.schedule(this::finish, server.cardMillis * (steps.size() + 1L), TimeUnit.MILLISECONDS);
        }

        synchronized void showStep(int step) {
            int[] item = steps.get(step);
            state = item[1];
            applyStep(step);
            ScGameState gameState = new ScGameState();
            gameState.itemId = item[0];
            gameState.gameId = gameId;
            gameState.state = item[1];
            gameState.resultString = "";
            server.broadcast(gameState);
        }

        synchronized void finish() {
            resultFlags = resultFlags();
            ScGameResult result = new ScGameResult();
            result.gameId = gameId;
            result.gameResult = bits(resultFlags);
            result.resultString = resultText();
            server.broadcast(result);
            settle();
            addToHistory();
            state = IDLE;
            server.timer.schedule(this::openBetting, server.resultMillis, TimeUnit.MILLISECONDS);
        }

        /** ScRoundCancel while betting; the round's bets are given back and no more are taken. */
        synchronized void cancel() {
            if (state != BETTING) {
                return;
            }
            cancelled = true;
            state = IDLE;
            RoundCancelCommand cancel = new RoundCancelCommand();
            cancel.gameId = gameId;
            server.broadcast(cancel);
            synchronized (server.accounts) {
                for (Accounts.BetRecord record : roundBets) {
                    owners.get(record).balance += record.amount;
                    owners.get(record).bets.remove(record);
                }
            }
            for (Accounts.Account account : new HashSet<>(owners.values())) {
                server.sendBalance(account);
            }
            roundBets.clear();
            owners.clear();
        }

        /** Confirms the bets as sent and takes them off the balance, or refuses them all. */
        synchronized SpBetResult placeBets(Accounts.Account account, PsBet bet) {
            SpBetResult result = new SpBetResult();
            result.gameId = bet.gameId;
            result.bets = new ArrayList<>();
            long total = 0;
            for (Bet b : bet.bets) {
                if (!validBetType(b.betType) || b.betAmount <= 0) {
                    result.reason = BET_ERROR;
                    return result;
                }
                total += b.betAmount;
            }
            if (bet.gameId != gameId) {
                result.reason = NO_GAME_ID;
            } else if (state != BETTING || System.currentTimeMillis() > betEnds) {
                result.reason = BET_TIME_OUT;
            } else if (bet.bets.isEmpty()) {
                result.reason = BET_ERROR;
            } else {
                synchronized (server.accounts) {
                    if (total > account.balance) {
                        result.reason = NOT_ENOUGH_MONEY;
                        return result;
                    }
                    account.balance -= total;
                    for (Bet b : bet.bets) {
                        Accounts.BetRecord record = new Accounts.BetRecord();
                        record.betId = server.accounts.nextBetId();
                        record.time = System.currentTimeMillis();
                        record.hostId = hostId;
                        record.gameType = gameType;
                        record.gameId = gameId;
                        record.gameCount = gameCount();
                        record.betType = b.betType;
                        record.amount = b.betAmount;
                        account.bets.add(record);
                        roundBets.add(record);
                        owners.put(record, account);
                        ConfirmedBet confirmed = new ConfirmedBet();
                        confirmed.bet = b;
                        confirmed.betId = record.betId;
                        result.bets.add(confirmed);
                    }
                }
                result.reason = OK;
            }
            return result;
        }

        /** Pays every bet of the round from the result; each bettor gets SpBetWin and the new balance. */
        private void settle() {
            Map<Accounts.Account, long[]> totals = new LinkedHashMap<>();
            synchronized (server.accounts) {
                for (Accounts.BetRecord record : roundBets) {
                    Accounts.Account account = owners.get(record);
                    record.returned = returned(record.betType, record.amount);
                    record.result = resultText();
                    record.settled = true;
                    account.balance += record.returned;
                    totals.computeIfAbsent(account, a -> new long[2]);
                    totals.get(account)[0] += record.amount;
                    totals.get(account)[1] += record.returned;
                }
                for (Accounts.BetRecord record : roundBets) {
                    record.balanceAfter = owners.get(record).balance;
                }
            }
            for (Map.Entry<Accounts.Account, long[]> entry : totals.entrySet()) {
                long net = entry.getValue()[1] - entry.getValue()[0];
                SpBetWin win = new SpBetWin();
                win.gameId = gameId;
                win.signedSignal = net >= 0 ? 1 : 0;
                win.winAmount = Math.abs(net);
                server.sendTo(entry.getKey(), win);
                server.sendBalance(entry.getKey());
            }
            announceWinners(totals);
        }

        /** After a round is paid: {stake, returned} per bettor. Only the money wheel announces its winners. */
        void announceWinners(Map<Accounts.Account, long[]> totals) {
        }

        BaseInformation information() {
            BaseInformation information = new BaseInformation();
            information.hallId = 1;
            information.hostId = hostId;
            // the whole betting time in ms (the countdown view's duration), the time left in seconds
            information.countDown = server.betSeconds * 1000;
            information.remainTime = state == BETTING ? (int) Math.max(0, (betEnds - System.currentTimeMillis()) / 1000) : 0;
            information.rest = rest ? 1 : 0;
            information.allowSideBet = 1;
            information.seat = 0;
            return information;
        }

        BaseResult baseResult(long id, int count, long flags) {
            BaseResult result = new BaseResult();
            result.gameId = id;
            result.gameCount = count;
            result.result = bits(flags);
            return result;
        }

        /**
         * Each card is drawn from a full 52-card deck on its own, with replacement, so one round
         * can show the same card twice and the shoe never runs down. In a dealt shoe, by contrast,
         * each card stays out until the next shuffle.
         */
        int card() {
            return 1 + random.nextInt(52);
        }

        /** The round's bets on the given types: their sum and how many players placed them. */
        BetSummary summary(int... types) {
            BetSummary summary = new BetSummary();
            java.util.Set<Accounts.Account> players = new HashSet<>();
            for (Accounts.BetRecord record : roundBets) {
                for (int type : types) {
                    if (record.betType == type) {
                        summary.amount += record.amount;
                        players.add(owners.get(record));
                    }
                }
            }
            summary.betPlayerCount = players.size();
            return summary;
        }

        TotalBet total() {
            TotalBet total = new TotalBet();
            total.hostId = hostId;
            for (Accounts.BetRecord record : roundBets) {
                total.amount += record.amount;
            }
            return total;
        }

        /** The game's bet totals of the round (ScTotalBet*), sent when a round opens and after each accepted bet. */
        abstract SocketCommand totals();

        void newShoe() {
            ShuffleCommand shuffle = new ShuffleCommand();
            shuffle.hostId = hostId;
            server.broadcast(shuffle);
            ShuffleEndCommand end = new ShuffleEndCommand();
            end.hostId = hostId;
            end.gameCount = shoe * 10000;
            server.broadcast(end);
        }

        /** The game's init command (ScInit*), answering PsRequestInitClient. */
        abstract SocketCommand init();

        abstract void newRound();

        abstract List<int[]> deal();

        abstract void applyStep(int step);

        abstract long resultFlags();

        abstract String resultText();

        abstract void addToHistory();

        abstract boolean validBetType(int type);

        /** What a bet brings back, stake included (0 when lost). */
        abstract long returned(int type, long amount);
    }

    /** Bet types 0 tie, 1 player, 2 banker, 3/4 pairs, 25-30 super six, 42-44 cow cow. */
    static class BaccaratTable extends Table {
        static final int WAIT_BANKER_FIRST = 3, WAIT_PLAYER_SECOND = 4, WAIT_BANKER_SECOND = 5,
                WAIT_PLAYER_ADDITION = 7, WAIT_BANKER_ADDITION = 8, PLAYER_WIN = 28672, BANKER_WIN = 28673, DRAW = 28674;
        final List<Baccarat> history = new ArrayList<>();
        final List<Integer> player = new ArrayList<>();
        final List<Integer> banker = new ArrayList<>();
        final List<PokerDrawByIndex> drawn = new ArrayList<>();
        int[] slots;

        BaccaratTable(GameServer server, int hostId) {
            super(server, hostId, 1);
        }

        @Override
        void newShoe() {
            history.clear();
            super.newShoe();
        }

        @Override
        void newRound() {
            player.clear();
            banker.clear();
            drawn.clear();
        }

        /** Player, banker, player, banker, then third cards by the usual tableau. */
        @Override
        List<int[]> deal() {
            int p1 = card(), b1 = card(), p2 = card(), b2 = card();
            int p = (points(p1) + points(p2)) % 10, b = (points(b1) + points(b2)) % 10;
            int p3 = 0, b3 = 0;
            if (p < 8 && b < 8) {
                if (p <= 5) {
                    p3 = card();
                }
                if (p3 == 0) {
                    if (b <= 5) {
                        b3 = card();
                    }
                } else {
                    int v = points(p3);
                    if (b <= 2 || (b == 3 && v != 8) || (b == 4 && v >= 2 && v <= 7)
                            || (b == 5 && v >= 4 && v <= 7) || (b == 6 && v >= 6 && v <= 7)) {
                        b3 = card();
                    }
                }
            }
            int pt = (points(p1) + points(p2) + points(p3)) % 10, bt = (points(b1) + points(b2) + points(b3)) % 10;
            int last = pt > bt ? PLAYER_WIN : bt > pt ? BANKER_WIN : DRAW;
            List<int[]> steps = new ArrayList<>();
            steps.add(new int[]{p1, WAIT_BANKER_FIRST});
            steps.add(new int[]{b1, WAIT_PLAYER_SECOND});
            steps.add(new int[]{p2, WAIT_BANKER_SECOND});
            steps.add(new int[]{b2, p3 != 0 ? WAIT_PLAYER_ADDITION : b3 != 0 ? WAIT_BANKER_ADDITION : last});
            slots = new int[]{0, 2, 1, 3, 4, 5};
            if (p3 != 0) {
                steps.add(new int[]{p3, b3 != 0 ? WAIT_BANKER_ADDITION : last});
            } else {
                slots = new int[]{0, 2, 1, 3, 5};
            }
            if (b3 != 0) {
                steps.add(new int[]{b3, last});
            }
            return steps;
        }

        @Override
        void applyStep(int step) {
            int card = steps.get(step)[0];
            int slot = slots[step];
            (slot == 0 || slot == 1 || slot == 4 ? player : banker).add(card);
            PokerDrawByIndex draw = new PokerDrawByIndex();
            draw.slotIndex = slot;
            draw.cardIndex = card;
            drawn.add(draw);
        }

        int total(List<Integer> cards) {
            int sum = 0;
            for (int card : cards) {
                sum += points(card);
            }
            return sum % 10;
        }

        /** Bit = bet type: 0 tie, 1 player, 2 banker, 3/4 pairs, 25-29 super six twins, 30 super six, 36/37 natural. */
        @Override
        long resultFlags() {
            int p = total(player), b = total(banker);
            long flags = 0;
            flags |= 1L << (p == b ? 0 : p > b ? 1 : 2);
            flags |= 1L << (p == b ? 25 : p > b ? 26 : 27);
            if (rank(player.get(0)) == rank(player.get(1))) {
                flags |= 1L << 3 | 1L << 28;
            }
            if (rank(banker.get(0)) == rank(banker.get(1))) {
                flags |= 1L << 4 | 1L << 29;
            }
            if (b > p && b == 6) {
                flags |= 1L << 30;
            }
            if (player.size() == 2 && p >= 8) {
                flags |= 1L << 36;
            }
            if (banker.size() == 2 && b >= 8) {
                flags |= 1L << 37;
            }
            return flags;
        }

        /**
         * As the bet log reads it: player count, player cards, banker count, banker cards; a card as
         * its index (card - 1) in the app's card images, as the bet log detail shows it.
         */
        @Override
        String resultText() {
            StringBuilder text = new StringBuilder().append(player.size());
            for (int card : player) {
                text.append(',').append(card - 1);
            }
            text.append(',').append(banker.size());
            for (int card : banker) {
                text.append(',').append(card - 1);
            }
            return text.toString();
        }

        @Override
        void addToHistory() {
            Baccarat result = new Baccarat();
            result.baseResult = baseResult(gameId, gameCount(), resultFlags);
            result.playerCards = new ArrayList<>(player);
            result.bankerCards = new ArrayList<>(banker);
            history.add(result);
        }

        @Override
        boolean validBetType(int type) {
            return (type >= 0 && type <= 4) || (type >= 25 && type <= 30) || (type >= 42 && type <= 44);
        }

        @Override
        long returned(int type, long a) {
            int p = total(player), b = total(banker);
            boolean tie = p == b, playerWins = p > b, bankerWins = b > p;
            boolean playerPair = (resultFlags & 1L << 3) != 0, bankerPair = (resultFlags & 1L << 4) != 0;
            switch (type) {
                case 0: case 25: case 44:
                    return tie ? a * 9 : 0;
                case 1: case 26:
                    return playerWins ? a * 2 : tie ? a : 0;
                case 2:
                    return bankerWins ? a + a * 95 / 100 : tie ? a : 0;
                case 27:
                    return bankerWins ? (b == 6 ? a + a / 2 : a * 2) : tie ? a : 0;
                case 3: case 28:
                    return playerPair ? a * 12 : 0;
                case 4: case 29:
                    return bankerPair ? a * 12 : 0;
                case 30:
                    return bankerWins && b == 6 ? a * 13 : 0;
                case 42:
                    // cow cow, plainly: the winning side pays as many times as its points
                    return playerWins ? a + a * p : tie ? a : 0;
                case 43:
                    return bankerWins ? a + a * b : tie ? a : 0;
            }
            return 0;
        }

        @Override
        synchronized SocketCommand totals() {
            TotalBetBaccaratCommand totals = new TotalBetBaccaratCommand();
            totals.total = total();
            totals.banker = summary(2, 27, 43);
            totals.player = summary(1, 26, 42);
            totals.tie = summary(0, 25, 44);
            totals.bankerPair = summary(4, 29);
            totals.playerPair = summary(3, 28);
            totals.bankerNatural = summary();
            totals.playerNatural = summary();
            totals.superSix = summary(30);
            return totals;
        }

        @Override
        SocketCommand init() {
            ScInitBaccarat init = new ScInitBaccarat();
            init.information = information();
            init.oldResults = new ArrayList<>(history);
            init.currentState = state;
            init.currentResult = new LiveBaccaratData();
            init.currentResult.baseData = new Baccarat();
            init.currentResult.baseData.baseResult = baseResult(gameId, gameCount(), state == IDLE ? resultFlags : 0);
            init.currentResult.baseData.playerCards = new ArrayList<>(player);
            init.currentResult.baseData.bankerCards = new ArrayList<>(banker);
            init.currentResult.pokerData = new ArrayList<>(drawn);
            init.goodRoad = new SpBaccaratGoodRoad();
            init.goodRoad.hostId = hostId;
            return init;
        }
    }

    /** Bet types 0 tie, 1 dragon, 2 tiger. A burn card, then one card each; ace low, king high. */
    static class DragonTigerTable extends Table {
        static final int WAIT_DRAGON = 3, WAIT_TIGER = 4, DRAGON_WIN = 28672, TIGER_WIN = 28673, DRAW = 28674;
        final List<DragonTigerResult> history = new ArrayList<>();
        int dragon, tiger;

        DragonTigerTable(GameServer server, int hostId) {
            super(server, hostId, 2);
        }

        @Override
        void newShoe() {
            history.clear();
            super.newShoe();
        }

        @Override
        void newRound() {
            dragon = 0;
            tiger = 0;
        }

        @Override
        List<int[]> deal() {
            int d = card(), t = card();
            List<int[]> steps = new ArrayList<>();
            steps.add(new int[]{card(), WAIT_DRAGON});
            steps.add(new int[]{d, WAIT_TIGER});
            steps.add(new int[]{t, rank(d) > rank(t) ? DRAGON_WIN : rank(t) > rank(d) ? TIGER_WIN : DRAW});
            return steps;
        }

        @Override
        void applyStep(int step) {
            if (step == 1) {
                dragon = steps.get(step)[0];
            } else if (step == 2) {
                tiger = steps.get(step)[0];
            }
        }

        @Override
        long resultFlags() {
            return 1L << (rank(dragon) == rank(tiger) ? 0 : rank(dragon) > rank(tiger) ? 1 : 2);
        }

        /** As the bet log reads it: dragon's card, tiger's card, each as its index (card - 1) in the app's card images. */
        @Override
        String resultText() {
            return (dragon - 1) + "," + (tiger - 1);
        }

        DragonTigerResult current(long flags) {
            DragonTigerResult result = new DragonTigerResult();
            result.baseResult = baseResult(gameId, gameCount(), flags);
            result.dragonCard = dragon;
            result.tigerCard = tiger;
            return result;
        }

        @Override
        void addToHistory() {
            history.add(current(resultFlags));
        }

        @Override
        boolean validBetType(int type) {
            return type >= 0 && type <= 2;
        }

        @Override
        long returned(int type, long a) {
            boolean tie = rank(dragon) == rank(tiger);
            if (type == 0) {
                return tie ? a * 9 : 0;
            }
            if (tie) {
                return a / 2;
            }
            return (type == 1) == (rank(dragon) > rank(tiger)) ? a * 2 : 0;
        }

        @Override
        synchronized SocketCommand totals() {
            TotalBetDragontigerCommand totals = new TotalBetDragontigerCommand();
            totals.total = total();
            totals.dragon = summary(1);
            totals.tiger = summary(2);
            totals.tie = summary(0);
            return totals;
        }

        @Override
        SocketCommand init() {
            ScInitDragontiger init = new ScInitDragontiger();
            init.information = information();
            init.oldResults = new ArrayList<>(history);
            init.currentState = state;
            init.currentResult = current(state == IDLE ? resultFlags : 0);
            return init;
        }
    }

    /**
     * Bet types 0-6 the wheel's numbers 1, 2, 9, 16, 24 and two logos (paying 1, 2, 9, 16, 24, 50,
     * 50 to 1), 7-12 the side symbols (4.5 to 1). 54 segments; the side symbol is drawn apart.
     */
    static class MoneyWheelTable extends Table {
        static final int RESULT = 0x7000;
        static final int[] ODDS = {1, 2, 9, 16, 24, 50, 50};
        static final int[] WHEEL = new int[54];

        static {
            int[] counts = {24, 15, 7, 4, 2, 1, 1};
            int i = 0;
            for (int main = 0; main < counts.length; main++) {
                for (int n = 0; n < counts[main]; n++) {
                    WHEEL[i++] = main;
                }
            }
        }

        final List<Moneywheel> history = new ArrayList<>();
        int segment = -1, main, side;

        MoneyWheelTable(GameServer server, int hostId) {
            super(server, hostId, 8192);
        }

        @Override
        void newShoe() {
            history.clear();
        }

        @Override
        void newRound() {
            segment = -1;
        }

        @Override
        List<int[]> deal() {
            List<int[]> steps = new ArrayList<>();
            steps.add(new int[]{random.nextInt(WHEEL.length), RESULT});
            return steps;
        }

        @Override
        void applyStep(int step) {
            segment = steps.get(step)[0];
            main = WHEEL[segment];
            side = 7 + random.nextInt(6);
        }

        @Override
        long resultFlags() {
            return 1L << main | 1L << side;
        }

        /** As the bet log reads it: segment, main result, side result. */
        @Override
        String resultText() {
            return segment + "," + main + "," + side;
        }

        Moneywheel current(long flags) {
            Moneywheel result = new Moneywheel();
            result.baseResult = baseResult(gameId, gameCount(), flags);
            result.detail = new MoneywheelResult();
            result.detail.mainIndex = segment < 0 ? 0 : main;
            result.detail.sideIndex = segment < 0 ? 0 : side;
            return result;
        }

        @Override
        void addToHistory() {
            history.add(current(resultFlags));
        }

        @Override
        boolean validBetType(int type) {
            return type >= 0 && type <= 12;
        }

        @Override
        long returned(int type, long a) {
            if (type <= 6) {
                return type == main ? a + a * ODDS[type] : 0;
            }
            return type == side ? a + a * 9 / 2 : 0;
        }

        @Override
        synchronized SocketCommand totals() {
            MoneywheelTotalBet totals = new MoneywheelTotalBet();
            totals.total = total();
            totals.main1 = summary(0);
            totals.main2 = summary(1);
            totals.main3 = summary(2);
            totals.main4 = summary(3);
            totals.main5 = summary(4);
            totals.main6 = summary(5);
            totals.main7 = summary(6);
            totals.side1 = summary(7);
            totals.side2 = summary(8);
            totals.side3 = summary(9);
            totals.side4 = summary(10);
            totals.side5 = summary(11);
            totals.side6 = summary(12);
            return totals;
        }

        /** SpMoneywheelTopResultPlayer: the round's winners by what they won, at most five. */
        @Override
        void announceWinners(Map<Accounts.Account, long[]> totals) {
            MoneywheelTopResultPlayer top = new MoneywheelTopResultPlayer();
            top.hostId = hostId;
            top.gameId = gameId;
            top.topResultPlayers = new ArrayList<>();
            for (Map.Entry<Accounts.Account, long[]> entry : totals.entrySet()) {
                if (entry.getValue()[1] > entry.getValue()[0]) {
                    TopResultPlayer player = new TopResultPlayer();
                    player.playerId = entry.getKey().playerId;
                    player.currencyType = 1;
                    player.resultAmount = entry.getValue()[1] - entry.getValue()[0];
                    player.playerName = entry.getKey().username;
                    top.topResultPlayers.add(player);
                }
            }
            top.topResultPlayers.sort((a, b) -> Long.compare(b.resultAmount, a.resultAmount));
            if (top.topResultPlayers.size() > 5) {
                top.topResultPlayers.subList(5, top.topResultPlayers.size()).clear();
            }
            server.broadcast(top);
        }

        @Override
        SocketCommand init() {
            ScInitMoneywheel init = new ScInitMoneywheel();
            init.information = information();
            init.oldResults = new ArrayList<>(history);
            init.currentState = state;
            init.currentResult = current(state == IDLE ? resultFlags : 0);
            return init;
        }
    }
}
