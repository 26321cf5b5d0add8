/*
 * Base class for one live betting table, parameterised by the bet-type key B. It keeps three bet
 * maps: confirmed bets, pending bets not yet sent, and a snapshot of the last confirmed round. It
 * turns user actions (entering a table, adding, submitting, repeating or doubling bets, gifts,
 * video) into CompletableFutures. Most of these futures are completed by one-shot listeners on the
 * GameCore socket, which are registered before the request packet is sent. Subclasses supply odds,
 * bet-type codes, hedge quota, all-in sizing and the betting phase, and handle the round-flow
 * packets. Every state change is announced on this instance's own EventBus.
 */
package com.dh.app.core.live;

import android.util.Log;

import com.dh.app.core.GameCore;
import com.dh.app.core.User;
import com.dh.app.core.chat.model.GiftMessage;
import com.dh.app.core.config.LiveConfig;
import com.dh.app.core.constant.BetSource;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.constant.VideoQuality;
import com.dh.app.core.event.BetConfirmedEvent;
import com.dh.app.core.event.BetUpdateEvent;
import com.dh.app.core.event.BetWinEvent;
import com.dh.app.core.event.DealerLoginEvent;
import com.dh.app.core.event.GameRestartEvent;
import com.dh.app.core.event.NoBetEvent;
import com.dh.app.core.event.PlayerCountUpdateEvent;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.hall.Hall;
import com.dh.app.core.socket.command.CMDBet;
import com.dh.app.core.socket.command.CMDBetRule;
import com.dh.app.core.socket.command.CMDConfirmedBet;
import com.dh.app.core.socket.command.CMDInitBet;
import com.dh.app.core.socket.command.CMDPsBet;
import com.dh.app.core.socket.command.CMDPsDealerTips;
import com.dh.app.core.socket.command.CMDPsRequestInitClient;
import com.dh.app.core.socket.command.CMDPsRequestVideoToken;
import com.dh.app.core.socket.command.CMDPsTableEnter;
import com.dh.app.core.socket.command.CMDScAnchorLogin;
import com.dh.app.core.socket.command.CMDScGameRest;
import com.dh.app.core.socket.command.CMDScGameResult;
import com.dh.app.core.socket.command.CMDScGameState;
import com.dh.app.core.socket.command.CMDScRestart;
import com.dh.app.core.socket.command.CMDScRoundCancel;
import com.dh.app.core.socket.command.CMDScRoundReset;
import com.dh.app.core.socket.command.CMDScShuffle;
import com.dh.app.core.socket.command.CMDScShuffleEnd;
import com.dh.app.core.socket.command.CMDScStartBet;
import com.dh.app.core.socket.command.CMDScStartGame;
import com.dh.app.core.socket.command.CMDSpBetResult;
import com.dh.app.core.socket.command.CMDSpBetWin;
import com.dh.app.core.socket.command.CMDSpInitBet;
import com.dh.app.core.socket.command.CMDSpRequestVideoToken;
import com.dh.app.core.socket.command.CMDSpServerReset;
import com.dh.app.core.socket.command.CMDSpTipsResult;
import com.dh.app.core.utils.GameUtils;
import com.dh.app.core.utils.Range;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * B is the per-game bet-type key; the abstract fromBetTypeValue and toBetTypeValue convert it to
 * and from the int codes used in socket packets.
 */
public abstract class AbstractHost<B> {
    protected GameType mGameType;
    protected Hall.Type mHallType;

    protected boolean mInitialized = false;

    protected int mHostId = 0;
    protected long mGameId = 0;
    protected int mShoe = 0;
    protected int mRound = 0;
    /**
     * Confirmed amounts per bet type. onSpInitBet replaces them with the server snapshot, and a
     * successful bet result adds the server-confirmed amounts to them.
     */
    protected Map<B, Long> mBets = new HashMap<>();
    /**
     * Amounts chosen but not yet sent. clearPendingBets swaps in a new map, so any map obtained
     * earlier from getPendingBets, repeatBet or doubleBet keeps its old contents.
     */
    protected Map<B, Long> mPendingBets = new HashMap<>();
    /**
     * 保存上一局下注的筹码
     * 可透过 {@link #saveLastBets()} 方法改变值
     * */
    private Map<B, Long> mLastBets = new HashMap<>();
    /**
     * 目前是否在重复下注的状态
     * */
    private boolean mIsRepeatingBet = false;
    protected int mPlayerCount = 0;
    /**
     * Counts consecutive addNoBetCount calls; enter and submitBets reset it to 0.
     */
    protected int mNoBetCount = 0;
    protected Dealer mDealer = new Dealer();
    /**
     * A private bus rather than the default one, so listeners only get events after calling
     * register on this host.
     */
    protected org.greenrobot.eventbus.EventBus mEventBus = org.greenrobot.eventbus.EventBus.builder().build();

    protected int mTotalTime = 0;
    /**
     * Wall-clock time in milliseconds at which the countdown ends; set by setRemainTime and read
     * by getRemainTime.
     */
    protected long mCountdownEndTime;

    protected boolean mRest = true;
    /**
     * When above 0, enter reserves a seat through RoomSeatRequest instead of sending a plain
     * table-enter packet.
     */
    protected int mSeatAmount = 0;

    /**
     * True from submitBets until the matching bet result arrives or onScStartBet runs; while true,
     * addPendingBet rejects with PlayerBetHostProcessing.
     */
    private boolean mIsSubmitBetProcessing = false;

    protected LiveConfig.HostConfig mConfig;

    public AbstractHost(LiveConfig.HostConfig config) {
        mConfig = config;
    }

    /**
     * The isRegistered guard matters because greenrobot EventBus throws if the same subscriber is
     * registered twice.
     */
    public void register(Object object) {
        if (!mEventBus.isRegistered(object)) {
            mEventBus.register(object);
        }
    }

    public void unregister(Object object) {
        mEventBus.unregister(object);
    }

    public boolean isRegistered(Object object) {
        return mEventBus.isRegistered(object);
    }

    /**
     * Fails at once with NoSelectRule, without sending anything, when the user has no current bet
     * rule for this game type.
     */
    public CompletableFuture<Void> enter() {
        CMDBetRule rule = GameCore.getInstance().getUser().getCurrentBetRule(mGameType);
        if (rule != null) {
            return enter(rule.RuleID);
        } else {
            return CompletableFuture.failedFuture(new GameException(GameError.NoSelectRule));
        }
    }

    /**
     * Asks the server to re-send initial state for this host only; setRound calls it when the
     * round sequence breaks.
     */
    protected void requestInit() {
        CMDPsRequestInitClient packet = new CMDPsRequestInitClient();
        packet.Host = new ArrayList<>();
        packet.Host.add(mHostId);
        GameCore.getInstance().getSocket().send(packet);
    }

    /**
     * Both paths wait for the bet-rule change. A seated table also waits for the seat reply, while
     * an unseated one sends the enter packet and waits for nothing more. The returned future fails
     * with a timeout after 6 seconds.
     */
    public CompletableFuture<Void> enter(long ruleId) {
        CompletableFuture<CMDBetRule> rule = changeBetRule(ruleId);
        CompletableFuture<Void> all;
        if (mSeatAmount > 0) {
            all = CompletableFuture.allOf(sit(), rule);
        } else {
            CMDPsTableEnter packet = new CMDPsTableEnter();
            packet.HostID = mHostId;
            GameCore.getInstance().getSocket().send(packet);
            all = CompletableFuture.allOf(rule);
        }
        // On success the no-bet counter is reset and the last-round snapshot is dropped, so repeat
        // bet cannot carry amounts into a new table. mLastHostId is recorded, which isInThisHost
        // compares against.
        all.thenAccept((v) -> {
            mNoBetCount = 0;
            mLastBets.clear();
            GameCore.getInstance().getLiveGame().mLastHostId = mHostId;
        });
        return all.orTimeout(6, TimeUnit.SECONDS);
    }

    protected CompletableFuture<Void> sit() {
        RoomSeatRequest request = new RoomSeatRequest(GameCore.getInstance().getSocket(), GameCore.getInstance().getUser().getId());
        // The seat request has its own 6-second timeout, separate from the one applied in enter.
        return request.sit(mHostId).orTimeout(6, TimeUnit.SECONDS);
    }

    /**
     * Leaving is a table-enter packet with host id 0. No reply is awaited, and the local bet maps
     * are left unchanged.
     */
    public void leave() {
        CMDPsTableEnter packet = new CMDPsTableEnter();
        packet.HostID = 0;
        GameCore.getInstance().getSocket().send(packet);
    }

    public CompletableFuture<CMDBetRule> changeBetRule(long ruleId) {
        return GameCore.getInstance().getUser().changeBetRule(mGameType, ruleId);
    }

    public CompletableFuture<ArrayList<Integer>> customChips(ArrayList<Integer> chips) {
        return GameCore.getInstance().getUser().customChips(mGameType, chips);
    }

    /**
     * Completes synchronously. It clamps the requested amount so the per-type limit room and the
     * balance room both hold, adds the accepted part to this type's pending amount, and reports
     * how the amount was clamped.
     */
    public CompletableFuture<PendingBetResult> addPendingBet(B betType, long amount) {
        CompletableFuture<PendingBetResult> future = new CompletableFuture<>();
        long acceptedAmount = 0;
        PendingBetResult.Type pendingBetResultType = PendingBetResult.Type.Normal;
        GameError gameError = null;

        if (!mIsSubmitBetProcessing && !mIsRepeatingBet) {
            User user = GameCore.getInstance().getUser();

            // 检查限红最多可以押下的筹码
            long totalPendingBetAmount = getPendingBetAmount(betType);
            // The hedge quota from the subclass raises the per-type ceiling above the rule-based
            // bet limit.
            long totalBetLimit = getBetLimit(betType) + getHedgeQuota(betType);
            // Room left under the limit counts both confirmed and pending bets of this type.
            // Example: limit 5000, hedge 0, confirmed 1000, pending 500 gives 3500.
            long betLimitFromBetLimit = totalBetLimit - (getBetAmount(betType) +
                totalPendingBetAmount);

            // 检查余额最多可以押下的筹码
            long betBalanceLimit = user.getBalance() - getTotalPendingBetAmount();
            // Balance room is the balance minus every pending bet, across all types. The
            // subclass's all-in sizing turns it into a stake, and the result is then floored to a
            // multiple of 100.
            long pendingBetFromAllIn = getAllInBetAmount(betBalanceLimit, betType, 0);
            // 把筹码去掉十位数以下的数字
            long pendingBetFromBalanceLimit = (long) (Math.floor((pendingBetFromAllIn / 100.0))
                * 100.0);

            // Example of the flooring: an all-in of 1550 becomes floor(15.5) × 100 = 1500. The
            // balance check comes first, so when both rooms are used up the error is
            // NotEnoughMoney, not OutOfLimitRed.
            if (pendingBetFromBalanceLimit <= 0) {
                pendingBetResultType = PendingBetResult.Type.Reject;
                gameError = GameError.NotEnoughMoney;
            } else if (betLimitFromBetLimit <= 0) {
                pendingBetResultType = PendingBetResult.Type.Reject;
                gameError = GameError.OutOfLimitRed;
            } else {
                // Example with limit room 3500 and balance room 1500: a request of 2000 takes the
                // AllInBalance branch and accepts 1500. A request of 4000 exceeds both, so it
                // takes the lower room and accepts 1500.
                if (amount > betLimitFromBetLimit && amount <= pendingBetFromBalanceLimit) {
                    // 金额在余额可接受但却超过限红范围，则强制 All In 限红
                    pendingBetResultType = PendingBetResult.Type.AllInLimit;
                    acceptedAmount = betLimitFromBetLimit;
                } else if (amount > pendingBetFromBalanceLimit && amount <= betLimitFromBetLimit) {
                    // 金额在限红可接受但却超过余额范围，则强制 All In 余额
                    pendingBetResultType = PendingBetResult.Type.AllInBalance;
                    acceptedAmount = pendingBetFromBalanceLimit;
                } else if (amount > pendingBetFromBalanceLimit && amount > betLimitFromBetLimit) {
                    // 限红与余额都不可接受，取较低值强制 All In
                    if (pendingBetFromBalanceLimit > betLimitFromBetLimit) {
                        pendingBetResultType = PendingBetResult.Type.AllInLimit;
                        acceptedAmount = betLimitFromBetLimit;
                    } else if (pendingBetFromBalanceLimit < betLimitFromBetLimit) {
                        pendingBetResultType = PendingBetResult.Type.AllInBalance;
                        acceptedAmount = pendingBetFromBalanceLimit;
                    } else {
                        // Both rooms are equal, so either value gives the same accepted amount.
                        pendingBetResultType = PendingBetResult.Type.AllInBalanceAndLimit;
                        acceptedAmount = pendingBetFromBalanceLimit;
                    }
                } else {
                    // Fits both rooms, so the result stays Normal. A zero amount also lands here
                    // and still puts an entry for this type into mPendingBets.
                    acceptedAmount = amount;
                }

                totalPendingBetAmount += acceptedAmount;
                // The pending map stores the running total for the type, not the last increment.
                mPendingBets.put(betType, totalPendingBetAmount);
            }
        } else {
            // Adding chips is blocked while a submission awaits its result, and after repeatBet or
            // doubleBet until clearPendingBets.
            pendingBetResultType = PendingBetResult.Type.Reject;
            gameError = GameError.PlayerBetHostProcessing;
        }

        if (gameError == null) {
            future.complete(new PendingBetResult(pendingBetResultType, acceptedAmount));
        } else {
            future.completeExceptionally(new GameException(gameError));
        }

        return future;
    }

    /**
     * Fails with EmptyParameter, and sends nothing, when no pending bets exist. Otherwise it marks
     * a submission in progress and sends all pending bets in one packet. The future is completed
     * by the bet-result listener; no timeout is set here.
     */
    public CompletableFuture<ArrayList<CMDConfirmedBet>> submitBets() {
        CompletableFuture<ArrayList<CMDConfirmedBet>> future = new CompletableFuture<>();
        if (mPendingBets.isEmpty()) {
            future.completeExceptionally(new GameException(GameError.EmptyParameter));
        } else {
            mIsSubmitBetProcessing = true;
            mNoBetCount = 0;

            Object object = new Object() {
                // POSTING mode runs the handler on whichever thread the socket posts from.
                @Subscribe(threadMode = ThreadMode.POSTING)
                public void onSpBetResult(CMDSpBetResult packet) {
                    // Results for other game ids are ignored, and the listener stays registered
                    // until a matching one arrives.
                    if (packet.GameID == mGameId) {
                        // Only Reason 255 takes the success branch; any other value is turned into
                        // a GameError through GameError.FromValue.
                        if (packet.Reason == 255) {
                            long sum;
                            // Server-confirmed amounts are added to the existing confirmed
                            // amounts. Example: 1000 confirmed on a type plus 500 in this result
                            // gives 1500.
                            for (CMDConfirmedBet bet : packet.Bet) {
                                B betType = fromBetTypeValue(bet.Base.betType);
                                sum = getBetAmount(betType);
                                sum += bet.Base.betAmount;
                                mBets.put(betType, sum);
                            }

                            // 储存这一局下注的筹码
                            saveLastBets();

                            // Clearing pending bets also resets the repeating flag. The snapshot
                            // is taken just before this, so it holds the round's full confirmed
                            // bets.
                            clearPendingBets();
                            mIsSubmitBetProcessing = false;
                            future.complete(packet.Bet);
                            mEventBus.post(new BetUpdateEvent(mBets));
                            mEventBus.post(new BetConfirmedEvent(mBets));
                        } else {
                            // On rejection the pending bets are discarded, not kept for a retry.
                            clearPendingBets();
                            mIsSubmitBetProcessing = false;
                            future.completeExceptionally(new GameException(GameError.FromValue(packet.Reason)));
                        }
                        GameCore.getInstance().getSocket().unregister(this);
                    }
                }
            };
            // Registering before sending means the reply cannot arrive while no listener is
            // attached.
            GameCore.getInstance().getSocket().register(object);

            CMDPsBet packet = new CMDPsBet();
            packet.gameID = mGameId;
            packet.BetSource = BetSource.GetSingleBetSource();
            packet.bets = new ArrayList<>();

            // Packet order follows HashMap iteration order of the pending map, not the order the
            // bets were added.
            ArrayList<Bet<B>> bets = getPendingBetArray();
            for (int i = 0; i < bets.size(); ++i) {
                CMDBet bet = new CMDBet();
                bet.betType = toBetTypeValue(bets.get(i).mType);
                bet.betAmount = bets.get(i).mAmount;
                packet.bets.add(bet);
            }
            GameCore.getInstance().getSocket().send(packet);
        }
        return future;
    }

    /**
     * The gift is sent as a dealer-tips packet shaped like a single bet, with the gift id as bet
     * type and the price as amount.
     */
    public CompletableFuture<GiftMessage> sendGift(GiftInfo gift) {
        CompletableFuture<GiftMessage> future = new CompletableFuture<>();

        Object object = new Object() {
            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onSpTipsResult(CMDSpTipsResult packet) {
                if (packet.Tips.GameID == mGameId) {
                    // Unregisters on a result for this game; results for other games are ignored.
                    GameCore.getInstance().getSocket().unregister(this);
                    // Only Reason 255 counts as a successful gift.
                    if (packet.Tips.Reason == 255) {
                        User user = GameCore.getInstance().getUser();
                        String nickname = user.getName();
                        String price = String.valueOf(gift.getPrice());
                        String currencyType = String.valueOf(user.getCurrencyType());
                        // The price is converted with the user's exchange rate through
                        // GameUtils.ExchangeCurrency.
                        String rmb = String.valueOf(GameUtils.ExchangeCurrency(gift.getPrice(), user.getExchangeRate()));
                        String id = String.valueOf(gift.getId());

                        Log.d("GameCore", "Send gift successfully with parameters: " + nickname + " " + price + " " + currencyType + " " + rmb + " " + id);
                        // The nickname is passed through GameUtils.GetPrivacyPlayerName before it
                        // goes into the message.
                        future.complete(new GiftMessage(GameUtils.GetPrivacyPlayerName(nickname), "", price, currencyType, rmb, id, true));
                    } else {
                        future.completeExceptionally(new GameException(GameError.FromValue(packet.Tips.Reason)));
                        // Besides failing the future, a failed gift is broadcast as a
                        // BetConfirmedEvent carrying the exception, so bus listeners also see it.
                        mEventBus.post(new BetConfirmedEvent(new GameException(GameError.FromValue(packet.Tips.Reason))));
                    }
                }
            }
        };
        GameCore.getInstance().getSocket().register(object);

        CMDPsDealerTips gitfPacket = new CMDPsDealerTips();

        // 打赏沿用下注的命令格式传送
        gitfPacket.Tips = new CMDPsBet();
        gitfPacket.Tips.gameID = mGameId;
        gitfPacket.Tips.BetSource = BetSource.GetSingleBetSource();
        gitfPacket.Tips.bets = new ArrayList<>();

        CMDBet bet = new CMDBet();
        bet.betType = gift.getId();
        bet.betAmount = gift.getPrice();
        gitfPacket.Tips.bets.add(bet);

        GameCore.getInstance().getSocket().send(gitfPacket);

        // Without a reply within 6 s the gift fails, and the listener goes either way.
        future.whenComplete((message, error) -> GameCore.getInstance().getSocket().unregister(object));
        return future.orTimeout(6, TimeUnit.SECONDS);
    }

     /**
      * Copies the last confirmed round into the pending bets when isRepeatBetAvailable allows it.
      * It only checks the balance against that round's total; the current pending bets are
      * replaced, not added to.
      */
     public CompletableFuture<Map<B, Long>> repeatBet() {
        Log.d("RepeatBetTest", "Repeat bet start");

        CompletableFuture<Map<B, Long>> future = new CompletableFuture<>();
        if (isRepeatBetAvailable()) {
            // Setting the flag makes addPendingBet reject, and stops another repeat, until
            // clearPendingBets runs.
            mIsRepeatingBet = true;

            User user = GameCore.getInstance().getUser();
            long totalLastBetAmount = sumBetAmount(mLastBets);
            long totalPendingBetAmount = getTotalPendingBetAmount();

            // 检查余额是否足够
            if (user.getBalance() < totalLastBetAmount) {
                future.completeExceptionally(new GameException(GameError.NotEnoughMoney));
            } else {
                Log.d("RepeatBetTest", "mLastBets.size() = " + mLastBets.size());
                Log.d("RepeatBetTest", "mPendingBets.size() = " + mPendingBets.size());
                // Clearing first means the pending map ends up exactly equal to the last round.
                mPendingBets.clear();
                mPendingBets.putAll(mLastBets);
                Log.d("RepeatBetTest", "mPendingBets.size() = " + mPendingBets.size());
                // The future carries the live pending map, not a copy.
                future.complete(mPendingBets);
            }
        } else {
            future.completeExceptionally(new GameException(GameError.BetError));
        }

        Log.d("RepeatBetTest", "Repeat bet end");
        return future;
    }

    /**
     * 把已确认的下注储存到 {@link #mLastBets}。
     */
    private void saveLastBets() {
        Log.d("RepeatBetTest", "saveLastBets()");
        mLastBets.clear();
        mLastBets.putAll(mBets);
        Log.d("RepeatBetTest", "mLastBets.size() = " + mLastBets.size());
    }

    /**
     * 重复下注的可用性状态
     * */
    public boolean isRepeatBetAvailable() {
        // Repeat needs a saved round, no confirmed bets yet in this round, no repeat or double
        // already applied, and the subclass's betting phase.
        return !mLastBets.isEmpty() && mBets.isEmpty() && !mIsRepeatingBet && isBetting();
    }

    /**
     * Doubles every pending amount, but only if the balance and the per-type limits allow the
     * doubled totals.
     */
    public CompletableFuture<Map<B, Long>> doubleBet() {
        Log.d("DoubleBetTest", "Double bet start");

        CompletableFuture<Map<B, Long>> future = new CompletableFuture<>();

        if (!isDoubleBetAvailable()) {
            Log.d("DoubleBetTest", "doubleBet() -> NotAvailable");
            future.completeExceptionally(new GameException(GameError.BetError));
        } else {
            mIsRepeatingBet = true;

            User user = GameCore.getInstance().getUser();
            // Both sums read the pending map. The balance check therefore needs twice the pending
            // total; for example, 300 pending needs a balance of at least 600.
            long totalPendingBetAmount = sumBetAmount(mPendingBets);
            long totalTotalBetAmount = getTotalPendingBetAmount();

            // 检查余额够不够
            if (user.getBalance() < (totalPendingBetAmount + totalTotalBetAmount)) {
                future.completeExceptionally(new GameException(GameError.NotEnoughMoney));
            } else if (isBetOutOfLimit(mPendingBets)) {
                Log.d("DoubleBetTest", "doubleBet() -> OutOfLimit");
                future.completeExceptionally(new GameException(GameError.OutOfLimitRed));
            } else {
                doublePendingBets();
                Log.d("DoubleBetTest", "doubleBet() -> Success");
                future.complete(mPendingBets);
            }
        }

        Log.d("DoubleBetTest", "Double bet end");
        return future;
    }

    private void doublePendingBets() {
        Long amount;
        // Calling put on a key that already exists is not a structural change to a HashMap, so
        // updating values inside this loop does not throw ConcurrentModificationException.
        for (B betType : mPendingBets.keySet()) {
            amount = mPendingBets.get(betType);
            if (amount != null) {
                mPendingBets.put(betType, amount * 2);
            }
        }
    }

    private boolean isBetOutOfLimit(Map<B, Long> bets) {
        for (Map.Entry<B, Long> i : bets.entrySet()) {
            if (isBetOutOfLimit(i.getKey(), i.getValue())) {
                return true;
            }
        }
        return false;
    }

    private boolean isBetOutOfLimit(B betType, long amount) {
        long limit = getBetLimit(betType) + getHedgeQuota(betType);
        // The same ceiling as addPendingBet: the bet limit plus the hedge quota, compared with
        // confirmed plus pending plus the extra amount.
        return getBetAmount(betType) + getPendingBetAmount(betType) + amount > limit;
    }

    /**
     * 翻倍下注的可用性状态
     */
    public boolean isDoubleBetAvailable() {
        // Double and repeat are never offered together, and doubling needs something pending.
        return !isRepeatBetAvailable() && !mPendingBets.isEmpty() && isBetting();
    }

    /**
     * The server snapshot replaces the confirmed bets and discards the pending ones, while the
     * last-round snapshot is kept.
     */
    public void onSpInitBet(CMDSpInitBet packet) {
        mBets.clear();
        clearPendingBets();
        for (CMDInitBet bet : packet.Bet) {
            mBets.put(fromBetTypeValue(bet.BetType), bet.BetAmount);
        }
        mEventBus.post(new BetUpdateEvent(mBets));
    }

    /**
     * Round-flow packet handlers each game subclass provides; nothing in this class calls them.
     */
    public abstract void onScGameRest(CMDScGameRest packet);
    public abstract void onScGameState(CMDScGameState packet);
    public abstract void onScShuffle(CMDScShuffle packet);
    public abstract void onScShuffleEnd(CMDScShuffleEnd packet);
    public abstract void onScStartGame(CMDScStartGame packet);
    public abstract void onScGameResult(CMDScGameResult packet);
    public abstract void onSpServerReset(CMDSpServerReset packet);
    public abstract void onScRoundCancel(CMDScRoundCancel packet);
    public abstract void onScRoundReset(CMDScRoundReset packet);

    public void onScAnchorLogin(CMDScAnchorLogin packet) {
        mDealer.setCmd(packet);
        mEventBus.post(new DealerLoginEvent(mDealer));
    }

    /**
     * A new map, not clear(), so maps already handed out keep their contents.
     */
    public void clearPendingBets() {
        mPendingBets = new HashMap<>();
        mIsRepeatingBet = false;
    }

    /**
     * Counts only while this host is the table most recently entered, and a limit of 0 or less
     * turns counting off. With a limit of 3, the counter goes 1, 2, 3, and the fourth call posts
     * NoBetEvent and resets it to 0.
     */
    protected void addNoBetCount() {
        if (isInThisHost()) {
            int maxNoBetCount = mConfig.getAllowNoBetCount();
            if (maxNoBetCount > 0) {
                if (mNoBetCount >= maxNoBetCount) {
                    mEventBus.post(new NoBetEvent());
                    mNoBetCount = 0;
                } else {
                    ++mNoBetCount;
                }
            }
        }
    }

    public ArrayList<CMDBetRule> getBetRuleList() {
        return GameCore.getInstance().getUser().getBetRuleList(mGameType);
    }

    public CMDBetRule getCurrentBetRule() {
        return GameCore.getInstance().getUser().getCurrentBetRule(mGameType);
    }

    public ArrayList<Integer> getChips() {
        return GameCore.getInstance().getUser().getCurrentBetRule(mGameType).Token;
    }

    /**
     * The lower bound is the user's minimum chip. The upper bound is the highest LimitRed among
     * this game's rules, cast to int.
     */
    public Range<Integer> getChipsPool() {
        User user = GameCore.getInstance().getUser();

        long maxLimit = 0;
        for (CMDBetRule rule: getBetRuleList()) {
            if (maxLimit < rule.LimitRed) {
                maxLimit = rule.LimitRed;
            }
        }
        return new Range<>(user.getMinChip(), (int) maxLimit);
    }

    /**
     * Unlike addPendingBet, this quota ignores the hedge quota and the pending bets.
     */
    public long getBetQuota(B betType) {
        return getBetLimit(betType) - getBetAmount(betType);
    }

    /**
     * Divides the rule's LimitRed by the odds, floors the result to a multiple of 100, caps it at
     * LimitRed and raises it to at least MinBet. Example: LimitRed 10000 with odds 8 gives 1250
     * and then 1200; with odds 0.95 it gives 10526 and then 10500, capped to 10000.
     */
    public long getBetLimit(B betType) {
        CMDBetRule betRule = GameCore.getInstance().getUser().getCurrentBetRule(mGameType);
        float odds = getOdds(betType);

        double tempBetLimit = getTempBetLimit(betRule.LimitRed, odds);

        // 把筹码去掉十位数以下的数字
        long betLimit = (long) Math.min(betRule.LimitRed, Math.floor((tempBetLimit / 100.0)) * 100.0);

        return Math.max(betRule.MinBet, betLimit);
    }

    protected abstract float getOdds(B betType);

    /**
     * Overridable so a subclass can derive the limit differently. The long-by-float division gives
     * Infinity for zero odds, and the Math.min in getBetLimit then returns LimitRed.
     */
    protected double getTempBetLimit(long limitRed, float odds) {
        return limitRed / odds;
    }

    public long getTotalBetAmount() {
        return sumBetAmount(mBets);
    }
    public long getTotalPendingBetAmount() {
        return sumBetAmount(mPendingBets);
    }
    public long getTotalLastBetAmount() {
        return sumBetAmount(mLastBets);
    }

    private long sumBetAmount(Map<B, Long> bets) {
        long sum = 0;
        for (Long i : bets.values()) {
            sum += i;
        }
        return sum;
    }

    public GameType getGameType() {
        return mGameType;
    }

    public Hall.Type getHallType() {
        return mHallType;
    }

    public int getHostId() {
        return mHostId;
    }

    public int getShoe() {
        return mShoe;
    }

    public int getRound() {
        return mRound;
    }

    public long getGameId() {
        return mGameId;
    }

    /**
     * Drops the low 12 bits of the game id; for example, 8192 gives 2.
     */
    public long getShortGameId() {
        return mGameId >> 12;
    }

    /**
     * Returns the live map, so a caller's changes affect this host's state.
     */
    public Map<B, Long> getBets() {
        return mBets;
    }

    public Map<B, Long> getPendingBets() {
        return mPendingBets;
    }

    public long getBetAmount(B betType) {
        Long value = mBets.get(betType);
        return value == null ? 0 : value;
    }

    /**
     * Snapshots the pending map into Bet objects for building the bet packet.
     */
    private ArrayList<Bet<B>> getPendingBetArray() {
        ArrayList<Bet<B>> result = new ArrayList<>();
        for (Map.Entry<B, Long> entry : mPendingBets.entrySet()) {
            Bet<B> bet = new Bet<>(entry.getKey(), entry.getValue());
            result.add(bet);
        }
        return result;
    }

    public long getPendingBetAmount(B betType) {
        Long value = mPendingBets.get(betType);
        return value == null ? 0 : value;
    }

    protected abstract B fromBetTypeValue(int betType);
    protected abstract int toBetTypeValue(B betType);
    protected abstract long getHedgeQuota(B betType);
    protected abstract long getAllInBetAmount(long betBalanceLimit, B betType, long pendingBetAmount);
    public abstract boolean isBetting();

    public int getPlayerCount() {
        return mPlayerCount;
    }

    /**
     * The end time is set one second short of the given seconds; for example, 10 places it 9000 ms
     * ahead.
     */
    protected void setRemainTime(int amount) {
        mCountdownEndTime = System.currentTimeMillis() + (amount - 1) * 1000;
    }

    /**
     * Returns milliseconds, not seconds, never below 0.
     */
    public int getRemainTime() {
        return (int) Math.max(0, mCountdownEndTime - System.currentTimeMillis());
    }

    public int getTotalTime() {
        return mTotalTime;
    }

    /**
     * Posts PlayerCountUpdateEvent only when the count actually changes.
     */
    public void setPlayerCount(int count) {
        if (mPlayerCount != count) {
            mPlayerCount = count;
            mEventBus.post(new PlayerCountUpdateEvent(mPlayerCount));
        }
    }

    public Dealer getDealer() {
        return mDealer;
    }

    /**
     * Builds the stream URL from the configured video source, then the SD or HD suffix (nothing
     * for other qualities), then the token. The first token packet received completes the future;
     * no game-id match and no timeout are applied.
     */
    public CompletableFuture<String> getVideoUrl(VideoQuality quality) {
        CompletableFuture<String> future = new CompletableFuture<>();
        Object object = new Object() {
            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onSpRequestVideoToken(CMDSpRequestVideoToken packet) {
                String url = GameCore.getInstance().getLiveConfig().getVideoSource();
                switch (quality) {
                    case SD:
                        url += mConfig.getVideo().getSd();
                        break;
                    case HD:
                        url += mConfig.getVideo().getHd();
                        break;
                    default:
                        break;
                }
                url += packet.Token;
                // The built URL is also stored on the live game through setLastVideo.
                GameCore.getInstance().getLiveGame().setLastVideo(url);
                future.complete(url);
                GameCore.getInstance().getSocket().unregister(this);
            }
        };
        GameCore.getInstance().getSocket().register(object);
        GameCore.getInstance().getSocket().send(new CMDPsRequestVideoToken());
        return future;
    }

    public long getTableLimit() {
        // The configured table limit is converted with the user's exchange rate.
        return GameUtils.ExchangeTableLimit(mConfig.getTableLimit(), GameCore.getInstance().getUser().getExchangeRate());
    }

    public boolean isRepeatingBet() {
        return mIsRepeatingBet;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    private boolean isInThisHost() {
        return mHostId == GameCore.getInstance().getLiveGame().mLastHostId;
    }

    /**
     * Clearing the flag here lets a new round take bets even when an earlier submission never
     * received its result.
     */
    public void onScStartBet(CMDScStartBet packet) {
        mIsSubmitBetProcessing = false;
        startBetHandler(packet);
    }

    protected abstract void startBetHandler(CMDScStartBet packet);

    /**
     * Sends requestInit whenever the normalised round is not exactly one past the stored round.
     * Starting from 0, any round other than 1 triggers it, and going from 5 to 8 also does.
     */
    protected int setRound(int round) {
        int newRound = GameUtils.GetRound(round);
        if (newRound != mRound + 1) {
            requestInit();
        }
        mRound = newRound;
        return mRound;
    }

    public void onSpBetWin(CMDSpBetWin packet) {
        // A nonzero SignedSignal reports WinAmount as it is; zero reports it negated.
        mEventBus.post(new BetWinEvent(packet.SignedSignal != 0 ? packet.WinAmount : -packet.WinAmount));
    }

    public void onScRestart(CMDScRestart packet) {
        mEventBus.post(new GameRestartEvent());
    }

    @Override
    public String toString() {
        // The remaining time in this text is in milliseconds, as returned by getRemainTime.
        return mHostId + " " + mGameType + " " + mGameId + " " + mShoe + "-" + mRound + " " + mDealer.getName() + " " + getRemainTime();
    }
}
