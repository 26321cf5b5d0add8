/*
 * Base screen for a live game table, typed by its controller H. The table is resolved from the
 * "host_id" intent extra through the live manager before the drawer base class builds the frame.
 * The in-game widgets are then wired in order, and most of them read from table: dialogs, chip
 * list, nested table-switch drawer, bet response banners, total bet text and countdown.
 * registerEventBus binds this screen to the lobby session and to table, and unregisterEventBus
 * undoes both and clears table. Switching tables asks the chosen game to apply its bet rule, then
 * starts that game's screen and finishes this one.
 */
package com.dh.app.common;

import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.app.common.chip.ChipConstant;
import com.dh.app.common.chip.dialog.ChipBetDialog;
import com.dh.app.common.chip.listing.ChipListFragment;
import com.dh.app.common.dialog.ActionDialog;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.common.switchtable.SwitchTableFragment;
import com.dh.app.constant.HallState;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.event.CommandHolder;
import com.dh.app.core.event.GameCommandMap;
import com.dh.app.core.event.LongHolder;
import com.dh.app.core.event.LongMapHolder;
import com.dh.app.core.executor.ChipRange;
import com.dh.app.core.executor.MainThreadExecutor;
import com.dh.app.core.live.LiveBetController;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.core.live.dragontiger.DragonTigerGame;
import com.dh.app.core.live.moneywheel.MoneyWheelGame;
import com.dh.app.core.socket.command.BetRule;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.scene.baccarat.BaccaratActivity;
import com.dh.app.scene.dragontiger.DragonTigerActivity;
import com.dh.app.scene.moneywheel.MoneyWheelActivity;
import com.dh.app.util.Logger;
import com.dh.app.util.MoneyFormatter;
import com.dh.app.widget.NestedDrawerLayout;
import com.dh.app.widget.countdown.CommonCountdownView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as chip callback, chip selection listener and switch-table host, so the chip fragments, the
 * chip dialog and the switch-table fragment call back into this screen.
 */
public abstract class AbstractInGameActivity<H extends LiveBetController> extends NavigationRightDrawerActivity implements
        ChipBetDialog.ChipCallback, ChipListFragment.ChipSelectListener, SwitchTableFragment.Host {

    protected static int defaultDelay = 3000;
    // Hides the game status banner; a newer banner drops the older one's pending hide.
    protected final Handler statusHandler = new Handler();

    /**
     * Table id read from the intent extra, 0 when absent. It is used to look up table and is
     * handed to the chip dialog and the switch-table fragment.
     */
    protected int hostId;

    /**
     * Null until loadTable runs and again after unregisterEventBus. Only onCustomChipSelected and
     * unregisterEventBus check it for null; the other handlers dereference it directly.
     */
    protected H table = null;

    protected LoadingDialog loadingDialog = null;

    protected BettingResponseHelper bettingResponseHelper = null;

    protected TextView totalBetText = null;

    protected CommonCountdownView countdownView = null;

    protected ChipBetDialog chipDialog = null;

    private NestedDrawerLayout drawerLayout2 = null;

    protected ChipListFragment chipListFragment;

    protected ChipBetDialog.ChipCallback chipCallback;

    @Override
    protected void initView() {
        // table is resolved first, and super.initView inflates the content layout.
        // refreshRoadSheet comes last because its steps look up views in that layout and read
        // table.
        loadTable();
        super.initView();
        refreshRoadSheet();
    }

    /**
     * Each step finds views inflated by super.initView, and onUpdateFinished and onBetAccepted2
     * read table, so this runs only after both are ready.
     */
    private void refreshRoadSheet() {
        initDialogs();
        onUpdateFinished();
        initDrawer2();
        initBettingHelper();
        onBetAccepted2();
        initCountdown();
    }


    protected void loadTable() {
        // When the intent has no extras bundle, the call throws. The exception is printed and
        // hostId keeps its previous value, 0 on the first run.
        try {
            hostId = getIntent()
                    .getExtras().getInt("host_id", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // look up the table when it was not supplied
        if (table == null) {
            //noinspection unchecked
            table = (H) GameCore.getInstance().getLiveManager().getRoom(this.hostId);
        }
    }

    protected void startCountdown() {
        // The countdown spans the full bet time but starts from the time still left, so a screen
        // opened mid-round shows the round already partly elapsed.
        int total = table.getBetTime();
        int remaining = table.getRemainingMillis();
        countdownView.setInterval(total, remaining);
        countdownView.start();
    }

    protected void initDialogs() {
        loadingDialog = new LoadingDialog(this);

        // Replaces the ActionDialog that the base initView may already have put in messageDialog.
        messageDialog = new ActionDialog(this);
    }

    protected void initDrawer2() {
        drawerLayout2 = (NestedDrawerLayout) findViewById(R.id.drawer_layout_nested);
        // A fully transparent scrim leaves the content behind the open drawer undimmed.
        drawerLayout2.setScrimColor(0x00000000);

        Button btn_drawer2 = (Button) findViewById(R.id.btn_switch_table);
        btn_drawer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                // Opens only when closed, so repeated taps do nothing while it is already open.
                if (!drawerLayout2.isDrawerOpen(Gravity.END))
                    drawerLayout2.openDrawer(Gravity.END);
            }
        });

        // The switch-table list gets the table id of every room the live manager holds, plus
        // hostId.
        List<LiveBetController> lives = GameCore.getInstance().getLiveManager().getRooms();
        ArrayList<Integer> tableIds = new ArrayList<>();
        for (LiveBetController bc : lives) {
            tableIds.add(bc.getTableId());
        }

        SwitchTableFragment frag = SwitchTableFragment.newInstance(tableIds, hostId);
        replaceFragment(this, R.id.nav_tables, frag, true, false, false, null);
    }

    protected void initBettingHelper() {
        // The helper hides all three banners as it is built, so each starts hidden.
        bettingResponseHelper = new BettingResponseHelper(
                (ConstraintLayout) findViewById(R.id.layout_bet_all_in),
                (ConstraintLayout) this.findViewById(R.id.layout_bet_success),
                (ConstraintLayout) this.findViewById(R.id.layout_bet_fail));
    }

    protected void initCountdown() {
        countdownView = (CommonCountdownView) findViewById(R.id.cv_countdown);
    }

    protected void stopCountdown() {
        countdownView.stop();
    }

    private void onUpdateFinished() {
        // The callback built here is the one later handed to the custom chip dialog.
        chipCallback = new GameActivityChipListener(this);
        ArrayList<Integer> betOptionIds = new ArrayList<>();
        // The bet option ids are cast to ArrayList<Integer> and copied into a fresh list for the
        // fragment.
        for (int id : (ArrayList<Integer>) table.getBetOptionIds()) {
            betOptionIds.add(id);
        }
        // create chip fragment and replace it to the layout (id: fragment_chips)
        chipListFragment = ChipListFragment.newInstance(betOptionIds, 1);
        replaceFragment(this, R.id.fragment_chips, chipListFragment, true, false, false, null);
    }

    /**
     * shows the current total bet amount
     */
    private void onBetAccepted2() {
        // Shows table's last bet total once at setup; onBetUpdate refreshes it after that.
        totalBetText = (TextView) findViewById(R.id.tv_total_bet_amount);
        totalBetText.setText(MoneyFormatter.formatPlain(table.getLastBetTotal()));
    }

    @Override
    public void onCustomChipSelected(Integer amount) {
        // Ignores selections that arrive after unregisterEventBus has cleared table.
        if (table == null) {
            return;
        }

        SoundManager.playSound(SoundEffect.Sound.ButtonClick);

        // -1 opens the custom chip dialog
        if (amount == -1) {
            ArrayList<Integer> betOptionIds = new ArrayList<>();
            for (int id : (ArrayList<Integer>) table.getBetOptionIds()) {
                betOptionIds.add(id);
            }

            // The chip pool is bounded by the min and max of the table's maximum rule limit.
            ChipRange<Integer> limits = table.getMaxRuleLimit();
            ArrayList<Integer> chips = ChipConstant.getChipPool(limits.getMin(), limits.getMax());
            // The dialog is built on the first open and reused after that. Later opens only
            // refresh its chips, so its callback, bet options and hostId stay those given the
            // first time.
            if (chipDialog == null) {
                chipDialog = new ChipBetDialog(this, chipCallback, chips,
                        betOptionIds, hostId);
            } else {
                chipDialog.updateChips(chips);
            }

            // show is skipped while the dialog is already visible.
            if (!chipDialog.isShowing()) {
                chipDialog.show();
            }
        }
    }

    @Override
    protected void registerEventBus() {
        super.registerEventBus();
        // Besides the base subscriptions, this screen listens to the lobby session and to table.
        // loadTable runs again because unregisterEventBus nulls table, so a resumed screen looks
        // it up afresh from hostId.
        GameCore.getInstance().getLobbySession().register(this);

        loadTable();
        table.registerSubscriber(this);
    }

    @Override
    protected void unregisterEventBus() {
        super.unregisterEventBus();
        GameCore.getInstance().getLobbySession().unregister(this);

        if (table != null) {
            table.unregisterSubscriber(this);
        }
        // Clearing table makes the next registerEventBus fetch it again through loadTable.
        table = null;
    }

    @Override
    protected void onHostListChanged() {
        super.onHostListChanged();
        // Clears the global hall type and closes this table screen.
        HallState.hallType = null;
        this.finish();
    }

    @Override
    public void onLimitRedUpdate(GameCommandMap command) {
        super.onLimitRedUpdate(command);
        // The text is the limit label, a space, then the formatted min bet, " - " and the
        // formatted limit, taken from the lobby session's current rule for this table's game type.
        BetRule betRule = GameCore.getInstance().getLobbySession().getCurrentRule(table.getGameType());

        int minBet = betRule.minBet;
        long limitRed = betRule.limitRed;
        String limit = getString(R.string.rightpanel_limit)
                + " "
                + MoneyFormatter.formatCny(minBet) + " - "
                + MoneyFormatter.formatCny(limitRed);
        TextView tv = (TextView) findViewById(R.id.tv_bet_limit);
        tv.setText(limit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetUpdate(LongMapHolder event) {
        // The event payload is not read; the total is read again from table.
        totalBetText.setText(MoneyFormatter.formatPlain(table.getLastBetTotal()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetRuleChange(CommandHolder event) {
        TextView tv = (TextView) findViewById(R.id.tv_bet_limit);
        // Builds the same limit text as onLimitRedUpdate, but from the rule carried in the event.
        int minBet = event.getCommand().minBet;
        long limitRed = event.getCommand().limitRed;
        String limit = getString(R.string.rightpanel_limit) + " "
                + MoneyFormatter.formatCny(minBet) + " - "
                + MoneyFormatter.formatCny(limitRed);
        tv.setText(limit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceUpdate(LongHolder holder) {
        TextView tv = (TextView) findViewById(R.id.tv_amount);
        tv.setText(MoneyFormatter.formatOrDash(holder.getValue()));
    }

    /**
     * Guards against overlapping switches. It is cleared when a switch starts, and set again on a
     * failed bet rule request, on a room of another type, and in onResume.
     */
    private boolean canSwitchTable = true;

    @Override
    protected void onResume() {
        super.onResume();
        this.canSwitchTable = true;
    }

    @Override
    public void onHostSelected(final int id) {
        if (!this.canSwitchTable) {
            return;
        }

        this.canSwitchTable = false;

        // Looks up the target room through the live manager by the selected id.
        LiveBetController bc = GameCore.getInstance().getLiveManager().getRoom(id);
        // The target room's hall type is stored in HallState before the request is made.
        HallState.hallType = bc.getHallType();
        Logger.logError(getLogTag(), "onClickSwitchTable() Set GameLobbyType: " + HallState.hallType);

        if (bc instanceof BaccaratGame) {
            this.loadingDialog.show();
            BaccaratGame baccaratGame = (BaccaratGame) bc;
            // betWithRule completes on the main thread executor. On success, the baccarat screen
            // starts with the target id and this screen finishes. On failure, the guard is
            // released so the user can pick again. The loading dialog hides in both cases.
            baccaratGame.betWithRule().whenCompleteAsync((result, ex) -> {
                if (ex == null) {
                    startActivityForResultWithFlags(this, BaccaratActivity.class, (int) GameType.Baccarat.getValue(),
                            BaccaratActivity.createArguments(id));
                    finish();
                } else {
                    this.canSwitchTable = true;
                }

                this.loadingDialog.hide();
            }, MainThreadExecutor.getInstance());
        } else if (bc instanceof DragonTigerGame) {
            this.loadingDialog.show();
            DragonTigerGame dragonTigerGame = (DragonTigerGame) bc;
            // Same flow as the baccarat branch, opening the dragon tiger screen.
            dragonTigerGame.betWithRule().whenCompleteAsync((result, ex) -> {
                if (ex == null) {
                    startActivityForResultWithFlags(this, DragonTigerActivity.class, (int) GameType.DragonTiger.getValue(),
                            DragonTigerActivity.createArguments(id));
                    finish();
                } else {
                    this.canSwitchTable = true;
                }

                this.loadingDialog.hide();
            }, MainThreadExecutor.getInstance());
        } else if (bc instanceof MoneyWheelGame) {
            this.loadingDialog.show();
            MoneyWheelGame moneyWheelGame = (MoneyWheelGame) bc;
            // Same flow again, opening the money wheel screen.
            moneyWheelGame.betWithRule().whenCompleteAsync((result, ex) -> {
                if (ex == null) {
                    startActivityForResultWithFlags(this, MoneyWheelActivity.class, (int) GameType.MoneyWheel.getValue(),
                            MoneyWheelActivity.createArguments(id));
                    finish();
                } else {
                    this.canSwitchTable = true;
                }

                this.loadingDialog.hide();
            }, MainThreadExecutor.getInstance());
        } else {
            // For a room of any other type nothing is started, and the guard is released at once.
            this.canSwitchTable = true;
        }
    }

    @Override
    public void onMinimize() {
        // Comes through the switch-table host interface and closes only the nested table drawer,
        // not the menu drawer.
        if (drawerLayout2.isDrawerOpen(Gravity.END))
            drawerLayout2.closeDrawer(Gravity.END);
    }
}
