/*
 * Abstract base for one live game table, generic over the bet key type B, holding round state and
 * three bet maps: pendingBets (staged locally, not yet sent), currentBets (confirmed by the server
 * for this round) and lastBets (the previous confirmed set, reused by repeatBet). Players stage
 * amounts through placeSingleBet, repeatBet or doubleBet2, then submitPendingBets sends one PsBet
 * and moves the server-confirmed amounts into currentBets. Server replies arrive through one-off
 * listeners registered on the socket client, while results for the UI are posted on the
 * controller's own EventBus. Subclasses supply bet-key encoding, ratios and limit math, and handle
 * the round commands declared abstract near the end.
 */
package com.dh.app.core.live;

import com.dh.app.core.GameCore;
import com.dh.app.core.LobbySession;
import com.dh.app.core.config.VideoConfig;
import com.dh.app.core.constant.BetPanelType;
import com.dh.app.core.constant.BetSource;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.constant.VideoQuality;
import com.dh.app.core.event.DurationHolder;
import com.dh.app.core.event.IntHolder;
import com.dh.app.core.event.LiveInfoHolder;
import com.dh.app.core.event.LoadResult;
import com.dh.app.core.event.LongMapHolder;
import com.dh.app.core.event.QuietToken;
import com.dh.app.core.event.ReservedSlot;
import com.dh.app.core.executor.AppUtils;
import com.dh.app.core.executor.ChipRange;
import com.dh.app.core.executor.Logger;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.hall.Hall;
import com.dh.app.core.socket.command.BetRule;
import com.dh.app.core.socket.command.Bet;
import com.dh.app.core.socket.command.ConfirmedBet;
import com.dh.app.core.socket.command.InitBet;
import com.dh.app.core.socket.command.InitBetCommand;
import com.dh.app.core.socket.command.PsBet;
import com.dh.app.core.socket.command.PsDealerTips;
import com.dh.app.core.socket.command.PsRequestInitClient;
import com.dh.app.core.socket.command.PsRequestVideoToken;
import com.dh.app.core.socket.command.PsTableEnter;
import com.dh.app.core.socket.command.RequestVideoToken;
import com.dh.app.core.socket.command.RestartCommand;
import com.dh.app.core.socket.command.RoundCancelCommand;
import com.dh.app.core.socket.command.RoundResetCommand;
import com.dh.app.core.socket.command.ScAnchorLogin;
import com.dh.app.core.socket.command.ScGameRest;
import com.dh.app.core.socket.command.ScGameResult;
import com.dh.app.core.socket.command.ScGameState;
import com.dh.app.core.socket.command.ServerReset;
import com.dh.app.core.socket.command.ShuffleCommand;
import com.dh.app.core.socket.command.ShuffleEndCommand;
import com.dh.app.core.socket.command.SpBetResult;
import com.dh.app.core.socket.command.SpBetWin;
import com.dh.app.core.socket.command.StartBetCommand;
import com.dh.app.core.socket.command.StartGameCommand;
import com.dh.app.core.socket.command.TipsResult;
import com.dh.app.core.xmpp.model.XmppMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏基类
 */
public abstract class LiveBetController<B> {

    //游戏是否启用
    protected boolean available = false;

    //桌号 ps桌号
    protected int tableId = 0;
    //游戏类型
    protected GameType gameType;
    //前台模式
    protected Hall.Type hallType;
    //当前游戏id
    protected long roundId = 0;
    //当前靴号
    protected int boardId = 0;
    //当前局号
    protected int roundNo = 0;

    //保存当前下注
    protected Map<B, Long> currentBets = new HashMap<>();
    //保存待确认下注
    protected Map<B, Long> pendingBets = new HashMap<>();
    //保存上一轮下注
    private Map<B, Long> lastBets = new HashMap<>();
    //剩余时间
    protected int countdown = 0;
    //下注截止时间
    protected long deadline;
    //未下注轮次计数
    protected int noBetCount = 0;
    //桌面信息
    protected TableInfo tableInfo = new TableInfo();

    //事件管理,注册各种事件和对象
    protected EventBus eventBus = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();

    protected int betTime = 0;
    //是否可以下注
    protected boolean betOpen = true;
    //多次下注顺序号
    protected int reBetCount = 0;

    /**
     * True from submitPendingBets until the server reply or onBetResult; while set, placeSingleBet
     * rejects every new amount.
     */
    private boolean betProcessing = false;
    protected VideoConfig.HostConfig config;

    /**
     * Keeps the table's host config; the no-bet allowance, table limit and video quality suffixes
     * are read from it later.
     */
    public LiveBetController(VideoConfig.HostConfig config)
    {
        this.config = config;
    }

    /**
     * 订阅者注册
     */
    public void registerSubscriber(Object subscriber)
    {
        // EventBus.register throws if the subscriber is already registered, so repeated calls from
        // a screen are filtered out here.
        if (!eventBus.isRegistered(subscriber))
        {
            eventBus.register(subscriber);
        }
    }

    public void unregisterSubscriber(Object subscriber)
    {
        eventBus.unregister(subscriber);
    }

    /**
     * 使用当前规则确认下注
     */
    public CompletableFuture<Void> betWithRule()
    {
        // Uses whatever rule the lobby session currently holds for this game type; with none
        // selected the future fails at once with NoSelectRule and nothing is sent.
        BetRule rule = GameCore.getInstance().getLobbySession().getCurrentRule(gameType);
        if (rule != null)
        {
            return confirmBet(rule.ruleId);
        }
        else
        {
            return CompletableFuture.failedFuture(new GameException(GameError.NoSelectRule));
        }
    }

    /**
     * 发送请求盘面命令
     */
    protected void sendBetPanelRequest()
    {
        // Asks the server for the bet panel of this table only; updateRound calls it when round
        // numbers skip.
        PsRequestInitClient command = new PsRequestInitClient();
        command.hosts = new ArrayList<>();
        command.hosts.add(tableId);
        GameCore.getInstance().getSocketClient().send(command);
    }

    /**
     * 确认下注选项并进入桌台
     */
    public CompletableFuture<Void> confirmBet(long ruleId)
    {
        // The rule change starts first in both branches, so it runs alongside the seat request or
        // table entry.
        CompletableFuture<BetRule> ruleFuture = fetchRule(ruleId);

        CompletableFuture<Void> future;
        // A positive reBetCount takes the seat path: it waits for the seat reply and the rule
        // together, without sending PsTableEnter. Otherwise the table-entry command is sent and
        // only the rule change is awaited, so entry itself is not confirmed here.
        if (reBetCount > 0)
        {
            future = CompletableFuture.allOf(waitForBetResult(), ruleFuture);
        }
        else
        {
            PsTableEnter command = new PsTableEnter();
            command.hostId = tableId;
            GameCore.getInstance().getSocketClient().send(command);

            future = CompletableFuture.allOf(ruleFuture);
        }

        // Runs only if every awaited future completes normally; it restarts the no-bet counter,
        // drops the previous table's bets so repeatBet is unavailable, and marks this table as
        // current so isSameTable holds.
        future.thenAccept(new java9.util.function.Consumer<Void>() {
                    @Override
                    public void accept(Void result)
                    {
                        noBetCount = 0;
                        lastBets.clear();

                        GameCore.getInstance().getLiveManager().currentIndex = tableId;
                    }
                });
        // orTimeout fails the future itself after 6 seconds, so the side effects above are skipped
        // if the server is slower than that.
        return future.orTimeout(6, TimeUnit.SECONDS);
    }

    protected CompletableFuture<Void> waitForBetResult()
    {
        // Each call builds a fresh SeatWaiter for the logged-in user and this table, with its own
        // 6-second timeout.
        return new SeatWaiter(GameCore.getInstance().getSocketClient(), GameCore.getInstance().getLobbySession().getUserId())
                .requestSeat(tableId)
                .orTimeout(6, TimeUnit.SECONDS);
    }

    //切换当前规则
    public CompletableFuture<BetRule> fetchRule(long ruleId)
    {
        return GameCore.getInstance().getLobbySession().changeRule(gameType, ruleId);
    }

    /**
     * Passes the chip list to the lobby session for this game type and returns its future
     * unchanged.
     */
    public CompletableFuture<ArrayList<Integer>> customChips(ArrayList<Integer> chips)
    {
        return GameCore.getInstance().getLobbySession().setRedTokenLimit(gameType, chips);
    }

    /**
     * 检查下注合法性并加入待确认下注
     */
    public CompletableFuture<PendingBetResult> placeSingleBet(B type, long amount)
    {
        // The future is always completed before returning; it never waits on the server and only
        // updates pendingBets.
        CompletableFuture<PendingBetResult> future = new CompletableFuture<>();

        long realBetAmount = 0;
        PendingBetResult.Type resultType = PendingBetResult.Type.Normal;

        GameError error = null;
        if (betProcessing)
        {
            resultType = PendingBetResult.Type.Reject;
            error = GameError.PlayerBetHostProcessing;
        }
        else
        {
            LobbySession lobby = GameCore.getInstance().getLobbySession();
            final long pendingBetAmount = getPendingBet(type);
            // Room left under the per-key limit: the key's limit plus what getTotalBet allows,
            // minus what is already confirmed and staged for it. Example: limit 1000, getTotalBet
            // 0, confirmed 300, staged 200 gives 500.
            long limit = getBetLimit(type) + getTotalBet(type) - (getPlayerBet(type) + pendingBetAmount);
            // Balance room is the available balance minus every staged amount, passed through the
            // subclass's calcBetLimit, then floored to a multiple of 100, so 1250 becomes 1200 and
            // anything under 100 becomes 0 and is rejected.
            long balanceLimit = calcBetLimit(lobby.getAvailableBalance() - getPendingTotal(), type, 0L);
            balanceLimit = (long) (Math.floor(balanceLimit / 100D) * 100D);
            // Balance is checked before the limit, so a player out of both gets NotEnoughMoney.
            if (balanceLimit <= 0)
            {
                resultType = PendingBetResult.Type.Reject;
                error = GameError.NotEnoughMoney;
            }
            else if (limit <= 0)
            {
                resultType = PendingBetResult.Type.Reject;
                error = GameError.OutOfLimitRed;
            }
            else
            {
                // Amounts above either cap are cut to the lower cap, and the result type names the
                // cap that applied. Example with limit 500 and balance room 300: 400 stages 300 as
                // AllInBalance, 800 also stages 300, 200 stages 200 as Normal; if both caps were
                // 500, 800 stages 500 as AllInBalanceAndLimit.
                if (amount > limit && amount <= balanceLimit)
                {
                    resultType = PendingBetResult.Type.AllInLimit;
                    realBetAmount = limit;
                }
                else if (amount > balanceLimit && amount <= limit)
                {
                    resultType = PendingBetResult.Type.AllInBalance;
                    realBetAmount = balanceLimit;
                }
                else if (amount > balanceLimit && amount > limit)
                {
                    if (balanceLimit > limit)
                    {
                        resultType = PendingBetResult.Type.AllInLimit;
                    }
                    else if (balanceLimit < limit)
                    {
                        resultType = PendingBetResult.Type.AllInBalance;
                        limit = balanceLimit;
                    }
                    else
                    {
                        resultType = PendingBetResult.Type.AllInBalanceAndLimit;
                    }
                    realBetAmount = limit;
                }
                else
                {
                    realBetAmount = amount;
                }

                // Adds to any amount already staged for the key rather than replacing it.
                pendingBets.put(type, pendingBetAmount + realBetAmount);
            }
        }

        // Only a rejection completes exceptionally; a trimmed amount is still a success, with the
        // real amount carried in the result.
        if (error == null)
        {
            future.complete(new PendingBetResult(resultType, realBetAmount));
        }
        else
        {
            future.completeExceptionally(new GameException(error));
        }

        return future;
    }

    /**
     * 确认所有下注选项
     */
    public CompletableFuture<ArrayList<ConfirmedBet>> submitPendingBets()
    {
        // Nothing is sent when nothing is staged; the future fails with EmptyParameter.
        final CompletableFuture<ArrayList<ConfirmedBet>> future = new CompletableFuture<>();

        //没有临时下注
        if (pendingBets.isEmpty())
        {
            future.completeExceptionally(new GameException(GameError.EmptyParameter));
        }
        else
        {
            // This future has no timeout of its own; the flag is cleared by the reply below or by
            // onBetResult.
            betProcessing = true;

            // A submission counts as betting for the counter that checkNoBetCount keeps.
            noBetCount = 0;

            // One-off listener on the socket client; it reacts only to a result whose gameId
            // equals roundId at the time the reply arrives, and unregisters itself only then, so
            // replies for other rounds leave it in place.
            Object obj = new Object()
            {

                /**
                 * 处理服务器下注确认信息
                 */
                @Subscribe(threadMode = ThreadMode.POSTING)
                public void onSpBetResult(SpBetResult result)
                {
                    if (result.gameId == roundId)
                    {
                        // Reason 255 takes the success branch; any other value is turned into a
                        // GameError through FromValue.
                        if (result.reason == 255)//下注成功
                        {
                            for (ConfirmedBet bet : result.bets)
                            {
                                // Confirmed amounts are added to what was already confirmed for
                                // each key, so several submissions in one round accumulate.
                                B type = parseBetKey(bet.bet.betType);
                                long origin = getPlayerBet(type);
                                currentBets.put(type, origin + bet.bet.betAmount);
                            }

                            // lastBets is copied after the merge, so it holds the round's whole
                            // confirmed set, not just this batch.
                            saveLastBets();
                            clearPendingBets();

                            betProcessing = false;

                            // The caller's future completes before the UI events are posted.
                            future.complete(result.bets);

                            eventBus.post(new LongMapHolder(currentBets));
                            eventBus.post(new LoadResult(currentBets));
                        }
                        else //下注失败
                        {
                            // A failed batch is discarded entirely; currentBets is left as it was.
                            clearPendingBets();

                            betProcessing = false;

                            future.completeExceptionally(new GameException(GameError.FromValue(result.reason)));
                        }

                        GameCore.getInstance().getSocketClient().unregister(this);
                    }
                }

            };

            //订阅服务器下注确认情况
            GameCore.getInstance().getSocketClient().register(obj);

            //发送下注消息
            PsBet command = new PsBet();
            // The command carries roundId at sending time, the same field the reply filter checks.
            command.gameId = roundId;
            command.betSource = BetSource.GetSingleBetSource();
            command.bets = new ArrayList<>();
            // One Bet per staged key, with the key mapped to its wire code by the subclass; map
            // iteration order decides the order in the command.
            ArrayList<KeyedAmount<B>> betList = buildBetList();
            for (int i = 0; i < betList.size(); i++)
            {
                Bet bet = new Bet();
                bet.betType = getBetCode(betList.get(i).key);
                bet.betAmount = betList.get(i).amount;

                command.bets.add(bet);
            }
            GameCore.getInstance().getSocketClient().send(command);
        }

        return future;
    }

    //送礼
    public CompletableFuture<XmppMessage> sendGift(final GiftItem2 gift)
    {
        CompletableFuture<XmppMessage> future = new CompletableFuture<>();
        // Captured now because the reply filter below compares against this copy, not the field,
        // which moves on with the next round.
        final long giftRoundId = roundId;

        Object obj = new Object()
        {
            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onSpTipsResult(TipsResult result)
            {
                // Only a reply for the round the gift was sent in is taken; others are ignored.
                if (result.tips.gameId == giftRoundId)
                {
                    // The listener leaves on the first matching reply, whether it reports success
                    // or failure.
                    GameCore.getInstance().getSocketClient().unregister(this);

                    if (result.tips.reason == 255)
                    {
                        LobbySession lobby = GameCore.getInstance().getLobbySession();
                        String encodedUserName = lobby.getAccountName();
                        String signChipStr = String.valueOf(gift.getPrice());
                        String levelIdStr = String.valueOf(lobby.getGroupId());
                        // The fee comes from the gift price and the lobby's max bet through
                        // AppUtils.roundUpFee; every value is turned into a string for the log and
                        // the message.
                        String factorStr = String.valueOf(AppUtils.roundUpFee(gift.getPrice(), lobby.getMaxBet()));
                        String giftIdStr = String.valueOf(gift.getCount());

                        String text = "Send gift successfully with parameters: " + encodedUserName + " " + signChipStr + " " + levelIdStr + " " + factorStr + " " + giftIdStr;
                        Logger.log("GameCore", text);

                        // The account name placed in the message passes through
                        // AppUtils.maskEmail.
                        XmppMessage message = new XmppMessage(AppUtils.maskEmail(encodedUserName), "", signChipStr, levelIdStr, factorStr, giftIdStr, true);
                        future.complete(message);
                    }
                    else
                    {
                        GameError code = GameError.FromValue(result.tips.reason);

                        future.completeExceptionally(new GameException(code));
                        // Failures are also posted on the controller's EventBus, so UI subscribers
                        // see them without holding the future.
                        eventBus.post(new LoadResult(new GameException(code)));
                    }
                }
            }

        };

        //订阅服务器的送礼信息
        GameCore.getInstance().getSocketClient().register(obj);

        // A gift goes out as a PsBet wrapped in PsDealerTips with one Bet: the gift id as bet type
        // and its price as amount.
        PsDealerTips command = new PsDealerTips();
        command.tips = new PsBet();
        command.tips.gameId = roundId;
        command.tips.betSource = BetSource.GetSingleBetSource();
        command.tips.bets = new ArrayList<>();
        Bet bet = new Bet();
        bet.betType = gift.getCount();
        bet.betAmount = gift.getPrice();
        command.tips.bets.add(bet);

        //发送送礼请求给服务器
        GameCore.getInstance().getSocketClient().send(command);

        // Without a reply within 6 s the gift fails, and the listener goes either way.
        future.whenComplete((message, error) -> GameCore.getInstance().getSocketClient().unregister(obj));
        return future.orTimeout(6, TimeUnit.SECONDS);
    }

    //同台续押
    public CompletableFuture<Map<B, Long>> repeatBet()
    {
        // Only stages the previous round's bets; nothing is sent until submitPendingBets.
        Logger.log("RepeatBetTest", "Repeat bet start");
        CompletableFuture<Map<B, Long>> future = new CompletableFuture<>();

        // canRepeatBet needs a saved previous set, nothing confirmed or staged this round, and
        // betting open.
        if (canRepeatBet())
        {
            LobbySession lobby = GameCore.getInstance().getLobbySession();
            long sum = sumBets(lastBets);
            // Compares the whole previous total against the available balance; per-key limits are
            // not checked here.
            if (lobby.getAvailableBalance() < sum)
            {
                future.completeExceptionally(new GameException(GameError.NotEnoughMoney));
            }
            else
            {
                Logger.log("RepeatBetTest", "mLastBets.size() = " + lastBets.size());
                Logger.log("RepeatBetTest", "mPendingBets.size() = " + pendingBets.size());
                // Staged bets are replaced, not merged, by the saved set.
                pendingBets.clear();
                pendingBets.putAll(lastBets);
                for (B key : pendingBets.keySet())
                {
                    Logger.log("RepeatBetTest", "" + key + "->" + pendingBets.get(key));
                }

                // The future holds the live pendingBets map, so later placeSingleBet calls change
                // what it shows until clearPendingBets swaps in a new map.
                future.complete(pendingBets);
            }
        }
        else
        {
            future.completeExceptionally(new GameException(GameError.BetError));
        }
        Logger.log("RepeatBetTest", "Repeat bet end");
        return future;
    }

    /**
     * Called after each successful submission; it replaces rather than merges.
     */
    private void saveLastBets()
    {
        Logger.log("RepeatBetTest", "saveLastBets()");
        lastBets.clear();
        lastBets.putAll(currentBets);
        Logger.log("RepeatBetTest", "mLastBets.size() = " + lastBets.size());
    }

    public boolean canRepeatBet()
    {
        return !lastBets.isEmpty() && currentBets.isEmpty() && pendingBets.isEmpty() && isBetOpen();
    }

    //同台加倍
    public CompletableFuture<Map<B, Long>> doubleBet2()
    {
        Logger.log("DoubleBetTest", "Double bet start");
        CompletableFuture<Map<B, Long>> future = new CompletableFuture<>();

        // canDoubleBet needs something confirmed or staged and betting open.
        if (canDoubleBet())
        {
            LobbySession lobby = GameCore.getInstance().getLobbySession();
            // Staged amounts are listed twice, so the new staged map is confirmed plus twice
            // staged. Example: confirmed {A:100}, staged {B:50} gives {A:100, B:100}; with nothing
            // staged it is a copy of currentBets, which stages the confirmed amounts again.
            Map<B, Long> bets = mergeBets(currentBets, pendingBets, pendingBets);
            long sum = sumBets(bets);
            if (lobby.getAvailableBalance() < sum)
            {
                future.completeExceptionally(new GameException(GameError.NotEnoughMoney));
            }
            else if (anyOutOfLimit(currentBets, bets))
            {
                Logger.log("DoubleBetTest", "doubleBet() -> OutOfLimit");
                future.completeExceptionally(new GameException(GameError.OutOfLimitRed));
            }
            else
            {
                // The merged map replaces pendingBets only when both checks pass; otherwise staged
                // bets stay as they were.
                pendingBets = bets;
                for (B key : pendingBets.keySet())
                {
                    Logger.log("DoubleBetTest", "" + key + "->" + pendingBets.get(key));
                }

                Logger.log("DoubleBetTest", "doubleBet() -> Success");
                future.complete(bets);
            }
        }
        else
        {
            Logger.log("DoubleBetTest", "doubleBet() -> NotAvailable");
            future.completeExceptionally(new GameException(GameError.BetError));
        }
        Logger.log("DoubleBetTest", "Double bet end");
        return future;
    }

    /**
     * Adds the values per key over all given maps; a key missing from a map counts as 0 and the
     * same map may be passed more than once.
     */
    @SafeVarargs
    private final Map<B, Long> mergeBets(Map<B, Long>... params)
    {
        Map<B, Long> total = new HashMap<>();
        for (Map<B, Long> mBets : params)
        {
            for (B key : mBets.keySet())
            {
                total.put(key, 0L);
            }
        }

        for (B key : total.keySet())
        {
            long value = 0;
            for (Map<B, Long> mBets : params)
            {
                if(mBets.get(key) != null)
                {
                    value += mBets.get(key);
                }

            }
            total.put(key, value);
        }
        return total;
    }

    /**
     * Returns true at the first key whose proposed amount, added to what mBets holds for it,
     * passes that key's limit widened by calcOverLimit.
     */
    private boolean anyOutOfLimit(Map<B, Long> mBets,Map<B, Long> bets)
    {
        for(Map.Entry<B, Long> entry : bets.entrySet())
        {
            if(isOverLimit(mBets, bets, entry.getKey(), entry.getValue()))
            {
                return true;
            }
        }

        return false;
    }

    private boolean isOverLimit(Map<B, Long> mBets,Map<B, Long> bets, B type, long amount)
    {
        long multiBet = calcOverLimit(mBets, bets, type);
        long betLimit = getBetLimit(type) + multiBet;
        return getAmount(mBets,type) + amount > betLimit;
    }

    public boolean canDoubleBet()
    {
        return (!currentBets.isEmpty() || !pendingBets.isEmpty()) && isBetOpen();
    }

    //服务器同步信息
    public void onBetsSynced(InitBetCommand initBet)
    {
        // The server's list is authoritative: confirmed bets are rebuilt from it and staged bets
        // are dropped.
        currentBets.clear();
        clearPendingBets();
        for (InitBet bet : initBet.bets)
        {
            currentBets.put(parseBetKey(bet.betType), bet.betAmount);
        }
        eventBus.post(new LongMapHolder(currentBets));
    }

    //服务器同步信息
    public void onTableInfo(ScAnchorLogin stAnchorLogin)
    {
        // Posts after the update so subscribers read the new anchor name.
        tableInfo.update(stAnchorLogin);
        eventBus.post(new LiveInfoHolder(tableInfo));
    }

    public void clearPendingBets()
    {
        // A new map is assigned rather than clearing the old one, so a map handed out earlier by
        // repeatBet or doubleBet2 keeps its contents.
        pendingBets = new HashMap<>();
    }

    /**
     * Counts rounds without a bet on the current table only. With an allowance of 3, the first
     * three calls raise the count to 3 and the fourth posts QuietToken and resets it; an allowance
     * of 0 or less turns the check off.
     */
    protected void checkNoBetCount()
    {
        if (isSameTable())
        {
            int noBetLimit = config.getAllowNoBetCount();
            if (noBetLimit > 0)
            {
                if(noBetCount >= noBetLimit)
                {
                    eventBus.post(new QuietToken());
                    noBetCount = 0;
                }
                else
                {
                    noBetCount++;
                }
            }
        }
    }

    //桌信息
    public ArrayList<BetRule> getRules()
    {
        return GameCore.getInstance().getLobbySession().getRules(gameType);
    }

    public ArrayList<Integer> getBetOptionIds()
    {
        return GameCore.getInstance().getLobbySession().getCurrentRule(gameType).tokens;
    }

    /**
     * Returns the highest limitRed over all rules, 0 when there are none, cast to int and paired
     * with the member level.
     */
    public ChipRange<Integer> getMaxRuleLimit()
    {
        LobbySession lobby = GameCore.getInstance().getLobbySession();
        long redLimit = 0L;
        for (BetRule rule : getRules())
        {
            if (redLimit < rule.limitRed)
            {
                redLimit = rule.limitRed;
            }
        }
        return new ChipRange<>(lobby.getMemberLevel(), (int) redLimit);
    }

    /**
     * Per-key limit: the current rule's red limit divided by the key's ratio, floored to a
     * multiple of 100, capped at the red limit and raised to at least the rule's minimum bet.
     * Example with the default calcRatio: limit 10000 and ratio 3 give 3333.3, floored to 3300;
     * ratio 0.5 gives 20000, capped to 10000.
     */
    public long getBetLimit(B type)
    {
        BetRule rule = GameCore.getInstance().getLobbySession().getCurrentRule(gameType);

        float betRatio = getBetRatio(type);
        double totalBetLimit = calcRatio(rule.limitRed, betRatio);
        long betLimit = (long) Math.min(rule.limitRed, Math.floor(totalBetLimit / 100.0) * 100.0);

        return Math.max(rule.minBet, betLimit);
    }

    /**
     * Overridable division hook used by getBetLimit.
     */
    protected double calcRatio(long limit, float betRatio)
    {
        return limit / betRatio;
    }

    public long getLastBetTotal()
    {
        return sumBets(currentBets);
    }

    public long getPendingTotal()
    {
        return sumBets(pendingBets);
    }

    /**
     * Empty maps sum to 0.
     */
    private long sumBets(Map<B, Long> map)
    {
        long sum = 0;
        for (long value : map.values())
        {
            sum += value;
        }
        return sum;
    }

    public GameType getGameType()
    {
        return gameType;
    }

    public Hall.Type getHallType()
    {
        return hallType;
    }

    public int getTableId()
    {
        return tableId;
    }

    public int getBoardId()
    {
        return boardId;
    }

    public int getRoundNo()
    {
        return roundNo;
    }

    public long getRoundId()
    {
        return roundId;
    }

    public Map<B, Long> getCurrentBets()
    {
        return currentBets;
    }

    /**
     * Keys with no confirmed bet read as 0, as getAmount does for any map.
     */
    public long getPlayerBet(B type)
    {
        Long value = currentBets.get(type);
        return value == null ? 0L : value;
    }

    private ArrayList<KeyedAmount<B>> buildBetList()
    {
        ArrayList<KeyedAmount<B>> result = new ArrayList<>();
        for (Map.Entry<B, Long> entry : pendingBets.entrySet())
        {
            result.add(new KeyedAmount<>(entry.getKey(), entry.getValue()));
        }
        return result;
    }

    public long getPendingBet(B type)
    {
        return getAmount(pendingBets, type);
    }

    public long getAmount(Map<B, Long> map,B type)
    {
        Long value = map.get(type);
        return value == null ? 0L : value;
    }

    public int getCountdown()
    {
        return countdown;
    }

    /**
     * The deadline lies the received value minus one, in seconds, ahead of now; 10 gives 9000 ms.
     */
    protected void setDeadline(int typeCode)
    {
        deadline = System.currentTimeMillis() + (typeCode - 1) * 1000;
    }

    /**
     * Clamped at 0 once the deadline has passed, then narrowed to int.
     */
    public int getRemainingMillis()
    {
        long remaining = Math.max(0, deadline - System.currentTimeMillis());
        return (int) remaining;
    }

    public int getBetTime()
    {
        return betTime;
    }

    /**
     * Posts only on an actual change, so repeated ticks with the same value send no event.
     */
    public void setCountdown(int value)
    {
        if (countdown != value)
        {
            countdown = value;
            eventBus.post(new IntHolder(countdown));
        }
    }

    public TableInfo getTableInfo()
    {
        return tableInfo;
    }

    /**
     * No timeout: the future waits for the next RequestVideoToken from the socket client,
     * whichever request produced it.
     */
    public CompletableFuture<String> requestVideoUrl(VideoQuality option)
    {
        CompletableFuture<String> future = new CompletableFuture<>();

        Object obj = new Object()
        {
            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onSpRequestVideoToken(RequestVideoToken result)
            {
                // The URL is the configured video source, then the SD or HD suffix from the host
                // config, then the token; any other quality adds no suffix.
                String unit = GameCore.getInstance().getLiveConfig().getVideoSource();

                //进行拼接,hd为高清,sd为标准
                switch (option)
                {
                    case SD:
                        unit += config.getVideo().getSd();
                        break;
                    case HD:
                        unit += config.getVideo().getHd();
                        break;
                }

                String url = unit + result.token;

                // The URL is also handed to the live manager's setTitle before the future
                // completes.
                GameCore.getInstance().getLiveManager().setTitle(url);
                future.complete(url);

                GameCore.getInstance().getSocketClient().unregister(this);
            }

        };

        //订阅服务器的token消息
        GameCore.getInstance().getSocketClient().register(obj);

        //请求服务器视频token
        GameCore.getInstance().getSocketClient().send(new PsRequestVideoToken());

        return future;
    }

    public abstract boolean isBetOpen();

    protected abstract B parseBetKey(int code);

    protected abstract int getBetCode(B betType);

    protected abstract float getBetRatio(B betType);

    /**
     * Subclass hook turning the remaining balance into the most a key may take; placeSingleBet
     * passes 0 as the last argument.
     */
    protected abstract long calcBetLimit(long totalBetLimit, B type, long betLimit);

    /**
     * Subclass hook for extra room a key gets given two bet maps; getTotalBet and isOverLimit both
     * use it.
     */
    protected abstract long calcOverLimit(Map<B, Long> mBets, Map<B, Long> bets, B type);

    /**
     * Table limit from the config, rounded through AppUtils.roundFeeSignificant against the
     * lobby's max bet.
     */
    public long getMaxTableLimit()
    {
        return AppUtils.roundFeeSignificant(config.getTableLimit(), GameCore.getInstance().getLobbySession().getMaxBet());
    }

    public boolean isEnabled()
    {
        return available;
    }

    /**
     * True when the live manager's currentIndex names this table, which confirmBet sets on
     * success.
     */
    private boolean isSameTable()
    {
        return tableId == GameCore.getInstance().getLiveManager().currentIndex;
    }


    /*----------------------与服务器交互的各个情况进行处理开始-----------------------------------------------*/

    public abstract void onGameStart(ScGameRest gameRest);

    public abstract void onGameStop(ScGameResult gameResult);

    public abstract void onBetSuccess(ScGameState gameState);

    public abstract void onSpinResult(RoundCancelCommand gameCancel);

    public abstract void onRoundResult(RoundResetCommand gameReset);

    public abstract void onDealerChange(ShuffleCommand shuffle);

    public abstract void onStatusChange(ShuffleEndCommand shuffleEnd);

    public abstract void onTimeout(StartGameCommand startGame);

    public abstract void onBetRecord(ServerReset serverReset);

    protected abstract void handleBetReject(StartBetCommand betCommand);

    //处理回合下注结果
    public void onBetResult(StartBetCommand betCommand)
    {
        // The processing flag is cleared before the subclass handles the command, so bets can be
        // staged again even if no SpBetResult came.
        betProcessing = false;
        handleBetReject(betCommand);
    }

    /**
     * Keeps the value from AppUtils.getLowPart as roundNo; when it is not the stored number plus
     * one, the bet panel is requested again. Stored 7 and new 8 sends nothing; new 10 or a
     * repeated 7 sends the request.
     */
    protected int updateRound(int roundNo)
    {
        int low = AppUtils.getLowPart(roundNo);
        //局号不连续时重新请求盘面信息
        if (low != this.roundNo + 1)
        {
            sendBetPanelRequest();
        }

        this.roundNo = low;
        return this.roundNo;
    }

    /**
     * Delegates to the subclass's calcOverLimit with the confirmed and staged maps.
     */
    protected long getTotalBet(B type)
    {
        return calcOverLimit(currentBets, pendingBets, type);
    }

    public void onWinLoss(SpBetWin command)
    {
        // A nonzero signedSignal posts winAmount as is; zero posts it negated.
        eventBus.post(new DurationHolder(command.signedSignal != 0 ? command.winAmount : -command.winAmount));
    }

    public void onRestart(RestartCommand command)
    {
        eventBus.post(new ReservedSlot());
    }
    /*----------------------与服务器交互的各个情况进行处理结束-----------------------------------------------*/

    @Override
    public String toString()
    {
        // Debug form: table, game type, round id, board-roundNo, anchor name and remaining
        // milliseconds.
        return tableId + " " + gameType + " " + roundId + " " + boardId + "-" + roundNo + " " + tableInfo.getTableName() + " " + getRemainingMillis();
    }

    public ArrayList<BetPanelType> getBetPanelTypes()
    {
        return GameCore.getInstance().getLobbySession().getBetPanelTypes(gameType);
    }

}
