/*
 * A baccarat betting panel that turns taps on a panel image into bets on the room's BaccaratGame
 * and shows them as chips. LayoutLoader maps touch points to bet-area shapes, which are loaded
 * from an asset once the panel has a nonzero size. A tap during Betting asks the table for a
 * single bet, and each success shows or grows a pending chip for that area. queryPendingBets
 * submits the pending bets, and a success there turns them into confirmed chips built from the
 * table's per-type player totals. The pendingChips and confirmedChips maps are keyed by shape id,
 * and table events received between onResumeHook and onPauseHook clear or rebuild both.
 */
package com.dh.app.scene.baccarat;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dh.app.base.fragment.BaseInteractionFragment;
import com.dh.app.common.chip.ChipConstant;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.event.GameStateHolder;
import com.dh.app.core.event.LoadResult;
import com.dh.app.core.event.ResultHolder;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.executor.MainThreadExecutor;
import com.dh.app.core.live.PendingBetResult;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.core.live.baccarat.constant.BaccaratBetType;
import com.dh.app.core.live.baccarat.constant.BaccaratRoundResult;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;
import com.dh.app.util.ErrorMessages;
import com.dh.app.util.LayoutLoader;
import com.dh.app.util.Logger;
import com.dh.app.widget.ConfirmedChipView;
import com.dh.app.widget.PendingChipView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投注面板
 */
public class BetPanelFragment
        extends BaseInteractionFragment<BetPanelFragment.BetPanelCallback> {
    /**
     * Bundle keys shared by newInstance and initData; both sides must use the same constant.
     */
    private static final java.lang.String KEY_HOST = "host_id";
    private static final java.lang.String KEY_ASSET = "asset_file_name";
    private static final java.lang.String KEY_IMAGE = "panel_drawable_id";
    /**
     * 当前牌桌
     */
    private BaccaratGame table = null;
    /**
     * 当前位置赌注
     */
    private HashMap<java.lang.Integer, PendingChipView> pendingChips;
    /**
     * 上次处理赌注的回合
     */
    private long lastRoundId = -1L;
    /**
     * 配置下注区域
     */
    private LayoutLoader.Layout layout = null;
    /**
     * 默认筹码面板
     */
    private FrameLayout chipContainer = null;
    /**
     * 下注面板
     */
    private ImageView betPanel = null;
    /**
     * 已经确认的赌注
     */
    private HashMap<java.lang.Integer, ConfirmedChipView>
            confirmedChips;
    /**
     * Room id used to look up the BaccaratGame from the live manager; it stays 0 when initData
     * gets no arguments.
     */
    private int hostId;
    /**
     * Asset that LayoutLoader reads to build the bet-area shapes.
     */
    private java.lang.String assetFileName;
    /**
     * Drawable shown as the panel background, set in bindViews and again in refreshData.
     */
    private int panelDrawableId;

    /**
     * The values go through the fragment arguments so initData can read them back into the
     * fields.
     */
    public static BetPanelFragment newInstance(int hostId,
                                               String assetFileName,
                                               int panelDrawableId) {
        Bundle args = new Bundle();
        args.putInt(KEY_HOST, hostId);
        args.putString(KEY_ASSET, assetFileName);
        args.putInt(KEY_IMAGE, panelDrawableId);

        BetPanelFragment fragment = new BetPanelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refreshData() {
        // Only the background image is reapplied here; chips and shapes are left as they are.
        betPanel.setImageResource(panelDrawableId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baccarat_bet_panel;
    }

    @Override
    protected void initData(Bundle arguments) {
        // With null arguments the fields keep their defaults: host 0, asset null and drawable 0.
        if (arguments != null) {
            hostId = arguments.getInt(KEY_HOST);
            assetFileName = arguments.getString(KEY_ASSET);
            panelDrawableId = arguments.getInt(KEY_IMAGE);
        }
    }

    @Override
    protected void bindViews(View containerView) {
        // The saved language is applied before any view is bound, so text resolved later uses it.
        LanguageManager.applySavedLanguage(getContext());
        table = (BaccaratGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        // Starts empty, so restoreBets, applyBets and clearChips find no areas until loadShapes
        // fills the keys.
        pendingChips = new HashMap<java.lang.Integer, PendingChipView>();
        GestureDetector gestureDetector = new GestureDetector(containerView.getContext(),
                                                              new GestureDetector.SimpleOnGestureListener() {
                                                                  @Override
                                                                  public boolean onSingleTapUp(MotionEvent e) {
                                                                      //不触发下注则返回
                                                                      if (table == null || table.getGameState() != GameState.Betting) {
                                                                          return true;
                                                                      }
                                                                      //point x point y
                                                                      placeBetAt(e.getX(), e.getY(), 0);
                                                                      return true;
                                                                  }
                                                              });
        chipContainer = (FrameLayout) containerView.findViewById(R.id.container);
        betPanel = (ImageView) containerView.findViewById(R.id.iv_bet_panel);
        betPanel.setImageResource(panelDrawableId);
        // Shapes are scaled to the panel's displayed size, so they are reloaded whenever the panel
        // width changes to a nonzero value. On the first layout oldWidth is 0, so any nonzero
        // width loads them.
        betPanel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                int oldWidth = oldRight - oldLeft;
                if (betPanel.getWidth() != oldWidth) {
                    if (betPanel.getWidth() > 0) {
                        // The work waits for the next pre-draw so the measured size is final, and
                        // the listener removes itself first so it runs once per width change.
                        betPanel.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                betPanel.getViewTreeObserver().removeOnPreDrawListener(this);
                                Logger.logDebug(getLogTag(),
                                                "onLayoutChange " + assetFileName + " change, width: " + betPanel.getWidth() + ", height: " + betPanel.getHeight());
                                //清空赌注
                                clearChips(true);
                                clearConfirmedChips();
                                //重新加载绘图区域
                                loadShapes(betPanel.getContext(), 0, 0, betPanel.getMeasuredWidth(),
                                           betPanel.getMeasuredHeight());

                                // Confirmed chips are rebuilt from the table's totals at the new
                                // shape centres.
                                refreshConfirmedChips();
                                return true;
                            }
                        });
                    }
                }
            }
        });
        betPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning true for every event, ACTION_DOWN included, keeps the whole touch
                // sequence coming here, which the detector needs in order to report a single tap.
                return true;
            }
        });
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        //注册订阅者
        if (table == null) {
            table = (BaccaratGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        }
        // Pairs with unregisterSubscriber in onPauseHook, so table events reach this fragment only
        // while it is resumed.
        table.registerSubscriber(this);
    }

    @Override
    protected void onPauseHook() {
        super.onPauseHook();
        //取消订阅者
        table.unregisterSubscriber(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unsent chips and the table's pending bets are dropped on each resume, and confirmed
        // chips are redrawn from the table's current totals.
        clearChips(true);
        refreshConfirmedChips();
        listener.onUpdateFinished();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        table = null;
        clearChips(true);
    }

    /**
     * 加载下注区域
     */
    private void loadShapes(Context context, float left, float top, float width, float height) {
        //下注模块加载
        layout = LayoutLoader.loadLayout(context, assetFileName);
        //设置下注区域实际显示区域
        layout.setDisplayRect(left, top, width, height);
        // The maps are replaced only when the layout has shapes; otherwise the previous maps stay.
        // Each shape id maps to null, meaning no chip is shown for that area yet.
        if (layout.getAllShape() != null && layout.getAllShape().size() > 0) {
            pendingChips = new HashMap<Integer, PendingChipView>();
            confirmedChips = new HashMap<Integer, ConfirmedChipView>();
            for (LayoutLoader.Shape shape : layout.getAllShape()) {
                pendingChips.put(shape.getId(), null);
                confirmedChips.put(shape.getId(), null);
            }
        }
    }

    /**
     * 初始化订单面板
     */
    private synchronized void refreshConfirmedChips() {
        // confirmedChips stays null until shapes have loaded, so nothing is drawn before then.
        if (confirmedChips == null || confirmedChips.keySet() == null || confirmedChips.keySet().isEmpty()) {
            return;
        }
        for (int bet : confirmedChips.keySet()) {
            // The table's player total for the area's bet type decides whether a confirmed chip is
            // shown.
            if (table.getPlayerBet(BaccaratBetType.fromValue(bet)) > 0L) {
                if (confirmedChips.get(bet) == null) {
                    //未显示确认筹码
                    lastRoundId = table.getRoundId();
                    addConfirmedChip(bet);
                }
                // The amount is reset on every refresh, so an existing chip follows the table's
                // latest total.
                confirmedChips.get(bet).setAmount(table.getPlayerBet(BaccaratBetType.fromValue(bet)));
                confirmedChips.get(bet).setVisibility(View.VISIBLE);
            } else if (confirmedChips.get(bet) != null) {
                // A zero total removes the chip and sets its slot back to null, keeping the key.
                confirmedChips.get(bet).removeChip();
                confirmedChips.put(bet, null);
            }
        }

    }

    /**
     * 添加筹码到桌面上
     *
     * @param betId 投注区域Id
     */
    private void addConfirmedChip(int betId) {
        // The chip is centred on the shape and raised by four bottom margins: a centre of
        // (200,150), width 40, height 30 and margin 5 give x = 200 - 20 = 180 and y = 150 - 15 -
        // 20 = 115.
        float orginWidth = getContext().getResources().getDimension(R.dimen.chip_view_max_width);
        float bottomMargin = getResources().getDimension(R.dimen.confirmed_chip_image_bottom_margin);
        float orginHeight = getResources().getDimension(R.dimen.confirmed_chip_image_height);
        LayoutLoader.Shape shape = layout.getShapeById(betId);
        // The null check keeps one confirmed chip per area, even when this method is called twice.
        if (shape != null && confirmedChips.get(shape.getId()) == null) {
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                 ViewGroup.LayoutParams.WRAP_CONTENT);
            ConfirmedChipView confirmedChip = new ConfirmedChipView(getContext(),
                                                                    table.getPlayerBet(BaccaratBetType.fromValue(betId)));
            confirmedChip.setLayoutParams(layoutParams);
            confirmedChip.setX(shape.getCenter().x - orginWidth / 2);
            confirmedChip.setY(shape.getCenter().y - orginHeight / 2 - bottomMargin * 4);
            chipContainer.addView(confirmedChip);
            confirmedChips.put(shape.getId(), confirmedChip);
        }
    }

    private void placeBetAt(float touchX, float touchY, long betAmount) {
        // A negative id means the point lies outside every bet area.
        final int shapeId = layout.pickEntityId(new PointF(touchX, touchY));
        if (shapeId < 0) {
            return;
        }
        final LayoutLoader.Shape shape = layout.getShapeById(shapeId);
        if (shape == null) {
            return;
        }

        // Each area holds at most one stored pending chip. A second tap on that area clicks the
        // stored chip, which runs placeBet again, so every tap places one more bet.
        if (pendingChips.get(shape.getId()) == null) {
            //没生成动态筹码，新增筹码
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                 ViewGroup.LayoutParams.WRAP_CONTENT);
            //筹码，动画位置，下注位置
            final PendingChipView chip =
                    new PendingChipView(getContext(), shape.getCenter().x, shape.getCenter().y,
                                        new PendingChipView.OnChipPositionListener() {
                                            @Override
                                            public void onPositioned(float x, float y) {
                                                // The chip's position is converted to coordinates
                                                // relative to coordinator_layout before it goes to
                                                // the host.
                                                float[] translations =
                                                        PendingChipView.computeRelativePosition(getActivity(),
                                                                                                R.id.coordinator_layout, x, y);
                                                listener.onChipDragged(translations[0], translations[1]);
                                            }
                                        });
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    placeBet(shapeId, chip, shape);
                }
            });
            chip.setLayoutParams(layoutParams);
            // A positive amount, from restore or apply, is shown locally with force set and sends
            // no request; a tap (amount 0) goes through the table.
            if (betAmount > 0L) {
                showPendingChip(chip, shape, betAmount, true);
            } else {
                placeBet(shapeId, chip, shape);
            }
        } else {
            //若已生成，触发点击事件，执行筹码的逻辑流程
            pendingChips.get(shape.getId()).performClick();
        }
    }

    /**
     * 点击下注
     */
    private void placeBet(int betId, final PendingChipView chip, final LayoutLoader.Shape shape) {
        // Every tap bets the chip picked in the chip list. The chip appears only on success,
        // showing the amount the result reports.
        table.placeSingleBet(
                        BaccaratBetType.fromValue(betId), ChipConstant.selectedChipId)
                .whenCompleteAsync(
                        (result, e) -> {
                            // The callback runs on the main thread executor, so views can be
                            // changed here. The chip is attached and stored only on success, so
                            // after a failure the map slot stays null and the next tap builds a
                            // new chip.
                            if (e == null) {
                                showPendingChipAt(chip, shape, result.getAmount());
                                listener.onBetResult(result.getType());
                            } else {
                                // Every error code reaches onBetError; OutOfLimitRed and
                                // NotEnoughMoney are passed on as the same constants.
                                GameError errorCode = ErrorMessages.toGameError(e);
                                switch (errorCode) {
                                    case OutOfLimitRed:
                                        GameError newErrorCode = GameError.OutOfLimitRed;
                                        listener.onBetError(newErrorCode);
                                        break;
                                    case NotEnoughMoney:
                                        GameError noMoneyErrorCode = GameError.NotEnoughMoney;
                                        listener.onBetError(noMoneyErrorCode);
                                        break;
                                    default:
                                        listener.onBetError(errorCode);
                                        break;
                                }
                            }
                        },
                        MainThreadExecutor.getInstance());
        // This is called right away, before the bet's result has arrived.
        listener.onUpdateFinished();
    }

    /**
     * 下注结果
     *
     * @param amount 最后下注赌注
     */
    private void showPendingChipAt(PendingChipView chip, LayoutLoader.Shape shape, long amount) {
        showPendingChip(chip, shape, amount, false);
    }

    /**
     * 下注结果
     *
     * @param amount 最后下注赌注
     */
    private void showPendingChip(PendingChipView chip, LayoutLoader.Shape shape, long amount,
                                 boolean force) {
        if (chip == null) {
            return;
        }
        // A chip with no parent has not been shown yet. Two quick taps can both build chips while
        // the slot is still null; the first success attaches chip A, and the second success finds
        // A and adds its amount to A, leaving the second chip unattached.
        if (chip.getParent() == null) {
            PendingChipView existing = pendingChips.get(shape.getId());
            if (existing != null && existing != chip) {
                existing.addAmount(amount, force);
                return;
            }
            chip.addAmount(amount, force);
            chipContainer.addView(chip);
            pendingChips.put(shape.getId(), chip);
        } else {
            // An already attached chip only has the amount added.
            chip.addAmount(amount, force);
        }
    }

    private void handleBetResult(Throwable throwable) {
        // Only the pending chip views are removed; false skips the clearPendingBets call on the
        // table.
        clearChips(false);
        if (throwable == null) {
            // On success the round is recorded and the accepted totals are shown as confirmed
            // chips.
            lastRoundId = table.getRoundId();
            refreshConfirmedChips();
            listener.onBetAccepted2();
        } else {
            // A GameException carries its own code; any other throwable is reported as
            // UnknownError.
            GameError message = GameError.UnknownError;
            if (throwable instanceof GameException) {
                GameException exception = (GameException) throwable;
                message = exception.getErrorCode();
            } else {
                ((Exception) throwable).printStackTrace();
            }
            listener.onBetError(message);
        }
        listener.onUpdateFinished();
    }

    public void showError(GameError error) {
        listener.onBetError(error);
    }

    public synchronized void queryPendingBets() {
        // Nothing is sent while betting is closed. Otherwise the result is handled on the main
        // thread by handleBetResult, the same handler the LoadResult event uses.
        if (!table.isBetOpen()) {
            return;
        }
        table.submitPendingBets().whenCompleteAsync(
                (__, e) -> handleBetResult(e), MainThreadExecutor.getInstance());
        listener.onUpdateFinished();
    }

    /**
     * 清空下注面板
     */
    public void resetPanel() {
        clearChips(true);
        listener.onUpdateFinished();
    }

    /**
     * ==================================Extension========================================
     */

    public void onEmptyCallback() {
    }

    /**
     * Areas are walked over the pendingChips keys, so entries whose type has no shape are ignored.
     * hasCall becomes true once any area matches, and the else branch still processes the
     * remaining areas.
     */
    public boolean restoreBets(Map<BaccaratBetType, Long> bets) {
        boolean hasCall = false;
        if (pendingChips != null) {
            Set<Integer> betIds = pendingChips.keySet();
            if (betIds != null && !betIds.isEmpty()) {
                for (int betId : betIds) {
                    if (!hasCall) {
                        hasCall = restoreBetAt(betId, bets);
                    } else {
                        restoreBetAt(betId, bets);
                    }
                }
            }
        }

        listener.onUpdateFinished();
        return hasCall;
    }

    private boolean restoreBetAt(int betId, Map<BaccaratBetType, Long> bets) {
        for (BaccaratBetType bet : bets.keySet()) {
            if (bet.getValue() == betId) {
                // Both branches go through showPendingChip with force set, so no bet request is
                // sent for a positive amount. An amount of 0 takes the tap path in placeBetAt and
                // places a bet with the selected chip.
                LayoutLoader.Shape shape = layout.getShapeById(betId);

                if (pendingChips.get(betId) != null) {
                    showPendingChip(pendingChips.get(betId), shape, bets.get(bet), true);
                } else {
                    placeBetAt(shape.getCenter().x, shape.getCenter().y, bets.get(BaccaratBetType.fromValue(betId)));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Behaves exactly like restoreBets, delegating to applyBetAt, and returns true when any area
     * received an amount.
     */
    public boolean applyBets(Map<BaccaratBetType, Long> bets) {
        boolean hasCall = false;
        if (pendingChips != null) {
            Set<Integer> betIds = pendingChips.keySet();
            if (betIds != null && !betIds.isEmpty()) {
                for (int betId : betIds) {
                    if (!hasCall) {
                        hasCall = applyBetAt(betId, bets);
                    } else {
                        applyBetAt(betId, bets);
                    }
                }
            }
        }

        listener.onUpdateFinished();
        return hasCall;
    }

    /**
     * As restoreBetAt: an area that already has a chip adds the given amount to it.
     */
    private boolean applyBetAt(int betId, Map<BaccaratBetType, Long> bets) {

        for (BaccaratBetType bet : bets.keySet()) {
            if (bet.getValue() == betId) {
                LayoutLoader.Shape shape = layout.getShapeById(betId);
                if (pendingChips.get(betId) != null) {
                    showPendingChip(pendingChips.get(betId), shape, bets.get(bet), true);
                } else {
                    placeBetAt(shape.getCenter().x, shape.getCenter().y, bets.get(BaccaratBetType.fromValue(betId)));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * ==================================EventBus==============================================
     */
    /**
     * 更新游戏状态 观察者模式-EventBus更新
     *
     * @param event eventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStateUpdate(GameStateHolder event) {
        // The listener is notified after every state event, whether or not the state changed
        // anything.
        onGameStateChanged(event.getState());
        listener.onUpdateFinished();
    }

    /**
     * 本轮结果出来 观察者模式-EventBus更新
     *
     * @param event eventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameResult(ResultHolder<BaccaratRoundResult> event) {
        // A round result removes both pending and confirmed chips, and the table's pending bets
        // too.
        clearChips(true);
        clearConfirmedChips();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBetConfirmedEvent(LoadResult event) {
        handleBetResult(event.getError());
    }

    /**
     * 更改游戏状态
     *
     * @param state 游戏状态
     */
    private void onGameStateChanged(GameState state) {
        // Idle and Shuffling clear everything. Betting and Playing always clear pending chips but
        // keep confirmed chips while the round is unchanged. Other states leave the panel as it
        // is.
        switch (state) {
            case Idle:
                clearConfirmedChips();
                clearChips(true);
                break;
            case Betting:
                clearChips(true);
                checkRoundChanged();
                break;
            case Playing:
                clearChips(true);
                checkRoundChanged();
                break;
            case Shuffling:
                clearConfirmedChips();
                clearChips(true);
                break;
            default:
                break;
        }
    }

    /**
     * 判断当前局数与上次下注的局数是否一致
     * 若不一致清空当局下注记录
     */
    private void checkRoundChanged() {
        // lastRoundId starts at -1, so with no recorded round any round id clears the confirmed
        // chips.
        if (lastRoundId != table.getRoundId()) {
            clearConfirmedChips();
        }
    }

    /**
     * ==================================Chip Operation=====================================
     */

    /**
     * 清空下注信息
     *
     * @param clearCache 是否清除下注缓存
     */
    private synchronized void clearChips(boolean clearCache) {
        if (pendingChips != null) {
            Set<Integer> keySet = pendingChips.keySet();
            if (keySet != null && !keySet.isEmpty()) {
                // Putting null for an existing key changes no structure in the HashMap, so writing
                // during this key-set loop is allowed; the keys stay, and only the values are
                // cleared.
                for (int key : keySet) {
                    if (pendingChips.get(key) != null) {
                        pendingChips.get(key).removeFromParent();
                        pendingChips.put(key, null);
                    }
                }
            }
        }
        // The table is fetched again here instead of using the field, so the cache is still
        // cleared after onDestroy() has set the field to null.
        if (clearCache) {
            BaccaratGame table = (BaccaratGame) GameCore.getInstance().getLiveManager()
                    .getRoom(hostId);
            if (table != null) {
                table.clearPendingBets();
            }
        }
    }

    /**
     * 清空已确认下注信息
     */
    private synchronized void clearConfirmedChips() {
        if (confirmedChips != null) {
            Set<Integer> keySet = confirmedChips.keySet();
            if (keySet != null && !keySet.isEmpty()) {
                for (int key : keySet) {
                    if (confirmedChips.get(key) != null) {
                        // Confirmed chips use removeChip, while pending chips use
                        // removeFromParent.
                        confirmedChips.get(key).removeChip();
                        confirmedChips.put(key, null);
                    }
                }
            }
        }
    }

    public interface BetPanelCallback
            extends BaseInteractionFragment.BaseInteractionListener {

        void onChipDragged(float translationX, float translationY);

        void onBetResult(PendingBetResult.Type type);

        void onBetError(GameError error);

        /**
         * Called after pending bets are accepted and the confirmed chips are refreshed.
         */
        void onBetAccepted2();

        void onUpdateFinished();
    }
}
