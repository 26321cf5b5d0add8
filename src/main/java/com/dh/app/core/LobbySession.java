/*
 * Keeps one player's lobby state: the login reply, balance figures, the bet-limit rules for each
 * game type and the rule chosen for each type. Each request sends a command on GameCore's shared
 * GameConnection after registering a one-off anonymous subscriber, which removes itself once its
 * reply arrives and settles a CompletableFuture. The public @Subscribe methods on the session take
 * pushed sync data and limit updates, change fields, and repost the changes on the session's own
 * eventBus to objects added through register. Methods that read loginInfo without a null check
 * need login to have completed, and rule lookups need a limit update to have arrived, since
 * limitsByType stays null until then.
 */
package com.dh.app.core;

import com.dh.app.core.event.CommandHolder;
import com.dh.app.core.event.FlagHolder;
import com.dh.app.core.event.GameCommandMap;
import com.dh.app.core.event.IntegerListHolder;
import com.dh.app.core.event.LongHolder;
import com.dh.app.core.constant.BetPanelType;
import com.dh.app.core.constant.BetSource;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.GameFeature;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.constant.LobbyCode;
import com.dh.app.core.constant.LobbyType;
import com.dh.app.core.constant.SyncDataIndex;
import com.dh.app.core.executor.AppUtils;
import com.dh.app.core.executor.Bits;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.live.LiveBetController;
import com.dh.app.core.socket.GameConnection;
import com.dh.app.core.socket.command.BetRule;
import com.dh.app.core.socket.command.BetRuleByGameType;
import com.dh.app.core.socket.command.Currency2;
import com.dh.app.core.socket.command.GiftSettingCommand;
import com.dh.app.core.socket.command.HostListCommand;
import com.dh.app.core.socket.command.IndexedValue;
import com.dh.app.core.socket.command.LimitRedUpdateCommand;
import com.dh.app.core.socket.command.LoginCommand;
import com.dh.app.core.socket.command.LoginFailCommand;
import com.dh.app.core.socket.command.PlayerPattern;
import com.dh.app.core.socket.command.PsLogin;
import com.dh.app.core.socket.command.PsPlayerPattern;
import com.dh.app.core.socket.command.PsQueryPatternExisted;
import com.dh.app.core.socket.command.PsRuleChange;
import com.dh.app.core.socket.command.PsSetLimitRedToken;
import com.dh.app.core.socket.command.PsTokenUpdate;
import com.dh.app.core.socket.command.QueryPatternExisted;
import com.dh.app.core.socket.command.RuleChange;
import com.dh.app.core.socket.command.SetLimitRedTokenResult;
import com.dh.app.core.socket.command.SyncDataCommand;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LobbySession {
  /**
   * Rules per game type, each list sorted by minBet then limitRed; the whole map is replaced on
   * every limit update.
   */
  private Map<GameType, ArrayList<BetRule>> limitsByType;
  /**
   * The last successful login reply; null until login succeeds.
   */
  private LoginCommand loginInfo;
  private String accountName = "";
  private String loginName = "";
  /**
   * Balance and holding balance are each assembled from a low and a high sync field; the available
   * figure is their difference.
   */
  private long balance = 0;
  private long holdingBalance = 0;
  /**
   * Until the server flags the balance valid, getAvailableBalance reports -1.
   */
  private boolean balanceValid = false;

  /**
   * Chosen rule per game type; putRule can store the same rule object under several grouped types.
   */
  private Map<GameType, BetRule> currentRules = new HashMap<>();
  /**
   * Private bus for this session's listeners; with both no-subscriber options off, a post that
   * nobody listens to stays silent.
   */
  private EventBus eventBus = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();

  /**
   * Cleared by login, so the first limit update after a login is not announced.
   */
  private boolean limitsLoaded = false;

  private boolean patternExisted = false;

  /**
   * Default ceiling until login replaces it with the matching currency's exchange rate.
   */
  private long maxBet = 100000000;

  /**
   * Skips objects already registered, because EventBus throws when the same subscriber is
   * registered twice.
   */
  public void register(Object subscriber) {
    if (!eventBus.isRegistered(subscriber)) {
      eventBus.register(subscriber);
    }
  }

  public void unregister(Object subscriber) {
    eventBus.unregister(subscriber);
  }

  /**
   * Clears limitsLoaded so the next limit update counts as the first. The reply subscriber is
   * registered before the command is sent, and the token is kept as loginName until setAccount
   * replaces it. The returned future has no timeout.
   */
  public CompletableFuture<LoginCommand> login(String token) {
    limitsLoaded = false;
    CompletableFuture<LoginCommand> future = new CompletableFuture<>();
    GameConnection connection = GameCore.getInstance().getSocketClient();
    connection.register(new Object() {
      @Subscribe(threadMode = ThreadMode.POSTING)
      public void onSpLogin(LoginCommand c) {
        connection.unregister(this);
        loginInfo = c;
        updateMaxBet();
        future.complete(c);
      }

      @Subscribe(threadMode = ThreadMode.POSTING)
      public void onSpLoginFail(LoginFailCommand c) {
        // A refused login also drops the connection, and InMaintenance is reported as
        // SystemUnderMaintenance, so both reasons reach callers as one error.
        connection.disconnect();
        connection.unregister(this);
        if (c.reason == GameError.InMaintenance.getValue()) {
          c.reason = GameError.SystemUnderMaintenance.getValue();
        }
        future.completeExceptionally(new GameException(GameError.FromValue(c.reason)));
      }
    });
    PsLogin command = new PsLogin();
    command.token = token;
    command.betSource = BetSource.GetSingleBetSource();
    connection.send(command);
    loginName = token;
    return future;
  }

  /**
   * Completes with the first sync push received from now on, through awaitPush; the session's own
   * onScSyncData applies the same push if it is subscribed.
   */
  CompletableFuture<SyncDataCommand> requestSyncData(CompletableFuture<?> loggedIn) {
    GameConnection connection = GameCore.getInstance().getSocketClient();
    CompletableFuture<SyncDataCommand> future = new CompletableFuture<>();
    Object subscriber = new Object() {
      @Subscribe(threadMode = ThreadMode.POSTING)
      public void onScSyncData(SyncDataCommand c) {
        connection.unregister(this);
        future.complete(c);
      }
    };
    return awaitPush(connection, subscriber, future, loggedIn);
  }

  /**
   * Same one-shot wait as requestSyncData, for the host list push.
   */
  CompletableFuture<HostListCommand> requestHostList(CompletableFuture<?> loggedIn) {
    GameConnection connection = GameCore.getInstance().getSocketClient();
    CompletableFuture<HostListCommand> future = new CompletableFuture<>();
    Object subscriber = new Object() {
      @Subscribe(threadMode = ThreadMode.POSTING)
      public void onSpHostList(HostListCommand c) {
        connection.unregister(this);
        future.complete(c);
      }
    };
    return awaitPush(connection, subscriber, future, loggedIn);
  }

  /**
   * Same one-shot wait, for the gift settings push.
   */
  CompletableFuture<GiftSettingCommand> requestGiftSettings(CompletableFuture<?> loggedIn) {
    GameConnection connection = GameCore.getInstance().getSocketClient();
    CompletableFuture<GiftSettingCommand> future = new CompletableFuture<>();
    Object subscriber = new Object() {
      @Subscribe(threadMode = ThreadMode.POSTING)
      public void onSpGiftSetting(GiftSettingCommand c) {
        connection.unregister(this);
        future.complete(c);
      }
    };
    return awaitPush(connection, subscriber, future, loggedIn);
  }

  /**
   * Listens from now on, so a push that comes right after the login reply is not missed, and
   * waits 10 s from that reply; a failed login ends the wait at once.
   */
  private <T> CompletableFuture<T> awaitPush(GameConnection connection, Object subscriber,
                                             CompletableFuture<T> future, CompletableFuture<?> loggedIn) {
    connection.register(subscriber);
    loggedIn.whenComplete((reply, e) -> {
      if (e != null) {
        future.completeExceptionally(e);
      } else {
        future.orTimeout(10, TimeUnit.SECONDS);
      }
    });
    // A successful reply has already unregistered its subscriber, so only failures and timeouts
    // remove it here.
    return future.whenComplete((r, e) -> {
      if (e != null) {
        connection.unregister(subscriber);
      }
    });
  }


  /**
   * Stores the answer in patternExisted, where 1 means it exists. If nothing arrives within 5 s
   * the future fails, the subscriber is removed and patternExisted keeps its old value.
   */
  CompletableFuture<Boolean> queryPatternExisted() {
    GameConnection connection = GameCore.getInstance().getSocketClient();
    CompletableFuture<Boolean> future = new CompletableFuture<>();
    Object subscriber = new Object() {
      @Subscribe(threadMode = ThreadMode.POSTING)
      public void onSpQueryPatternExisted(QueryPatternExisted c) {
        patternExisted = (c.existed == 1);
        connection.unregister(this);
        future.complete(patternExisted);
      }
    };
    connection.register(subscriber);
    PsQueryPatternExisted command = new PsQueryPatternExisted();
    connection.send(command);
    return future.orTimeout(5, TimeUnit.SECONDS).whenComplete((r, e) -> {
      if (e != null) {
        connection.unregister(subscriber);
      }
    });
  }

  public CompletableFuture<Long> refreshBalance() {
    GameConnection connection = GameCore.getInstance().getSocketClient();
    PsTokenUpdate command = new PsTokenUpdate();
    connection.send(command);
    CompletableFuture<Long> future = new CompletableFuture<>();
    // No reply is awaited: after 1 s the future completes with the available balance read when
    // this method ran, because the argument is evaluated before the call. The updated figure
    // arrives later through onScSyncData as a LongHolder post.
    return future.completeOnTimeout(getAvailableBalance(), 1, TimeUnit.SECONDS);
  }

  /**
   * Sends up to six token values for the chosen rule. Missing slots go out as 0 and values past
   * the sixth are dropped: [10, 50] sends 10, 50, 0, 0, 0, 0. Result 255 means success; the list
   * is then stored on the matching rules and posted as an IntegerListHolder. With no rule chosen
   * for the type, the future fails with NoSelectRule and nothing is sent.
   */
  public CompletableFuture<ArrayList<Integer>> setRedTokenLimit(GameType gameType,
                                                                ArrayList<Integer> numberList) {
    final CompletableFuture<ArrayList<Integer>> future = new CompletableFuture<>();
    BetRule rule = getCurrentRule(gameType);
    if (rule != null) {
      GameConnection connection = GameCore.getInstance().getSocketClient();
      PsSetLimitRedToken cmd = new PsSetLimitRedToken();
      cmd.gameType = gameType.getValue();
      cmd.ruleId = rule.ruleId;
      cmd.token1 = numberList.size() > 0 ? numberList.get(0) : 0;
      cmd.token2 = numberList.size() > 1 ? numberList.get(1) : 0;
      cmd.token3 = numberList.size() > 2 ? numberList.get(2) : 0;
      cmd.token4 = numberList.size() > 3 ? numberList.get(3) : 0;
      cmd.token5 = numberList.size() > 4 ? numberList.get(4) : 0;
      cmd.token6 = numberList.size() > 5 ? numberList.get(5) : 0;
      connection.register(new Object() {
        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onSpSetLimitRedTokenResult(SetLimitRedTokenResult res) {
          connection.unregister(this);
          if (res.result == 255) {
            updateSelectedNumbers(rule.ruleId, numberList);
            eventBus.post(new IntegerListHolder(numberList));
            future.complete(numberList);
          } else {
            future.completeExceptionally(new GameException(GameError.FromValue(res.result)));
          }
        }
      });
      // Sent after the result's subscriber is in place, so a fast answer is not missed.
      connection.send(cmd);
    } else {
      future.completeExceptionally(new GameException(GameError.NoSelectRule));
    }
    return future;
  }

  /**
   * Gives the same list instance to every rule with this id in every game type, so rules that
   * share an id across types stay in step.
   */
  private void updateSelectedNumbers(long ruleId, ArrayList<Integer> numberList) {
    for (Map.Entry<GameType, ArrayList<BetRule>> entry : limitsByType.entrySet()) {
      for (BetRule betRule : entry.getValue()) {
        if (betRule.ruleId == ruleId) {
          betRule.tokens = numberList;
        }
      }
    }
  }

  /**
   * The rule must be in the loaded list for the type; otherwise the future fails with
   * InvalidParameterException and nothing is sent. On result 255 the rule becomes current, then
   * its tokens and the rule itself are posted. There is no timeout, so the subscriber stays
   * registered until a RuleChange arrives.
   */
  public CompletableFuture<BetRule> changeRule(final GameType gameType, long ruleId) {
    CompletableFuture<BetRule> future = new CompletableFuture<>();
    BetRule aRule = findRule(gameType, ruleId);
    if (aRule == null) {
      future.completeExceptionally(new InvalidParameterException());
      return future;
    }
    GameConnection connection = GameCore.getInstance().getSocketClient();
    connection.register(new Object() {
      @Subscribe(threadMode = ThreadMode.POSTING)
      public void onSpRuleChange(RuleChange res) {
        if (res.result == 255) {
          putRule(gameType, aRule);
          eventBus.post(new IntegerListHolder(aRule.tokens));
          eventBus.post(new CommandHolder(aRule));
          future.complete(aRule);
        } else {
          future.completeExceptionally(new GameException(GameError.FromValue(res.result)));
        }
        connection.unregister(this);
      }
    });
    PsRuleChange command = new PsRuleChange();
    command.gameType = gameType.getValue();
    command.ruleIndex = ruleId;
    connection.send(command);
    return future;
  }

  /**
   * Also sets the rule for each type in the bet-limit group whose own list has a rule with that
   * id. With group {A, B, C} and rule 7 listed under A and B only, A and B get it and C keeps its
   * current rule.
   */
  private void putRule(GameType gameType, BetRule rule) {
    currentRules.put(gameType, rule);
    ArrayList<GameType> group = GameCore.getInstance().getSettingConfig().getBetLimit().getGroup(gameType);
    if (group != null) {
      for (GameType type : group) {
        if (findRule(type, rule.ruleId) != null) {
          currentRules.put(type, rule);
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onScSyncData(SyncDataCommand c) {
    // Pushes for other players are ignored; getUserId needs loginInfo to be set.
    if (c.playerId == getUserId()) {
      // The balance is compared across the whole batch, so a low and a high half changing together
      // post one LongHolder, and an unchanged total posts none.
      long oldBalance = getAvailableBalance();
      for (IndexedValue elem : c.fields) {
        SyncDataIndex index = SyncDataIndex.FromValue(elem.index);
        // Indexes that SyncDataIndex does not know are skipped.
        if (index == null) {
          continue;
        }
        switch (index) {
          case LowBalance:
            // Integers.toUnsignedLong keeps a set top bit from sign-extending across the upper 32
            // bits of the long.
            balance = Bits.pack(balance, java9.lang.Integers.toUnsignedLong(elem.value));
            break;
          case HighBalance:
            balance = Bits.packSwapped(balance, java9.lang.Integers.toUnsignedLong(elem.value));
            break;
          case LowHoldingBalance:
            holdingBalance = Bits.pack(holdingBalance, java9.lang.Integers.toUnsignedLong(elem.value));
            break;
          case HighHoldingBalance:
            holdingBalance = Bits.packSwapped(holdingBalance, java9.lang.Integers.toUnsignedLong(elem.value));
            break;
          case IsBalanceValid:
            balanceValid = (elem.value == 1);
            break;
          case AllowTips:
            // Sets or clears the GFTips bit in loginInfo.gameFeature, which isFeatureEnabled
            // reads, and posts the flag each time the field appears, even when it is unchanged.
            boolean val = (elem.value == 1);
            if (val) {
              loginInfo.gameFeature |= GameFeature.GFTips.getValue();
            } else {
              loginInfo.gameFeature &= ~GameFeature.GFTips.getValue();
            }
            eventBus.post(new FlagHolder(val));
            break;
        }
      }
      long newBalance = getAvailableBalance();
      if (oldBalance != newBalance) {
        eventBus.post(new LongHolder(newBalance));
      }
    }
  }

  /**
   * Order matters: refreshRules reads the new limitsByType, and applyRuleToLive must see the
   * refreshed current rules. The first update after each login only sets limitsLoaded; later ones
   * are posted through EventBus.getDefault(), not this session's eventBus.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onSpLimitRedUpdate(LimitRedUpdateCommand c) {
    loadLimits(c);
    refreshRules();
    applyRuleToLive();
    if (limitsLoaded) {
      EventBus.getDefault().post((new GameCommandMap(limitsByType)));
    } else {
      limitsLoaded = true;
    }
  }

  /**
   * Builds a fresh map: entries whose game type is unknown are dropped, and when a type appears
   * twice the later entry wins. Rules held in currentRules still point at the old objects until
   * refreshRules runs.
   */
  private void loadLimits(LimitRedUpdateCommand r) {
    Map<GameType, ArrayList<BetRule>> typeMap = new HashMap<>();
    for (BetRuleByGameType brt : r.betRules) {
      GameType gameType = GameType.FromValue(brt.gameType);
      if (gameType != null) {
        typeMap.put(gameType, sortRules(brt.betRules));
      }
    }
    limitsByType = typeMap;
  }

  /**
   * For each type: if the current rule's id still exists, the new object takes its place; if not,
   * a fallback is picked from a non-empty list; a type with no current rule gets its lowest sorted
   * rule. Types missing from the new map keep their old current rule.
   */
  private void refreshRules() {
    for (Map.Entry<GameType, ArrayList<BetRule>> entry : limitsByType.entrySet()) {
      GameType gameType = entry.getKey();
      ArrayList<BetRule> rules = entry.getValue();
      BetRule rule = getCurrentRule(gameType);
      if (rule != null) {
        BetRule r = findRule(gameType, rule.ruleId);
        if (r != null) {
          putRule(gameType, r);
        } else if (!rules.isEmpty()) {
          putRule(gameType, pickFallbackRule(rules, rule));
        }
      } else {
        if (rules.size() > 0) {
          putRule(gameType, rules.get(0));
        }
      }
    }
  }


  /**
   * Example with new minBets 10, 50, 100: an old rule at 60 sorts to index 2, giving index 1,
   * which is 50. An old rule at 5 sorts to index 0, giving -1, which becomes 1, which is 10. The
   * caller only comes here with a non-empty list, so index 1 exists. clone is shallow, so the
   * caller's list is not changed.
   */
  private BetRule pickFallbackRule(ArrayList<BetRule> rules, BetRule rule) {
    ArrayList<BetRule> copy = (ArrayList<BetRule>) rules.clone();
    copy.add(rule);
    copy = sortRules(copy);
    // the rule sorted just below the old one, or the one above it when it was the lowest
    int index = copy.indexOf(rule) - 1;
    if (index < 0) {
      index = 1;
    }
    return copy.get(index);
  }

  /**
   * Only acts when a live room is open and a rule is chosen for its game type; the room then
   * fetches that rule by id.
   */
  private void applyRuleToLive() {
    LiveBetController controller = GameCore.getInstance().getLiveManager().getCurrentRoom();
    if (controller != null) {
      BetRule rule = getCurrentRule(controller.getGameType());
      if (rule != null) {
        controller.fetchRule(rule.ruleId);
      }
    }
  }

  /**
   * Sorts by ascending minBet and breaks ties by ascending limitRed. The rules are passed on as a
   * new array, so the input list's own order is not changed.
   */
  private ArrayList<BetRule> sortRules(ArrayList<BetRule> s) {
    return AppUtils.sortToList(s.toArray(new BetRule[0]), (r1, r2) -> {
      if (r1.minBet > r2.minBet) {
        return 1;
      } else if (r1.minBet < r2.minBet) {
        return -1;
      } else {
        if (r1.limitRed > r2.limitRed) {
          return 1;
        } else {
          return -1;
        }
      }
    });
  }

  /**
   * Sends the md5Padded form of the pattern, not the text itself. On result 255 patternExisted
   * becomes true; there is no timeout.
   */
  public CompletableFuture<Void> setPlayerPattern(String pattern) {
    CompletableFuture<Void> future = new CompletableFuture<>();
    GameConnection connection = GameCore.getInstance().getSocketClient();
    connection.register(new Object() {
      @Subscribe(threadMode = ThreadMode.POSTING)
      public void onSpPlayerPattern(PlayerPattern c) {
        connection.unregister(this);
        if (c.result == 255) {
          patternExisted = true;
          future.complete(null);
        } else {
          future.completeExceptionally(new GameException(GameError.FromValue(c.result)));
        }
      }
    });
    PsPlayerPattern pp = new PsPlayerPattern();
    pp.pattern = AppUtils.md5Padded(pattern);
    connection.send(pp);
    return future;
  }

  public ArrayList<BetRule> getRules(GameType gameType) {
    // Null for a type that had no entry in the last limit update.
    return limitsByType.get(gameType);
  }

  public BetRule getCurrentRule(GameType gameType) {
    return currentRules.get(gameType);
  }

  private BetRule findRule(GameType gameType, long ruleId) {
    ArrayList<BetRule> rules = limitsByType.get(gameType);
    if (rules != null) {
      for (BetRule rule : rules) {
        if (rule.ruleId == ruleId) {
          return rule;
        }
      }
    }
    return null;
  }

  public long getUserId() {
    return loginInfo.playerId;
  }

  public String getDisplayName() {
    // Before login, falls back to accountName, which setAccount stores without the "@" part.
    return loginInfo == null ? accountName : loginInfo.username;
  }

  public String getAccountName() {
    return accountName;
  }

  public int getMemberLevel() {
    return loginInfo.minimumToken;
  }

  public long getAvailableBalance() {
    // Example: balance 1000 and holding 200 give 800; -1 means no valid balance yet.
    return balanceValid ? balance - holdingBalance : -1;
  }

  public String getLobbyCode() {
    return loginInfo.lobbyCode;
  }

  public LobbyType getLobbyType() {
    // Before login the fallback name never contains "@", so the result is Credit.
    return getDisplayName().contains("@") ? LobbyType.Cash : LobbyType.Credit;
  }

  public String getLoginName() {
    return loginName;
  }

  void setAccount(String account, String loginName) {
    // Keeps only the text before the first "@": "abc@host" gives "abc", and a name without "@" is
    // kept whole.
    int index = account.indexOf("@");
    if (index != -1) {
      this.accountName = account.substring(0, index);
    } else {
      this.accountName = account;
    }
    this.loginName = loginName;
  }

  public boolean isFeatureEnabled(GameFeature f) {
    // False before login; otherwise true when the feature's bit is set in gameFeature.
    return loginInfo != null && (f.getValue() & loginInfo.gameFeature) != 0;
  }

  public boolean isPatternExisted() {
    return patternExisted;
  }

  public void updateMaxBet() {
    if (loginInfo != null) {
      // Uses the login's own currency type, so maxBet becomes that currency's exchange rate.
      maxBet = getTierLimit(loginInfo.currencyType);
    }
  }

  public long getMaxBet() {
    return maxBet;
  }

  /**
   * Returns the exchange rate of the first currency entry whose type matches; with no match, or
   * before login, the fixed 100000000 ceiling.
   */
  public long getTierLimit(long currencyType) {
    if (loginInfo != null) {
      for (Currency2 currency2 : loginInfo.currencyList) {
        if (currency2.currencyType == currencyType) {
          return currency2.exchangeRate;
        }
      }
      return 100000000;
    } else {
      return 100000000;
    }
  }

  public long getGroupId() {
    // 0 before login; after it, the login's currency type.
    if (loginInfo == null) {
      return 0;
    }
    return loginInfo.currencyType;
  }

  public boolean isTrialLobby() {
    // Needs loginInfo, because getLobbyCode reads it without a null check.
    return LobbyCode.Trial.getValue().equals(getLobbyCode());
  }

  public ArrayList<BetPanelType> getBetPanelTypes(GameType gameType) {
    // Panel types come from the setting config, chosen by game type and this login's lobby code.
    return GameCore.getInstance().getSettingConfig().getBetPanelSetting(gameType, getLobbyCode());
  }
}
