/*
 * Runs the dragon-tiger betting panel. A tap on the panel image is mapped to a shape id through a
 * shape layout loaded from dragon_tiger.json; that id doubles as a DragonTigerBetType value and
 * becomes a bet on the room. Two maps keyed by shape id hold the chip view shown for each area,
 * null when none: pendingChips for bets sent but not yet confirmed, confirmedChips for amounts the
 * room reports as placed. Room events for state, round result and bet confirmation clear or redraw
 * these chips, and a BetPanelCallback is told of taps, errors, confirmations and UI updates. Taps
 * need the layout, which is first loaded after the panel's first layout pass.
 */
package com.dh.app.scene.dragontiger;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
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
import com.dh.app.core.live.dragontiger.DragonTigerGame;
import com.dh.app.core.live.dragontiger.constant.DragonTigerBetType;
import com.dh.app.core.live.dragontiger.constant.RoundResult;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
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
 * 押注页面
 */
public class BetPanelFragment extends BaseInteractionFragment<BetPanelFragment.BetPanelCallback> {

    private DragonTigerGame game = null;
    private LayoutLoader.Layout layout = null;
    private FrameLayout chipContainer = null;
    private ImageView panelImage = null;
    /**
     * Keys come from loadLayout, one per shape, and a null value means no chip in that area. The
     * key set is what the reset, refresh and rebet loops walk.
     */
    private HashMap<Integer, PendingChipView> pendingChips = null;
    /**
     * Stays null until the first loadLayout, so the confirmed-chip methods return early before
     * then.
     */
    private HashMap<Integer, ConfirmedChipView> confirmedChips = null;
    /**
     * Round of the last recorded bet, -1 until one is recorded; compared with the room's round id
     * to decide whether confirmed chips are stale.
     */
    private long roundId = -1L;

    private int hostId;

    public static BetPanelFragment newInstance(int hostId) {

        Bundle args = new Bundle();
        args.putInt("host_id", hostId);
        BetPanelFragment fragment = new BetPanelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void refresh() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dragon_tiger_bet_panel;
    }

    @Override
    public void refreshData() {
        panelImage.setImageResource(R.drawable.img_betarea_dragontiger);
    }

    @Override
    protected void initData(Bundle arguments) {
        if (arguments != null) {
            hostId = arguments.getInt("host_id");
        }
    }

    @Override
    protected void bindViews(View rootView) {
        // 通过hostId 获取游戏主机 DragonTigerGame
        game = (DragonTigerGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        // 存放各下注区域的未确认筹码
        pendingChips = new HashMap<>();
        // 触摸事件监听
        GestureDetector detector = new GestureDetector(rootView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {

            // Only single taps place bets. Returning true consumes the tap even outside betting
            // time.
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // 游戏未获取时忽略
                if (game == null) {
                    return true;
                }
                GameState state = game.getGameState();
                // 只有在投注时间，才可以下注
                if (state == GameState.Betting) {
                    // 金额传0, 直接按触摸坐标提交下注
                    placeBet(event.getX(), event.getY(), 0L);
                }
                return true;
            }
        });

        chipContainer = (FrameLayout) rootView.findViewById(R.id.container);
        panelImage = (ImageView) rootView.findViewById(R.id.iv_bet_panel);
        panelImage.setImageResource(R.drawable.img_betarea_dragontiger);
        // 面板宽度改变后重新计算下注区域
        panelImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int oldWidth = oldRight - oldLeft;
                // Reloads whenever the width changes to a nonzero value, for example on the first
                // layout from width 0 to its real width.
                if (panelImage.getWidth() != oldWidth && panelImage.getWidth() > 0) {
                    panelImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removed first so the reload runs once per width change, on the next
                            // draw when the measured sizes are final.
                            panelImage.getViewTreeObserver().removeOnPreDrawListener(this);
                            Logger.logDebug(getLogTag(), "onLayoutChange change, width: " + panelImage.getWidth() + ", height: " + panelImage.getHeight());

                            //重新加载一些数据, 因为界面重新调整了
                            resetPendingChips(true);
                            // Old chip views must be removed before loadLayout replaces both maps
                            // with null-valued ones, or they would stay in the container with no
                            // map entry to remove them later. refreshConfirmedChips then rebuilds
                            // confirmed chips at the new shape centres from the room's bet
                            // amounts.
                            clearConfirmedChips();
                            // The display rect starts at 0,0 and spans the measured size of the
                            // panel image, and shape centres, and so chip positions, come from it.
                            loadLayout(panelImage.getContext(), 0, 0, panelImage.getMeasuredWidth(), panelImage.getMeasuredHeight());
                            refreshConfirmedChips();
                            return true;
                        }
                    });
                }
            }
        });

        panelImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event goes to the detector and is reported as handled, so the view
                // keeps getting the rest of the gesture after the down event and onSingleTapUp can
                // fire.
                detector.onTouchEvent(event);
                return true;
            }
        });
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        // game is cleared in onDestroy, so it is fetched again here before registering.
        if (game == null) {
            game = (DragonTigerGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        }
        game.registerSubscriber(this);

    }

    @Override
    protected void onPauseHook() {
        super.onPauseHook();
        game.unregisterSubscriber(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, unsent pending chips and the room's pending bets are dropped, and
        // confirmed chips are redrawn from the room's current bet amounts.
        resetPendingChips(true);
        refreshConfirmedChips();
        listener.onUpdateUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        game = null;
        // resetPendingChips looks the room up through GameCore itself, so clearing the room's
        // pending bets still works after game was set to null above.
        resetPendingChips(true);
    }

    /**
     * 加载下注区域的json文件
     *
     * @param x 左上角
     * @param y 左上角
     * @param w 内容显示矩形的宽度
     * @param h 内容显示矩阵的高度
     */
    private void loadLayout(Context context, float x, float y, float w, float h) {
        // The JSON is parsed again on every call, which happens once per width change.
        layout = LayoutLoader.loadLayout(context, "dragon_tiger.json");
        layout.setDisplayRect(x, y, w, h);

        // With no shapes the old maps are kept. Otherwise both are replaced by maps with a null
        // entry per shape id, so earlier chip views must already be removed.
        if (layout.getAllShape() != null && layout.getAllShape().size() > 0) {
            pendingChips = new HashMap<>();
            confirmedChips = new HashMap<>();
            for (LayoutLoader.Shape shape : layout.getAllShape()) {
                pendingChips.put(shape.getId(), null);
                confirmedChips.put(shape.getId(), null);
            }
        }
    }

    /**
     * 刷新所有已下注筹码
     */
    private synchronized void refreshConfirmedChips() {
        if (confirmedChips == null) return;
        Set<Integer> chipIds = confirmedChips.keySet();

        if (chipIds == null || chipIds.isEmpty()) return;
        // Each shape id is turned into a bet type with fromValue, so the ids in the layout must be
        // bet-type values.
        for (final int id : chipIds) {
            // 如果有下注
            if (game.getPlayerBet(DragonTigerBetType.fromValue(id)) > 0) {
                // A chip is only created for an area without one. roundId is recorded at that
                // point so refreshIfRoundChanged can tell when these chips belong to an old round.
                if (confirmedChips.get(id) == null) {
                    // 记录局号
                    roundId = game.getRoundId();
                    // 已确定 下注的筹码
                    addConfirmedChip(id);
                }
                // 设置投注金额
                confirmedChips.get(id).setAmount(game.getPlayerBet(DragonTigerBetType.fromValue(id)));
                confirmedChips.get(id).setVisibility(View.VISIBLE);
            } else {
                // 玩家不下注时, 判断是否有 confirmed还存在
                if (confirmedChips.get(id) != null) {
                    // 清除
                    confirmedChips.get(id).removeChip();
                    // Replacing the value of an existing key is not a structural change to the
                    // HashMap, so doing it while iterating the key set does not throw
                    // ConcurrentModificationException.
                    confirmedChips.put(id, null);
                }
            }
        }
    }

    /**
     * 增加已经下注的筹码
     */
    private void addConfirmedChip(int shapeId) {
        // Example of the placement below: with shape centre (200, 100), max chip width 60, chip
        // height 40 and bottom margin 5, the chip goes to x = 200 - 30 = 170 and y = 100 - 20 - 20
        // = 60. That centres it horizontally and raises it above the centre.
        float chipW = getContext().getResources().getDimension(R.dimen.chip_view_max_width);
        float paddingBottom = getResources().getDimension(R.dimen.confirmed_chip_image_bottom_margin);
        float chipH = getResources().getDimension(R.dimen.confirmed_chip_image_height);
        LayoutLoader.Shape shape = layout.getShapeById(shapeId);
        // Nothing is added when the id has no shape or the area already has a confirmed chip, so
        // repeated refreshes do not stack views.
        if (shape != null
                && confirmedChips.get(shape.getId()) == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

            ConfirmedChipView chip = new ConfirmedChipView(getContext(), game.getPlayerBet(DragonTigerBetType.fromValue(shapeId)));
            chip.setLayoutParams(params);
            chip.setX(shape.getCenter().x - chipW / 2);
            chip.setY(shape.getCenter().y - chipH / 2 - paddingBottom * 4);
            chipContainer.addView(chip);

            confirmedChips.put(shape.getId(), chip);
        }
    }

    /**
     * 下注
     */
    private void placeBet(float x, float y, long addPoints) {
        PointF point = new PointF(x, y);
        // A point outside every shape gives a negative id, and the tap is ignored.
        final int shapeId = layout.pickEntityId(point);
        if (shapeId < 0) return;
        final LayoutLoader.Shape shape = layout.getShapeById(shapeId);
        // An id with no shape is also ignored. If the area already has a registered pending chip,
        // the tap goes to that chip's click listener, which plays the click sound and submits
        // another bet; otherwise a new chip is built.
        if (shape == null) return;
        // 该区域还没有未确认筹码
        if (pendingChips.get(shape.getId()) == null) {
            // The new chip is not added to the container here. setPendingChipAmount attaches and
            // registers it once an amount is known, so until a bet succeeds the area still counts
            // as empty.
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

            final PendingChipView pendingChip = new PendingChipView(getContext(), shape.getCenter().x, shape.getCenter().y,
                    new PendingChipView.OnChipPositionListener() {

                // Reports where the chip settles to the callback, converted to coordinator_layout
                // coordinates.
                @Override
                public void onPositioned(float x, float y) {
                    // 转换为相对 coordinator_layout 的坐标
                    float[] relPos = PendingChipView.computeRelativePosition(getActivity(), R.id.coordinator_layout, x, y);
                    ((BetPanelCallback) listener).onPanelTapped(relPos[0], relPos[1]);
                }
            });
            // Tapping the chip bets the selected chip on the same area again.
            pendingChip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 播放点击音效
                    SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                    // 提交下注
                    submitBet(shapeId, pendingChip, shape);
                }
            });
            pendingChip.setLayoutParams(params);

            // A positive amount only displays a bet the room already holds, as the rebet paths do,
            // and sends nothing.
            if (addPoints > 0) {
                // 按指定金额显示筹码
                setPendingChipAmount(pendingChip, shape, addPoints, true);
            } else {
                // 提交下注
                submitBet(shapeId, pendingChip, shape);
            }
        } else { // 该区域已有未确认筹码
            // 再次下注到该区域
            pendingChips.get(shape.getId()).performClick();
        }
    }

    /**
     * 提交下注. shapeId 下注类型，pendingChip 未确认筹码view， shape 下注区域
     */
    private void submitBet(int shapeId, final PendingChipView pendingChip, final LayoutLoader.Shape shape) {

        // The amount is the globally selected chip, not a passed-in value. The completion runs on
        // the main thread through MainThreadExecutor, so views can be touched there. On success
        // the returned amount is added to the pending chip; on failure the error becomes a
        // GameError for the callback.
        game.placeSingleBet(DragonTigerBetType.fromValue(shapeId), ChipConstant.selectedChipId)
                .whenCompleteAsync((auto, error) -> {
                    // 成功
                    if (error == null) {
                        // 下注区域添加筹码，展示本次下注金额
                        restorePendingChip(pendingChip, shape, auto.getAmount());
                        // 通知下注成功
                        ((BetPanelCallback) listener).onBetSuccess(auto.getType());
                    } else {
                        GameError errorId = ErrorMessages.toGameError(error);
                        switch (errorId) {
                            case OutOfLimitRed:
                                ((BetPanelCallback) listener).onBetError(GameError.OutOfLimitRed);
                                break;
                            case NotEnoughMoney:
                                ((BetPanelCallback) listener).onBetError(GameError.NotEnoughMoney);
                                break;
                            default:
                                ((BetPanelCallback) listener).onBetError(errorId);
                                break;
                        }
                    }
                }, MainThreadExecutor.getInstance());

        // Called right after sending, before the bet completes; the completion does not call
        // onUpdateUi itself.
        listener.onUpdateUi();
    }

    /**
     * 显示未确认筹码及金额
     */
    private void restorePendingChip(PendingChipView pendingChip, LayoutLoader.Shape shape, long amount) {
        setPendingChipAmount(pendingChip, shape, amount, false);
    }

    /**
     * 筹码下注, shape 下注区域位置
     *
     * @param pendingChip 下注金额操作
     * @param shape       下注某区域
     * @param additional  下注金额
     */
    private void setPendingChipAmount(PendingChipView pendingChip,
                                      LayoutLoader.Shape shape,
                                      long additional,
                                      boolean restore) {
        // A null chip is ignored.
        if (pendingChip == null) {
            return;
        }
        // 未添加到，父view
        if (pendingChip.getParent() == null) {
            PendingChipView existing = pendingChips.get(shape.getId());
            // Two taps made before the first bet completes each build their own chip. The first to
            // complete is registered, and later ones add their amount to it and are never
            // attached.
            if (existing != null && existing != pendingChip) {
                existing.addAmount(additional, restore);
                return;
            }
            pendingChip.addAmount(additional, restore);
            chipContainer.addView(pendingChip);
            pendingChips.put(shape.getId(), pendingChip);
        } else {
            pendingChip.addAmount(additional, restore);
        }
    }

    public synchronized void rebetLast() {
        // Does nothing while the room reports bets closed.
        if (!game.isBetOpen()) return;

        // Sends the room's pending bets, and handles the outcome the same way as a confirmation
        // event, through onBetResult on the main thread.
        game.submitPendingBets().whenCompleteAsync((result, error) -> {
            onBetResult(error);
        }, MainThreadExecutor.getInstance());
        listener.onUpdateUi();
    }

    public void clearPendingBets() {
        // 清除下注
        resetPendingChips(true);
        listener.onUpdateUi();
    }

    /**
     * 加倍下注
     */
    public void rebetAll() {
        // doubleBet2 completes with a map from bet type to amount, and each layout area is then
        // updated through restoreBet.
        game.doubleBet2().whenCompleteAsync((result, error) -> {
            if (error == null) {
                if (pendingChips == null) return;
                Set<Integer> chipIds = pendingChips.keySet();
                if (chipIds == null || chipIds.isEmpty()) return;
                for (int id : chipIds) {
                    restoreBet(id, result);
                }
            } else {
                GameError errorId = ErrorMessages.toGameError(error);
                switch (errorId) {
                    case OutOfLimitRed:
                        ((BetPanelCallback) listener).onBetError(GameError.OutOfLimitRed);
                        break;
                    case NotEnoughMoney:
                        ((BetPanelCallback) listener).onBetError(GameError.NotEnoughMoney);
                        break;
                    default:
                        ((BetPanelCallback) listener).onBetError(errorId);
                        break;
                }
            }
        }, MainThreadExecutor.getInstance());

        listener.onUpdateUi();
    }

    private void restoreBet(int pos, Map<DragonTigerBetType, Long> bets) {
        // Only the entry whose bet type value equals the shape id is used. An area with a pending
        // chip gets the amount added; otherwise placeBet builds a chip at the shape centre to show
        // it. If that amount is 0, placeBet treats the call as a tap and sends a bet of the
        // selected chip.
        for (final DragonTigerBetType betType : bets.keySet()) {
            if (betType.getValue() == pos) {
                final LayoutLoader.Shape shape = layout.getShapeById(pos);

                if (pendingChips.get(pos) != null) {
                    setPendingChipAmount(pendingChips.get(pos), shape, bets.get(betType), true);
                } else {
                    placeBet(shape.getCenter().x, shape.getCenter().y, bets.get(DragonTigerBetType.fromValue(pos)));
                }
                break;
            }
        }
    }

    public void rebetPrevious() {
        // Same flow as rebetAll, but the amounts come from repeatBet and are applied by
        // applyPreviousBet, whose logic matches restoreBet.
        game.repeatBet().whenCompleteAsync((result, error) -> {
            if (error == null) {
                if (pendingChips == null) return;
                Set<Integer> chipIds = pendingChips.keySet();
                if (chipIds == null || chipIds.isEmpty()) return;
                for (int id : chipIds) {
                    applyPreviousBet(id, result);
                }
            } else {
                GameError errorId = ErrorMessages.toGameError(error);
                switch (errorId) {
                    case OutOfLimitRed:
                        ((BetPanelCallback) listener).onBetError(GameError.OutOfLimitRed);
                        break;
                    case NotEnoughMoney:
                        ((BetPanelCallback) listener).onBetError(GameError.NotEnoughMoney);
                        break;
                    default:
                        ((BetPanelCallback) listener).onBetError(errorId);
                        break;
                }
            }

        }, MainThreadExecutor.getInstance());

        listener.onUpdateUi();
    }

    private void applyPreviousBet(int pos, Map<DragonTigerBetType, Long> r) {
        for (final DragonTigerBetType betType : r.keySet()) {
            if (betType.getValue() == pos) {
                final LayoutLoader.Shape shape = layout.getShapeById(pos);
                if (pendingChips.get(pos) != null) {
                    setPendingChipAmount(pendingChips.get(pos), shape, r.get(betType), true);
                } else {
                    placeBet(shape.getCenter().x, shape.getCenter().y, r.get(DragonTigerBetType.fromValue(pos)));
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStateUpdate(GameStateHolder e) {
        // Chips are adjusted for the new state before the UI is told to update.
        onGameStateChanged(e.getState());
        listener.onUpdateUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameResult(ResultHolder<RoundResult> result) {
        // 清除玩家押注
        resetPendingChips(true);
        // After a round result every chip is removed and the room's pending bets are cleared too;
        // roundId is kept.
        clearConfirmedChips();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBetConfirmedEvent(LoadResult confirm) {
        // Confirmation events share onBetResult with rebetLast.
        onBetResult(confirm.getError());
    }

    /**
     * 下注结果
     */
    private void onBetResult(Throwable error) {
        // 清除未确认筹码
        resetPendingChips(false);
        // The false above removes pending views but leaves the room's pending bets. On success,
        // roundId is recorded and confirmed chips are redrawn from the room, whose amounts now
        // include the bet.
        if (error == null) {
            // 记录下注局号
            roundId = game.getRoundId();
            // 更新已下注的筹码
            refreshConfirmedChips();
            // 回调下注已确认
            listener.onBetConfirmed();
        } else {
            GameError errorId = GameError.UnknownError;
            // A GameException carries its own code; any other error is printed and reported as
            // UnknownError.
            if (error instanceof GameException) {
                GameException ge = (GameException) error;
                errorId = ge.getErrorCode();
            } else {
                ((Exception) error).printStackTrace();
            }

            listener.onBetError(errorId);
        }
        listener.onUpdateUi();
    }

    /**
     * 处理游戏状态变化
     */
    private void onGameStateChanged(GameState state) {
        // Idle and Shuffling clear both kinds of chip. Betting and Playing clear pending chips and
        // keep confirmed ones only while the round id is unchanged. Any other state leaves the
        // chips as they are.
        switch (state) {
            case Idle:
                // 清除已下注筹码
                clearConfirmedChips();
                // 清除未确认筹码
                resetPendingChips(true);
                break;
            case Betting:
                // 清除未确认筹码
                resetPendingChips(true);
                // 判断 round id 是否有改变
                refreshIfRoundChanged();
                break;
            case Playing:
                // 清除未确认筹码
                resetPendingChips(true);
                // 判断 round id 是否有改变
                refreshIfRoundChanged();
                break;
            case Shuffling:
                // 清除已下注筹码
                clearConfirmedChips();
                // 清除未确认筹码
                resetPendingChips(true);
                break;
            default:
                break;
        }
    }

    /**
     * 判断局号是否改变
     */
    private void refreshIfRoundChanged() {
        // With roundId 41 recorded and the room now on round 42, the confirmed chips are cleared;
        // on 41 they stay. Nothing here updates roundId.
        if (roundId != game.getRoundId()) {
            clearConfirmedChips();
        }
    }

    /**
     * 清除未确认筹码
     */
    private synchronized void resetPendingChips(boolean isClear) {
        if (pendingChips != null) {
            Set<Integer> chipIds = pendingChips.keySet();
            if (chipIds != null && !chipIds.isEmpty()) {
                // Only the views are removed and their entries set to null; the keys stay, so the
                // layout areas remain known.
                for (int id : chipIds) {
                    if (pendingChips.get(id) != null) {
                        pendingChips.get(id).removeFromParent();
                        pendingChips.put(id, null);
                    }
                }
            }
        }
        // isClear also clears the room's pending bets. The room is fetched through GameCore rather
        // than the field, which may already be null.
        if (isClear) {
            DragonTigerGame game = (DragonTigerGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
            if (game != null) {
                game.clearPendingBets();
            }
        }
    }

    /**
     * 清除已下注筹码
     */
    private synchronized void clearConfirmedChips() {
        // Views are removed with removeChip and their entries set to null; roundId is left
        // unchanged.
        if (confirmedChips == null) return;
        Set<Integer> chipIds = confirmedChips.keySet();
        if (chipIds == null || chipIds.isEmpty()) return;

        for (int id : chipIds) {
            if (confirmedChips.get(id) != null) {
                confirmedChips.get(id).removeChip();
                confirmedChips.put(id, null);
            }
        }
    }

    /**
     * onPanelTapped receives coordinates relative to coordinator_layout. onUpdateUi is called
     * after bets, rebets, clears, state changes and bet results so the host can refresh its
     * controls.
     */
    public interface BetPanelCallback extends BaseInteractionFragment.BaseInteractionListener {
        void onPanelTapped(float x, float y);

        void onBetConfirmed();

        void onBetError(GameError error);

        void onBetSuccess(PendingBetResult.Type type);

        void onUpdateUi();
    }

}
