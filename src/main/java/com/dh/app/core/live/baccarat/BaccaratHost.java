/*
 * Tracks one baccarat table's live state from server commands and republishes it as event-bus
 * posts for the UI. Each handler updates the shared round info, result summary, road map, bet
 * summary and server state. Card draws, results, bet wins and a deferred bet start are queued on
 * the core delay runner so they appear with a lag. Their job ids are kept so that most later
 * commands can first flush them through forceRunAllDelayJob. getState combines the init flag, rest
 * flag, server state and current result into one GameState, and the class also supplies the
 * parent's bet-type conversion, odds, hedge and all-in rules.
 */
package com.dh.app.core.live.baccarat;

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
import com.dh.app.core.live.baccarat.constant.BaccaratBetType;
import com.dh.app.core.live.baccarat.constant.BaccaratPokerPosition;
import com.dh.app.core.live.baccarat.constant.BaccaratResult;
import com.dh.app.core.live.baccarat.constant.BaccaratResultType;
import com.dh.app.core.live.baccarat.constant.BaccaratServerState;
import com.dh.app.core.live.baccarat.road.BaccaratRoadMap;
import com.dh.app.core.socket.command.CMDBaccarat;
import com.dh.app.core.socket.command.CMDHsPokerDrawByIndex;
import com.dh.app.core.socket.command.CMDScGameRest;
import com.dh.app.core.socket.command.CMDScGameResult;
import com.dh.app.core.socket.command.CMDScGameState;
import com.dh.app.core.socket.command.CMDScInitBaccarat;
import com.dh.app.core.socket.command.CMDScPokerShow;
import com.dh.app.core.socket.command.CMDScRoundCancel;
import com.dh.app.core.socket.command.CMDScRoundReset;
import com.dh.app.core.socket.command.CMDScShuffle;
import com.dh.app.core.socket.command.CMDScShuffleEnd;
import com.dh.app.core.socket.command.CMDScStartBet;
import com.dh.app.core.socket.command.CMDScStartGame;
import com.dh.app.core.socket.command.CMDScTotalBetBaccarat;
import com.dh.app.core.socket.command.CMDSpBetWin;
import com.dh.app.core.socket.command.CMDSpServerReset;
import com.dh.app.core.utils.GameUtils;
import com.dh.app.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

//对应一个荷官的所有信息
public class BaccaratHost extends AbstractHost<BaccaratBetType> {

  /**
   * Cards of the round in progress. Init, draw and poker-show commands fill it, and the result job
   * reads it to build and verify the result.
   */
  private BaccaratRoundInfo mRoundInfo;

  private BaccaratBetSummary mBetSummary;

  private BaccaratResultSummary mResultSummary;

  private BaccaratRoadMap mRoadMap;

  /**
   * Server-side phase of the round. In onScGameState the old value chooses which card slot the
   * incoming card fills, and only then is it replaced by the new state.
   */
  private BaccaratServerState mServerState;

  /**
   * Result of the last finished round. It is cleared on bet start, shuffle, shuffle end and init.
   * While it is set and the server state is Idle, getState reports Result.
   */
  private BaccaratResult mCurrentResult;

  /**
   * Wall-clock time in ms at which the latest result job is due to run. It stays 0 until the first
   * result, so startBetHandler then finds no wait.
   */
  private long mResultRunTime = 0;

  /**
   * Ids returned by the delay runner for the pending result, bet-win and bet-start jobs, kept so
   * forceRunAllDelayJob can run them early.
   */
  private long mDelayResultId = 0;

  private long mDelayBetWinId = 0;

  private long mDelayBetStartId = 0;

  /**
   * Several card jobs can be waiting at once, so their ids are collected in a list that is cleared
   * after each flush.
   */
  private List<Long> mDelayDrawId;

  public BaccaratHost(LiveConfig.HostConfig cfg) {
    super(cfg);
    mRoundInfo = new BaccaratRoundInfo();
    mBetSummary = new BaccaratBetSummary();
    mResultSummary = new BaccaratResultSummary();
    mRoadMap = new BaccaratRoadMap();
    mServerState = BaccaratServerState.Idle;
    mDelayDrawId = new ArrayList<>();
    mGameType = cfg.getType();
    mHallType = Hall.Type.Baccarat;
    mHostId = cfg.getId();
  }

  /**
   * Sums the placed and pending amounts on the opposite side, counting cow bets nine times.
   * Example: for BBCowPlayerWin with 100 on BBBankerWin, nothing on BBSSBankerWin and 20 on
   * BBCowBankerWin, 100 + 20*9 = 280, and 280/9 = 31.1 becomes 31. The same bets give 280 for
   * BBPlayerWin. Bet types outside the six listed cases get 0.
   */
  @Override
  protected long getHedgeQuota(BaccaratBetType betType) {
    long hedge = 0;
    switch (betType) {
      case BBPlayerWin:
      case BBSSPlayerWin:
      case BBCowPlayerWin:
        hedge = getBetAmount(BaccaratBetType.BBBankerWin)
            + getPendingBetAmount(BaccaratBetType.BBBankerWin)
            + getBetAmount(BaccaratBetType.BBSSBankerWin)
            + getPendingBetAmount(BaccaratBetType.BBSSBankerWin)
            + getBetAmount(BaccaratBetType.BBCowBankerWin) * 9
            + getPendingBetAmount(BaccaratBetType.BBCowBankerWin) * 9;
        break;
      case BBBankerWin:
      case BBSSBankerWin:
      case BBCowBankerWin:
        hedge = getBetAmount(BaccaratBetType.BBPlayerWin)
            + getPendingBetAmount(BaccaratBetType.BBPlayerWin)
            + getBetAmount(BaccaratBetType.BBSSPlayerWin)
            + getPendingBetAmount(BaccaratBetType.BBSSPlayerWin)
            + getBetAmount(BaccaratBetType.BBCowPlayerWin) * 9
            + getPendingBetAmount(BaccaratBetType.BBCowPlayerWin) * 9;
        break;
    }

    // 牛牛注额以9倍计，折回原额度
    if (betType == BaccaratBetType.BBCowBankerWin || betType == BaccaratBetType.BBCowPlayerWin) {
      // The cast truncates the fraction, so the quota is rounded down.
      hedge = (long) (hedge / 9.0);
    }

    return hedge;
  }

  /**
   * Full resync. Delayed jobs are flushed first so none can overwrite the fresh state later. The
   * road map and result summary are rebuilt from the history, the current cards are restored, and
   * events are posted so the UI redraws everything.
   */
  public void onScInitBaccarat(CMDScInitBaccarat cmd) {
    forceRunAllDelayJob();
    mInitialized = true;
    mRoundInfo.clear();
    mResultSummary.clear();
    clearRoadMap();
    mGameId = cmd.CurrentResult.BaseData.BaseResult.gameID;
    mServerState = BaccaratServerState.FromValue(cmd.CurrentState);
    mRest = (cmd.Information.Rest != 0);
    mSeatAmount = cmd.Information.Seat;
    mTotalTime = cmd.Information.CountDown;
    setRemainTime(cmd.Information.RemainTime);

    // One scratch round info is reused for every past round. getWinPoint clears it each time, so
    // no card carries over from one round to the next.
    BaccaratRoundInfo tmp = new BaccaratRoundInfo();
    for (CMDBaccarat baccarat : cmd.OldResult) {
      int winPoint = getWinPoint(tmp, baccarat);
      BaccaratResult result = new BaccaratResult(baccarat.BaseResult.Result, winPoint);
      mRoadMap.addResult(result);
      mResultSummary.addResult(result);
    }

    // Cards are placed by slot first. assignCards then overwrites any first, second or additional
    // slot that the per-hand card lists contain.
    for (CMDHsPokerDrawByIndex card : cmd.CurrentResult.PokerData) {
      BaccaratPokerPosition position = BaccaratPokerPosition.FromValue(card.SlotIndex);
      Poker poker = new Poker(card.CardIndex);
      mRoundInfo.setCard(position, poker);
    }
    assignCards(mRoundInfo.getPlayerHand(), cmd.CurrentResult.BaseData.playerCards);
    assignCards(mRoundInfo.getBankerHand(), cmd.CurrentResult.BaseData.bankerCards);

    mCurrentResult = null;

    mShoe = GameUtils.GetShoe(cmd.CurrentResult.BaseData.BaseResult.GameCount);
    mRound = GameUtils.GetRound(cmd.CurrentResult.BaseData.BaseResult.GameCount);

    mEventBus.post(new StateUpdateEvent(getState()));
    mEventBus.post(new ResultSummaryEvent<>(mResultSummary));
    mEventBus.post(new BetSummaryEvent<>(mBetSummary));
    mEventBus.post(new RoadMapUpdateEvent<>(mRoadMap));
    mEventBus.post(new HostUpdateEvent());
  }

  /**
   * Loads one past round's player and banker cards into the given scratch object and returns the
   * win point it computes. The win point is stored with that round's result.
   */
  private int getWinPoint(BaccaratRoundInfo roundInfo, CMDBaccarat cmd) {
    roundInfo.clear();
    assignCards(roundInfo.getPlayerHand(), cmd.playerCards);
    assignCards(roundInfo.getBankerHand(), cmd.bankerCards);
    return roundInfo.getWinPoint();
  }

  /**
   * List index 0, 1 and 2 map to the first, second and additional card. Indices past 2 are
   * ignored, and slots beyond the list length keep their old value, so an empty list changes
   * nothing.
   */
  private void assignCards(BaccaratHand hand, ArrayList<Integer> cards) {
    for (int i = 0; i < cards.size(); i++) {
      Poker poker = new Poker(cards.get(i));
      switch (i) {
        case 0:
          hand.mFirstCard = poker;
          break;
        case 1:
          hand.mSecondCard = poker;
          break;
        case 2:
          hand.mAdditionalCard = poker;
          break;
      }
    }
  }

  /**
   * Bet start is deferred while the previous result is still on screen. The runnable holds the
   * whole state change, so applying it late or at once gives the same end state.
   */
  @Override
  protected void startBetHandler(final CMDScStartBet cmd) {
    forceRunAllDelayJob();
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        mServerState = BaccaratServerState.Betting;
        mGameId = cmd.GameID;
        mCurrentResult = null;
        mBets.clear();
        mPendingBets.clear();
        mRoundInfo.clear();
        setRemainTime(cmd.remainTime);
        mShoe = GameUtils.GetShoe(cmd.GameCount);
        mRound = setRound(cmd.GameCount);
        addNoBetCount();
        mEventBus.post(new StartBetEvent(mGameId, mShoe, mRound));
        mEventBus.post(new StateUpdateEvent(getState()));
      }
    };

    // 上局结果仍在显示时，延后开始下注
    long diff =
        mResultRunTime + mConfig.getResultDuration() - System.currentTimeMillis();
    // Example: a result job due 1000 ms ago with a result duration of 5000 gives diff 4000. Delay
    // is then min(5000, 4000) = 4000.
    long delay = 0;
    if (diff > 0) {
      delay = Math.min(mConfig.getResultDuration(), diff);
      // The countdown is shortened by the wait, rounded to whole seconds: a 3400 ms wait takes off
      // 3, so the countdown ends near the server's.
      cmd.remainTime = cmd.remainTime - (int) Math.round(delay / 1000.0);
      mDelayBetStartId = GameCore.getInstance().getDelayRunner().delayRun(delay, runnable);
    } else {
      runnable.run();
    }
  }

  @Override
  public void onScStartGame(CMDScStartGame cmd) {
    forceRunAllDelayJob();
    mServerState = BaccaratServerState.WaitPlayerFirstCard;
    mEventBus.post(new StartGameEvent());
    mEventBus.post(new StateUpdateEvent(getState()));
  }

  /**
   * Each state command is queued with the draw delay. Inside the job, the card id goes into the
   * slot for the state before the update. A filled slot is not overwritten, so a repeated command
   * posts no draw event. StateUpdateEvent is posted only if the mapped GameState changed.
   */
  @Override
  public void onScGameState(final CMDScGameState cmd) {
    mDelayDrawId.add(GameCore.getInstance().getDelayRunner().delayRun(mConfig.getDrawDelay(),
        new Runnable() {
          @Override
          public void run() {
            BaccaratServerState state = BaccaratServerState.FromValue(cmd.state);
            BaccaratPokerPosition position = null;
            switch (mServerState) {
              case WaitPlayerFirstCard:
                if (mRoundInfo.getPlayerHand().mFirstCard == null) {
                  mRoundInfo.getPlayerHand().mFirstCard = new Poker(cmd.ID);
                  position = BaccaratPokerPosition.PlayerFirstCard;
                }
                break;
              case WaitPlayerSecondCard:
                if (mRoundInfo.getPlayerHand().mSecondCard == null) {
                  mRoundInfo.getPlayerHand().mSecondCard = new Poker(cmd.ID);
                  position = BaccaratPokerPosition.PlayerSecondCard;
                }
                break;
              case WaitPlayerAdditionCard:
                if (mRoundInfo.getPlayerHand().mAdditionalCard == null) {
                  mRoundInfo.getPlayerHand().mAdditionalCard = new Poker(cmd.ID);
                  position = BaccaratPokerPosition.PlayerAdditionalCard;
                }
                break;
              case WaitBankerFirstCard:
                if (mRoundInfo.getBankerHand().mFirstCard == null) {
                  mRoundInfo.getBankerHand().mFirstCard = new Poker(cmd.ID);
                  position = BaccaratPokerPosition.BankerFirstCard;
                }
                break;
              case WaitBankerSecondCard:
                if (mRoundInfo.getBankerHand().mSecondCard == null) {
                  mRoundInfo.getBankerHand().mSecondCard = new Poker(cmd.ID);
                  position = BaccaratPokerPosition.BankerSecondCard;
                }
                break;
              case WaitBankerAdditionCard:
                if (mRoundInfo.getBankerHand().mAdditionalCard == null) {
                  mRoundInfo.getBankerHand().mAdditionalCard = new Poker(cmd.ID);
                  position = BaccaratPokerPosition.BankerAdditionalCard;
                }
                break;
              default:
                LogUtils.w("GameCore", "Unexpected GameState: " + cmd.toString());
            }

            GameState gameState = getState();
            mServerState = state;
            if (position != null) {
              mEventBus.post(new PokerDrawEvent<>(new Poker(cmd.ID), position));
            }
            if (gameState != getState()) {
              mEventBus.post(new StateUpdateEvent(getState()));
            }
          }
        }));
  }

  /**
   * Places the card by its slot index, overwriting any card already there, and always posts a draw
   * event. It uses the same delay and list as onScGameState, so both kinds of card jobs are
   * flushed together.
   */
  public void onScPokerShow(final CMDScPokerShow cmd) {
    mDelayDrawId.add(GameCore.getInstance().getDelayRunner().delayRun(mConfig.getDrawDelay(),
        new Runnable() {
          @Override
          public void run() {
            BaccaratPokerPosition position =
                BaccaratPokerPosition.FromValue(cmd.PokerData.SlotIndex);
            mRoundInfo.setCard(position, new Poker(cmd.PokerData.CardIndex));
            mEventBus.post(new PokerDrawEvent<>(new Poker(cmd.PokerData.CardIndex), position));
          }
        }));
  }

  @Override
  public void onScGameResult(final CMDScGameResult cmd) {
    // Queued draws are run first so that every card is in mRoundInfo before the result job
    // computes the win point.
    GameCore.getInstance().getDelayRunner().forceRun(mDelayDrawId);
    mDelayDrawId.clear();
    mDelayResultId = GameCore.getInstance().getDelayRunner().delayRun(mConfig.getResultDelay(),
        new Runnable() {
          @Override
          public void run() {
            mServerState = BaccaratServerState.Idle;
            mCurrentResult = new BaccaratResult(cmd.GameResult, mRoundInfo.getWinPoint());
            mBets.clear();
            mPendingBets.clear();
            mRoadMap.addResult(mCurrentResult);
            mResultSummary.addResult(mCurrentResult);

            verifyResult();
            mEventBus.post(new GameResultEvent<>(mCurrentResult));
            mEventBus.post(new StateUpdateEvent(getState()));
            mEventBus.post(new ResultSummaryEvent<>(mResultSummary));
            mEventBus.post(new RoadMapUpdateEvent<>(mRoadMap));
          }
        });

    // Records when the result job is due. startBetHandler adds the result duration to this value
    // to decide how long to hold the next bet start.
    mResultRunTime = System.currentTimeMillis() + mConfig.getResultDelay();
  }

  /**
   * Runs right after the result is added to the road map. It checks three things in order: all
   * four base cards are present, the bead road cell count equals mRound, and the point comparison
   * agrees with the result type. Example: player 7 and banker 5 with a result other than PlayerWin
   * gives "Invalid result". Any failure is logged and reported as a custom analytics event, and
   * requestInit asks for a fresh init.
   */
  private void verifyResult() {
    String errorMsg = null;
    BaccaratHand playerHand = mRoundInfo.getPlayerHand();
    BaccaratHand bankerHand = mRoundInfo.getBankerHand();
    if (playerHand.mFirstCard == null
        || playerHand.mSecondCard == null
        || bankerHand.mFirstCard == null
        || bankerHand.mSecondCard == null) {
      errorMsg = "Missing card";
    } else if (mRoadMap.getBeadRoad().getCellCount() != mRound) {
      errorMsg = "Invalid round";
    } else {
      BaccaratResultType result = mCurrentResult.getResultType();
      int playerPoint = mRoundInfo.getPlayerHand().getPoint();
      int bankerPoint = mRoundInfo.getBankerHand().getPoint();
      if ((playerPoint > bankerPoint && result != BaccaratResultType.PlayerWin)
          || (playerPoint < bankerPoint && result != BaccaratResultType.BankerWin)
          || (playerPoint == bankerPoint && result != BaccaratResultType.Tie)) {
        errorMsg = "Invalid result";
      }
    }

    if (errorMsg != null) {
      String hostInfo = mHostId + " " + mGameId + " " + mShoe + "-" + mRound;
      hostInfo += " " + mRoadMap.getBeadRoad().getCellCount();
      LogUtils.w("ResultVerification", errorMsg);
      LogUtils.w("ResultVerification", hostInfo);
      LogUtils.w("ResultVerification", mRoundInfo.toString());
      requestInit();

      Answers.getInstance()
          .logCustom(
              new CustomEvent(errorMsg).putCustomAttribute(
                  "Host Info",
                  hostInfo + " " + mRoundInfo.toString()));
    }
  }

  /**
   * The bet win is delayed by the same result delay, so winnings appear together with the result.
   * Its id is kept so it can be flushed early.
   */
  @Override
  public void onSpBetWin(final CMDSpBetWin cmd) {
    mDelayBetWinId =
        GameCore.getInstance().getDelayRunner().delayRun(mConfig.getResultDelay(), new Runnable() {
          @Override
          public void run() {
            doSpBetWin(cmd);
          }
        });
  }

  /**
   * Lets the anonymous Runnable reach the parent's onSpBetWin. Inside the Runnable, super would
   * refer to the Runnable's own superclass.
   */
  private void doSpBetWin(CMDSpBetWin cmd) {
    super.onSpBetWin(cmd);
  }

  public void onScTotalBetBaccarat(CMDScTotalBetBaccarat cmd) {
    // While shuffling, incoming totals are dropped and the bet summary stays empty.
    if (mServerState == BaccaratServerState.Shuffle) {
      mBetSummary.setCmd(null);
    } else {
      mBetSummary.setCmd(cmd);
    }
    mEventBus.post(new BetSummaryEvent<>(mBetSummary));
  }

  /**
   * Start of a new shoe. Pending jobs are flushed, then history, bets, summaries and cards are all
   * cleared before the shuffle events are posted.
   */
  @Override
  public void onScShuffle(CMDScShuffle cmd) {
    forceRunAllDelayJob();
    mServerState = BaccaratServerState.Shuffle;

    mCurrentResult = null;
    clearRoadMap();
    clearResultSummary();
    mBets.clear();
    mPendingBets.clear();
    clearBetSummary();
    mRoundInfo.clear();
    mCurrentResult = null;

    mEventBus.post(new StateUpdateEvent(getState()));
    mEventBus.post(new ShuffleEvent());
    mEventBus.post(new RoadMapUpdateEvent<>(mRoadMap));
  }

  /**
   * Same reset as a shuffle, but the state becomes Idle and the shoe and round are read from
   * GameCount for the new shoe.
   */
  @Override
  public void onScShuffleEnd(CMDScShuffleEnd cmd) {
    forceRunAllDelayJob();
    mServerState = BaccaratServerState.Idle;

    mCurrentResult = null;
    clearRoadMap();
    clearResultSummary();
    mBets.clear();
    mPendingBets.clear();
    clearBetSummary();
    mRoundInfo.clear();
    mCurrentResult = null;

    mShoe = GameUtils.GetShoe(cmd.GameCount);
    mRound = GameUtils.GetRound(cmd.GameCount);

    mEventBus.post(new StateUpdateEvent(getState()));
    mEventBus.post(new ShuffleEndEvent());
    mEventBus.post(new RoadMapUpdateEvent<>(mRoadMap));
  }

  // Jobs
  private void forceRunAllDelayJob() {
    GameCore.getInstance().getDelayRunner().forceRun(mDelayDrawId);
    GameCore.getInstance().getDelayRunner().forceRun(mDelayResultId);
    GameCore.getInstance().getDelayRunner().forceRun(mDelayBetWinId);
    GameCore.getInstance().getDelayRunner().forceRun(mDelayBetStartId);
    mDelayDrawId.clear();
  }

  // Clear RoadMap
  private void clearRoadMap() {
    // The road map is replaced, not cleared, so a reference taken earlier from getRoadMap still
    // points to the old map. That is why the callers post RoadMapUpdateEvent with the new
    // instance.
    mRoadMap = new BaccaratRoadMap();
  }

  private void clearResultSummary() {
    mResultSummary.clear();
    mEventBus.post(new ResultSummaryEvent<>(mResultSummary));
  }

  private void clearBetSummary() {
    mBetSummary.setCmd(null);
    mEventBus.post(new BetSummaryEvent<>(mBetSummary));
  }

  // 更新桌休状态
  @Override
  public void onScGameRest(CMDScGameRest cmd) {
    // Acts only when the flag changes. Entering rest flushes pending jobs, while leaving rest only
    // posts the new state.
    boolean isRest = cmd.OnOrOff != 0;
    if (mRest != isRest) {
      mRest = isRest;
      if (mRest) {
        forceRunAllDelayJob();
      }
      mEventBus.post(new StateUpdateEvent(getState()));
    }
  }

  /**
   * Drops the dealt cards and waits again for the player's first card. Only RoundResetEvent is
   * posted here, not a state update.
   */
  @Override
  public void onScRoundReset(CMDScRoundReset cmd) {
    forceRunAllDelayJob();
    mServerState = BaccaratServerState.WaitPlayerFirstCard;
    mRoundInfo.clear();

    mEventBus.post(new RoundResetEvent());
  }

  /**
   * Marks the table as resting and clears cards and bets. getState therefore reports Rest until a
   * rest-off command or a new init.
   */
  @Override
  public void onSpServerReset(CMDSpServerReset cmd) {
    forceRunAllDelayJob();
    mServerState = BaccaratServerState.Idle;
    mRest = true;
    mRoundInfo.clear();
    mBets.clear();
    mPendingBets.clear();

    mEventBus.post(new ServerResetEvent());
    mEventBus.post(new StateUpdateEvent(getState()));
  }

  @Override
  public void onScRoundCancel(CMDScRoundCancel cmd) {
    // A cancelled round moves the state to Shuffle, so getState reports Shuffling. The road map
    // and summaries are kept.
    forceRunAllDelayJob();
    mServerState = BaccaratServerState.Shuffle;
    mRoundInfo.clear();

    mEventBus.post(new RoundCancelEvent());
    mEventBus.post(new StateUpdateEvent(getState()));
  }

  /**
   * NotReady takes precedence over Rest, and Rest over the server state. Among the server states,
   * Idle maps to Result only while a current result is held, and to Idle otherwise.
   */
  public GameState getState() {
    GameState state = GameState.Idle;
    if (!mInitialized) {
      state = GameState.NotReady;
    } else if (mRest) {
      state = GameState.Rest;
    } else {
      switch (mServerState) {
        case WaitPlayerFirstCard:
        case WaitPlayerSecondCard:
        case WaitPlayerAdditionCard:
        case WaitBankerFirstCard:
        case WaitBankerSecondCard:
        case WaitBankerAdditionCard:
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
        case Idle:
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

  public BaccaratRoundInfo getRoundInfo() {
    return mRoundInfo;
  }

  public BaccaratRoadMap getRoadMap() {
    return mRoadMap;
  }

  public BaccaratResultSummary getResultSummary() {
    return mResultSummary;
  }

  public BaccaratBetSummary getBetSummary() {
    return mBetSummary;
  }

  public BaccaratResult getCurrentResult() {
    return mCurrentResult;
  }

  @Override
  protected BaccaratBetType fromBetTypeValue(int value) {
    return BaccaratBetType.FromValue(value);
  }

  @Override
  protected int toBetTypeValue(BaccaratBetType betType) {
    return betType.getValue();
  }

  @Override
  protected float getOdds(BaccaratBetType betType) {
    return BaccaratBetType.GetOdds(betType);
  }

  @Override
  protected long getAllInBetAmount(long betAmount, BaccaratBetType betType, long hedgeAmount) {
    // Cow bets divide the all-in amount by their odds and round down. For example, 1000 with odds
    // of 9 gives 111. Every other bet type returns the amount unchanged.
    if (betType == BaccaratBetType.BBCowPlayerWin || betType == BaccaratBetType.BBCowBankerWin) {
      return (long) Math.floor(betAmount / getOdds(betType));
    }
    return betAmount;
  }
}
