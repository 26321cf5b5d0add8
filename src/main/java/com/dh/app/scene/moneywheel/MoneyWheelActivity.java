/*
 * Drives the money-wheel live table screen by building the video player, bet panel, result and
 * winner views, tabbed info sheets and an optional chat room, then keeping them in step with game
 * events that @Subscribe handlers receive on the main thread. Live state changes go through
 * handleGameStateUpdate and the resume replay goes through dispatchGameState; both feed the
 * onBetting and onResult helpers, which switch the countdown, buttons, voices and status banner.
 * Chat state lives in chatRoomStatus and the chatItems list, and DISABLE, set in initView when the
 * Chat permission is missing, makes the chat handlers and connect/leave methods return early.
 * Video setup is asynchronous: a stream URL request completes on the main thread, and the player
 * fragment is created on the container's next pre-draw.
 */
package com.dh.app.scene.moneywheel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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
import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.common.AbstractInGameActivity;
import com.dh.app.common.DoubleBetController;
import com.dh.app.common.GiftResultView;
import com.dh.app.common.dialog.ActionDialog;
import com.dh.app.constant.CardResources;
import com.dh.app.constant.ChatRoomStatus;
import com.dh.app.constant.EmojiAssets;
import com.dh.app.constant.FrameResources;
import com.dh.app.core.GameCore;
import com.dh.app.core.chat.XmppPresenceParser;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.GamePermission;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.constant.VideoQuality;
import com.dh.app.core.event.BettingOpenEvent;
import com.dh.app.core.event.DurationHolder;
import com.dh.app.core.event.GameCommandMap;
import com.dh.app.core.event.GameStateHolder;
import com.dh.app.core.event.LedgerEntry;
import com.dh.app.core.event.NoopRecord;
import com.dh.app.core.event.QuietToken;
import com.dh.app.core.event.ReplayToken;
import com.dh.app.core.event.ReservedSlot;
import com.dh.app.core.event.ResultHolder;
import com.dh.app.core.event.SyncMarker;
import com.dh.app.core.event.WheelItemList;
import com.dh.app.core.executor.MainThreadExecutor;
import com.dh.app.core.holder.message.BooleanHolder;
import com.dh.app.core.holder.message.GiftMessageHolder;
import com.dh.app.core.holder.message.GroupMessageHolder;
import com.dh.app.core.holder.message.MessagePayload;
import com.dh.app.core.holder.message.MessageMarker;
import com.dh.app.core.holder.message.MessageValue;
import com.dh.app.core.live.PendingBetResult;
import com.dh.app.core.live.moneywheel.MoneyWheelGame;
import com.dh.app.core.live.moneywheel.constant.MoneyWheelResult;
import com.dh.app.core.socket.command.BetRule;
import com.dh.app.core.chat.model.GroupMessage;
import com.dh.app.core.xmpp.model.XmppMessage;
import com.dh.app.manager.LanguageManager;
import com.dh.app.manager.PanelSettings;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.scene.moneywheel.chatroom.ChatMessageFragment;
import com.dh.app.scene.moneywheel.chatroom.ChatOperatorListener;
import com.dh.app.scene.moneywheel.chatroom.ChatRoomFragment;
import com.dh.app.scene.moneywheel.chatroom.ChatServerObjectItem;
import com.dh.app.scene.moneywheel.chatroom.ChatStateListener;
import com.dh.app.scene.moneywheel.gift.GiftConfirmListener;
import com.dh.app.scene.moneywheel.gift.GiftItem;
import com.dh.app.scene.moneywheel.history.BetHistoryFragment;
import com.dh.app.scene.moneywheel.roadsheet.RoadSheetFragment;
import com.dh.app.scene.moneywheel.winnerlist.MoneyWheelWinnerListView;
import com.dh.app.util.ChatMessageUtils;
import com.dh.app.util.ImageSequencePlayer;
import com.dh.app.util.Logger;
import com.dh.app.util.MoneyFormatter;
import com.dh.app.util.ViewSlideHelper;
import com.dh.app.widget.compoundstatustab.CompoundStatus;
import com.dh.app.widget.compoundstatustab.CompoundStatusTabListener;
import com.dh.app.widget.compoundstatustab.CompoundStatusTabManager;
import com.lannenix.player.core.LBSPlayerError;
import com.lannenix.player.core.LBSPlayerStatus;
import com.lannenix.player.core.PlayerConfig;
import com.lannenix.player.core.PlayerListener;
import com.lannenix.player.qiniu.QiniuPlayerConfig;
import com.lannenix.player.qiniu.QiniuPlayerFragment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the bet panel callbacks to drive the confirm/cancel buttons and bet response banners,
 * the road sheet listener to forward road refreshes to the bet history, and PlayerListener to hide
 * the video overlays once playback is running.
 */
public class MoneyWheelActivity
        extends AbstractInGameActivity<MoneyWheelGame>
        implements BetPanelFragment.BetPanelCallback,
                   RoadSheetFragment.RoadSheetListener,
                   PlayerListener {

    /**
     * Builds launch extras holding one int under the key "host_id"; the key string is the only
     * link to the code that reads it back, so it cannot change on one side alone.
     */
    public static Bundle createArguments(int hostId) {
        Bundle arguments = new Bundle();
        arguments.putInt("host_id", hostId);
        return arguments;
    }

    /**
     * Fragment references are kept so that game and chat events can be forwarded to them; each
     * stays null until its init method runs, and the chat fragments stay null when chat is not
     * permitted, hence the null checks throughout.
     */
    private BetHistoryFragment betHistoryFragment = null;
    private ChatMessageFragment chatMessageFragment = null;
    private ChatRoomFragment chatRoomFragment = null;
    private BetPanelFragment betPanelFragment = null;

    /**
     * Confirm calls rebetLastRound and cancel calls resetChips on the bet panel;
     * onBetPositionChosen enables both, and a click on either disables both again.
     */
    private ImageButton cancelButton = null;
    private ImageButton confirmButton = null;

    /**
     * Slide-in sheet holding the road sheet, table info and bet limit pages; it is shown and
     * hidden through ViewSlideHelper, not through plain visibility changes.
     */
    private ViewPager tabViewPager = null;
    private TabPagerAdapter tabAdapter = null;

    private CompoundStatusTabManager compoundStatusTab = null;
    private TextView roundIdValueText = null;
    private TextView roundIdText = null;

    private FrameLayout chatRoomContainer;

    /**
     * Shared by the tab sheet and the chat room sheet. Hiding clears the tab row selection so no
     * tab stays highlighted while the sheet is closed; showing resets the placed chips and
     * disables confirm and cancel, so unconfirmed chips are dropped whenever a sheet opens. It
     * reads cancelButton and confirmButton, which are assigned only at the end of initView.
     */
    private ViewSlideHelper.SlideListener sheetTouchCallback = new ViewSlideHelper.SlideListener() {
        @Override
        public void onHide() {
            if (compoundStatusTab != null) {
                compoundStatusTab.clearSelection();
            }
        }

        @Override
        public void onShow() {
            if (betPanelFragment != null) {
                betPanelFragment.resetChips();
            }

            if (cancelButton.isEnabled()) {
                cancelButton.setEnabled(false);
            }
            if (confirmButton.isEnabled()) {
                confirmButton.setEnabled(false);
            }
        }
    };

    private RoadSheetFragment roadSheetFragment = null;
    private TableInfoFragment tableInfoFragment = null;
    private BetLimitFragment betLimitFragment = null;
    /**
     * onStateReset toggles the chat sheet's slide state. onStateChanged has an effect only while
     * CardResources.vibrationOn is true (initChatRoom sets it from the ShowOtherChatMsg
     * permission); it stores the flag that onMessageEvent and onGiftMessageEvent later use as a
     * filter, and redraws the latest-message strip with it.
     */
    private ChatStateListener chatRoomListener = new ChatStateListener() {
        @Override
        public void onStateReset() {
            if (chatRoomContainer != null
                    && sheetTouchCallback != null) {
                ViewSlideHelper.toggleSlide(chatRoomContainer, sheetTouchCallback);
            }
        }

        @Override
        public void onStateChanged(boolean showBets) {
            if (CardResources.vibrationOn) {
                showOtherChatMessages = showBets;
                if (chatMessageFragment != null) {
                    chatMessageFragment.refreshMessages(showBets);
                }
            }
        }
    };
    /**
     * A tap on the operator area of the latest-message strip toggles the chat sheet and then
     * refreshes its input area so it matches the current chatRoomStatus.
     */
    private ChatOperatorListener chatMessageListener = new ChatOperatorListener() {
        @Override
        public void onOperatorClicked() {
            if (chatRoomContainer != null
                    && sheetTouchCallback != null) {
                ViewSlideHelper.toggleSlide(chatRoomContainer, sheetTouchCallback);
                refreshChatRoom();
            }
        }
    };

    /**
     * Shows the success or failure of a gift send over the window's decor view; it is created in
     * initGiftButton.
     */
    private GiftResultView decorViewHelper = null;

    /**
     * Nothing is sent for a null item or an item with no gift. The completion runs on the main
     * thread, so the chat fragments and chatItems are updated only from the UI thread.
     */
    private GiftConfirmListener giftListener = new GiftConfirmListener() {
        @Override
        public void onGiftConfirmed(final GiftItem item) {
            if (item != null && item.getGift() != null) {
                table.sendGift(item.getGift()).whenCompleteAsync((data, error) -> {
                    Logger.logDebug(getLogTag(), "sendGift complete");
                    if (error == null) {
                        // A successful send with null data, or with chat disabled, still shows the
                        // success banner; only the chat entry is skipped.
                        if (data != null && chatRoomStatus != ChatRoomStatus.DISABLE) {
                            chatItems.add(new ChatServerObjectItem((XmppMessage) data));
                            if (chatRoomFragment != null) {
                                chatRoomFragment.addGiftMessage((XmppMessage) data);
                            }
                            if (chatMessageFragment != null) {
                                chatMessageFragment.addGiftMessage((XmppMessage) data);
                            }
                        }
                        if (decorViewHelper != null) {
                            decorViewHelper.showSuccess(getApplicationContext());
                        }
                    } else {
                        Logger.logDebug(getLogTag(), "sendGift error:" + error.toString());
                        if (decorViewHelper != null) {
                            decorViewHelper.showFailure(getApplicationContext(), error);
                        }
                    }

                }, MainThreadExecutor.getInstance());
            }
        }
    };

    /**
     * Result and winner views are custom layout views looked up once in initView; game events and
     * state changes write into them directly.
     */
    private MoneyWheelBetResultView betResultView = null;
    private MoneyWheelWinnerListView winnerListView = null;
    private TextView totalBetText3;
    private Button switchTableButton;

    /**
     * Non-null only between its creation in startVideoPlayer's pre-draw callback and
     * stopVideoPlayer. Its presence decides whether the code builds a new player or points the
     * existing one at a fresh URL.
     */
    private QiniuPlayerFragment playerFragment = null;
    private ImageView videoOverlayView = null;
    private ImageView videoBufferingView = null;
    /**
     * Set on VIDEO_PREPARED and cleared in stopVideoPlayer; VIDEO_PLAYING hides the overlays only
     * once it is set.
     */
    private boolean playerStarted = false;
    /**
     * Stays false while initVideoControls restores the HD toggle, so that programmatic change
     * plays no click sound. It becomes true before the on/off listener is attached.
     */
    private boolean videoToggleReady = false;
    private ActionDialog messageDialog8 = null;
    private ImageSequencePlayer animationHelper = null;
    private DoubleBetController multiFunctionBetHelper = null;
    private MoneyWheelMarker dummyListener = new MoneyWheelMarker() {
    };

    /**
     * Starts as DISCONNECTED. Once initView sets DISABLE, nothing in this class changes it again,
     * because every method that writes the status first returns early on DISABLE.
     */
    private ChatRoomStatus chatRoomStatus = ChatRoomStatus.DISCONNECTED;
    /**
     * The full chat history in arrival order: a welcome line from initChatRoom, then gifts, user
     * messages and system notices, with entries removed on deletion events. onBetAccepted2 hands
     * out this same list.
     */
    private ArrayList<SuperModel> chatItems = new ArrayList<>();
    /**
     * Seeded from CardResources.debugMode and written back to it in onPause, so the choice carries
     * over to the next instance of this screen.
     */
    private boolean showOtherChatMessages = CardResources.debugMode;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_moneywheel;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.widget_toolbar_live_game;
    }

    @Override
    protected String getGameRulesType() {
        return "?article=moneywheel";
    }

    /**
     * Fills the toolbar with the table title, account name, balance and bet limit, and wires the
     * balance refresh button.
     */
    @Override
    protected void initToolbar() {
        super.initToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundResource(R.drawable.bg_toolbar_live_game);
        ((View) toolbar.getParent()).bringToFront();

        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(LanguageManager.lookup(R.string.hostlist, String.valueOf(table.getTableId())));

        TextView userNameText = (TextView) findViewById(R.id.tv_user_name);
        TextView userAmountText = (TextView) findViewById(R.id.tv_amount);

        userNameText.setText(GameCore.getInstance().getLobbySession().getAccountName());
        userAmountText.setText(MoneyFormatter.formatOrDash(GameCore.getInstance().getLobbySession().getAvailableBalance()));

        ImageButton refreshButton = (ImageButton) findViewById(R.id.btn_refresh);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);

                loadingDialog.show();
                // The loading dialog stays up until the balance refresh completes; the completion
                // hides it whether or not an error occurred.
                GameCore.getInstance().getLobbySession().refreshBalance().whenCompleteAsync(
                        (data, error) -> loadingDialog.hide(), MainThreadExecutor.getInstance());
            }
        });

        TextView limitText = (TextView) findViewById(R.id.tv_bet_limit);
        // The limit label runs from minBet to limitRed of the current rule for this game type; for
        // example, minBet 10 and limitRed 5000 give the limit label, a space, formatCny(10), " -
        // ", then formatCny(5000). refreshLocale repeats this exact code.
        BetRule betRule = GameCore.getInstance().getLobbySession().getCurrentRule(table.getGameType());
        int minLimitBet = betRule.minBet;
        long homeLimitBet = betRule.limitRed;
        limitText.setText(getString(R.string.rightpanel_limit) + " " + MoneyFormatter.formatCny(minLimitBet) + " - " + MoneyFormatter.formatCny(homeLimitBet));
    }

    @Override
    protected void initView() {
        // Order matters here: the tabs must exist before the sheets are hidden below, and
        // confirm/cancel are looked up last, which the sheet callback depends on.
        super.initView();

        // Init dialog for dealing with messages.
        messageDialog8 = new ActionDialog(this, false);

        initVideoControls();
        initBetPanel();
        initBetResultView();
        initWinnerList();
        initBetHistory();
        initTabs();

        // Without the Chat permission no chat fragments are created and the bet-log event
        // subscription is skipped; onDestroy then skips the unsubscribe to match.
        if (GameCore.getInstance().hasPermission(GamePermission.Chat)) {
            initChatRoom();
        } else {
            chatRoomStatus = ChatRoomStatus.DISABLE;
        }

        initGiftButton();
        initRoundViews();

        chatRoomContainer = (FrameLayout) findViewById(R.id.fragment_container_chat_room);

        // Both sheets start hidden without animation and are later shown only through toggleSlide.
        if (tabViewPager != null
                && chatRoomContainer != null) {
            ViewSlideHelper.hideViewsInstantly(tabViewPager, chatRoomContainer);
        }

        totalBetText3 = (TextView) findViewById(R.id.tv_total_bet);
        switchTableButton = (Button) findViewById(R.id.btn_switch_table);

        // Both buttons end disabled after any click, so a rebet or reset cannot be repeated until
        // a new bet position enables them.
        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);

                if (v == confirmButton) {
                    if (betPanelFragment != null) {
                        betPanelFragment.rebetLastRound();
                    }
                } else if (v == cancelButton) {
                    if (betPanelFragment != null) {
                        betPanelFragment.resetChips();
                    }
                }

                cancelButton.setEnabled(false);
                confirmButton.setEnabled(false);
            }
        };

        confirmButton = (ImageButton) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(buttonListener);

        cancelButton = (ImageButton) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(buttonListener);
    }

    private void initRoundViews() {
        roundIdValueText = (TextView) findViewById(R.id.tv_round_id_value);
        roundIdText = (TextView) findViewById(R.id.tv_round_id);

        updateRoundId();
    }

    /**
     * Called from initRoundViews, onResume, host update events and round info events, so the label
     * always shows table.getRoundId().
     */
    private void updateRoundId() {
        roundIdValueText.setText(String.valueOf(table.getRoundId()));
    }

    /**
     * Starts the buffering animation, restores the saved HD and on/off choices, and wires both
     * toggles. An HD change saves the choice and replays the current player at a new URL.
     */
    private void initVideoControls() {
        videoOverlayView = (ImageView) findViewById(R.id.iv_video_overlay);
        videoBufferingView = (ImageView) findViewById(R.id.iv_video_buffering);

        // The layout must give the buffering image an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable bufferingAnim = (AnimationDrawable) videoBufferingView.getDrawable();
        bufferingAnim.start();

        ToggleButton hdToggle = (ToggleButton) findViewById(R.id.tb_video_hd);

        hdToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PanelSettings.setVideoHd(MoneyWheelActivity.this, MoneyWheelActivity.class, isChecked);
                if (videoToggleReady) {
                    SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                }

                if (table == null) {
                    return;
                }

                // A failed URL request leaves the current stream as it is. With no player yet, the
                // URL is dropped, and the next startVideoPlayer call reads the HD choice that was
                // just saved.
                table.requestVideoUrl(isChecked ? VideoQuality.HD : VideoQuality.SD)
                     .whenCompleteAsync((data, error) -> {
                        if (error != null) {
                            return;
                        }
                        if (playerFragment != null) {
                            PlayerConfig playerConfig = playerFragment.getConfig().setVideoPath(data);
                            playerFragment.play(playerConfig);
                        }
                    }, MainThreadExecutor.getInstance());
            }
        });

        ToggleButton onOffToggle = (ToggleButton) findViewById(R.id.tb_video_on_off);

        boolean videoOn = PanelSettings.isVideoOn(this, MoneyWheelActivity.class);
        // setChecked fires the HD listener only when the saved value differs from the toggle's
        // current state. Because videoToggleReady is still false, that call saves the setting and
        // requests a URL without a click sound.
        hdToggle.setChecked(PanelSettings.isVideoHd(this, MoneyWheelActivity.class));
        hdToggle.setVisibility(videoOn ? View.VISIBLE : View.GONE);
        videoBufferingView.setVisibility(videoOn ? View.VISIBLE : View.GONE);
        // The on/off toggle is restored before its listener is attached, so this neither saves nor
        // starts anything; refreshVideoState in onResume starts playback.
        onOffToggle.setChecked(videoOn);
        videoToggleReady = true;

        onOffToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PanelSettings.setVideoOn(MoneyWheelActivity.this, MoneyWheelActivity.class, isChecked);
                if (videoToggleReady) {
                    SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                }

                // Turning video on reuses an existing player through updateVideoQuality or else
                // creates one. Turning it off only pauses the player and keeps the fragment. The
                // overlay is visible in both branches, and VIDEO_PLAYING hides it later.
                if (isChecked) {
                    if (playerFragment != null) {
                        updateVideoQuality();
                    } else {
                        startVideoPlayer();
                    }
                    videoBufferingView.setVisibility(View.VISIBLE);
                    videoOverlayView.setVisibility(View.VISIBLE);
                    hdToggle.setVisibility(View.VISIBLE);

                } else {
                    if (playerFragment != null) {
                        playerFragment.pause();
                    }
                    videoBufferingView.setVisibility(View.GONE);
                    videoOverlayView.setVisibility(View.VISIBLE);
                    hdToggle.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Requests a stream URL at the saved quality and creates the player fragment once the
     * container is about to draw.
     */
    private void startVideoPlayer() {
        if (table == null) {
            return;
        }

        final VideoQuality videoQuality =
                PanelSettings.isVideoHd(this, MoneyWheelActivity.class) ? VideoQuality.HD : VideoQuality.SD;

        table.requestVideoUrl(videoQuality)
             .whenCompleteAsync((data, error) -> {
                // If a player already exists when this URL arrives, the URL is discarded, and so
                // is any failed request.
                if (playerFragment != null) {
                    return;
                }
                if (error != null) {
                    return;
                }

                final String url = data;
                final FrameLayout playerContainer = (FrameLayout) findViewById(R.id.fragment_container_player);

                // The fragment is created inside a one-shot pre-draw listener, which defers it
                // until the container has been laid out; the listener removes itself first so it
                // runs once.
                playerContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        playerContainer.getViewTreeObserver().removeOnPreDrawListener(this);

                        playerFragment = QiniuPlayerFragment.newInstance(new QiniuPlayerConfig(url));
                        replaceFragment(
                                MoneyWheelActivity.this,
                                R.id.fragment_container_player,
                                playerFragment,
                                true, false, true, null);

                        return true;
                    }
                });
            }, MainThreadExecutor.getInstance());
    }

    /**
     * Brings the player in line with the saved on/off choice when the screen resumes. It creates
     * the player if needed, or else refreshes its volume and URL. With video off, an existing
     * player is stopped and removed, whereas the toggle only pauses it.
     */
    private void refreshVideoState() {
        boolean videoOn = PanelSettings.isVideoOn(this, MoneyWheelActivity.class);
        if (videoOn) {
            if (playerFragment == null) {
                startVideoPlayer();
                videoOverlayView.setVisibility(View.VISIBLE);
                videoBufferingView.setVisibility(View.VISIBLE);
            } else {
                updateVideoQuality();
            }
        } else {
            if (playerFragment != null) {
                stopVideoPlayer();
            }
        }
    }

    /**
     * Applies the studio volume at once, then requests a URL at the saved quality. The replay
     * happens only if video is still on when the URL arrives, because the user may have switched
     * it off in the meantime.
     */
    private void updateVideoQuality() {
        if (table == null) {
            return;
        }

        if (playerFragment != null) {
            // The stored volume is divided by 100 for the player, so a setting of 50 becomes 0.5f;
            // onPlayerStatus does the same on VIDEO_PREPARED.
            float volume = SoundManager.getStudioVolume(this) / 100.0f;
            playerFragment.setVolume(volume);
        }

        boolean isHd = PanelSettings.isVideoHd(this, MoneyWheelActivity.class);
        final VideoQuality desiredQuality = isHd ? VideoQuality.HD : VideoQuality.SD;
        table.requestVideoUrl(desiredQuality).whenCompleteAsync((data, error) -> {
            if (error != null) {
                return;
            }

            if (playerFragment != null && PanelSettings.isVideoOn(MoneyWheelActivity.this, MoneyWheelActivity.class)) {
                PlayerConfig playerConfig = playerFragment.getConfig().setVideoPath(data);
                playerFragment.play(playerConfig);
            }
        }, MainThreadExecutor.getInstance());
    }

    /**
     * commitAllowingStateLoss removes the fragment without throwing even if the activity state is
     * already saved. Resetting playerStarted means a later player must report VIDEO_PREPARED again
     * before the overlays hide.
     */
    private void stopVideoPlayer() {
        if (playerFragment != null) {
            playerFragment.stop();

            getSupportFragmentManager().beginTransaction().remove(playerFragment).commitAllowingStateLoss();
            playerFragment = null;
        }

        playerStarted = false;
    }

    /**
     * The double-bet controller's two click handlers restore either pending or confirmed bets in
     * the bet panel. Its state is refreshed from hostId here, on a locale change, and after each
     * bet request finishes.
     */
    private void initBetPanel() {
        betPanelFragment = BetPanelFragment.newInstance(hostId);
        replaceFragment(
                this,
                R.id.fragment_container_bet_area,
                betPanelFragment,
                true, false, true, null);

        FrameLayout multiFunctionBetLayout = (FrameLayout) findViewById(R.id.layout_multi_function_bet);

        multiFunctionBetHelper = new DoubleBetController(
                multiFunctionBetLayout,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                        betPanelFragment.restorePendingBets();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                        betPanelFragment.restoreConfirmedBets();
                    }
                });

        multiFunctionBetHelper.updateState(hostId);
    }

    private void initBetResultView() {
        betResultView = (MoneyWheelBetResultView) findViewById(R.id.cv_bet_result);
    }

    private void initWinnerList() {
        winnerListView = (MoneyWheelWinnerListView) findViewById(R.id.cv_winner_list);
    }

    private void initBetHistory() {
        betHistoryFragment = BetHistoryFragment.newInstance(hostId);
        replaceFragment(this, R.id.fragment_container_bet_history, betHistoryFragment, true, false, false, null);
    }

    private void initTabs() {
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabViewPager = (ViewPager) findViewById(R.id.vp_tab_content_container);
        // With view state saving off, the pager starts from its adapter each time instead of
        // restoring a saved page.
        tabViewPager.setSaveEnabled(false);
        // The offscreen limit is the count minus one (2 for three tabs), so every page stays alive
        // and the fragment fields set in instantiateItem keep pointing at live pages while the
        // user switches between them.
        tabViewPager.setOffscreenPageLimit(tabAdapter.getCount() - 1);
        tabViewPager.setAdapter(tabAdapter);

        tabViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (compoundStatusTab != null) {
                    compoundStatusTab.select(position);
                }
            }
        });

        // An IDLE status toggles the sheet. Any other status jumps to that page without animation
        // and opens the sheet if it is hidden, so tapping another tab while the sheet is open only
        // switches the page.
        CompoundStatusTabListener statusListener = new CompoundStatusTabListener() {
            @Override
            public void onStatusChanged(CompoundStatus status, int position) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);

                if (CompoundStatus.IDLE == status) {
                    if (tabViewPager != null && sheetTouchCallback != null) {
                        ViewSlideHelper.toggleSlide(tabViewPager, sheetTouchCallback);
                    }
                } else {
                    if (tabViewPager != null) {
                        tabViewPager.setCurrentItem(position, false);
                        if (!ViewSlideHelper.isShown(tabViewPager) && sheetTouchCallback != null) {
                            ViewSlideHelper.toggleSlide(tabViewPager, sheetTouchCallback);
                        }
                    }
                }
            }
        };

        compoundStatusTab = new CompoundStatusTabManager(
                statusListener,
                (RecyclerView) findViewById(R.id.rv_compound_status_tab),
                R.string.miniwindow_history,
                R.string.miniwindow_tableinfo,
                R.string.miniwindow_betlimit);
    }

    /**
     * Builds the three info pages. It records the fragment that instantiateItem really returns for
     * each position, which can be an already existing instance rather than the one getItem just
     * made.
     */
    private class TabPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The saved language is applied again before each page is created, so the new fragment
            // loads resources in the current locale.
            LanguageManager.applySavedLanguage(getApplicationContext());
            switch (position) {
                case 0:
                    return RoadSheetFragment.newInstance(hostId);
                case 1:
                    return TableInfoFragment.newInstance(hostId);
                // Any position other than 0 or 1 gives the bet limit page; getCount keeps
                // positions within 0 to 2.
                default:
                    return BetLimitFragment.newInstance(hostId);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    roadSheetFragment = (RoadSheetFragment) fragment;
                    break;
                case 1:
                    tableInfoFragment = (TableInfoFragment) fragment;
                    break;
                case 2:
                    betLimitFragment = (BetLimitFragment) fragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * The bet-log unsubscribe runs only when initChatRoom subscribed, which is exactly when chat
     * is not DISABLE.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ( chatRoomStatus == ChatRoomStatus.DISABLE){
            return;
        }
        GameCore.getInstance().getBetLogManager().unsubscribeEvents(this);
    }

    /**
     * Without SendGift, the button is hidden unless ShowDisabledGiftButton is granted. If it is
     * visible without SendGift, a tap shows a not-enabled tip instead of the gift dialog.
     */
    private void initGiftButton() {
        ImageButton giftButton = (ImageButton) findViewById(R.id.btn_gift);

        if (!GameCore.getInstance().hasPermission(GamePermission.SendGift)) {
            if (!GameCore.getInstance().hasPermission(GamePermission.ShowDisabledGiftButton)) {
                giftButton.setVisibility(View.GONE);
            }
        }

        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);

                if (GameCore.getInstance().hasPermission(GamePermission.SendGift)) {
                    showGiftDialog("DIALOG_TAG", giftListener);
                } else {
                    messageDialog8.showWithOptionalNegative(getResources().getString(R.string.tips_tip_not_enable), null, false);
                }
            }
        });

        decorViewHelper = new GiftResultView(getWindow().getDecorView());
    }

    private void initChatRoom() {
        // CardResources.vibrationOn takes the ShowOtherChatMsg permission here; the state listener
        // and the message filters below read it.
        CardResources.vibrationOn = GameCore.getInstance().hasPermission(GamePermission.ShowOtherChatMsg);
        GameCore.getInstance().getBetLogManager().subscribeEvents(this);

        chatItems.clear();
        // Seeds the history with a welcome line built as an operator message with an empty id, the
        // same shape addSystemMessage uses for system notices.
        chatItems.add(new ChatServerObjectItem(new GroupMessage(
                "",
                getResources().getString(R.string.chat_welcome),
                String.valueOf(EmojiAssets.lastIndex),
                "Operator",
                false),
                ChatMessageUtils.convertMessage(this, getResources().getString(R.string.chat_welcome)),
                R.string.chat_welcome));

        // The emoji bitmap cache is rebuilt before the chat fragments are created.
        loadEmojiBitmaps();

        chatMessageFragment = ChatMessageFragment.newInstance(chatMessageListener);
        replaceFragment(this, R.id.fragment_container_latest_message, chatMessageFragment, true, false, false, null);

        chatRoomFragment = ChatRoomFragment.newInstance(chatRoomListener);
        replaceFragment(this, R.id.fragment_container_chat_room, chatRoomFragment, true, false, false, null);
    }

    @Override
    protected void onResume() {
        // Reconnects chat and then replays the table's current state as a resume, which skips the
        // start and stop voices and banners. The countdown is hidden first and shown again only if
        // that state is Betting. Video, round id, bet total and balance are then refreshed, and
        // confirm/cancel start disabled.
        super.onResume();

        resumeChat();

        countdownView.setVisibility(View.GONE);
        GameState lastState = table.getGameState();
        dispatchGameState(lastState);

        refreshVideoState();
        updateRoundId();
        totalBetText.setText(MoneyFormatter.formatPlain(table.getLastBetTotal()));

        confirmButton.setEnabled(false);
        cancelButton.setEnabled(false);

        TextView amountText = (TextView) findViewById(R.id.tv_amount);
        amountText.setText(MoneyFormatter.formatOrDash(GameCore.getInstance().getLobbySession().getAvailableBalance()));
    }

    /**
     * Resume path: each handler receives resumed=true. Rest and Idle match no case here; their
     * live handlers are empty as well.
     */
    private void dispatchGameState(GameState state) {
        switch (state) {
            case Betting:
                onBettingStarted(true);
                break;
            case Playing:
                onBettingStopped(true);
                break;
            case Shuffling:
                onShuffling();
                break;
            case Result:
                onResultShown(true);
                break;
        }
    }

    /**
     * Live path for GameStateHolder events: Betting and Playing pass resumed=false, so their voice
     * prompts and status banners play.
     */
    private void handleGameStateUpdate(GameState state) {
        switch (state) {
            case Rest:
                onRest();
                break;

            case Idle:
                onIdle();
                break;

            case Betting:
                onBettingStarted(false);
                break;

            case Playing:
                onBettingStopped(false);
                break;

            case Shuffling:
                onShuffling();
                break;

            case Result:
                onResultShown(true);
                break;
        }
    }

    private void onRest() {
    }

    private void onIdle() {
    }

    /**
     * Clears the previous round's winners and restarts the countdown; the voice and banner play
     * only for a live state change.
     */
    private void onBettingStarted(boolean resumed) {
        winnerListView.clearWinners();
        betPanelFragment.onStop();
        startCountdown();
        countdownView.setVisibility(View.VISIBLE);

        if (!resumed) {
            SoundManager.playVoice(
                    this,
                    0,
                    SoundEffect.Sound.BetStartBetting);
            showMessage(getString(R.string.game_start_bet));
        }

        totalBetText.setText(MoneyFormatter.formatPlain(table.getLastBetTotal()));
    }

    /**
     * Bets are closed whether the change is live or a resume: confirm and cancel are disabled and
     * the countdown is hidden.
     */
    private void onBettingStopped(boolean resumed) {
        cancelButton.setEnabled(false);
        confirmButton.setEnabled(false);
        countdownView.setVisibility(View.GONE);

        if (!resumed) {
            // When getLastBetTotal() is 0, a second voice clip is queued after the stop-betting clip,
            // and the second argument is 100 instead of 0.
            if (table.getLastBetTotal() == 0) {
                SoundManager.playVoice(
                        this,
                        100,
                        SoundEffect.Sound.BetStopBetting,
                        SoundEffect.Sound.BetNoBettingInThisGame);
            } else {
                SoundManager.playVoice(
                        this,
                        0,
                        SoundEffect.Sound.BetStopBetting);
            }
            showMessage(getString(R.string.game_betting));
        }
    }

    private void onShuffling() {
    }

    /**
     * Shows the built result list after defaultDelay. For a valid result whose main outcome is
     * SaGold or SaBlack, a new frame sequence player runs in iv_anim_view; onStop stops only the
     * most recently created one.
     */
    private void onResultShown(boolean resume) {
        betResultView.showResult(table.buildBetList(), defaultDelay);

        if (table.buildBetList().isValid()) {
            switch (table.buildBetList().getMainResult()) {
                case SaGold:
                case SaBlack:
                    animationHelper = new ImageSequencePlayer();
                    animationHelper.start(
                            (ImageView) findViewById(R.id.iv_anim_view),
                            FrameResources.frameDrawables,
                            26,
                            false);
                    break;
            }
        }
    }

    /**
     * An empty message hides the banner. Otherwise every pending callback and message on
     * statusHandler is removed before a new hide is posted, so a second message shown quickly
     * stays up for the full defaultDelay instead of vanishing when the first message's timer
     * fires.
     */
    private void showMessage(String message) {
        final TextView statusText = (TextView) findViewById(R.id.tv_game_status);

        if (message.isEmpty()) {
            statusText.setVisibility(View.GONE);
        } else {
            statusText.setText(message);
            statusText.setBackground(getResources().getDrawable(R.drawable.bg_rect_game_status));
            statusText.setVisibility(View.VISIBLE);

            statusHandler.removeCallbacksAndMessages(null);
            statusHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusText.setVisibility(View.GONE);
                }
            }, defaultDelay);
        }
    }

    @Override
    protected void refreshLocale() {
        // The toolbar menu is built again in the new language; the texts below are set again.
        invalidateOptionsMenu();

        multiFunctionBetHelper.updateState(hostId);

        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(LanguageManager.lookup(R.string.hostlist, String.valueOf(table.getTableId())));

        TextView limitText = (TextView) findViewById(R.id.tv_bet_limit);
        BetRule betRule = GameCore.getInstance().getLobbySession().getCurrentRule(table.getGameType());
        int minLimitBet = betRule.minBet;
        long homeLimitBet = betRule.limitRed;
        limitText.setText(getString(R.string.rightpanel_limit) + " " + MoneyFormatter.formatCny(minLimitBet) + " - " + MoneyFormatter.formatCny(homeLimitBet));

        // The tab adapter is notified here, while text inside existing tab fragments is redrawn by
        // the refreshData loop below.
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }

        totalBetText3.setText(R.string.baccarat_total_bet);
        switchTableButton.setText(R.string.tableselection_select);
        roundIdText.setText(R.string.miniwindow_round);

        if (compoundStatusTab != null) {
            compoundStatusTab.refresh();
        }

        // Any exception while walking the fragments is printed and swallowed. A failure in one
        // fragment therefore ends the loop for the rest but leaves the activity running.
        try {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    // Only BaseSupportFragment subclasses get refreshData; other fragments are
                    // passed over.
                    if (fragment instanceof BaseSupportFragment) {
                        ((BaseSupportFragment) fragment).refreshData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onReconnected() {
        super.onReconnected();
        // After a reconnection, the existing player, if any, gets the current volume and a freshly
        // requested URL.
        updateVideoQuality();
    }

    /**
     * Host updates and round info events both just redraw the round id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHostUpdate(NoopRecord event) {
        updateRoundId();
    }

    @Override
    public void onLimitRedUpdate(GameCommandMap event) {
        super.onLimitRedUpdate(event);

        // Chip choices are rebuilt from the game's bet option ids, and the limit page is refreshed
        // only if it has already been instantiated.
        chipListFragment.refreshChips(((MoneyWheelGame) table).getBetOptionIds());

        if (betLimitFragment != null) {
            betLimitFragment.refreshLimits();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStateUpdate(GameStateHolder event) {
        handleGameStateUpdate(event.getState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetWinLoseUpdate(DurationHolder event) {
        // Passes the event's getDuration value to the result view as the amount to show.
        betResultView.showWinAmount(event.getDuration());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameResultUpdate(ResultHolder<MoneyWheelResult> event) {
        // The live result comes from the event; the resume path in onResultShown builds it from
        // table.buildBetList instead.
        betResultView.showResult(event.getResult(), defaultDelay);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWinnerListUpdate(WheelItemList event) {
        winnerListView.setWinners(event.getWheelItems());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerReset(SyncMarker event) {
        // This handler, onNoBetActivate and onBackPressed all end the screen with result code 7;
        // the first two also record a string resource through FrameResources.setCurrentFrame
        // before finishing.
        setResult(7);
        FrameResources.setCurrentFrame(R.string.system_server_reset);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoBetActivate(QuietToken event) {
        setResult(7);
        FrameResources.setCurrentFrame(R.string.system_back_to_lobby);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoundReset(ReplayToken event) {
        // Do nothing.
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoundCancel(LedgerEntry event) {
        // Uses the inherited messageDialog, created on first use, rather than messageDialog8,
        // which the gift button uses.
        if (messageDialog == null) {
            messageDialog = new ActionDialog(this);
        }

        messageDialog.showWithOptionalNegative(getString(R.string.game_round_cancel), null, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoundInfoUpdate(BettingOpenEvent event) {
        updateRoundId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameRestart(ReservedSlot event) {
        String message = getString(R.string.moneywheel_respin);
        showMessage(message);
    }

    /**
     * Rebuilds the shared bitmap cache from EmojiAssets.emojiFiles under the same keys and resets
     * selectedIndex to 0. A file that fails to decode is stored as null rather than skipped.
     */
    private void loadEmojiBitmaps() {
        EmojiAssets.selectedIndex = 0;
        Iterator shit = EmojiAssets.emojiFiles.entrySet().iterator();
        EmojiAssets.bitmapCache.clear();

        while (shit.hasNext()) {
            Map.Entry code = (Map.Entry) shit.next();
            EmojiAssets.bitmapCache.put((String) code.getKey(), decodeEmoji((String) code.getValue()));
        }
    }

    private Bitmap decodeEmoji(String emojiCode) {
        // Reads emoji/<name> from the app assets. Try-with-resources closes the stream on both
        // paths, and any failure gives null.
        try (InputStream inputStream = this.getAssets().open("emoji/" + emojiCode)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, null);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the live list, not a copy, so callers see later additions and removals.
     */
    public ArrayList<SuperModel> onBetAccepted2() {
        return this.chatItems;
    }

    public ChatRoomStatus onUpdateFinished() {
        return this.chatRoomStatus;
    }

    /**
     * DISCONNECTED counts as connecting here, so leaveChatRoom skips leaveRoom both while a join
     * is in flight and when no connection exists.
     */
    public boolean isChatConnecting() {
        return this.chatRoomStatus == ChatRoomStatus.CONNECTING || this.chatRoomStatus == ChatRoomStatus.DISCONNECTED;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftMessageEvent(GiftMessageHolder event) {
        if ((event == null) ||
                (event.getBody() == null)) {
            return;
        }
        if (this.chatRoomStatus == ChatRoomStatus.DISABLE){
            return;
        }
        XmppMessage message = event.getBody();
        // Gifts whose getEnabled() is true are ignored entirely.
        if (message.getEnabled()){
            return;
        }
        this.chatItems.add(new ChatServerObjectItem(message));

        // The gift is always recorded in chatItems but shown in the fragments only when hideGift
        // is false: with vibrationOn and showOtherChatMessages both true it is hidden, and any
        // other combination shows it.
        boolean hideGift = CardResources.vibrationOn && this.showOtherChatMessages;

        if (!hideGift) {
            if (this.chatRoomFragment != null) {
                this.chatRoomFragment.addGiftMessage(message);
            }
            if (this.chatMessageFragment != null) {
                this.chatMessageFragment.addGiftMessage(message);
            }
        }
    }

    /**
     * Sender label: empty for the Operator type, the localized "me" string for the user's own
     * messages, otherwise getFrom(). type is -1 for user messages and the string resource id for
     * system notices.
     */
    private void showChatMessage(GroupMessage msg,int type) {
        if (this.chatRoomFragment != null) {
            this.chatRoomFragment.addChatMessage(
                    msg.getMsgId(),
                    msg.getType().equalsIgnoreCase("Operator")?"":msg.getSelf() ? getResources().getString(R.string.chat_me) : msg.getFrom(),
                    msg .getMsg(),
                    type);
        }

        if (this.chatMessageFragment != null) {
            this.chatMessageFragment.addBorderMessage(
                    msg.getMsgId(),
                    msg.getType().equalsIgnoreCase("Operator")?"":msg.getSelf() ? getResources().getString(R.string.chat_me) : msg.getFrom(),
                    msg .getMsg(),
                    type);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GroupMessageHolder event)
    {
        if ((event == null) ||
                (event.getBody() == null)) {
            return;
        }
        Logger.logDebug(getLogTag(), "xmpp Main msg = " + String.valueOf(event.getBody()));
        if (this.chatRoomStatus == ChatRoomStatus.DISABLE){
            return;
        }
        GroupMessage chatMessages = event.getBody();
        // Each message is stored in chatItems before filtering, so the history keeps messages that
        // are not displayed.
        this.chatItems.add(new ChatServerObjectItem(chatMessages,ChatMessageUtils.convertMessage(this, chatMessages.getMsg()), -1));
        boolean hideMessage;
        // Operator and own messages are always shown. For another user's message with vibrationOn
        // true and showOtherChatMessages false, hideMessage is false and the message is shown;
        // with vibrationOn false it is hidden regardless.
        if (!chatMessages.getType().equalsIgnoreCase("Operator") && !chatMessages.getSelf()) {
            // Other users' messages are shown only when allowed and not switched off.
            hideMessage = !CardResources.vibrationOn || this.showOtherChatMessages;
        } else {
            hideMessage = false;
        }
        if (!hideMessage) {
            showChatMessage(chatMessages, -1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageDeletedEvent(MessagePayload event)
    {
        if ((event == null) ||
                (event.getValue() == null)) {
            return;
        }
        Logger.logDebug(getLogTag(), "xmpp Main del msg = " + String.valueOf(event.getValue()));
        if (this.chatRoomStatus == ChatRoomStatus.DISABLE){
            return;
        }
        // Only String values are handled. The loop removes the first chatItems entry whose group
        // message id matches, ignoring case, then stops. Both fragments are told to remove that id
        // even if no stored entry matched.
        if ((event.getValue() instanceof String)) {
            for (int i = 0; i < this.chatItems.size(); i++) {
                if (((this.chatItems.get(i) instanceof ChatServerObjectItem))) {
                    ChatServerObjectItem item = (ChatServerObjectItem) this.chatItems.get(i);
                    if (item.getGroupMessage() != null) {
                        GroupMessage chatMessage = item.getGroupMessage();
                        if (chatMessage.getMsgId() != null
                                && chatMessage.getMsgId().equalsIgnoreCase(String.valueOf(event.getValue()))) {
                            this.chatItems.remove(i);
                            break;
                        }
                    }
                }
            }
            if (this.chatRoomFragment != null) {
                this.chatRoomFragment.removeChatMessage(String.valueOf(event.getValue()));
            }
            if (this.chatMessageFragment != null) {
                this.chatMessageFragment.removeMessage(String.valueOf(event.getValue()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoleChangedEvent(MessageValue event)
    {
        if ((event == null) ||
                (event.getValue() == null)) {
            return;
        }
        Logger.logDebug(getLogTag(), "xmpp Main role change = " + String.valueOf(event.getValue()));
        if (this.chatRoomStatus == ChatRoomStatus.DISABLE){
            return;
        }
        if ((event.getValue() instanceof XmppPresenceParser)) {
            XmppPresenceParser presence = (XmppPresenceParser)event.getValue();
            Logger.logDebug(getLogTag(), "xmpp Main role getRole = " + presence.getRole());
            Logger.logDebug(getLogTag(), "xmpp Main role getReason = " + String.valueOf(presence.getSystemCode()));
            // The order of checks decides the status: a trial lobby wins over any role; otherwise
            // a visitor with code 157 maps to BET_BEFORE_CHAT, a visitor with 47 to
            // BLOCKED_BY_ADMIN, and a participant to CAN_CHAT, with roles trimmed and compared
            // ignoring case. Any other combination leaves the status unchanged, though the input
            // area is still refreshed.
            if (GameCore.getInstance().getLobbySession().isTrialLobby()) {
                this.chatRoomStatus = ChatRoomStatus.TRIAL_ACCOUNT;
            } else if ((presence.getRole().trim().equalsIgnoreCase("visitor")) && (presence.getSystemCode() == 157)) {
                this.chatRoomStatus = ChatRoomStatus.BET_BEFORE_CHAT;
            } else if ((presence.getRole().trim().equalsIgnoreCase("visitor")) && (presence.getSystemCode() == 47)) {
                this.chatRoomStatus = ChatRoomStatus.BLOCKED_BY_ADMIN;
            } else if (presence.getRole().trim().equalsIgnoreCase("participant")) {
                this.chatRoomStatus = ChatRoomStatus.CAN_CHAT;
            }
            refreshChatRoom();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomFullEvent(MessageMarker event)
    {
        // The event is logged before the DISABLE check; String.valueOf prints "null" for a null
        // event. Unless chat is disabled, ROOM_FULL replaces whatever status was set before.
        Logger.logDebug(getLogTag(), "xmpp Main room full = " + String.valueOf(event));
        if (this.chatRoomStatus == ChatRoomStatus.DISABLE){
            return;
        }
        this.chatRoomStatus = ChatRoomStatus.ROOM_FULL;
        refreshChatRoom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectedEvent(BooleanHolder event)
    {
        Logger.logDebug(getLogTag(), "xmpp onConnectedEvent = " + String.valueOf(event.getFlag()));
        if (this.chatRoomStatus == ChatRoomStatus.DISABLE){
            return;
        }
        // Only a lost connection is handled: the status becomes DISCONNECTED and a localized
        // system notice is stored and shown. A true flag changes nothing, because
        // reconnectToChatRoom sets the status after a join.
        if (!event.getFlag()) {
            this.chatRoomStatus = ChatRoomStatus.DISCONNECTED;
            addSystemMessage(R.string.chat_server_disconnect);
            refreshChatRoom();
        }
    }

    private void addSystemMessage(int resId) {
        // Built like the welcome line, with an empty id, EmojiAssets.lastIndex and the Operator
        // type; resId is passed where user messages pass -1.
        GroupMessage message = new GroupMessage("", getResources().getString(resId), String.valueOf(EmojiAssets.lastIndex), "Operator", false);
        this.chatItems.add(new ChatServerObjectItem(message,ChatMessageUtils.convertMessage(this,getResources().getString(resId)),resId));
        showChatMessage(message, resId);
    }

    /**
     * Called after each chatRoomStatus change, and after the operator tap, so the chat input area
     * reflects the status.
     */
    public void refreshChatRoom() {
        if (chatRoomFragment != null) {
            chatRoomFragment.updateInputState();
        }
    }

    public void reconnectToChatRoom() {
        if (this.chatRoomStatus == ChatRoomStatus.DISABLE){
            return;
        }
        // The CONNECTING guard stops overlapping join attempts from repeated resumes.
        if (this.chatRoomStatus == ChatRoomStatus.CONNECTING) {
            return;
        }
        Logger.logDebug(getLogTag(), "reconnectToChatRoom mHostId:" + String.valueOf(hostId));
        this.chatRoomStatus = ChatRoomStatus.CONNECTING;
        refreshChatRoom();

        // On success the status becomes TRIAL_ACCOUNT for a trial lobby or BET_BEFORE_CHAT
        // otherwise, and a later role event can raise it to CAN_CHAT. On failure it goes back to
        // DISCONNECTED, which lets the next resume try again.
        GameCore.getInstance().getBetLogManager().connectAndJoin(hostId).whenCompleteAsync((data, error) -> {
            if (error == null) {
                Logger.logDebug(getLogTag(), "reconnectToChatRoom connect success");
                if (GameCore.getInstance().getLobbySession().isTrialLobby()) {
                    chatRoomStatus = ChatRoomStatus.TRIAL_ACCOUNT;
                } else {
                    chatRoomStatus = ChatRoomStatus.BET_BEFORE_CHAT;
                }
            } else {
                Logger.logDebug(getLogTag(), "reconnectToChatRoom connect fail th= " + error.toString() + " th msg = " + error.getMessage());
                chatRoomStatus = ChatRoomStatus.DISCONNECTED;
            }
            refreshChatRoom();
        }, MainThreadExecutor.getInstance());
    }

    public void resumeChat() {
        reconnectToChatRoom();
    }

    public void leaveChatRoom() {
        if (this.chatRoomStatus == ChatRoomStatus.DISABLE){
            return;
        }
        Logger.logDebug(getLogTag(), "leaveGrp , unregister");
        // Leaving is skipped while a join is in flight or when no connection exists.
        if (!isChatConnecting()) {
            GameCore.getInstance().getBetLogManager().leaveRoom();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the show-others choice into CardResources.debugMode for the next instance, then
        // stops the countdown, leaves chat and dismisses the dialog and gift banners so none stay
        // up while paused.
        CardResources.debugMode = this.showOtherChatMessages;
        stopCountdown();
        leaveChatRoom();
        if (messageDialog8 != null) {
            messageDialog8.dismiss();
        }

        if (decorViewHelper != null) {
            decorViewHelper.hideResults();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops the result animation only if one has been started.
        if (animationHelper != null) {
            animationHelper.stop();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each ViewSlideHelper check may consume the touch, and they run in order: keyboard
        // handling around the chat input area, touches outside the chat sheet, then touches
        // outside the tab sheet with the tab row excluded so the tab manager still receives tab
        // taps. Normal dispatch runs only if none of them returns true.
        if (chatRoomFragment != null
                && ViewSlideHelper.hideKeyboardOnTouch(this, chatRoomFragment.getInputAreaRect(), ev)) {
            return true;
        }

        if (chatRoomContainer != null
                && sheetTouchCallback != null
                && ViewSlideHelper.handleOutsideTouch(chatRoomContainer, ev, sheetTouchCallback)) {
            return true;
        }

        if (tabViewPager != null
                && sheetTouchCallback != null
                && ViewSlideHelper.handleOutsideTouchExcept(tabViewPager, findViewById(R.id.rv_compound_status_tab), ev, sheetTouchCallback)) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Result code 7 is set before finishing, the same code the server-reset and no-bet exits
        // use.
        setResult(7, null);
        finish();
        super.onBackPressed();
    }

    @Override
    public <T extends Number> void onPlayerStatus(LBSPlayerStatus status, T... values) {
        Logger.logError(getLogTag(), "onPlayerChangeStatus(): status = " + String.valueOf(status));
        // VIDEO_PREPARED applies the studio volume and marks the player as started. VIDEO_PLAYING
        // hides the overlays only after that, posting the change through a Handler bound to the
        // calling thread's looper.
        switch (status) {
            case VIDEO_PREPARED:
                if (playerFragment != null) {
                    float volume = SoundManager.getStudioVolume(this) / 100.0f;
                    playerFragment.setVolume(volume);
                }
                playerStarted = true;
                break;
            case VIDEO_PLAYING:
                if (playerStarted) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            videoOverlayView.setVisibility(View.GONE);
                            videoBufferingView.setVisibility(View.GONE);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onPlayerError(LBSPlayerError error, Integer code) {

    }

    @Override
    public void refreshRoadSheet() {
        // The road sheet asks for a refresh, and the road map it refers to is drawn by the bet
        // history fragment.
        betHistoryFragment.refreshRoadMap();
    }

    @Override
    public void onBetPositionChosen(final float betAmount, final float chipDelay) {
        // Choosing any bet position enables confirm and cancel; a click on either of them, a sheet
        // opening, betting stopping or a resume disables them again.
        cancelButton.setEnabled(true);
        confirmButton.setEnabled(true);
    }

    @Override
    public void onBetAccepted() {
        // Bet request outcomes are shown through the inherited bettingResponseHelper, as success,
        // failure with the game error, or the all-in result type.
        bettingResponseHelper.showSuccess();
    }

    @Override
    public void onBetError(final GameError error) {
        bettingResponseHelper.showFailure(this, error);
    }

    @Override
    public void onBetPlaced(final PendingBetResult.Type type) {
        bettingResponseHelper.showAllInResult(this, type);
    }

    @Override
    public void onRequestFinished() {
        // Refreshes the double-bet controller for this host after each bet request, so its state
        // follows the latest bets.
        multiFunctionBetHelper.updateState(hostId);
    }
}
