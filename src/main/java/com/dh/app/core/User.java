/*
 * Holds the logged-in player's session state and wraps the socket exchanges that change it. That
 * state covers the login reply, balance, bet rules per game type, the pattern-lock flag and the
 * exchange rate. Each request method registers a one-shot anonymous subscriber on the
 * SocketManager, sends a command, and settles a CompletableFuture when the matching reply arrives.
 * Server pushes arrive through the annotated handlers, update fields and post change events,
 * mostly on a private EventBus. Methods that read mCmdSpLogin directly, such as getId, need login
 * to have completed first.
 */
package com.dh.app.core;

import com.dh.app.core.constant.BetSource;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.GameFeature;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.constant.LobbyCode;
import com.dh.app.core.constant.LobbyType;
import com.dh.app.core.constant.SyncDataIndex;
import com.dh.app.core.event.BalanceUpdateEvent;
import com.dh.app.core.event.BetRuleChangeEvent;
import com.dh.app.core.event.ChipsUpdateEvent;
import com.dh.app.core.event.GiftPermissionUpdateEvent;
import com.dh.app.core.event.LimitRedUpdateEvent;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.live.AbstractHost;
import com.dh.app.core.socket.SocketManager;
import com.dh.app.core.socket.command.CMDBetRule;
import com.dh.app.core.socket.command.CMDBetRuleByGameType;
import com.dh.app.core.socket.command.CMDCurrency;
import com.dh.app.core.socket.command.CMDField;
import com.dh.app.core.socket.command.CMDPsLogin;
import com.dh.app.core.socket.command.CMDPsPlayerPattern;
import com.dh.app.core.socket.command.CMDPsQueryPatternExisted;
import com.dh.app.core.socket.command.CMDPsRuleChange;
import com.dh.app.core.socket.command.CMDPsSetLimitRedToken;
import com.dh.app.core.socket.command.CMDPsTokenUpdate;
import com.dh.app.core.socket.command.CMDScSyncData;
import com.dh.app.core.socket.command.CMDSpGiftSetting;
import com.dh.app.core.socket.command.CMDSpHostList;
import com.dh.app.core.socket.command.CMDSpLimitRedUpdate;
import com.dh.app.core.socket.command.CMDSpLogin;
import com.dh.app.core.socket.command.CMDSpLoginFail;
import com.dh.app.core.socket.command.CMDSpPlayerPattern;
import com.dh.app.core.socket.command.CMDSpQueryPatternExisted;
import com.dh.app.core.socket.command.CMDSpRuleChange;
import com.dh.app.core.socket.command.CMDSpSetLimitRedTokenResult;
import com.dh.app.core.utils.BitwiseUtils;
import com.dh.app.core.utils.GameUtils;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import java9.lang.Integers;
import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("WeakerAccess")
public class User {
    private CMDSpLogin mCmdSpLogin;
    private String mName = "";
    private String mToken = "";
    /**
     * Both are 64-bit values assembled from two 32-bit halves in onScSyncData. The spendable
     * amount is mBalance minus mHoldingBalance.
     */
    private long mBalance = 0L, mHoldingBalance = 0;
    private boolean mIsBalanceValid = false;
    /**
     * Rules per game type, sorted by MinBet then LimitRed, and replaced as a whole on each
     * limit-red update. The lookups below dereference it, so a limit-red update must have arrived
     * before they are used.
     */
    private Map<GameType, ArrayList<CMDBetRule>> mBetRule;
    /**
     * Selected rule per game type. Entries outlive a rule list replacement and are remapped in
     * updateCurrentBetRule.
     */
    private Map<GameType, CMDBetRule> mCurrentBetRule = new HashMap<>();
    /**
     * Separate from EventBus.getDefault(). Subscribers join through register and receive balance,
     * chip, rule and gift-permission events.
     */
    private EventBus mEventBus = EventBus.builder().build();
    private boolean mIsLimitRedInitialized = false;
    private boolean mPatternLockExisted = false;
    /**
     * Default rate, also the fallback returned by getExchangeRateByType when no currency matches.
     */
    private long mExchangeRate = 100_000_000L;

    public void register(Object subscriber) {
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!mEventBus.isRegistered(subscriber)) {
            mEventBus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        mEventBus.unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return mEventBus.isRegistered(subscriber);
    }

    public CompletableFuture<CMDSpLogin> login(String token) {
        // Reset so the first limit-red update after this login counts as initialization rather
        // than a change.
        mIsLimitRedInitialized = false;
        CompletableFuture<CMDSpLogin> future = new CompletableFuture<>();
        SocketManager socket = GameCore.getInstance().getSocket();
        // The subscriber is registered before the command is sent, so a fast reply cannot be
        // missed.
        socket.register(new Object() {
            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onSpLogin(CMDSpLogin cmd) {
                // Unregistering on the first reply makes the handler one-shot.
                socket.unregister(this);
                mCmdSpLogin = cmd;
                updateExchangeRate();
                future.complete(cmd);
            }

            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onSpLoginFail(CMDSpLoginFail cmd) {
                // On failure the socket is disconnected before the future fails.
                socket.disconnect();
                socket.unregister(this);
                // InMaintenance is reported to callers as SystemUnderMaintenance.
                if (cmd.Reason == GameError.InMaintenance.getValue()) cmd.Reason = GameError.SystemUnderMaintenance.getValue();
                GameError error = GameError.FromValue(cmd.Reason);
                future.completeExceptionally(new GameException(error));
            }
        });

        CMDPsLogin cmdLogin = new CMDPsLogin();
        cmdLogin.Token = token;
        cmdLogin.BetSource = BetSource.GetSingleBetSource();
        socket.send(cmdLogin);
        // The token is stored when the command is sent, before the server answers.
        mToken = token;
        return future;
    }

    /**
     * Sends nothing and only waits, so the caller must set it up before the server pushes sync
     * data. It fails with a timeout after 10 seconds.
     */
    CompletableFuture<CMDScSyncData> waitSyncData() {
        SocketManager socket = GameCore.getInstance().getSocket();
        CompletableFuture<CMDScSyncData> future = new CompletableFuture<>();
        socket.register(new Object() {
            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onScSyncData(CMDScSyncData cmd) {
                socket.unregister(this);
                future.complete(cmd);
            }
        });
        return future.orTimeout(10, TimeUnit.SECONDS);
    }

    /**
     * Same one-shot wait as waitSyncData, for the host list.
     */
    CompletableFuture<CMDSpHostList> waitHostList() {
        SocketManager socket = GameCore.getInstance().getSocket();
        CompletableFuture<CMDSpHostList> future = new CompletableFuture<>();
        socket.register(new Object() {
            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onSpHostList(CMDSpHostList cmd) {
                socket.unregister(this);
                future.complete(cmd);
            }
        });
        return future.orTimeout(10, TimeUnit.SECONDS);
    }

    /**
     * Same one-shot wait as waitSyncData, for the gift settings.
     */
    CompletableFuture<CMDSpGiftSetting> waitGiftSetting() {
        SocketManager socket = GameCore.getInstance().getSocket();
        CompletableFuture<CMDSpGiftSetting> future = new CompletableFuture<>();
        socket.register(new Object() {
            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onSpGiftSetting(CMDSpGiftSetting cmd) {
                socket.unregister(this);
                future.complete(cmd);
            }
        });
        return future.orTimeout(10, TimeUnit.SECONDS);
    }

    CompletableFuture<Boolean> queryPatternLockExisted() {
        SocketManager socket = GameCore.getInstance().getSocket();
        CompletableFuture<Boolean> future = new CompletableFuture<>();
        socket.register(new Object() {
            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onSpQueryPatternExisted(CMDSpQueryPatternExisted cmd) {
                // Only Existed == 1 counts as a stored pattern; any other value means none.
                mPatternLockExisted = cmd.Existed == 1;
                socket.unregister(this);
                future.complete(mPatternLockExisted);
            }
        });
        socket.send(new CMDPsQueryPatternExisted());
        // Uses a shorter 5-second timeout than the wait methods.
        return future.orTimeout(5, TimeUnit.SECONDS);
    }

    public CompletableFuture<Long> requestBalanceUpdate() {
        // This only asks the server to refresh; the new balance comes back through onScSyncData,
        // not as a direct reply.
        GameCore.getInstance().getSocket().send(new CMDPsTokenUpdate());
        // getBalance is read after 1 second, once the update has had time to arrive. It is -1
        // while the balance is invalid.
        return new CompletableFuture<Long>().completeOnTimeout(0L, 1, TimeUnit.SECONDS).thenApply(v -> getBalance());
    }

    /**
     * Sends up to six chip values, filling missing slots with 0 and ignoring extra entries. For
     * example, [10, 50, 100] sends 10, 50, 100, 0, 0, 0.
     */
    public CompletableFuture<ArrayList<Integer>> customChips(GameType gameType, ArrayList<Integer> chips) {
        CompletableFuture<ArrayList<Integer>> future = new CompletableFuture<>();
        CMDBetRule currentRule = getCurrentBetRule(gameType);
        if (currentRule != null) {
            SocketManager socket = GameCore.getInstance().getSocket();
            CMDPsSetLimitRedToken cmd = new CMDPsSetLimitRedToken();
            cmd.GameType = gameType.getValue();
            cmd.RuleID = currentRule.RuleID;
            cmd.Token1 = chips.size() > 0 ? chips.get(0) : 0;
            cmd.Token2 = chips.size() > 1 ? chips.get(1) : 0;
            cmd.Token3 = chips.size() > 2 ? chips.get(2) : 0;
            cmd.Token4 = chips.size() > 3 ? chips.get(3) : 0;
            cmd.Token5 = chips.size() > 4 ? chips.get(4) : 0;
            cmd.Token6 = chips.size() > 5 ? chips.get(5) : 0;

            socket.register(new Object() {
                @Subscribe(threadMode = ThreadMode.POSTING)
                public void onSpSetLimitRedTokenResult(CMDSpSetLimitRedTokenResult cmd) {
                    socket.unregister(this);
                    // 255 is the server's success code
                    if (cmd.Result == 255) {
                        // On success every locally held rule with this RuleID gets the new chip
                        // list, across all game types.
                        updateCustomChips(currentRule.RuleID, chips);
                        mEventBus.post(new ChipsUpdateEvent(chips));
                        future.complete(chips);
                    } else {
                        future.completeExceptionally(new GameException(GameError.FromValue(cmd.Result)));
                    }
                }
            });
            socket.send(cmd);
        } else {
            // Fails at once without contacting the server when no rule is selected for the game
            // type.
            future.completeExceptionally(new GameException(GameError.NoSelectRule));
        }
        return future;
    }

    /**
     * Walks every game type because the same RuleID can appear in several lists. The matching
     * rules end up sharing the same list instance.
     */
    private void updateCustomChips(long ruleID, ArrayList<Integer> chips) {
        for (Map.Entry<GameType, ArrayList<CMDBetRule>> type : mBetRule.entrySet()) {
            for (CMDBetRule rule : type.getValue()) {
                if (rule.RuleID == ruleID) {
                    rule.Token = chips;
                }
            }
        }
    }

    public CompletableFuture<CMDBetRule> changeBetRule(GameType gameType, long ruleIndex) {
        CompletableFuture<CMDBetRule> future = new CompletableFuture<>();
        // ruleIndex is looked up locally as a RuleID and then sent to the server as RuleIndex.
        CMDBetRule target = getBetRule(gameType, ruleIndex);
        if (target == null) {
            // A rule unknown for this game type fails at once, and no command is sent.
            future.completeExceptionally(new InvalidParameterException());
        } else {
            SocketManager socket = GameCore.getInstance().getSocket();
            socket.register(new Object() {
                @Subscribe(threadMode = ThreadMode.POSTING)
                public void onSpRuleChange(CMDSpRuleChange cmd) {
                    if (cmd.Result == 255) {
                        setCurrentBetRule(gameType, target);
                        mEventBus.post(new ChipsUpdateEvent(target.Token));
                        mEventBus.post(new BetRuleChangeEvent(target));
                        future.complete(target);
                    } else {
                        future.completeExceptionally(new GameException(GameError.FromValue(cmd.Result)));
                    }
                    // This handler unregisters after settling the future rather than before, but
                    // it is still one-shot.
                    socket.unregister(this);
                }
            });

            CMDPsRuleChange cmd = new CMDPsRuleChange();
            cmd.GameType = gameType.getValue();
            cmd.RuleIndex = ruleIndex;
            socket.send(cmd);
        }
        return future;
    }

    private void setCurrentBetRule(GameType gameType, CMDBetRule betRule) {
        mCurrentBetRule.put(gameType, betRule);
        // Game types sharing a bet limit group follow the same rule when they offer it
        ArrayList<GameType> relatedTypes = GameCore.getInstance().getSettingConfig().getBetLimit().getGroup(gameType);
        if (relatedTypes != null) {
            for (GameType type : relatedTypes) {
                // Related types are matched on the same RuleID. Types that lack that rule keep
                // their previous selection.
                CMDBetRule relatedRule = getBetRule(type, betRule.RuleID);
                if (relatedRule != null) mCurrentBetRule.put(type, relatedRule);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScSyncData(CMDScSyncData cmd) {
        // Updates for other players are ignored. getId reads mCmdSpLogin, so this handler needs
        // login to have completed.
        if (cmd.PlayerID == getId()) {
            // The old balance is captured so that at most one event is posted per message, after
            // all fields are applied.
            long oldBalance = getBalance();
            for (CMDField field : cmd.Field) {
                SyncDataIndex index = SyncDataIndex.FromValue(field.Index);
                // Indexes unknown to SyncDataIndex are skipped.
                if (index == null) continue;
                switch (index) {
                    case LowBalance:
                        // Field values are treated as unsigned 32-bit. toUnsignedLong turns -1
                        // into 4294967295 before it is written into the low half.
                        mBalance = BitwiseUtils.EditLow32(mBalance, Integers.toUnsignedLong(field.Value));
                        break;
                    case HighBalance:
                        mBalance = BitwiseUtils.EditHigh32(mBalance, Integers.toUnsignedLong(field.Value));
                        break;
                    case LowHoldingBalance:
                        mHoldingBalance = BitwiseUtils.EditLow32(mHoldingBalance, Integers.toUnsignedLong(field.Value));
                        break;
                    case HighHoldingBalance:
                        mHoldingBalance = BitwiseUtils.EditHigh32(mHoldingBalance, Integers.toUnsignedLong(field.Value));
                        break;
                    case IsBalanceValid:
                        mIsBalanceValid = field.Value == 1;
                        break;
                    case AllowTips: {
                        boolean isAllowTips = field.Value == 1;
                        if (isAllowTips) {
                            // Tips permission is stored as the GFTips bit of the login reply, so
                            // isGameFeatureAvailable reflects pushed changes.
                            mCmdSpLogin.GameFeature |= GameFeature.GFTips.getValue();
                        } else {
                            mCmdSpLogin.GameFeature &= ~GameFeature.GFTips.getValue();
                        }
                        mEventBus.post(new GiftPermissionUpdateEvent(isAllowTips));
                        break;
                    }
                }
            }

            long newBalance = getBalance();
            // This also fires when validity flips, because getBalance returns -1 while the balance
            // is invalid.
            if (oldBalance != newBalance) {
                mEventBus.post(new BalanceUpdateEvent(newBalance));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSpLimitRedUpdate(CMDSpLimitRedUpdate cmd) {
        // Order matters: the new list must exist before selections are remapped, and the host then
        // receives the remapped rule.
        setBetRuleList(cmd);
        updateCurrentBetRule();
        changeRuleForCurrentHost();

        // The first update after login only initializes the rules
        if (mIsLimitRedInitialized) {
            // Posted on the default bus, unlike the other events, which go to the private one.
            EventBus.getDefault().post(new LimitRedUpdateEvent(mBetRule));
        } else {
            mIsLimitRedInitialized = true;
        }
    }

    private void setBetRuleList(CMDSpLimitRedUpdate cmd) {
        Map<GameType, ArrayList<CMDBetRule>> map = new HashMap<>();
        for (CMDBetRuleByGameType typeRule : cmd.BetRuleByGameType) {
            GameType gameType = GameType.FromValue(typeRule.GameType);
            // Game types that GameType does not recognize are dropped.
            if (gameType == null) continue;
            ArrayList<CMDBetRule> sortedRules = sortBetRules(typeRule.BetRule);
            map.put(gameType, sortedRules);
        }
        mBetRule = map;
    }

    private void updateCurrentBetRule() {
        for (Map.Entry<GameType, ArrayList<CMDBetRule>> entry : mBetRule.entrySet()) {
            GameType gameType = entry.getKey();
            ArrayList<CMDBetRule> rules = entry.getValue();
            // A selected rule is kept by RuleID if it still exists, otherwise replaced by its
            // closest neighbour in sort order. A type with no selection gets its first sorted
            // rule.
            CMDBetRule currentBetRule = getCurrentBetRule(gameType);
            if (currentBetRule != null) {
                CMDBetRule newBetRule = getBetRule(gameType, currentBetRule.RuleID);
                if (newBetRule != null) {
                    setCurrentBetRule(gameType, newBetRule);
                } else if (rules.size() > 0) {
                    CMDBetRule closestBetRule = getClosestBetRule(rules, currentBetRule);
                    setCurrentBetRule(gameType, closestBetRule);
                }
            } else {
                if (rules.size() > 0) setCurrentBetRule(gameType, rules.get(0));
            }
        }
    }

    // Picks the rule sorted just below the given one, or the one just above if none is below
    private CMDBetRule getClosestBetRule(ArrayList<CMDBetRule> rules, CMDBetRule rule) {
        // Cloned so that adding the old rule does not alter the stored list.
        ArrayList<CMDBetRule> arr = (ArrayList<CMDBetRule>) rules.clone();
        arr.add(rule);
        arr = sortBetRules(arr);
        // Example: rules [A, B, C] with old rule X sorting between A and B gives [A, X, B, C], so
        // index 0 picks A. If X sorts first, -1 becomes 1, the rule just above it. The caller
        // checks that rules is non-empty, so arr has at least two entries and index 1 exists.
        int index = arr.indexOf(rule) - 1;
        index = index < 0 ? 1 : index;
        return arr.get(index);
    }

    private void changeRuleForCurrentHost() {
        // Only the last host is told about the change. Nothing happens without a host or without a
        // selection for its game type.
        AbstractHost host = GameCore.getInstance().getLiveGame().getLastHost();
        if (host != null) {
            CMDBetRule currentBetRule = getCurrentBetRule(host.getGameType());
            if (currentBetRule != null) {
                host.changeBetRule(currentBetRule.RuleID);
            }
        }
    }

    private ArrayList<CMDBetRule> sortBetRules(ArrayList<CMDBetRule> betRules) {
        // Orders ascending by MinBet, then by LimitRed. Rules equal on both compare as -1, so the
        // comparator never reports equality.
        return GameUtils.SortArray(betRules.toArray(new CMDBetRule[0]), (left, right) -> {
            if (left.MinBet > right.MinBet) return 1;
            if (left.MinBet < right.MinBet) return -1;
            if (left.LimitRed > right.LimitRed) return 1;
            return -1;
        });
    }

    public CompletableFuture<Void> setPatternLock(String patternLock) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        SocketManager socket = GameCore.getInstance().getSocket();
        socket.register(new Object() {
            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onSpPlayerPattern(CMDSpPlayerPattern cmd) {
                socket.unregister(this);
                if (cmd.Result == 255) {
                    // Set locally on success, so isPatternLockExisted turns true without another
                    // query.
                    mPatternLockExisted = true;
                    future.complete(null);
                } else {
                    future.completeExceptionally(new GameException(GameError.FromValue(cmd.Result)));
                }
            }
        });

        CMDPsPlayerPattern pattern = new CMDPsPlayerPattern();
        pattern.Pattern = GameUtils.GetFullPatternLockString(patternLock);
        socket.send(pattern);
        return future;
    }

    public ArrayList<CMDBetRule> getBetRuleList(GameType gameType) {
        // Null for a game type without rules.
        return mBetRule.get(gameType);
    }

    public CMDBetRule getCurrentBetRule(GameType gameType) {
        return mCurrentBetRule.get(gameType);
    }

    private CMDBetRule getBetRule(GameType gameType, long ruleID) {
        ArrayList<CMDBetRule> rules = mBetRule.get(gameType);
        if (rules != null) {
            for (CMDBetRule rule : rules) {
                if (rule.RuleID == ruleID) return rule;
            }
        }
        return null;
    }

    public long getId() {
        return mCmdSpLogin.PlayerID;
    }

    public String getAccount() {
        // Before login, falls back to the name stored by setUserInfo.
        return mCmdSpLogin == null ? mName : mCmdSpLogin.Username;
    }

    public String getName() {
        return mName;
    }

    public int getMinChip() {
        return mCmdSpLogin.MinimumToken;
    }

    public long getBalance() {
        // Returns -1 while the balance is invalid. For example, mBalance 5000 and mHoldingBalance
        // 1200 give 3800.
        return (mIsBalanceValid ? (mBalance - mHoldingBalance) : -1);
    }

    String getLobbyCode() { return mCmdSpLogin.LobbyCode; }

    public LobbyType getLobbyType() {
        // Accounts containing "@" are treated as cash lobbies, all others as credit.
        if (getAccount().contains("@")) return LobbyType.Cash;
        else return LobbyType.Credit;
    }

    public String getToken() { return mToken; }

    void setUserInfo(String lobbyCodeAccount, String token) {
        int AtIndex = lobbyCodeAccount.indexOf("@");
        // The name is the part before the first "@", so "abc@xyz" gives "abc". Without "@" the
        // whole string is used.
        if (AtIndex != -1) mName = lobbyCodeAccount.substring(0, AtIndex);
        else mName = lobbyCodeAccount;
        mToken = token;
    }

    public boolean isGameFeatureAvailable(GameFeature gameFeature) {
        // False before login. Otherwise true when any bit of the feature's value is set in the
        // login reply's GameFeature.
        return mCmdSpLogin != null && (gameFeature.getValue() & mCmdSpLogin.GameFeature) != 0;
    }

    public boolean isPatternLockExisted() { return mPatternLockExisted; }

    public boolean isMegaCasino() {
        return mCmdSpLogin.LobbyCode.equals(LobbyCode.MegaCasino.getValue());
    }

    public void updateExchangeRate() {
        // Before login the rate keeps its previous value.
        if (mCmdSpLogin != null) mExchangeRate = getExchangeRateByType(mCmdSpLogin.CurrencyType);
    }

    public long getExchangeRate()
    {
        return mExchangeRate;
    }

    public long getExchangeRateByType(long type){
        if (mCmdSpLogin != null) {
            for (CMDCurrency cmdCurrency : mCmdSpLogin.CurrencyList) {
                if (cmdCurrency.CurrencyType == type) return cmdCurrency.ExchangeRate;
            }
        }
        // Fallback when no currency entry matches, or before login.
        return 100_000_000L;
    }

    /**
     * Returns 0 before login.
     */
    public long getCurrencyType() { return mCmdSpLogin == null ? 0 : mCmdSpLogin.CurrencyType; }

    @SuppressWarnings("ConstantConditions")
    public boolean isTrial() {
        // The constant is on the left of equals, so a null lobby code yields false. getLobbyCode
        // itself still needs login.
        return LobbyCode.Trial.getValue().equals(getLobbyCode());
    }
}
