/*
 * Runs the live baccarat table screen. It builds the video player, bet pool, bet area, e-card and
 * bet history, plus a two-page pager of road sheet and table info, then reacts to game-state,
 * result and win/lose events that EventBus delivers on the main thread. Video follows the saved
 * panel settings: the on/off, HD and zoom toggles write PanelSettings, while createPlayer,
 * refreshVideo and removePlayer fetch a stream URL asynchronously and apply it on the main-thread
 * executor. The player size is learnt from layout changes, and status messages and round results
 * share the tv_game_status label and statusHandler, so each new message cancels the pending hide
 * of the one before. Chip drags, panel switches and bet outcomes come back from the bet area and
 * bet panel fragments through their callback interfaces.
 */
package com.dh.app.scene.baccarat;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.common.AbstractInGameActivity;
import com.dh.app.common.DoubleBetController;
import com.dh.app.common.dialog.ActionDialog;
import com.dh.app.constant.FrameResources;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.constant.VideoQuality;
import com.dh.app.core.event.DurationHolder;
import com.dh.app.core.event.GameCommandMap;
import com.dh.app.core.event.GameStateHolder;
import com.dh.app.core.event.LedgerEntry;
import com.dh.app.core.event.QuietToken;
import com.dh.app.core.event.ReplayToken;
import com.dh.app.core.event.ResultHolder;
import com.dh.app.core.event.SyncMarker;
import com.dh.app.core.executor.MainThreadExecutor;
import com.dh.app.core.live.PendingBetResult;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.core.live.baccarat.BaccaratTable;
import com.dh.app.core.live.baccarat.constant.BaccaratRoundResult;
import com.dh.app.core.live.baccarat.constant.BaccaratResultType;
import com.dh.app.core.socket.command.BetRule;
import com.dh.app.manager.LanguageManager;
import com.dh.app.manager.PanelSettings;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.scene.baccarat.roadsheet.RoadSheetFragment;
import com.dh.app.scene.other.OthersActivity;
import com.dh.app.util.Logger;
import com.dh.app.util.MoneyFormatter;
import com.lannenix.player.core.LBSPlayerError;
import com.lannenix.player.core.LBSPlayerStatus;
import com.lannenix.player.core.PlayerConfig;
import com.lannenix.player.core.PlayerDisplayMode;
import com.lannenix.player.core.PlayerListener;
import com.lannenix.player.qiniu.QiniuPlayerConfig;
import com.lannenix.player.qiniu.QiniuPlayerFragment;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 百家乐游戏界面
 * Baccarat game activity
 */
public class BaccaratActivity extends AbstractInGameActivity<BaccaratGame>
    implements BetAreaFragment.Callback, BetPanelFragment.BetPanelCallback, PlayerListener {

  /// 视图 Views
  private ViewGroup chipControlLayout = null;

  /// 子元素 Sub Elements
  private QiniuPlayerFragment playerFragment = null;
  private ECardFragment eCardFragment = null;
  /**
   * Set by the pager adapter's instantiateItem for page 1, so it stays null until that page has
   * been instantiated.
   */
  private TableInfoFragment tableInfoFragment = null;
  /**
   * Created in initBetArea; the double and repeat buttons, chip confirm and cancel, panel switches
   * and state changes all reach the bet area through this field.
   */
  private BetAreaFragment betAreaFragment = null;
  /**
   * Set by the pager adapter for page 0; the lifecycle callback and the road mode toggle use it
   * only when it is non-null.
   */
  private RoadSheetFragment roadSheetFragment = null;

  /**
   * refreshLocale calls notifyDataSetChanged on it, and because getItemPosition reports every page
   * as changed, both pages are rebuilt.
   */
  private BaccaratPagerAdapter pagerAdapter;

  /**
   * False until initVideoControls has restored the saved toggle states, so the HD listener, if it
   * fires during that restore, plays no click sound.
   */
  private boolean inGameSoundEnabled = false;

  /**
   * Cleared in onPause, so the next tab selection after a resume is silent.
   */
  private boolean tabSelectedOnce = false;

  /**
   * Set on VIDEO_PREPARED and cleared by removePlayer; the overlay is hidden on VIDEO_PLAYING only
   * while this is true.
   */
  private boolean videoPrepared = false;

  private Button switchTableButton;

  /**
   * Null until initTabs runs; the road sheet click forwarding checks for that.
   */
  private ToggleButton roadModeToggle = null;

  /**
   * Registered non-recursively in initView, so it is called only for fragments of the activity's
   * own fragment manager.
   */
  private FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment fragment, Bundle savedInstanceState) {
      // Uses the roadSheetFragment field rather than the fragment argument, so no click listener
      // is attached when the field is null or its view is not built yet.
      if (fragment instanceof RoadSheetFragment) {
        if (BaccaratActivity.this.roadSheetFragment != null
            && BaccaratActivity.this.roadSheetFragment.getView() != null) {
          // A click on the road sheet's getView() view is forwarded to the toggle, so it takes the same
          // path as a tap: the click sound and then the checked-change handler that flips the road
          // mode.
          BaccaratActivity.this.roadSheetFragment.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (BaccaratActivity.this.roadModeToggle != null) {
                BaccaratActivity.this.roadModeToggle.performClick();
              }
            }
          });
        }
      }
    }
  };

  /// 视频 Video
  private ImageView videoOverlay = null;
  /**
   * Its drawable is cast to AnimationDrawable and started in initVideoControls, so the layout must
   * give it an animation drawable.
   */
  private ImageView videoBuffering = null;

  /// 视频播放尺寸 Video content size
  private int playerWidth = -1;
  /**
   * Like playerWidth above, -1 means the container has not been measured yet; onResume skips
   * updatePlayerVisibility until the layout listener has stored a real size.
   */
  private int playerHeight = -1;

  // 倍投/连投控制器 Bet controller
  private DoubleBetController multiFunctionBar = null;
  /**
   * Holds the total-bet label, whose text is set again in refreshLocale; the amount itself goes in
   * the inherited totalBetText.
   */
  private TextView totalBetText2;

  /**
   * 创建界面参数
   *
   * @param hostId 子游戏ID Sub-game (host) id
   * @return 参数包 bundle arguments
   */
  public static Bundle createArguments(int hostId) {
    Bundle args = new Bundle();
    args.putInt("host_id", hostId);
    return args;
  }

  /**
   * Called on a language change; it sets again the texts that initToolbar and the view setup set
   * once, and asks each BaseSupportFragment to reload its data.
   */
  @Override
  protected void refreshLocale() {
    // The toolbar menu is built again in the new language; the texts below are set again.
    invalidateOptionsMenu();

    multiFunctionBar.updateState(hostId);

    /// Title should be host id
    TextView titleText = (TextView) findViewById(R.id.tv_title);
    titleText.setText(LanguageManager.lookup(R.string.hostlist, String.valueOf(table.getTableId())));

    TextView tvLimit = (TextView) findViewById(R.id.tv_bet_limit);
    // The limit label is the rightpanel_limit string, a space, the formatted minBet, " - ", then
    // the formatted limitRed; for example, minBet 10 and limitRed 5000 give that label with
    // formatCny(10) and formatCny(5000).
    BetRule betRule = GameCore.getInstance().getLobbySession().getCurrentRule(table.getGameType());
    int limit = betRule.minBet;
    long limitRed = betRule.limitRed;
    tvLimit.setText(getString(R.string.rightpanel_limit) + " " + MoneyFormatter.formatCny(
        limit) + " - " + MoneyFormatter.formatCny(limitRed));

    // Because getItemPosition reports every page as changed, this rebuilds both pages, and the
    // TabLayout bound to the pager takes the new titles from getPageTitle.
    pagerAdapter.notifyDataSetChanged();
    totalBetText2.setText(R.string.baccarat_total_bet);
    switchTableButton.setText(R.string.tableselection_select);
    roadModeToggle.setBackgroundDrawable(
        getResources().getDrawable(R.drawable.ic_toggle_road_display_mode)
    );

    TextView gameStatus = (TextView) findViewById(R.id.tv_game_status);
    // postInvalidate only schedules a redraw of the status label; its text is left as it is.
    gameStatus.postInvalidate();

    // Any exception while refreshing is printed and ends the loop, so fragments after the failing
    // one are not refreshed; null entries in getFragments are skipped.
    try {
      for (Fragment fragment : getSupportFragmentManager().getFragments()) {
        if (fragment != null) {
          if (fragment instanceof BaseSupportFragment) {
            ((BaseSupportFragment) fragment).refreshData();
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  protected void initToolbar() {
    super.initToolbar();

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setBackgroundResource(R.drawable.bg_toolbar_live_game);

    View parent = (View) toolbar.getParent();
    // bringToFront moves the toolbar's parent above its siblings in the drawing order of their
    // container.
    parent.bringToFront();

    /// Title should be host id
    TextView titleText = (TextView) findViewById(R.id.tv_title);
    titleText.setText(LanguageManager.lookup(R.string.hostlist, String.valueOf(table.getTableId())));

    /// Update user info
    TextView userName = (TextView) findViewById(R.id.tv_user_name);
    TextView amount = (TextView) findViewById(R.id.tv_amount);
    userName.setText(GameCore.getInstance().getLobbySession().getAccountName());
    amount.setText(MoneyFormatter.formatOrDash(GameCore.getInstance().getLobbySession().getAvailableBalance()));

    ImageButton refreshBtn = (ImageButton) findViewById(R.id.btn_refresh);
    refreshBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SoundManager.playSound(SoundEffect.Sound.ButtonClick);
        loadingDialog.show();
        // The loading dialog is hidden when refreshBalance completes, whether it succeeded or
        // failed, and on the main thread because of the executor.
        GameCore.getInstance().getLobbySession().refreshBalance().whenCompleteAsync(
            (result, error) -> loadingDialog.hide(), MainThreadExecutor.getInstance()
        );
      }
    });

    /// Set bet limit
    TextView tvLimit = (TextView) findViewById(R.id.tv_bet_limit);
    BetRule betRule = GameCore.getInstance().getLobbySession().getCurrentRule(table.getGameType());
    int limit = betRule.minBet;
    long limitRed = betRule.limitRed;
    tvLimit.setText(getString(R.string.rightpanel_limit) + " " + MoneyFormatter.formatCny(
        limit) + " - " + MoneyFormatter.formatCny(limitRed));
  }

  @Override
  protected void onReconnected() {
    super.onReconnected();
    // The video URL is requested again after a reconnect, and the current player replays it if one
    // exists and video is on.
    refreshVideo();
  }

  @Override
  public void onLimitRedUpdate(GameCommandMap commandMap) {
    super.onLimitRedUpdate(commandMap);
    /// Refresh chip list
    chipListFragment.refreshChips(table.getBetOptionIds());
    tableInfoFragment.refreshBetValues();
  }

  /// ===================================================
  /// 游戏事件处理
  /// GAME EVENT HANDLER
  /// ===================================================

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGameStateUpdate(GameStateHolder eventObject) {
    // Live state changes go through dispatchGameState, whose branches call showBetting and
    // showBetStop with false so voices and messages play; onResume uses handleGameState with true
    // to redraw the current state silently.
    dispatchGameState(eventObject.getState());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBetWinLoseUpdate(DurationHolder eventObject) {
    showBetWinLose(eventObject);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGameResultUpdate(ResultHolder<BaccaratRoundResult> eventObject) {
    // Passes false so the result voices play; the result itself is read from
    // table.getRoundResult(), not from the event.
    showResultStatus(false);
  }

  /**
   * The round reset event is received but changes nothing on screen.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRoundReset(ReplayToken eventObject) {
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onServerReset(SyncMarker eventObject) {
    // Result code 2 is handed back to the calling activity, and FrameResources is given the string
    // id system_server_reset before finish closes this screen.
    setResult(2);
    FrameResources.setCurrentFrame(R.string.system_server_reset);
    finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNoBetActivate(QuietToken eventObject) {
    // Same exit path as onServerReset, with the string id system_back_to_lobby instead.
    setResult(2);
    FrameResources.setCurrentFrame(R.string.system_back_to_lobby);
    finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRoundCancel(LedgerEntry ledgerEntry) {
    // One ActionDialog is created on first use and reused for later round cancellations.
    if (messageDialog == null) {
      messageDialog = new ActionDialog(this);
    }
    messageDialog.showWithOptionalNegative(getString(R.string.game_round_cancel), null, false);
  }

  /// ===================================================
  /// 初始化
  /// INITIALIZATION
  /// ===================================================

  @Override
  protected void initView() {
    super.initView();

    // Registered before initTabs creates the pager, so the callback is in place when the road
    // sheet page is added.
    getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false);
    initVideoControls();
    initBetPool();
    initBetArea();
    initEcard();
    initBetHistory();
    initTabs();

    totalBetText2 = (TextView) findViewById(R.id.tv_total_bet);

    switchTableButton = (Button) findViewById(R.id.btn_switch_table);

    /// 筹码控制
    chipControlLayout = (ViewGroup) findViewById(R.id.gp_chip_control);

    /// 播放器面板大小调整后重新构建播放器
    final FrameLayout playerContainer = (FrameLayout) findViewById(R.id.fragment_container_player);
    // Only width changes count, and only growth. For example, a width going from 0 to 1080
    // triggers the resize, while 1080 to 720 or an unchanged width does not. After growth, the
    // final size is read in the next pre-draw pass, once layout is complete.
    playerContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                 int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // getWidth() is already the new width here; it is compared with old right minus old left.
        if (playerContainer.getWidth() == oldRight - oldLeft) {
          return;
        }
        if (playerContainer.getWidth() > oldRight - oldLeft) {
          playerContainer.getViewTreeObserver().addOnPreDrawListener(
              new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                  // The listener removes itself so it runs once for each growth.
                  playerContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                  Logger.logDebug(getLogTag(), "onLayoutChange player change, width: " + playerContainer.getWidth()
                      + ", height: " + playerContainer.getHeight());
                  playerWidth = playerContainer.getWidth();
                  playerHeight = playerContainer.getHeight();
                  if (playerFragment != null) {
                    // play is called again only when the configured width differs, so a pre-draw
                    // that brings no new size does not restart the stream.
                    if (playerFragment.getConfig().getWidth() != playerWidth) {
                      playerFragment.play(
                          (PlayerConfig) playerFragment.getConfig()
                              .setWidth(playerWidth)
                              .setHeight(playerHeight));
                    }
                  } else {
                    // Without a player, updatePlayerVisibility creates one if video is on, using
                    // the size just stored.
                    updatePlayerVisibility();
                  }
                  // Returning true lets the current draw go ahead.
                  return true;
                }
              });
        }
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The countdown is hidden first; handleGameState shows it again only when the table is in
    // Betting.
    countdownView.setVisibility(View.GONE);
    // Passes the current state with showAnim true, so no voice or status message plays on resume.
    handleGameState(table.getGameState());
    // While the width is still -1, setting up the player is left to the layout listener.
    if (playerWidth != -1) {
      updatePlayerVisibility();
    }
    totalBetText.setText(MoneyFormatter.formatPlain(table.getLastBetTotal()));
    // Chip confirm and cancel are hidden on every resume, so a chip dragged before leaving cannot
    // be confirmed from the old controls.
    chipControlLayout.setVisibility(View.GONE);
    ((TextView) findViewById(R.id.tv_amount)).setText(
        MoneyFormatter.formatOrDash(GameCore.getInstance().getLobbySession().getAvailableBalance()));
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stopping the countdown pairs with startCountdown in showBetting; clearing tabSelectedOnce
    // makes the next tab selection silent.
    stopCountdown();
    tabSelectedOnce = false;
  }

  /// ===================================================
  /// 状态改变
  /// STATE CHANGES
  /// ===================================================

  private void handleGameState(GameState state) {
    // States other than these four leave the screen as it is; Result only redraws the result label
    // through showResultStatus, with no voice.
    switch (state) {
      case Betting:
        showBetting(true);
        break;
      case Playing:
        showBetStop(true);
        break;
      case Result:
        showResult(true);
        break;
      case Shuffling:
        onShuffling();
        break;
      default:
        break;
    }
  }

  /// 按状态序号分派
  private void dispatchGameState(GameState state) {
    // Branches on ordinal(), so the handler chosen depends on the declaration order of GameState,
    // and reordering its constants changes which method runs. Ordinals not listed, including 0, do
    // nothing.
    switch (state.ordinal()) {
      case 3:
        onShuffling();
        break;
      case 2:
        onGameWaiting();
        break;
      case 1:
        onGamePlaying();
        break;
      case 4:
        showBetting(false);
        break;
      case 5:
        showBetStop(false);
        break;
      default:
        break;
    }
  }

  /**
   * The current bet panel is refreshed before the countdown starts. showAnim false means a live
   * transition, which adds the start-betting voice and message. The total label always shows the
   * table's last bet total.
   */
  private void showBetting(boolean showAnim) {
    betAreaFragment.refreshCurrentPanel();
    startCountdown();
    countdownView.setVisibility(View.VISIBLE);
    if (!showAnim) {
      /// 开始投注
      SoundManager.playVoice(this, 0, SoundEffect.Sound.BetStartBetting);
      showMessage(this.getString(R.string.game_start_bet));
    }
    totalBetText.setText(MoneyFormatter.formatPlain(table.getLastBetTotal()));
  }

  private void showBetStop(boolean showAnim) {
    // Hides the confirm and cancel controls for a dragged chip as betting closes.
    chipControlLayout.setVisibility(View.GONE);
    countdownView.setVisibility(View.GONE);
    if (!showAnim) {
      /// 停止投注
      if (table.getLastBetTotal() == 0) {
        SoundManager.playVoice(this, 100, SoundEffect.Sound.BetStopBetting,
            SoundEffect.Sound.BetNoBettingInThisGame);
      } else {
        SoundManager.playVoice(this, 0, SoundEffect.Sound.BetStopBetting);
      }
      showMessage(this.getString(R.string.game_betting));
    }
  }

  private void showResult(boolean showAnim) {
    showResultStatus(showAnim);
  }

  private void showMessage(String message) {
    // An empty message hides the label at once and leaves any pending hide in place. Otherwise the
    // label shows for defaultDelay, and clearing statusHandler first keeps an earlier message's
    // timer from cutting the new one short.
    final TextView messageText = (TextView) findViewById(R.id.tv_game_status);
    if (message.isEmpty()) {
      messageText.setVisibility(View.GONE);
    } else {
      messageText.setText(message);
      messageText.setBackground(getResources().getDrawable(R.drawable.bg_rect_game_status));
      messageText.setVisibility(View.VISIBLE);

      /// 延迟隐藏
      statusHandler.removeCallbacksAndMessages(null);
      statusHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          messageText.setVisibility(View.GONE);
        }
      }, defaultDelay);
    }
  }

  /**
   * These three handlers are reached from dispatchGameState but change nothing on screen.
   */
  private void onGameWaiting() {
  }

  private void onGamePlaying() {
  }

  private void onShuffling() {
  }

  /**
   * 显示输赢状态
   */
  private void showResultStatus(boolean showAnim) {
    // The result is read from the table at call time, not taken from an event. For each of the
    // three winners, the label text and background follow the winner. With showAnim false, the
    // banker card voice, the player card voice and the winner voice are queued in that order. Any
    // other result value still makes the label visible, with its previous text.
    final BaccaratRoundResult roundResult = table.getRoundResult();
    final TextView messageText = (TextView) findViewById(R.id.tv_game_status);
    // The table returned by buildBetList is what BaccaratCardSounds reads to choose the banker and
    // player voices.
    final BaccaratTable resultTable = table.buildBetList();

    switch (roundResult.getResult()) {
      case BankerWin:
        if (!showAnim) {
          SoundManager.playVoice(this, 100,
              BaccaratCardSounds.bankerSound(resultTable),
              BaccaratCardSounds.playerSound(resultTable),
              SoundEffect.Sound.BaccBankerWin);
        }
        messageText.setText(R.string.game_banker);
        messageText.setBackground(getResources().getDrawable(R.drawable.bg_rect_translucent_banker));
        break;
      case PlayerWin:
        if (!showAnim) {
          SoundManager.playVoice(this, 100,
              BaccaratCardSounds.bankerSound(resultTable),
              BaccaratCardSounds.playerSound(resultTable),
              SoundEffect.Sound.BaccPlayerWin);
        }
        messageText.setText(R.string.game_player);
        messageText.setBackground(getResources().getDrawable(R.drawable.bg_rect_translucent_player));
        break;
      case Tie:
        if (!showAnim) {
          SoundManager.playVoice(this, 100,
              BaccaratCardSounds.bankerSound(resultTable),
              BaccaratCardSounds.playerSound(resultTable),
              SoundEffect.Sound.BetTieGame);
        }
        messageText.setText(R.string.game_tie);
        messageText.setBackground(getResources().getDrawable(R.drawable.bg_rect_translucent_tie));
        break;
    }
    messageText.setVisibility(View.VISIBLE);

    /// 延迟隐藏
    statusHandler.removeCallbacksAndMessages(null);
    statusHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        messageText.setVisibility(View.GONE);
      }
    }, defaultDelay);
  }

  private void showBetWinLose(DurationHolder moneyChange) {
    /// append win/lose money
    final TextView messageText = (TextView) findViewById(R.id.tv_game_status);

    // Appends to whatever the status label holds, normally the result that showResultStatus set
    // just before. For example, 1500 adds a new line with "+" followed by formatPlain(1500); zero
    // and negative amounts get no sign added by this code. The hide timer is not restarted, so the
    // amount disappears together with the result.
    long money = moneyChange.getDuration();
    messageText.append(
        money > 0 ? ("\n+" + MoneyFormatter.formatPlain(money)) : ("\n" + MoneyFormatter.formatPlain(money)));
  }

  /**
   * 初始化视频控制
   * Initialize video controls
   */
  private void initVideoControls() {
    /// 视频遮罩
    videoOverlay = (ImageView) findViewById(R.id.iv_video_overlay);
    videoBuffering = (ImageView) findViewById(R.id.iv_video_buffering);

    // Host 618 gets its own preload image; every other host keeps the layout's default.
    if (hostId == 618) {
      videoOverlay.setImageResource(R.drawable.img_video_preload_baccarat_dafa);
    }
    ((AnimationDrawable)videoBuffering.getDrawable()).start();

    /// 视频倍率
    final ToggleButton videoZoom = (ToggleButton) findViewById(R.id.tb_video_zoom);
    // The saved zoom state is restored before the change listener is attached, so restoring it
    // neither saves the setting nor rescales the player.
    videoZoom.setChecked(PanelSettings.isVideoZoom(this, BaccaratActivity.class));
    // The click listener only plays the sound; the setting and the scale are handled by the
    // checked-change listener, which runs for taps and for setChecked alike.
    videoZoom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SoundManager.playSound(SoundEffect.Sound.ButtonClick);
      }
    });
    videoZoom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PanelSettings.setVideoZoom(BaccaratActivity.this, BaccaratActivity.class, isChecked);
        setPlayerZoom(isChecked);
      }
    });

    /// 视频高清
    final ToggleButton videoHd = (ToggleButton) findViewById(R.id.tb_video_hd);
    // Attached before the setChecked call below, so if the saved HD value differs from the
    // layout's initial state, the restore runs this silently: it writes the value back and
    // requests a URL. The new URL is played only if the request succeeded, video is on and a
    // player exists.
    videoHd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PanelSettings.setVideoHd(BaccaratActivity.this, BaccaratActivity.class, isChecked);
        if (inGameSoundEnabled) {
          SoundManager.playSound(SoundEffect.Sound.ButtonClick);
        }
        if (table == null) {
          return;
        }
        table.requestVideoUrl(isChecked ? VideoQuality.HD : VideoQuality.SD).whenCompleteAsync(
            (videoUrl, error) -> {
              if (error == null && PanelSettings.isVideoOn(BaccaratActivity.this, BaccaratActivity.class)) {
                // The overlay and buffering image stay up until onPlayerStatus sees VIDEO_PLAYING
                // after VIDEO_PREPARED.
                videoOverlay.setVisibility(View.VISIBLE);
                videoBuffering.setVisibility(View.VISIBLE);
                if (playerFragment != null) {
                  playerFragment.play((PlayerConfig) playerFragment.getConfig().setVideoPath(videoUrl));
                }
              }
            }, MainThreadExecutor.getInstance()
        );
      }
    });

    /// 开关视频
    final ToggleButton videoOnOff = (ToggleButton) findViewById(R.id.tb_video_on_off);
    // The visibility of the HD, zoom and buffering controls follows the saved on/off value.
    boolean videoOn = PanelSettings.isVideoOn(this, BaccaratActivity.class);
    videoHd.setChecked(PanelSettings.isVideoHd(this, BaccaratActivity.class));
    videoHd.setVisibility(videoOn ? View.VISIBLE : View.GONE);
    videoZoom.setVisibility(videoOn ? View.VISIBLE : View.GONE);
    videoBuffering.setVisibility(videoOn ? View.VISIBLE : View.GONE);
    // Restored before its listener is attached, so startup neither creates nor pauses the player
    // here; that is left to onResume and the layout listener.
    videoOnOff.setChecked(videoOn);
    /// 初始化完成后才播放点击音效
    inGameSoundEnabled = true;
    // Turning video on reloads an existing player with a fresh URL or creates one. Turning it off
    // only pauses the player and keeps the fragment, with the overlay left visible over it.
    videoOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PanelSettings.setVideoOn(BaccaratActivity.this, BaccaratActivity.class, isChecked);
        if (inGameSoundEnabled) {
          SoundManager.playSound(SoundEffect.Sound.ButtonClick);
        }
        if (isChecked) {
          if (playerFragment != null) {
            refreshVideo();
          } else {
            createPlayer();
          }
          videoBuffering.setVisibility(View.VISIBLE);
          videoOverlay.setVisibility(View.VISIBLE); // Overlay hidden after player ready
          videoHd.setVisibility(View.VISIBLE);
          videoZoom.setVisibility(View.VISIBLE);
        } else {
          if (playerFragment != null) {
            playerFragment.pause();
          }
          videoBuffering.setVisibility(View.GONE);
          videoOverlay.setVisibility(View.VISIBLE);
          videoHd.setVisibility(View.GONE);
          videoZoom.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * 建立视频播放器
   */
  private void createPlayer() {
    // The URL arrives asynchronously, so two calls in a row can both reach the callback; the null
    // check there keeps only the first player. On error no player is created and the overlay set
    // by the caller stays up.
    if (table == null) {
      return;
    }
    table.requestVideoUrl(PanelSettings.isVideoHd(this, BaccaratActivity.class) ? VideoQuality.HD : VideoQuality.SD)
        .whenCompleteAsync((videoUrl, error) -> {
          /// Unexpected creation
          if (BaccaratActivity.this.playerFragment != null) {
            return;
          }
          if (error == null) {
            /// Use width and height before the latest size being detected
            playerFragment = QiniuPlayerFragment.newInstance(
                new QiniuPlayerConfig(videoUrl).setWidth(playerWidth).setHeight(playerHeight)
                    .setDisplayAspectRatio(PlayerDisplayMode.FIT_PARENT.ordinal()).setAdjustSize(true)
            );
          } else {
            return;
          }
          replaceFragment(BaccaratActivity.this, R.id.fragment_container_player,
              playerFragment, true, false, true, null);
        }, MainThreadExecutor.getInstance());
  }

  /**
   * 更新视频显示状态
   */
  private void updatePlayerVisibility() {
    // Brings the player in line with the saved on/off setting: it creates the player when video is
    // on and there is none, reloads the stream when one exists, and removes the player entirely
    // when video is off.
    boolean videoEnabled = PanelSettings.isVideoOn(this, BaccaratActivity.class);
    if (videoEnabled) {
      if (playerFragment == null) {
        createPlayer();
        videoOverlay.setVisibility(View.VISIBLE);
        videoBuffering.setVisibility(View.VISIBLE);
      } else {
        refreshVideo();
      }
    } else {
      if (playerFragment != null) {
        removePlayer();
      }
    }
  }

  /**
   * 刷新视频
   */
  private void refreshVideo() {
    // The volume is applied at once from the studio volume divided by 100, so 80 becomes 0.8F. The
    // new URL is played only if a player still exists and video is still on when the request
    // completes.
    if (table == null) {
      return;
    }
    if (playerFragment != null) {
      /// 刷新声音设定
      playerFragment.setVolume(SoundManager.getStudioVolume(this) / 100F);
    }
    boolean hd = PanelSettings.isVideoHd(BaccaratActivity.this, BaccaratActivity.class);
    table.requestVideoUrl(hd ? VideoQuality.HD : VideoQuality.SD)
        .whenCompleteAsync((videoUrl, error) -> {
          if (error == null) {
            if (playerFragment != null && PanelSettings.isVideoOn(BaccaratActivity.this, BaccaratActivity.class)) {
              playerFragment.play((PlayerConfig) playerFragment.getConfig().setVideoPath(videoUrl));
            }
          }
        }, MainThreadExecutor.getInstance());
  }

  /**
   * 移除视频播放器
   */
  private void removePlayer() {
    if (playerFragment != null) {
      playerFragment.stop();
      // commitNow removes the fragment synchronously, so the field can be cleared right after
      // without a pending transaction still using it.
      getSupportFragmentManager().beginTransaction().remove(playerFragment).commitNow();
      playerFragment = null;
    }
    // Clearing this makes a later player's VIDEO_PLAYING wait for its own VIDEO_PREPARED before
    // the overlay is hidden.
    videoPrepared = false;
  }

  private void setPlayerZoom(boolean zoom) {
    if (playerFragment != null) {
      // Passes 2F when zoomed and 1F otherwise, with the fixed arguments .5F and .65F; nothing
      // happens without a player.
      playerFragment.scale(zoom ? 2F : 1F, .5F, .65F);
    }
  }

  private void initBetPool() {
    replaceFragment(this, R.id.fragment_container_bet_pool,
        BetPoolFragment.newInstance(hostId), true, false, false, null);
  }

  private void initBetArea() {
    /// Save reference to fragment
    betAreaFragment = BetAreaFragment.newInstance(hostId);
    // The bar's two listeners, double first and then repeat, call the bet area through this field
    // when clicked.
    replaceFragment(this, R.id.fragment_container_bet_area,
        betAreaFragment, true, false, false, null);

    /// Init multi-function bar
    multiFunctionBar = new DoubleBetController(
        (FrameLayout) findViewById(R.id.layout_multi_function_bet),
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            SoundManager.playSound(SoundEffect.Sound.ButtonClick);
            betAreaFragment.placeDoubleBets();
          }
        }, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SoundManager.playSound(SoundEffect.Sound.ButtonClick);
        betAreaFragment.placeRepeatBets();
      }
    });
    multiFunctionBar.updateState(hostId);
  }

  private void initEcard() {
    eCardFragment = ECardFragment.newInstance(hostId);
    replaceFragment(this, R.id.fragment_container_ecard,
        eCardFragment, false, false, false, null);
  }

  private void initTabs() {
    final ViewPager pager = (ViewPager) findViewById(R.id.vp_tab_content_container);
    pagerAdapter = new BaccaratPagerAdapter(getSupportFragmentManager());
    pager.setAdapter(pagerAdapter);
    TabLayout tabs = (TabLayout) findViewById(R.id.tab);
    tabs.setupWithViewPager(pager);
    // The saved tab is selected before the listener is attached, so restoring it neither plays a
    // sound nor writes the setting back.
    tabs.getTabAt(PanelSettings.getBottomTabPosition(this, BaccaratActivity.class)).select();
    tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // The first selection after creation or after a pause is silent. Later ones play the
        // click. Every selection stores tab.getPosition() as the bottom tab position.
        if (tabSelectedOnce) {
          SoundManager.playSound(SoundEffect.Sound.ButtonClick);
        } else {
          tabSelectedOnce = true;
        }
        PanelSettings.setBottomTabPosition(
            BaccaratActivity.this, BaccaratActivity.class, tab.getPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });

    roadModeToggle = (ToggleButton) findViewById(R.id.tb_road_display_mode);
    // As with the zoom toggle, the click listener plays the sound, and the checked-change listener
    // saves the show-win-point setting and redraws the road sheet with a null result type.
    roadModeToggle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SoundManager.playSound(SoundEffect.Sound.ButtonClick);
      }
    });
    roadModeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PanelSettings.setShowWinPoint(BaccaratActivity.this, BaccaratActivity.class, isChecked);
        /// 刷新路线图
        if (roadSheetFragment != null) {
          try {
            // Errors from the redraw are printed and ignored; the setting has already been saved
            // by then.
            roadSheetFragment.refreshRoadSheet((BaccaratResultType) null);
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      }
    });
    // Restored after the listener is attached, so a saved value that differs from the layout's
    // state is written back and the redraw is tried.
    roadModeToggle.setChecked(PanelSettings.isShowWinPoint(this, BaccaratActivity.class));
  }

  private void initBetHistory() {
    replaceFragment(this, R.id.fragment_container_bet_history,
        BetHistoryFragment.newInstance(hostId), true, false, false, null);
  }

  // region Events

  /// ===================================================
  /// 未整理
  /// UNSORTED
  /// ===================================================

  @Override
  public void onPanelChanged(int betAreaType) {
    /** 修改游戏类型*/
    if (tableInfoFragment != null) {
      // Switching bet panels sets the table info type from the table's panel types and the new
      // area type, then drops unconfirmed chips on the current panel and hides the confirm and
      // cancel controls.
      tableInfoFragment.setBaccaratType(TableInfoFragment.baccaratTypeOf(
          table.getBetPanelTypes(), betAreaType));
    }
    //    清除筹码控制
    if (betAreaFragment != null) {
      betAreaFragment.cancelCurrentPanel();
    }
    chipControlLayout.setVisibility(View.GONE);
  }

  @Override
  public void onCowCowTermsClick() {
    // Opens the game rules with the #cowcow anchor appended to the value of getGameRulesType.
    startActivityWithFlags(this, OthersActivity.class,
        OthersActivity.createGameRulesArgs(getGameRulesType(), "#cowcow"));
  }

  /// 筹码拖动
  @Override
  public void onChipDragged(float x, float y) {
    // The confirm and cancel group is moved to the drag point. Its two click listeners are
    // replaced on every drag, and both hide the group after confirming or cancelling the current
    // panel.
    chipControlLayout.setVisibility(View.VISIBLE);
    chipControlLayout.setX(x);
    chipControlLayout.setY(y);
    chipControlLayout.findViewById(R.id.btn_confirm).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            SoundManager.playSound(SoundEffect.Sound.ButtonClick);
            if (betAreaFragment != null) {
              betAreaFragment.confirmCurrentPanel();
            }
            chipControlLayout.setVisibility(View.GONE);
          }
        });
    chipControlLayout.findViewById(R.id.btn_cancel).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            SoundManager.playSound(SoundEffect.Sound.ButtonClick);
            if (betAreaFragment != null) {
              betAreaFragment.cancelCurrentPanel();
            }
            chipControlLayout.setVisibility(View.GONE);
          }
        });
  }

  // endregion

  // region Bet event

  @Override
  public void onBetAccepted2() {
    // Showing the outcome is left to bettingResponseHelper, as in the error and all-in callbacks
    // below.
    bettingResponseHelper.showSuccess();
  }

  @Override
  public void onBetError(GameError error) {
    bettingResponseHelper.showFailure(this, error);
  }

  @Override
  public void onBetResult(PendingBetResult.Type result) {
    bettingResponseHelper.showAllInResult(this, result);
  }

  @Override
  public void onUpdateFinished() {
    // Redraws the double and repeat bar once the bet panel reports that its update has finished.
    multiFunctionBar.updateState(hostId);
  }

  // endregion

  // region Video event

  @Override
  public void onPlayerError(LBSPlayerError error, Integer extra) {

  }

  @Override
  public <T extends Number> void onPlayerStatus(LBSPlayerStatus status, T... extras) {
    // VIDEO_PREPARED applies the studio volume and marks the stream ready. VIDEO_PLAYING then
    // applies the saved zoom and hides the overlay and buffering image in a later message posted
    // through a Handler. Other statuses are ignored.
    switch (status) {
      case VIDEO_PREPARED:
        if (playerFragment != null) {
          /// 刷新声音设定
          playerFragment.setVolume(SoundManager.getStudioVolume(this) / 100F);
        }
        videoPrepared = true;
        break;
      case VIDEO_PLAYING:
        /// Update zoom size and dismiss thumbnail when video actually starts playing
        if (videoPrepared) {
          new Handler().post(new Runnable() {
            @Override
            public void run() {
              setPlayerZoom(PanelSettings.isVideoZoom(BaccaratActivity.this, BaccaratActivity.class));
              videoOverlay.setVisibility(View.GONE);
              videoBuffering.setVisibility(View.GONE);
            }
          });
        }
        break;
      default:
        break;
    }
  }

  // endregion

  @Override
  protected String getGameRulesType() {
    // Passed to OthersActivity as the rules type; onCowCowTermsClick appends an anchor to it.
    return "?article=baccarat";
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_baccarat;
  }

  @Override
  protected int getToolbarLayoutId() {
    return R.layout.widget_toolbar_live_game;
  }

  /**
   * Page 0 is the road sheet and page 1 is table info; any other index falls into the table info
   * case. The state pager adapter may destroy and re-create these pages, which is why
   * instantiateItem, not getItem, keeps the activity's fields pointing at the live instances.
   */
  private class BaccaratPagerAdapter extends FragmentStatePagerAdapter {

    public BaccaratPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int i) {
      switch (i) {
        case 0: {
          return RoadSheetFragment.newInstance(hostId);
        }
        default:
        case 1: {
          // The table info type is derived from the saved bet area position for the table's panel
          // types, the same mapping onPanelChanged uses.
          int betAreaType = PanelSettings.getBetAreaPosition(BaccaratActivity.this,
              BetAreaFragment.class, table.getBetPanelTypes());
          return TableInfoFragment.newInstance(hostId, TableInfoFragment.baccaratTypeOf(
              table.getBetPanelTypes(), betAreaType));
        }
      }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // super may return a fragment restored from saved state rather than one from getItem, so the
      // fields are assigned here.
      Fragment object = (Fragment) super.instantiateItem(container, position);
      switch (position) {
        case 0:
          roadSheetFragment = (RoadSheetFragment) object;
          break;
        case 1:
          tableInfoFragment = (TableInfoFragment) object;
          break;
        default:
          break;
      }
      return object;
    }

    @Override
    public int getCount() {
      // Must match the positions handled in getItem(int), getPageTitle(int) and the instantiate switch.
      return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      switch (position) {
        case 0:
          return getResources().getString(R.string.miniwindow_road_map);
        case 1:
          return getResources().getString(R.string.miniwindow_tableinfo);
        default:
          return "";
      }
    }

    /// POSITION_NONE，数据变更时重建页面
    @Override public int getItemPosition(Object object) {
      // Because every page counts as changed on notifyDataSetChanged, refreshLocale gets fresh
      // fragments, and instantiateItem reassigns roadSheetFragment and tableInfoFragment.
      return -2;
    }
  }
}
