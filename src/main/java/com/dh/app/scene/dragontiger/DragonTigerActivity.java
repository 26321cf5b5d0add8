/*
 * Runs the live dragon-tiger table screen. It fills the toolbar, then attaches the bet pool, bet
 * panel, e-card, bet history and a three-page road sheet pager into their containers, and builds a
 * video player once the player container has a measured size. Game events arrive on the main
 * thread: state changes go through applyGameState, and results and win/lose amounts are written
 * into one shared status text that statusHandler hides after defaultDelay. The video stream URL is
 * fetched from the table for the HD or SD choice saved in PanelSettings, and player status
 * callbacks decide when the overlay gives way to live video.
 */
package com.dh.app.scene.dragontiger;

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
import com.dh.app.common.dialog.LoadingDialog;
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
import com.dh.app.core.live.dragontiger.DragonTigerGame;
import com.dh.app.core.live.dragontiger.DragonTigerTally;
import com.dh.app.core.live.dragontiger.constant.RoundResult;
import com.dh.app.core.socket.command.BetRule;
import com.dh.app.manager.LanguageManager;
import com.dh.app.manager.PanelSettings;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.scene.dragontiger.roadsheet.PremiumMarkerRoadFragment;
import com.dh.app.scene.dragontiger.roadsheet.PremiumRoadMapFragment;
import com.dh.app.util.Logger;
import com.dh.app.util.MoneyFormatter;
import com.lannenix.player.core.LBSPlayerError;
import com.lannenix.player.core.LBSPlayerStatus;
import com.lannenix.player.core.PlayerDisplayMode;
import com.lannenix.player.core.PlayerListener;
import com.lannenix.player.qiniu.QiniuPlayerConfig;
import com.lannenix.player.qiniu.QiniuPlayerFragment;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives the bet panel's callbacks (taps, confirmations, errors, UI refresh) and the video
 * player's status callbacks, and subscribes to game events posted by the core.
 */
public class DragonTigerActivity extends AbstractInGameActivity<DragonTigerGame> implements BetPanelFragment.BetPanelCallback, PlayerListener {
    private TextView totalBetView;
    private Button switchTableButton;
    private ViewGroup chipControlLayout = null;
    private QiniuPlayerFragment playerFragment = null;
    private BetPanelFragment betPanelFragment = null;
    private TableInfoFragment tableInfoFragment = null;
    private PremiumRoadMapFragment roadMapFragment = null;
    private PremiumMarkerRoadFragment markerRoadFragment = null;
    private ECardFragment eCardFragment = null;
    /**
     * Guards the click sound in the video HD and on/off listeners, so a setChecked call made
     * during setup, before this turns true, stays silent.
     */
    private boolean soundReady = false;
    /**
     * False until the first onTabSelected call, which plays no click and only sets this; onPause
     * clears it again.
     */
    private boolean tabSwitched = false;
    /**
     * Set by VIDEO_PREPARED and cleared by releasePlayer. VIDEO_PLAYING reveals the video only
     * while this is true.
     */
    private boolean videoPrepared = false;
    private ImageView videoOverlayView = null;
    private ImageView videoBufferingView = null;
    private ImageView betAreaBgView = null;
    /**
     * -1 means the player container has not been measured yet. onResume skips
     * updatePlayerVisibility until the layout listener in initView stores a real width and height.
     */
    private int playerWidth = -1;
    private int playerHeight = -1;
    private DoubleBetController multiFunctionBet = null;
    private TabPagerAdapter tabAdapter;

    /**
     * Packs the table id under the "host_id" key, for the Bundle this activity is started with.
     */
    public static Bundle createArguments(int tableId) {
        Bundle args = new Bundle();
        args.putInt("host_id", tableId);
        return args;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundResource(R.drawable.bg_toolbar_live_game);

        ((View) toolbar.getParent()).bringToFront();

        ((TextView) findViewById(R.id.tv_title)).setText(LanguageManager.lookup(R.string.hostlist, String.valueOf(table.getTableId())));

        TextView tvUserName = (TextView) findViewById(R.id.tv_user_name);
        TextView tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvUserName.setText(GameCore.getInstance().getLobbySession().getAccountName());
        // formatOrDash is used because the lobby balance may not be known yet when the toolbar is
        // built.
        tvAmount.setText(MoneyFormatter.formatOrDash(GameCore.getInstance().getLobbySession().getAvailableBalance()));

        ImageButton btnRefresh = (ImageButton) findViewById(R.id.btn_refresh);
        // Created here so the refresh button below has a dialog to show while the balance request
        // is pending.
        loadingDialog = new LoadingDialog(this);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                if (loadingDialog != null) { loadingDialog.show(); }
                // whenCompleteAsync runs on both success and failure, so the dialog is always hidden
                // again. It runs on the main thread executor because it touches a view.
                GameCore.getInstance().getLobbySession().refreshBalance().whenCompleteAsync((t, e) -> {
                    if (loadingDialog != null) { loadingDialog.hide(); }
                }, MainThreadExecutor.getInstance());
            }
        });

        TextView tvBetLimit = (TextView) findViewById(R.id.tv_bet_limit);
        // The limits come from the lobby session's rule for this table's game type. The label
        // reads "<limit text> <minBet> - <limitRed>", with both amounts passed through formatCny.
        BetRule betRule = GameCore.getInstance().getLobbySession().getCurrentRule(table.getGameType());
        int betLowLimit = betRule.minBet;
        long betHighLimit = betRule.limitRed;
        tvBetLimit.setText(getString(R.string.rightpanel_limit) + " " + MoneyFormatter.formatCny(betLowLimit) + " - " + MoneyFormatter.formatCny(betHighLimit));
    }

    @Override
    protected void refreshLocale() {
        // This runs after a language change and re-applies every localized text and label; the
        // toolbar menu is built again in the new language.
        invalidateOptionsMenu();

        // Relies on initView having built multiFunctionBet, so a locale refresh only works after
        // the view is initialised.
        multiFunctionBet.updateState(hostId);

        ((TextView) findViewById(R.id.tv_title)).setText(LanguageManager.lookup(R.string.hostlist, String.valueOf(table.getTableId())));

        TextView tvBetLimit = (TextView) findViewById(R.id.tv_bet_limit);
        BetRule betRule = GameCore.getInstance().getLobbySession().getCurrentRule(table.getGameType());
        int betLowLimit = betRule.minBet;
        long betHighLimit = betRule.limitRed;
        tvBetLimit.setText(getString(R.string.rightpanel_limit) + " " + MoneyFormatter.formatCny(betLowLimit) + " - " + MoneyFormatter.formatCny(betHighLimit));

        // The TabLayout was set up from this pager, so notifying the adapter makes it rebuild the
        // tabs from getPageTitle in the new language.
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }
        totalBetView.setText(R.string.baccarat_total_bet);
        switchTableButton.setText(R.string.tableselection_select);

        // Each BaseSupportFragment attached to the activity reloads its own texts. An exception is
        // only printed, so one failing fragment does not stop the rest of the locale refresh.
        try {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment instanceof BaseSupportFragment) {
                    ((BaseSupportFragment) fragment).refreshData();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onReconnected() {
        super.onReconnected();

        // After a reconnect the stream URL is requested again and the player volume is reapplied,
        // because the earlier stream may no longer play.
        updateVideoQuality();
    }

    @Override
    public void onLimitRedUpdate(GameCommandMap bets) {
        super.onLimitRedUpdate(bets);

        // The chip list and the table info totals are refreshed from the new bet options, since
        // both show amounts that depend on the limits. The table info page may not have been
        // created yet, hence the null check.
        chipListFragment.refreshChips(table.getBetOptionIds());
        if (tableInfoFragment != null) { tableInfoFragment.updateBetTotals(); }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStateUpdate(GameStateHolder event) {
        // Live state changes go through applyGameState, which plays voices. onResume instead calls
        // showGameState, which redraws the same state silently.
        applyGameState(event.getState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetWinLoseUpdate(DurationHolder event) {
        showBetWinLose(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameResultUpdate(ResultHolder<RoundResult> roundResult) {
        // Called with audio on: this path plays the card and outcome voices, while a Result state
        // change shows the same text silently.
        showRoundResult(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoundReset(ReplayToken replayToken) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerReset(SyncMarker syncMarker) {
        // Result code 3 and the frame message are set before finishing, so they are in place when
        // the activity closes.
        setResult(3);
        FrameResources.setCurrentFrame(R.string.system_server_reset);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoBetActivate(QuietToken quietToken) {
        setResult(3);
        FrameResources.setCurrentFrame(R.string.system_back_to_lobby);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoundCancel(LedgerEntry event) {
        // One ActionDialog is created lazily and reused for every cancelled round.
        if (messageDialog == null) {
            messageDialog = new ActionDialog(this);
        }
        messageDialog.showWithOptionalNegative(getString(R.string.game_round_cancel), null, false);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_dragon_tiger;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.widget_toolbar_live_game;
    }

    @Override
    protected void initView() {
        // The base view is set up first, and initBetPanel must run before anything uses
        // betPanelFragment or multiFunctionBet.
        super.initView();

        initVideoControls();
        initBetPool();
        initBetPanel();
        initTabs();
        initEcard();
        initBetHistory();

        totalBetView = (TextView) findViewById(R.id.tv_total_bet);
        switchTableButton = (Button) findViewById(R.id.btn_switch_table);

        chipControlLayout = (ViewGroup) findViewById(R.id.gp_chip_control);

        final FrameLayout playerContainer = (FrameLayout) findViewById(R.id.fragment_container_player);
        // The player size is only known after layout, so a layout listener captures it.
        playerContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int oldWidth = oldRight - oldLeft;

                // Only react when the player container has grown wider
                if (playerContainer.getWidth() != oldWidth) {
                    if (playerContainer.getWidth() > oldWidth) {
                        // The pre-draw listener removes itself on its first call, so it reads the
                        // final size exactly once per widening.
                        playerContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                playerContainer.getViewTreeObserver().removeOnPreDrawListener(this);

                                Logger.logDebug(getLogTag(), "onLayoutChange player change, width: " + playerContainer.getWidth() + ", height: " + playerContainer.getHeight());

                                playerWidth = playerContainer.getWidth();
                                playerHeight = playerContainer.getHeight();

                                if (playerFragment != null) {
                                    // The stream restarts only when the stored config width
                                    // differs, so a layout pass with the same width does not
                                    // restart playback.
                                    if (playerFragment.getConfig().getWidth() != playerWidth) {
                                        playerFragment.play(playerFragment.getConfig().setWidth(playerWidth).setHeight(playerHeight));
                                    }
                                } else {
                                    // With no player yet, the first measured size triggers player
                                    // creation through updatePlayerVisibility, if video is
                                    // switched on.
                                    updatePlayerVisibility();
                                }

                                return true;
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        countdownView.setVisibility(View.GONE);
        // Redraws the table's current state with audio suppressed, so returning to the screen does
        // not replay voices.
        showGameState(table.getGameState());
        if (playerWidth != -1) {
            updatePlayerVisibility();
        }
        // The bet total is re-read from the table because bets may have changed while the activity
        // was paused.
        totalBetText.setText(MoneyFormatter.formatPlain(table.getLastBetTotal()));

        // Any open chip confirm popup is hidden, and the balance is re-read from the lobby
        // session.
        chipControlLayout.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_amount)).setText(MoneyFormatter.formatOrDash(GameCore.getInstance().getLobbySession().getAvailableBalance()));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The countdown is stopped while paused. showBettingState starts it again when betting
        // resumes.
        stopCountdown();
        tabSwitched = false;
    }

    /**
     * Maps a state to the matching show method with audio always suppressed. States not listed in
     * the switch leave the screen unchanged.
     */
    private void showGameState(GameState gameState) {
        TextView statusView = ((TextView) findViewById(R.id.tv_game_status));

        switch (gameState) {
            case Betting:
                showBettingState(true);
                break;
            case Playing:
                showBettingClosed(true);
                break;
            case Result:
                showResultState(true);
                break;
            case Shuffling:
                onUpdateFinished();
                break;
            default:
                break;
        }
    }

    /**
     * Handles states pushed while the screen is live. Betting and Playing play their voices, and
     * Result is drawn silently because onGameResultUpdate plays the result voice.
     */
    private void applyGameState(GameState gameState) {
        switch (gameState) {
            case Rest:
                refreshRoadSheet();
                break;
            case Idle:
                onBetAccepted2();
                break;
            case Betting:
                showBettingState(false);
                break;
            case Playing:
                showBettingClosed(false);
                break;
            case Result:
                showResultState(true);
                break;
            case Shuffling:
                onUpdateFinished();
                break;
        }
    }

    /**
     * Refreshes the bet panel and starts the countdown. With audio on it also plays the start
     * voice and shows the start message.
     */
    private void showBettingState(boolean ignoreAudio) {
        betPanelFragment.refreshData();
        startCountdown();

        countdownView.setVisibility(View.VISIBLE);

        if (!ignoreAudio) {
            SoundManager.playVoice(this, 0, SoundEffect.Sound.BetStartBetting);
            showMessage(getString(R.string.game_start_bet));
        }

        totalBetText.setText(MoneyFormatter.formatPlain(table.getLastBetTotal()));
    }

    private void showBettingClosed(boolean ignoreAudio) {
        // Betting is closed, so the chip confirm popup and the countdown are both hidden.
        chipControlLayout.setVisibility(View.GONE);
        countdownView.setVisibility(View.GONE);

        if (!ignoreAudio) {
            // When no bet was placed this round, the stop clip is followed by the no-betting clip;
            // otherwise only the stop clip plays.
            if (table.getLastBetTotal() == 0) {
                SoundManager.playVoice(this, 100, SoundEffect.Sound.BetStopBetting, SoundEffect.Sound.BetNoBettingInThisGame);
            } else {
                SoundManager.playVoice(this, 0, SoundEffect.Sound.BetStopBetting);
            }

            showMessage(getString(R.string.game_betting));
        }
    }

    private void showResultState(boolean ignoreAudio) {
        showRoundResult(ignoreAudio);
    }

    /**
     * An empty message hides the status text at once. Any other message is shown and hidden again
     * after defaultDelay.
     */
    private void showMessage(String message) {
        final TextView statusView = (TextView) findViewById(R.id.tv_game_status);

        if (message.isEmpty()) {
            statusView.setVisibility(View.GONE);
        } else {
            statusView.setText(message);
            statusView.setBackground(getResources().getDrawable(R.drawable.bg_rect_game_status));
            statusView.setVisibility(View.VISIBLE);

            // Clears every pending callback on statusHandler, so an earlier scheduled hide cannot
            // cut the new message short, and each message gets the full delay.
            statusHandler.removeCallbacksAndMessages(null);
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    statusView.setVisibility(View.GONE);
                }
            };

            statusHandler.postDelayed(r, defaultDelay);
        }
    }

    /**
     * Reads the round result and the dealt cards from the table. The status text gets the winner's
     * label and colour, and with audio on a voice plays the dragon card, the tiger card, then the
     * outcome clip.
     */
    private void showRoundResult(boolean ignoreAudio) {
        RoundResult roundResult = table.getRoundResult();

        final TextView statusView = (TextView) findViewById(R.id.tv_game_status);

        DragonTigerTally tally = table.getCards();

        switch (roundResult.getResult()) {
            case DragonWin:
                if (!ignoreAudio) {
                    SoundManager.playVoice(this, 100, SoundMapper.dragonSound(tally), SoundMapper.tigerSound(tally), SoundEffect.Sound.DtDragonWin);
                }
                statusView.setText(R.string.game_dragon);
                statusView.setBackground(getResources().getDrawable(R.drawable.bg_rect_translucent_player));
                break;
            case TigerWin:
                if (!ignoreAudio) {
                    SoundManager.playVoice(this, 100, SoundMapper.dragonSound(tally), SoundMapper.tigerSound(tally), SoundEffect.Sound.DtTigerWin);
                }
                statusView.setText(R.string.game_tiger);
                statusView.setBackground(getResources().getDrawable(R.drawable.bg_rect_translucent_banker));
                break;
            case Tie:
                if (!ignoreAudio) {
                    SoundManager.playVoice(this, 100, SoundMapper.dragonSound(tally), SoundMapper.tigerSound(tally), SoundEffect.Sound.BetTieGame);
                }
                statusView.setText(R.string.game_tie);
                statusView.setBackground(getResources().getDrawable(R.drawable.bg_rect_translucent_tie));
                break;
        }

        // Shown even when the result matches no case, in which case the previous text stays.
        statusView.setVisibility(View.VISIBLE);

        // Shares statusHandler with showMessage, so a result replaces any pending hide and the
        // text stays up for the full defaultDelay.
        statusHandler.removeCallbacksAndMessages(null);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                statusView.setVisibility(View.GONE);
            }
        };

        statusHandler.postDelayed(r, defaultDelay);
    }

    private void showBetWinLose(DurationHolder event) {
        long winloseAmount = event.getDuration();

        // Only positive amounts get a leading "+": 500 appends a new line with "+" and the
        // formatted 500, while -200 or 0 are appended as formatted, without an added sign.
        String winLoseFormat = winloseAmount > 0 ? "\n+" + MoneyFormatter.formatPlain(winloseAmount) : "\n" + MoneyFormatter.formatPlain(winloseAmount);
        ((TextView) findViewById(R.id.tv_game_status)).append(winLoseFormat);
    }

    private void initVideoControls() {
        videoOverlayView = (ImageView) findViewById(R.id.iv_video_overlay);
        videoBufferingView = (ImageView) findViewById(R.id.iv_video_buffering);
        betAreaBgView = (ImageView) findViewById(R.id.iv_bg_betarea);
        ((AnimationDrawable) videoBufferingView.getDrawable()).start();

        final ToggleButton tbVideoZoom = (ToggleButton) findViewById(R.id.tb_video_zoom);
        // The saved zoom state is applied before the change listener is registered, so setup does
        // not save it again or rescale a player.
        tbVideoZoom.setChecked(PanelSettings.isVideoZoom(this, DragonTigerActivity.class));
        tbVideoZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);
            }
        });
        tbVideoZoom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PanelSettings.setVideoZoom(DragonTigerActivity.this, DragonTigerActivity.class, isChecked);

                setVideoZoom(isChecked);
            }
        });

        final ToggleButton tbVideoSdHd = (ToggleButton) findViewById(R.id.tb_video_hd);
        // Registered before setChecked further down, so restoring a saved HD state that changes
        // the toggle runs this listener with soundReady still false: no click sound, but the URL
        // is still requested.
        tbVideoSdHd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PanelSettings.setVideoHd(DragonTigerActivity.this, DragonTigerActivity.class, isChecked);

                if (soundReady) {
                    SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                }

                if (table != null) {
                    // The URL request is asynchronous, and its result is handled on the main
                    // thread.
                    table.requestVideoUrl(isChecked ? VideoQuality.HD : VideoQuality.SD).whenCompleteAsync((t, e) -> {
                        // On failure or with video off nothing changes. On success the overlay and
                        // buffering views stay up until VIDEO_PLAYING hides them.
                        if (e == null && PanelSettings.isVideoOn(DragonTigerActivity.this, DragonTigerActivity.class)) {
                            videoOverlayView.setVisibility(View.VISIBLE);
                            videoBufferingView.setVisibility(View.VISIBLE);
                            betAreaBgView.setVisibility(View.GONE);

                            if (playerFragment != null) {
                                playerFragment.play(playerFragment.getConfig().setVideoPath(t));
                            }
                        }
                    }, MainThreadExecutor.getInstance());
                }
            }
        });

        final ToggleButton tbVideoOnOff = (ToggleButton) findViewById(R.id.tb_video_on_off);
        final boolean onOff = PanelSettings.isVideoOn(this, DragonTigerActivity.class);
        // The saved HD choice and the saved on/off state decide the initial toggle states and
        // which controls are visible.
        tbVideoSdHd.setChecked(PanelSettings.isVideoHd(this, DragonTigerActivity.class));
        tbVideoSdHd.setVisibility(onOff ? View.VISIBLE : View.GONE);
        tbVideoZoom.setVisibility(onOff ? View.VISIBLE : View.GONE);
        videoBufferingView.setVisibility(onOff ? View.VISIBLE : View.GONE);
        betAreaBgView.setVisibility(View.GONE);

        // Set before its listener is attached, so restoring the saved state creates or pauses no
        // player.
        tbVideoOnOff.setChecked(onOff);

        // Click sounds are only played once the initial checked states are set
        soundReady = true;

        tbVideoOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PanelSettings.setVideoOn(DragonTigerActivity.this, DragonTigerActivity.class, isChecked);

                if (soundReady) {
                    SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                }

                // Turning video on reuses an existing player by refreshing its URL, or builds one;
                // the overlay and buffering views stay up until VIDEO_PLAYING hides them.
                if (isChecked) {
                    if (playerFragment != null) {
                        updateVideoQuality();
                    } else {
                        createPlayer();
                    }

                    videoBufferingView.setVisibility(View.VISIBLE);
                    videoOverlayView.setVisibility(View.VISIBLE);
                    tbVideoSdHd.setVisibility(View.VISIBLE);
                    tbVideoZoom.setVisibility(View.VISIBLE);
                } else {
                    // Turning video off only pauses the player, so it can be resumed later; the
                    // overlay is left visible to cover the video area.
                    if (playerFragment != null) {
                        playerFragment.pause();
                    }
                    betAreaBgView.setVisibility(View.GONE);
                    videoBufferingView.setVisibility(View.GONE);
                    videoOverlayView.setVisibility(View.VISIBLE);
                    tbVideoSdHd.setVisibility(View.GONE);
                    tbVideoZoom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the player asynchronously from a URL of the saved quality, sized to the measured
     * container.
     */
    private void createPlayer() {
        if (table == null) { return; }

        table.requestVideoUrl(PanelSettings.isVideoHd(this, DragonTigerActivity.class) ? VideoQuality.HD : VideoQuality.SD).whenCompleteAsync((t, e) -> {
            // Checked inside the callback because two requests can be pending at once, for example
            // from the layout listener and the on toggle; only the first result creates a player.
            if (playerFragment != null) { return; }

            // A failed request creates no player, and the overlay stays in place.
            if (e != null) { return; }

            playerFragment = QiniuPlayerFragment.newInstance(new QiniuPlayerConfig(t).setWidth(playerWidth).setHeight(playerHeight).setDisplayAspectRatio(PlayerDisplayMode.FIT_PARENT.ordinal()).setAdjustSize(true));
            replaceFragment(this, R.id.fragment_container_player, playerFragment, true, false, true, null);
        }, MainThreadExecutor.getInstance());
    }

    /**
     * With video on, a player is created if missing, or its stream refreshed if present. With
     * video off, an existing player is fully released rather than paused.
     */
    private void updatePlayerVisibility() {
        if (PanelSettings.isVideoOn(this, DragonTigerActivity.class)) {
            if (playerFragment == null) {
                createPlayer();
                videoOverlayView.setVisibility(View.VISIBLE);
                videoBufferingView.setVisibility(View.VISIBLE);
            } else {
                updateVideoQuality();
            }
        } else {
            if (playerFragment != null) {
                releasePlayer();
            }
        }
    }

    private void updateVideoQuality() {
        if (table == null) { return; }

        if (playerFragment != null) {
            // getStudioVolume is divided by 100f, so a setting of 50 plays at 0.5.
            playerFragment.setVolume(SoundManager.getStudioVolume(this) / 100f);
        }

        boolean isHd = PanelSettings.isVideoHd(this, DragonTigerActivity.class);

        table.requestVideoUrl(isHd ? VideoQuality.HD : VideoQuality.SD).whenCompleteAsync((t, e) -> {
            if (e != null) { return; }

            // Video may have been switched off while the URL was pending, so the setting is
            // checked again before playing.
            if (playerFragment != null && PanelSettings.isVideoOn(DragonTigerActivity.this, DragonTigerActivity.class)) {
                playerFragment.play(playerFragment.getConfig().setVideoPath(t));
            }
        }, MainThreadExecutor.getInstance());
    }

    /**
     * Stops and detaches the player and drops the reference, so a later updatePlayerVisibility
     * builds a new one. videoPrepared is cleared so VIDEO_PLAYING waits for the next prepare.
     */
    private void releasePlayer() {
        if (playerFragment != null) {
            playerFragment.stop();

            // commitAllowingStateLoss lets the removal be committed even after the activity state
            // has been saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(playerFragment)
                    .commitAllowingStateLoss();

            playerFragment = null;
        }
        videoPrepared = false;
    }

    private void setVideoZoom(boolean isChecked) {
        if (playerFragment != null) {
            // Zoomed uses a factor of 2.0f and unzoomed 1.0f, with the same two remaining
            // arguments both times. Without a player nothing happens; onPlayerStatus applies the
            // saved zoom once playback starts.
            playerFragment.scale(isChecked ? 2.0f : 1.0f, 0.5f, 0.85f);
        }
    }

    private void initBetPool() {
        replaceFragment(this, R.id.fragment_container_bet_pool, BetPoolFragment.newInstance(hostId), true, false, false, null);
    }

    private void initBetPanel() {
        betPanelFragment = BetPanelFragment.newInstance(hostId);
        replaceFragment(this, R.id.fragment_container_bet_area, betPanelFragment, true, false, false, null);

        // The first click handler rebets all bets through the bet panel, the second rebets the
        // previous ones; updateState then sets the controller's state for this table.
        multiFunctionBet = new DoubleBetController((FrameLayout) findViewById(R.id.layout_multi_function_bet), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);

                betPanelFragment.rebetAll();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);

                betPanelFragment.rebetPrevious();
            }
        });
        multiFunctionBet.updateState(hostId);
    }

    private void initTabs() {
        final ViewPager tabContainer = (ViewPager) findViewById(R.id.vp_tab_content_container);
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The adapter is set before setupWithViewPager, so the tabs are built from its page
        // titles.
        tabContainer.setAdapter(tabAdapter);

        TabLayout tabBar = (TabLayout) findViewById(R.id.tab);
        tabBar.setupWithViewPager(tabContainer);

        // Restores the saved tab before the listener is added, so this selection is not saved
        // again.
        TabLayout.Tab defaultTab = tabBar.getTabAt(PanelSettings.getBottomTabPosition(this, DragonTigerActivity.class));
        defaultTab.select();

        tabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab f) {
                // The first selection comes from restoring the saved tab and stays silent
                if (tabSwitched) {
                    SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                } else {
                    tabSwitched = true;
                }

                // Every selection saves the position, so the next visit opens on the same tab.
                PanelSettings.setBottomTabPosition(DragonTigerActivity.this, DragonTigerActivity.class, f.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab f) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab f) {

            }
        });
    }

    private void initEcard() {
        eCardFragment = ECardFragment.newInstance(hostId);
        replaceFragment(this, R.id.fragment_container_ecard, eCardFragment, false, false, false, null);
    }

    private void initBetHistory() {
        replaceFragment(this, R.id.fragment_container_bet_history, BetHistoryFragment.newInstance(hostId), true, false, false, null);
    }

    @Override
    public void onPanelTapped(float x, float y) {
        // Moves the chip confirm popup to the tap point. Its button listeners are replaced on
        // every tap, so each button keeps exactly one handler.
        chipControlLayout.setVisibility(View.VISIBLE);
        chipControlLayout.setX(x);
        chipControlLayout.setY(y);

        chipControlLayout.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                if (betPanelFragment != null) {
                    // Confirm calls rebetLast and cancel calls clearPendingBets; both then hide
                    // the popup.
                    betPanelFragment.rebetLast();
                }

                chipControlLayout.setVisibility(View.GONE);
            }
        });

        chipControlLayout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                if (betPanelFragment != null) {
                    betPanelFragment.clearPendingBets();
                }

                chipControlLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBetConfirmed() {
        // These three bet callbacks hand the outcome to bettingResponseHelper, which shows it to
        // the player.
        bettingResponseHelper.showSuccess();
    }

    @Override
    public void onBetError(GameError gameError) {
        bettingResponseHelper.showFailure(this, gameError);
    }

    @Override
    public void onBetSuccess(PendingBetResult.Type betResultType) {
        bettingResponseHelper.showAllInResult(this, betResultType);
    }

    @Override
    public void onUpdateUi() {
        // Keeps the rebet controller's state in step with the bet panel after it changes.
        multiFunctionBet.updateState(hostId);
    }

    @Override
    protected String getGameRulesType() {
        // Returned as a query string that selects the dragon-tiger rules article.
        return "?article=dragontiger";
    }

    private void refreshRoadSheet() {

    }

    private void onBetAccepted2() {

    }

    private void onUpdateFinished() {

    }

    /**
     * Serves three pages: road map, marker road and table info, in positions 0 to 2.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The saved language is applied before each page is created, so fragments made after a
            // language change start in that language.
            LanguageManager.applySavedLanguage(getApplicationContext());

            switch (position) {
                case 0:
                    return PremiumRoadMapFragment.newInstance(hostId);
                case 1:
                    return PremiumMarkerRoadFragment.newInstance(hostId);
                case 2:
                    return TableInfoFragment.newInstance(hostId);
            }

            return TableInfoFragment.newInstance(hostId);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // References are taken here rather than in getItem because the pager may return
            // fragments restored from saved state without calling getItem, and the activity needs
            // those references too.
            Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    roadMapFragment = (PremiumRoadMapFragment) createdFragment;
                    break;
                case 1:
                    markerRoadFragment = (PremiumMarkerRoadFragment) createdFragment;
                    break;
                case 2:
                    tableInfoFragment = (TableInfoFragment) createdFragment;
                    break;
                default:
                    break;
            }

            return createdFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read from resources on each call, so notifyDataSetChanged in
            // refreshLocale picks up the new language.
            switch (position) {
                case 0:
                    return getResources().getString(R.string.miniwindow_road_map);
                case 1:
                    return getResources().getString(R.string.miniwindow_marker_road);
                case 2:
                    return getResources().getString(R.string.miniwindow_tableinfo);
                default:
                    return "";
            }

        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    public void onPlayerError(LBSPlayerError error, Integer errorId) {

    }

    @Override
    public <T extends Number> void onPlayerStatus(LBSPlayerStatus status, T... extra) {
        // PREPARED applies the studio volume and marks the stream ready. PLAYING reveals the video
        // only after that; other statuses are ignored.
        switch (status) {
            case VIDEO_PREPARED:
                if (playerFragment != null) {
                    playerFragment.setVolume(SoundManager.getStudioVolume(this) / 100f);
                }
                videoPrepared = true;
                break;
            case VIDEO_PLAYING:
                if (videoPrepared) {
                    // The Handler uses the looper of the thread delivering this callback, and the
                    // posted runnable reapplies the saved zoom, hides the overlay and buffering
                    // views, and shows the bet area background.
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            setVideoZoom(PanelSettings.isVideoZoom(DragonTigerActivity.this, DragonTigerActivity.class));
                            videoOverlayView.setVisibility(View.GONE);
                            videoBufferingView.setVisibility(View.GONE);
                            betAreaBgView.setVisibility(View.VISIBLE);
                        }
                    };
                    handler.post(r);
                }
                break;
        }
    }
}
