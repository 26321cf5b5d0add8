/*
 * Runs the main hall screen. The toolbar shows the balance, the user name, the online count and a
 * rotating notice ticker, and a fragment container moves from the category list to a live-game
 * lobby or a slot lobby, from which game activities are started. A category click passes through
 * onCategoryClick to showLobby, which builds and pushes the lobby fragment. A table click passes
 * through onTableSelected to either the bet limit dialog or enterGame, and both paths end in
 * onBetLimitSelected, which starts the game activity. The shared actionEnabled flag drops repeat
 * clicks while one path runs, and static HallState fields carry the chosen hall type across
 * returns from game activities so that onResume and onActivityResult can rebuild the matching
 * lobby.
 */
package com.dh.app.scene.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.common.NavigationRightDrawerActivity;
import com.dh.app.common.betlimit.BetLimit;
import com.dh.app.common.betlimit.BetLimitSelectionDialog;
import com.dh.app.common.dialog.ActionDialog;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.common.dialog.NoticeDialog;
import com.dh.app.constant.CardResources;
import com.dh.app.constant.EmojiAssets;
import com.dh.app.constant.FrameResources;
import com.dh.app.constant.HallState;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GamePermission;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.event.LongHolder;
import com.dh.app.core.executor.MainThreadExecutor;
import com.dh.app.core.hall.Hall;
import com.dh.app.core.live.GiftItem2;
import com.dh.app.core.live.LiveBetController;
import com.dh.app.core.live.moneywheel.MoneyWheelGame;
import com.dh.app.core.slot.SlotGameInfo;
import com.dh.app.core.socket.command.BetRule;
import com.dh.app.manager.LanguageManager;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.scene.baccarat.BaccaratActivity;
import com.dh.app.scene.dragontiger.DragonTigerActivity;
import com.dh.app.scene.fantan.FanTanActivity;
import com.dh.app.scene.login.pattern.PatternLockAccountItem;
import com.dh.app.scene.main.gamehall.CategoryFragment;
import com.dh.app.scene.main.lobby.LobbyFragment;
import com.dh.app.scene.moneywheel.MoneyWheelActivity;
import com.dh.app.scene.multibet.MultiBetActivity;
import com.dh.app.scene.roulette.RouletteActivity;
import com.dh.app.scene.sicbo.SicboActivity;
import com.dh.app.scene.slotgame.SlotGame;
import com.dh.app.scene.slotgame.SlotGameLobbyFragment;
import com.dh.app.scene.slotgame.WebActivity;
import com.dh.app.util.AnalyticsTracker;
import com.dh.app.util.Logger;
import com.dh.app.util.MoneyFormatter;
import com.dh.app.util.PreferenceHelper;
import com.dh.app.widget.HorizontalScrollTextView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main Activity
 */

public class MainActivity extends NavigationRightDrawerActivity
        implements BetLimitSelectionDialog.OnBetLimitSelectedListener, CategoryFragment.CategoryListener,
        LobbyFragment.LobbyCallback, SlotGameLobbyFragment.Presenter {

    //region fields
    private NoticeDialog patternDialog;
    /**
     * Handles the set-gesture button of the prompt built in showPatternPrompt. It does nothing
     * until that dialog exists; otherwise it logs the click, closes the prompt and opens the
     * pattern lock dialog in its place.
     */
    private View.OnClickListener onSetPatternClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (patternDialog != null) {
                AnalyticsTracker.logClick(MainActivity.this, "SetPattern");
                patternDialog.dismiss();
                showPatternLockDialog("DIALOG_TAG");
            }
        }
    };

    /**
     * Re-runs initDrawer on every back stack change, so the toolbar up arrow appears while a lobby
     * sits above the category list and disappears once the stack is empty again.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            initDrawer();
        }
    };

    /**
     * Handed to replaceFragment by showCategory and showLobby. It keeps currentFragment and the
     * toolbar icon and title in step with whichever of the three known fragment kinds has just
     * resumed. Any other fragment type leaves both unchanged.
     */
    private final FragmentManager.FragmentLifecycleCallbacks fragmentChangeListener = new FragmentManager.FragmentLifecycleCallbacks() {

        @Override
        public void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
            ImageView view = (ImageView) toolbar.findViewById(R.id.iv_icon);
            TextView title = (TextView) toolbar.findViewById(R.id.tv_title);

            if (fragment instanceof CategoryFragment) {
                currentFragment = fragment;
                view.setImageResource(R.drawable.ic_gamehall);
                title.setText(R.string.game_hall);
            } else if (fragment instanceof LobbyFragment) {
                currentFragment = fragment;

                // baccaratSelected is written by showLobby before the fragment is committed, so a
                // Baccarat lobby gets the baccarat icon and title, and an OtherGames lobby gets
                // the other-game ones.
                view.setImageResource(baccaratSelected ? R.drawable.ic_baccarat : R.drawable.ic_other_game);
                title.setText(baccaratSelected ? R.string.leftmenu_bacc : R.string.leftmenu_other);
            } else if (fragment instanceof SlotGameLobbyFragment) {
                currentFragment = fragment;
                view.setImageResource(R.drawable.ic_egame_slot);
                title.setText(R.string.slot_game_lobby);
            }
        }
    };

    private boolean baccaratSelected = true;
    /**
     * Holds the fragment class name written in onSaveInstanceState and read back in
     * onRestoreInstanceState. onResume consumes it once and then sets it to an empty string, so a
     * later resume does not repeat the restore step.
     */
    private String pendingFragmentClass;
    private Handler pollHandler = null;
    private LoadingDialog loadingDialog;
    private BetLimitSelectionDialog gameSelectDialog;
    /**
     * Cached by initToolbar and read by onResume, so initToolbar has to run before the first
     * onResume.
     */
    private TextView amountText = null;


    //로비관 게임전환시 생기는 race condition 문제를 가판.
    //로비씬에서 수중의 게임을 클릭하면, 서버에 접속하기때문에
    //그 시간에 또 다른 게임을 클릭하면 현재 클릭중인 게임까지 클릭된다.
    //클릭기능을 막아놓고 다시 용도가 되였을때 이 플렉프를 set해주고 클릭을 막아놓는다.
    private Fragment currentFragment = null;
    /**
     * Each click path clears this flag on entry and sets it back when it ends or hands off to a
     * dialog. onResume also sets it to true, so clicks work again after coming back from a game
     * activity.
     */
    private boolean actionEnabled = true;

    /**
     * A null handler means the online-count loop is stopped. The loop's runnable checks this
     * before scheduling its next run.
     */
    private Handler onlineHandler = null;

    //endregion

    //region 안드로이드 생명주기

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener stays registered for the whole life of the activity and keeps the up arrow
        // in step with the back stack.
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.widget_toolbar_main;
    }

    @Override
    protected void initView() {
        super.initView();

        // The order matters. The gift map is filled first, then the notice ticker and online loop
        // start, the category list becomes the root fragment, and only then are the dialogs
        // created that later clicks rely on.
        initRightDrawer();
        startPolling();
        showCategory();
        initDialogs();

        updateOnlineQuantity();

        // inGame is a one-shot flag. Clearing it here means the pattern lock checks below run on
        // only the first initView after it was set.
        if (HallState.inGame == true) {
            HallState.inGame = false;

            //Pattern lock 세팅
            Logger.logDebug(MainActivity.this.getLogTag(), "bindMergedUIComponents pattern lock:"
                    + String.valueOf(GameCore.getInstance().hasPermission(GamePermission.PatternLogin)));
            Logger.logDebug(MainActivity.this.getLogTag(), "bindMergedUIComponents isPatternLockExisted:" + String.valueOf(GameCore.getInstance().getLobbySession().isPatternExisted()));
            Logger.logDebug(MainActivity.this.getLogTag(), "pattern lock account:" + GameCore.getInstance().getLobbySession().getDisplayName());
            Logger.logDebug(MainActivity.this.getLogTag(), "pattern lock account name:" + GameCore.getInstance().getLobbySession().getAccountName());
            // With the PatternLogin permission, an account that already has a pattern is
            // remembered in preferences. An account without one is prompted to set one.
            if (GameCore.getInstance().hasPermission(GamePermission.PatternLogin)) {
                if (GameCore.getInstance().getLobbySession().isPatternExisted()) {
                    // The display name is skipped when it is blank or only whitespace, and also
                    // when it is already stored, so the saved list never gets the same account
                    // twice.
                    if (!GameCore.getInstance().getLobbySession().getDisplayName().trim().equalsIgnoreCase("") && !PreferenceHelper.hasPatternLockAccount(MainActivity.this, GameCore.getInstance().getLobbySession().getDisplayName())) {
                        //List에 저장
                        PatternLockAccountItem item = new PatternLockAccountItem();
                        item.setAccountName(GameCore.getInstance().getLobbySession().getAccountName());
                        item.setAccount(GameCore.getInstance().getLobbySession().getDisplayName());
                        // The TypeToken supplies the full generic list type, so the stored list is
                        // read back as PatternLockAccountItem objects rather than untyped maps.
                        boolean saved = PreferenceHelper.addToList(MainActivity.this, "pattern_lock_account_list", item,
                                new TypeToken<List<PatternLockAccountItem>>(){}.getType());
                        Logger.logDebug(MainActivity.this.getLogTag(), "saved:" + String.valueOf(saved));

                    }
                } else {
                    showPatternPrompt();
                }
            }
        }
    }

    private void showPatternPrompt() {
        // The dialog is built lazily and reused. The skip button has no listener, and the
        // set-gesture button runs onSetPatternClick.
        if (patternDialog == null) patternDialog = new NoticeDialog(this);
        patternDialog.setCancelable(true);
        patternDialog.showMessage(getString(R.string.first_time_set_guest_content), getString(R.string.skip), getString(R.string.leftmenu_set_gesture), null, onSetPatternClick, R.drawable.bg_btn_light_grey);
    }

    /**
     * Rebuilds CardResources.cardMap from the live gift list, keyed by each gift's count as a
     * string with its text as the value. The map is cleared before the null check, so old entries
     * are gone even when no gift list is returned.
     */
    private void initRightDrawer() {
        ArrayList<GiftItem2> giftItemList = GameCore.getInstance().getLiveManager().getGifts();
        CardResources.cardMap.clear();
        if (giftItemList == null) return;
        for (int i = 0; i < giftItemList.size(); i++) {
            Logger.logDebug(getLogTag(), "gift id:" + String.valueOf(giftItemList.get(i).getCount()));
            Logger.logDebug(getLogTag(), "gift url:" + giftItemList.get(i).getText());
            CardResources.cardMap.put(String.valueOf(giftItemList.get(i).getCount()), giftItemList.get(i).getText());
        }
    }

    /**
     * Turns on the up arrow and routes the toolbar navigation click to onBackPressed only while
     * the back stack is non-empty. Each call sets a new listener in place of the previous one.
     */
    private void initDrawer() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        }
    }

    /**
     * Asks each BaseSupportFragment to reload its data after a language change. An exception is
     * printed and swallowed, which also ends the loop for any fragments not yet visited.
     */
    @Override
    protected void refreshLocale() {
        try {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BaseSupportFragment && fragment != null) {
                    ((BaseSupportFragment) fragment).refreshData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getGameRulesType() {
        return null;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbar.setBackgroundColor(Color.BLACK);

        initDrawer();

        // The local variable shadows the field and is then stored into it, so onResume can reach
        // the balance view without looking it up again.
        TextView amountText = (TextView) findViewById(R.id.tv_amount);
        TextView userNameText = (TextView) findViewById(R.id.tv_user_name);
        this.amountText = amountText;
        userNameText.setText(GameCore.getInstance().getLobbySession().getAccountName());

        // The activity is captured as a final local so the anonymous click listener can build the
        // loading dialog with it.
        final MainActivity activity = this;
        ImageButton refreshButton = (ImageButton)findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                if (loadingDialog == null) loadingDialog = new LoadingDialog(activity);
                loadingDialog.show();
                // The loading dialog is hidden on the main thread when the balance request
                // finishes, whether it succeeds or fails. The shown amount is not changed in this
                // callback.
                GameCore.getInstance().getLobbySession().refreshBalance().whenCompleteAsync(
                        (leafCode, ex) -> loadingDialog.hide(),
                        MainThreadExecutor.getInstance());
            }
        });
    }

    /**
     * Runs when a game activity started for result returns. It re-applies the saved language, then
     * rebuilds the lobby for the recorded hall type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LanguageManager.applySavedLanguage(this);

        if (HallState.hallType != null) {
            replaceLobby(HallState.hallType);

            // A current frame above -1 is used as a string resource id for a message to show. It
            // is reset to -1 afterwards, so each message is shown only once.
            if (FrameResources.getCurrentFrame() > -1) {
                if (messageDialog == null) {
                    messageDialog = new ActionDialog(this);
                }
                messageDialog.showWithOptionalNegative(this.getString(FrameResources.getCurrentFrame()), null, false);
            }
            FrameResources.setCurrentFrame(-1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resets the click guard and restarts the notice ticker and the online loop that onPause
        // stopped. It also redraws the balance from the session, because the balance event may
        // have been missed while paused.
        EmojiAssets.bitmapCache.clear();
        actionEnabled = true;
        bindNoticeText();
        startOnlineRefresh();
        amountText.setText(MoneyFormatter.formatOrDash(
                            GameCore.getInstance().getLobbySession().getAvailableBalance()));

        // The showChat flag is used up here. A host list change that was put off while it was set
        // is replayed only if hostListChanged is still true.
        if (HallState.showChat) {
            HallState.showChat = false;
            if (hostListChanged) {
                onHostListChanged();
            }

        } else {

            if (currentFragment instanceof CategoryFragment) {
                // After a restore that had a lobby on screen, the back stack is popped first and then the
                // lobby for HallState.hallType is shown again.
                if (!TextUtils.isEmpty(pendingFragmentClass)) {

                    if (LobbyFragment.class.getName().equals(pendingFragmentClass)) {
                        // The restored lobby is popped synchronously before showLobby pushes a
                        // fresh one, so only one lobby ends up above the category list.
                        getSupportFragmentManager().popBackStackImmediate();
                        showLobby(HallState.hallType);
                    }

                    // Cleared after use. A class name other than LobbyFragment is dropped without
                    // any action.
                    pendingFragmentClass = "";

                } else if (HallState.hallType != null) {
                    // Back on the category list with a hall type still recorded, the lobby for
                    // that type is opened again.
                    showLobby(HallState.hallType);
                }

            } else {
                Logger.logError(getLogTag(), "onResume() Get GameLobbyType: " + HallState.hallType);

                if (HallState.hallType != null) {
                    // On any other screen, replaceLobby makes the shown lobby match the recorded
                    // hall type.
                    replaceLobby(HallState.hallType);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Both loops stop while the activity is hidden, and onResume starts them again.
        stopPolling();
        stopOnlineRefresh();
    }

    @Override
    public void onBackPressed() {

        SoundManager.playSound(SoundEffect.Sound.ButtonClick);

        // At the root, back asks the user to confirm logout instead of leaving. Deeper down, it
        // clears the recorded hall type, so onResume and onActivityResult do not reopen the lobby
        // being popped.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (messageDialog == null) {
                messageDialog = new ActionDialog(this);
            }
            messageDialog.showWithOptionalNegative(getString(R.string.system_logout_confirm), logoutListener, true);
        } else {
            HallState.hallType = null;
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records which fragment kind was on screen. onResume uses it after a restore to rebuild a
        // lobby.
        outState.putString("fragment_class", currentFragment.getClass().getName());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.logError(getLogTag(), "onRestoreInstanceState(): ClassName - " + savedInstanceState.getString("fragment_class"));
        pendingFragmentClass = savedInstanceState.getString("fragment_class");
    }

    //endregion

    //region Event 바인딩

    @Override
    protected void registerEventBus() {
        super.registerEventBus();
        // Subscribes this activity to both the live manager and the lobby session, so that events
        // such as onBalanceUpdate reach it. unregisterEventBus undoes both subscriptions in the
        // same way.
        GameCore.getInstance().getLiveManager().register(this);
        GameCore.getInstance().getLobbySession().register(this);
    }

    @Override
    protected void unregisterEventBus() {
        super.unregisterEventBus();
        GameCore.getInstance().getLiveManager().unregister(this);
        GameCore.getInstance().getLobbySession().unregister(this);
    }

    //endregion

    //region Event 핸들링

    @Override
    protected void onHostListChanged() {
        super.onHostListChanged();

        // While chat is flagged, the update is deferred, and onResume replays it later. Otherwise
        // the lobby is popped, a notice is shown unless one is already up, and the screen returns
        // to a fresh category list.
        if (!HallState.showChat) {
            if (currentFragment instanceof LobbyFragment) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            if (messageDialog != null) {
                if (!messageDialog.isShowing()) {
                    messageDialog.showWithOptionalNegative(getString(R.string.system_update_host_list), null, false);
                }
            } else {
                messageDialog = new ActionDialog(this);
                messageDialog.showWithOptionalNegative(getString(R.string.system_update_host_list), null, false);
            }
            hostListChanged = false;
            // State loss is allowed, so the removal still commits if this runs after the activity
            // state has been saved.
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
            showCategory();
        }
    }

    /**
     * 사용자 잔액 업데이트후 호출되범
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceUpdate(LongHolder event) {
        // Looks the view up again rather than using the cached field, and formats the value
        // carried by the event.
        TextView amountText = (TextView) findViewById(R.id.tv_amount);
        amountText.setText(MoneyFormatter.formatOrDash(event.getValue()));
    }

    //endregion

    //region 이어뜨리기

    private void startPolling() {
        bindNoticeText();
        startOnlineRefresh();
    }

    /**
     * The first post runs at once, and each run then schedules itself again 5000 ms later.
     * stopOnlineRefresh removes all pending runs and nulls the handler, so a run already in
     * progress does not schedule another.
     */
    private void startOnlineRefresh() {
        if (onlineHandler == null) onlineHandler = new Handler();

        onlineHandler.post(new Runnable() {
            @Override
            public void run() {
                updateOnlineQuantity();
                if (onlineHandler != null) {
                    onlineHandler.postDelayed(this, 5000);
                }
            }
        });
    }

    private void stopOnlineRefresh() {
        if (onlineHandler != null) {
            onlineHandler.removeCallbacksAndMessages(null);
            onlineHandler = null;
        }
    }

    private void updateOnlineQuantity() {
        TextView online = (TextView) findViewById(R.id.tv_online_quantity);
        int count = GameCore.getInstance().getLiveManager().getStage();
        // Zero or a negative stage count shows blank text. A positive count such as 12345 is shown
        // with grouping separators from formatGrouped.
        online.setText(count > 0 ? MoneyFormatter.formatGrouped(count) : "");
    }

    //endregion

    //region private methods

    private void bindNoticeText() {
        ArrayList<String> textList = GameCore.getInstance().getNotices(
                        LanguageManager.getSavedLanguageCode(
                                    getApplicationContext()));

        // An empty notice list is padded with a single space, so get(0) below always has an item
        // to show.
        if (textList.size() == 0) textList.add(" ");

        final HorizontalScrollTextView noticeView = (HorizontalScrollTextView) findViewById(R.id.cv_notice);
        noticeView.setText(textList.get(0), 0);
        noticeView.setOnScrollCompleteListener(new HorizontalScrollTextView.OnScrollCompleteListener() {

            @Override
            public void onScrollComplete() {
                // The notices are fetched again at every scroll end, so newly arrived or
                // re-translated notices show up without a rebind.
                ArrayList<String> noticesList = GameCore.getInstance().getNotices(
                        LanguageManager.getSavedLanguageCode(getApplicationContext()));
                if (noticesList.size() == 0) {
                    noticesList.add(" ");
                }

                // The index moves forward and wraps. With three notices, index 2 goes back to 0.
                // If the list has shrunk so that the index is at or past the last item, it also
                // restarts at 0.
                if (noticeView.getTextIndex() < noticesList.size() - 1) {
                    noticeView.setTextIndex(noticeView.getTextIndex() + 1);
                } else {
                    noticeView.setTextIndex(0);
                }
                noticeView.setText(noticesList.get(noticeView.getTextIndex()), noticeView.getTextIndex());
            }
        });
    }

    private void stopPolling() {
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
            pollHandler = null;
        }
    }

    private void initDialogs() {
        // A new loading dialog is made on each initView, while an existing message dialog is kept.
        loadingDialog = new LoadingDialog(this);

        if (messageDialog == null) {
            messageDialog = new ActionDialog(this);
        }
    }

    private void showCategory() {
        // The halls are copied into a new list before being handed to the category fragment.
        ArrayList<Hall> categoryList = new ArrayList<>(GameCore.getInstance().getHallData().getHalls());
        currentFragment = CategoryFragment.newInstance(categoryList);
        replaceFragment(this, R.id.fragment_container, currentFragment, true, false, false, fragmentChangeListener);
    }

    @Override
    public void showMessage(String url) {
        // The flag is cleared only around the call that starts WebActivity. Starting an activity
        // returns at once, so it blocks only a call made while this one is running.
        if (!actionEnabled) return;

        actionEnabled = false;
        startActivityWithFlags(this, WebActivity.class, WebActivity.createArguments(url));
        actionEnabled = true;
    }

    @Override
    public void onCategoryClick(Hall.Type type) {
        if (!actionEnabled) return;

        actionEnabled = false;
        SoundManager.playSound(SoundEffect.Sound.ButtonClick);
        HallState.hallType = type;

        // Money wheel opens no lobby. Its room, table id 660, is read as a MoneyWheelGame. A Rest
        // or NotReady state shows the closed notice; any other state sends the bet rule request
        // and, on success, goes straight to onBetLimitSelected with table 660.
        if (type != Hall.Type.MoneyWheel) {
            Logger.logError(getLogTag(), "onCategoryItemClicked() Set GameLobbyType: " + HallState.hallType);
            showLobby(type);
        } else {
            actionEnabled = true;
            HallState.hallType = Hall.Type.OtherGames; //컴온뜨리.을때 Tag맞추쥐위해서 OtherGame으로 설정함
            Logger.logError(getLogTag(), "onCategoryItemClicked() Set GameLobbyType: " + HallState.hallType);
            LiveBetController moneywheelGame = GameCore.getInstance().getLiveManager().getRoom(660);
            switch(((MoneyWheelGame) moneywheelGame).getGameState()) {
                case Rest:
                case NotReady:
                    if (messageDialog == null) {
                        messageDialog = new ActionDialog(this);
                    }
                    messageDialog.showWithOptionalNegative(getString(R.string.moneywheel_closed), null, false);
                    break;
                default:
                    loadingDialog.show();
                    moneywheelGame.betWithRule().whenCompleteAsync((leafCode, ex) ->  {
                                                    if (ex == null) {
                                                        loadingDialog.hide();
                                                        onBetLimitSelected(660, GameType.MoneyWheel);
                                                    } else {
                                                        Logger.logError(getLogTag(), "onCategoryItemClicked(): " + ex.toString());
                                                        loadingDialog.hide();
                                                    }
                                                    },
                        MainThreadExecutor.getInstance());
                    break;
            }
        }

        // The flag is restored as soon as this method returns, before the money wheel request has
        // finished.
        actionEnabled = true;
    }

    /**
     * A lobby of the same hall type is kept, and a lobby of a different type is popped and
     * replaced. With no lobby on screen, a new one is shown, unless the slot lobby is current and
     * the requested type is SlotGame. For example, with the slot lobby showing and OtherGames
     * requested, a new lobby is pushed on top of it.
     */
    private void replaceLobby(Hall.Type type) {
        if (currentFragment instanceof LobbyFragment) {
            if (((LobbyFragment) currentFragment).getHallType() != type) {
                Logger.logError(getLogTag(), "replaceGameLobby");
                getSupportFragmentManager().popBackStackImmediate();
                showLobby(type);
            }
        } else if (!(currentFragment instanceof SlotGameLobbyFragment) || type != Hall.Type.SlotGame) {
            showLobby(type);
        }
    }

    private void showLobby(Hall.Type type) {

        // MultiBet and FishermenGold start their own activities and leave the fragment container
        // unchanged.
        if (Hall.Type.MultiBet == type) {
            startActivityWithFlags(this, MultiBetActivity.class, null, null);
        } else if (Hall.Type.FishermenGold == type) {
            startActivityWithFlags(this, WebActivity.class, WebActivity.createArguments("http://www.google.com"), null);

        } else {
            List<LiveBetController> list = null;
            ArrayList<Integer> ids = new ArrayList<>();
            // Baccarat and OtherGames collect the table ids of their live rooms for a
            // LobbyFragment. SlotGame takes the entry for "en" from the slot catalogue and copies
            // each item into a clickable SlotGame.
            switch (type) {
                case Baccarat:
                    baccaratSelected = true;
                    list = GameCore.getInstance().getLiveManager().getRoomsByGameType(GameType.Baccarat);
                    for (int i = 0; i < list.size(); i++) {
                        ids.add(list.get(i).getTableId());
                    }
                    currentFragment = LobbyFragment.newInstance(ids, type);
                    break;
                case OtherGames:

                    baccaratSelected = false;
                    list = GameCore.getInstance().getLiveManager().getOtherGameRooms();
                    for (int i = 0; i < list.size(); i++) {
                        ids.add(list.get(i).getTableId());
                    }
                    currentFragment = LobbyFragment.newInstance(ids, type);
                    break;
                case SlotGame:
                    List<SlotGameInfo> infos = GameCore.getInstance().getSlotManager().getGamesByLanguage().get("en");
                    ArrayList<SlotGame> games = new ArrayList<>();
                    for (int i = 0; i < infos.size(); i++) {
                        SlotGameInfo info = infos.get(i);
                        SlotGame game = new SlotGame();
                        game.code = info.getCode();
                        game.name = info.getName();
                        game.tagUrl = info.getTagUrl();
                        game.imgUrl = info.getImageUrl();
                        game.gameUrl = info.getGameUrl();
                        game.enableClick = true;
                        games.add(game);
                    }

                    currentFragment = SlotGameLobbyFragment.newInstance(games);
                    break;
            }

            if (currentFragment != null) {
                // The fragment is pushed with the lifecycle listener, so the toolbar updates when
                // it resumes.
                replaceFragment(this, R.id.fragment_container, currentFragment, true, true, false, fragmentChangeListener);
            }
        }
    }

    @Override
    public void onTableSelected(GameType gameType, Integer tableId) {

        if (!actionEnabled) return;

        actionEnabled = false;

        SoundManager.playSound(SoundEffect.Sound.ButtonClick);

        // Each server bet rule becomes a BetLimit, with minBet as the minimum and limitRed as the
        // maximum.
        ArrayList<BetLimit> list = new ArrayList<BetLimit>();
        ArrayList<BetRule> betRules = GameCore.getInstance().getLobbySession().getRules(gameType);
        for (int i = 0; i < betRules.size(); i++) {
            BetRule rule = betRules.get(i);
            BetLimit limit = new BetLimit();
            limit.limitId = rule.ruleId;
            limit.minAmount = rule.minBet;
            limit.maxAmount = rule.limitRed;
            list.add(limit);
        }

        // With exactly one rule there is nothing to choose, so the game is entered directly. The
        // flag stays cleared until enterGame's request completes.
        if (list.size() == 1) {
            enterGame(gameType, tableId);
            return;
        }

        // The dialog is built once and afterwards only given the new limits, table and game type.
        if (gameSelectDialog == null) {
            gameSelectDialog = new BetLimitSelectionDialog(this, this::onBetLimitSelected, list,
                                        tableId, gameType, false);
        } else {
            gameSelectDialog.updateLimits(list, tableId, gameType);
        }
        gameSelectDialog.show();
        // The guard is lifted only once the dialog is actually showing. The dialog's selection
        // calls onBetLimitSelected, which returns early while the flag is cleared.
        if (gameSelectDialog.isShowing()) actionEnabled = true;
    }

    @Override
    public void onBetLimitSelected(int tableId, GameType gameType) {

        if (!actionEnabled) return;

        actionEnabled = false;

        // Baccarat and SqueezeBaccarat both open BaccaratActivity with the Baccarat request code.
        // Baccarat, DragonTiger and MoneyWheel are started for a result, so onActivityResult runs
        // on return. SicBo, Roulette and FanTan are started without table arguments. After a
        // launch the flag stays cleared until onResume.
        switch (gameType) {
            case Baccarat:
            case SqueezeBaccarat:
                startActivityForResultWithFlags(this, BaccaratActivity.class,
                        (int) GameType.Baccarat.getValue(), BaccaratActivity.createArguments(tableId), new int[0]);
                break;
            case DragonTiger:
                startActivityForResultWithFlags(this, DragonTigerActivity.class,
                        (int) GameType.DragonTiger.getValue(), DragonTigerActivity.createArguments(tableId), new int[0]);
                break;
            case SicBo:
                startActivityWithFlags(this, SicboActivity.class, null, null);
                break;
            case Roulette:
                startActivityWithFlags(this, RouletteActivity.class, null, null);
                break;
            case FanTan:
                startActivityWithFlags(this, FanTanActivity.class, null, null);
                break;
            case MoneyWheel:
                startActivityForResultWithFlags(this, MoneyWheelActivity.class, (int) GameType.MoneyWheel.getValue(),
                                                MoneyWheelActivity.createArguments(tableId), new int[0]);
                break;
            default:
                // An unhandled game type starts nothing, so clicks are enabled again here.
                actionEnabled = true;
                break;

        }

    }

    /**
     * Shows the loading dialog and asks the table's controller for its bet rule. On the main
     * thread it then hides the dialog and re-enables clicks on both outcomes. On success it
     * continues to onBetLimitSelected, which is why the flag is set back first: that method
     * returns early while it is cleared.
     */
    private void enterGame(GameType gameType, int tableId) {
        loadingDialog.show();
        LiveBetController liveBetController = GameCore.getInstance().getLiveManager().getRoom(tableId);
        liveBetController.betWithRule().whenCompleteAsync(
                (leafCode, ex) -> {
                    if (ex == null) {
                        loadingDialog.hide();
                        actionEnabled = true;
                        onBetLimitSelected(tableId, gameType);
                    } else {
                        loadingDialog.hide();
                        actionEnabled = true;
                    }
                },
                MainThreadExecutor.getInstance());
    }

    //endregion
}
