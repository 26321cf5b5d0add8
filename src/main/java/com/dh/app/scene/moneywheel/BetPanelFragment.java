/*
 * Draws a money-wheel betting board, maps taps on the board image to sectors loaded from a JSON
 * shape layout, and shows pending chips (bets sent but not yet submitted) and confirmed chips (the
 * player's bets as read back from the game) over those sectors. A tap goes through a gesture
 * detector to placeChipAt, which picks a sector and calls placeBet; the game's future completes on
 * the main thread, where the chip is drawn and the hover markers are redrawn. Game events received
 * after onResumeHook registers the fragment clear or rebuild chips according to the game state.
 * Every path shares the pendingChips and confirmedChips maps, keyed by shape id, which doubles as
 * the bet type value; a null value means that sector has no chip. The shapes only exist after the
 * first layout pass, so taps and marker updates depend on that pre-draw rebuild having run.
 */
package com.dh.app.scene.moneywheel;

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
import com.dh.app.core.executor.MainThreadExecutor;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.live.PendingBetResult;
import com.dh.app.core.live.moneywheel.MoneyWheelGame;
import com.dh.app.core.live.moneywheel.constant.MoneyWheelBetType;
import com.dh.app.core.live.moneywheel.constant.MoneyWheelResult;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.util.ErrorMessages;
import com.dh.app.util.ImageHelper;
import com.dh.app.util.LayoutLoader;
import com.dh.app.util.Logger;
import com.dh.app.widget.ConfirmedChipView;
import com.dh.app.widget.PendingChipView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The generic parameter is the callback type held in the inherited listener field; every host
 * notification below goes through it as a BetPanelCallback.
 */
public class BetPanelFragment extends BaseInteractionFragment<BetPanelFragment.BetPanelCallback> {

    /**
     * Room id read back from the arguments in initData; it is used to fetch the MoneyWheelGame in
     * onResumeHook and again inside clearPendingChips.
     */
    private int hostId;
    /**
     * Null until the first onResumeHook and again after onDestroyView; onResume, onPauseHook and
     * the bet methods dereference it directly, so they need onResumeHook to have run first.
     */
    private MoneyWheelGame moneyWheelGame = null;
    /**
     * Sector shapes scaled to the board's measured size; stays null until the first pre-draw
     * rebuild in bindViews.
     */
    private LayoutLoader.Layout wheelShapes = null;
    private FrameLayout chipContainer = null;
    private ImageView betPanelImage = null;
    private ImageView betPanelLayerImage = null;
    /**
     * A sector whose value is null has no pending chip; loadWheel recreates this map with one null
     * entry per shape id.
     */
    private HashMap<Integer, PendingChipView> pendingChips = null;
    /**
     * Stays null until loadWheel runs, which refreshConfirmedChips and onResume check before using
     * it.
     */
    private HashMap<Integer, ConfirmedChipView> confirmedChips = null;
    private long roundId = -1; // round of the last confirmed bet

    /**
     * Selects which marker table updateChipMarkers draws: hover images on sectors holding chips,
     * or win images on the result sectors.
     */
    public enum Type {
        MONEY_WHEEL_PENDING,
        MONEY_WHEEL_WIN
    }

    /**
     * onRequestFinished is called at the end of most handlers; in placeBet, rebetLastRound and the
     * restore methods it fires right after the request is started, not when its result arrives.
     */
    public interface BetPanelCallback extends BaseInteractionFragment.BaseInteractionListener {
        void onBetPositionChosen(float x, float y);
        void onBetError(GameError error);
        void onBetPlaced(PendingBetResult.Type type);
        void onBetAccepted();
        void onRequestFinished();
    }

    // marker drawables
    private static final Map<Integer, Integer> hoverDrawables = new HashMap<>();
    private static final Map<Integer, Integer> winDrawables = new HashMap<>();

    static {
        // Each of the thirteen bet types gets a win image here and a hover image below, keyed by
        // the same value used as the shape id.
        winDrawables.put(MoneyWheelBetType.MWBOne.getValue(), R.drawable.img_money_wheel_1_win);
        winDrawables.put(MoneyWheelBetType.MWBTwo.getValue(), R.drawable.img_money_wheel_2_win);
        winDrawables.put(MoneyWheelBetType.MWBNine.getValue(), R.drawable.img_money_wheel_9_win);
        winDrawables.put(MoneyWheelBetType.MWBSixteen.getValue(), R.drawable.img_money_wheel_16_win);
        winDrawables.put(MoneyWheelBetType.MWBTwentyFour.getValue(), R.drawable.img_money_wheel_24_win);
        winDrawables.put(MoneyWheelBetType.MWBSaGold.getValue(), R.drawable.img_money_wheel_sa_gold_win);
        winDrawables.put(MoneyWheelBetType.MWBSaBlack.getValue(), R.drawable.img_money_wheel_sa_black_win);
        winDrawables.put(MoneyWheelBetType.MWBFish.getValue(), R.drawable.img_money_wheel_fish_win);
        winDrawables.put(MoneyWheelBetType.MWBPrawn.getValue(), R.drawable.img_money_wheel_prawn_win);
        winDrawables.put(MoneyWheelBetType.MWBCrab.getValue(), R.drawable.img_money_wheel_crab_win);
        winDrawables.put(MoneyWheelBetType.MWBCoin.getValue(), R.drawable.img_money_wheel_coin_win);
        winDrawables.put(MoneyWheelBetType.MWBGourd.getValue(), R.drawable.img_money_wheel_hulu_win);
        winDrawables.put(MoneyWheelBetType.MWBRooster.getValue(), R.drawable.img_money_wheel_chicken_win);

        hoverDrawables.put(MoneyWheelBetType.MWBOne.getValue(), R.drawable.img_money_wheel_1_hover);
        hoverDrawables.put(MoneyWheelBetType.MWBTwo.getValue(), R.drawable.img_money_wheel_2_hover);
        hoverDrawables.put(MoneyWheelBetType.MWBNine.getValue(), R.drawable.img_money_wheel_9_hover);
        hoverDrawables.put(MoneyWheelBetType.MWBSixteen.getValue(), R.drawable.img_money_wheel_16_hover);
        hoverDrawables.put(MoneyWheelBetType.MWBTwentyFour.getValue(), R.drawable.img_money_wheel_24_hover);
        hoverDrawables.put(MoneyWheelBetType.MWBSaGold.getValue(), R.drawable.img_money_wheel_sa_gold_hover);
        hoverDrawables.put(MoneyWheelBetType.MWBSaBlack.getValue(), R.drawable.img_money_wheel_sa_black_hover);
        hoverDrawables.put(MoneyWheelBetType.MWBFish.getValue(), R.drawable.img_money_wheel_fish_hover);
        hoverDrawables.put(MoneyWheelBetType.MWBPrawn.getValue(), R.drawable.img_money_wheel_prawn_hover);
        hoverDrawables.put(MoneyWheelBetType.MWBCrab.getValue(), R.drawable.img_money_wheel_crab_hover);
        hoverDrawables.put(MoneyWheelBetType.MWBCoin.getValue(), R.drawable.img_money_wheel_coin_hover);
        hoverDrawables.put(MoneyWheelBetType.MWBGourd.getValue(), R.drawable.img_money_wheel_hulu_hover);
        hoverDrawables.put(MoneyWheelBetType.MWBRooster.getValue(), R.drawable.img_money_wheel_chicken_hover);
    }

    /**
     * The host id travels in the arguments Bundle under "host_id" so it survives fragment
     * recreation; initData reads the same key.
     */
    public static BetPanelFragment newInstance(int hostId) {
        Bundle args = new Bundle();
        args.putInt("host_id", hostId);

        BetPanelFragment fragment = new BetPanelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_money_wheel_bet_panel;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Without arguments hostId stays 0.
        if (bundle != null) {
            this.hostId = bundle.getInt("host_id");
        }
    }

    @Override
    protected void bindViews(final View view) {
        // An empty map lets clearPendingChips and updateChipMarkers run before loadWheel has built
        // the keyed maps.
        pendingChips = new HashMap<>();

        // Tap coordinates are relative to betPanelImage, the same space the shapes are scaled into
        // by setDisplayRect(0, 0, width, height).
        final GestureDetector gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // We only allow bet when the game is open for bet.
                if (moneyWheelGame != null) {
                    if (moneyWheelGame.getGameState() == GameState.Betting) {
                        // An amount of 0 means a new bet with the selected chip is sent, not that
                        // a known amount is drawn.
                        placeChipAt(e.getX(), e.getY(), 0);
                    }
                }
                return true;
            }
        });
        chipContainer = (FrameLayout) view.findViewById(R.id.container);
        betPanelImage = (ImageView) view.findViewById(R.id.iv_bet_panel);
        betPanelLayerImage = (ImageView) view.findViewById(R.id.iv_bet_panel_layer);
        // Starting image only; updateWheelImage replaces it on resume and on each state event.
        betPanelImage.setImageResource(R.drawable.img_betarea_moneywheel_idle);
        betPanelImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // On the first layout the old bounds are all zero, so oldWidth is 0.
                int oldWidth = oldRight - oldLeft;
                // Any change to a nonzero width triggers a rebuild.
                if (betPanelImage.getWidth() != oldWidth && betPanelImage.getWidth() > 0) {
                    // Shapes are scaled to the measured size, so they are rebuilt after layout
                    // settles. The listener removes itself, so each width change rebuilds once;
                    // the first layout grows from width 0.
                    betPanelImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            betPanelImage.getViewTreeObserver().removeOnPreDrawListener(this);
                            Logger.logDebug(getTag(), "onLayoutChange change, width: " + betPanelImage.getWidth() + ", height: " + betPanelImage.getHeight());

                            // Chip views sit at absolute positions from the old scale, so all are
                            // removed before rescaling; passing true also drops the game's pending
                            // bets, so uncommitted bets are lost on every resize, while confirmed
                            // chips are rebuilt from the game's player bets at the new positions.
                            clearPendingChips(true);
                            clearConfirmedChips();
                            // loadWheel also replaces both chip maps with fresh ones holding null
                            // for each shape.
                            loadWheel(betPanelImage.getContext(), 0, 0, betPanelImage.getMeasuredWidth(), betPanelImage.getMeasuredHeight());
                            refreshConfirmedChips();
                            updateChipMarkers();
                            return true;
                        }
                    });
                }
            }
        });
        betPanelImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true keeps the whole gesture, from ACTION_DOWN to ACTION_UP, flowing
                // to this view; the detector needs both to recognise a single tap.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Life Cycle
     */
    @Override
    protected void onResumeHook() {
        super.onResumeHook();

        // Fetched only once per view; onDestroyView nulls it, so a recreated view looks the room
        // up again.
        if (moneyWheelGame == null) {
            moneyWheelGame = (MoneyWheelGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        }
        // Register subscriber
        moneyWheelGame.registerSubscriber(this);
    }

    @Override
    protected void onPauseHook() {
        super.onPauseHook();

        // Remove subscriber
        moneyWheelGame.unregisterSubscriber(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // On resume, uncommitted bets are dropped both on screen and in the game, and confirmed
        // chips are rebuilt from the game's current player bets.
        clearPendingChips(true);
        refreshConfirmedChips();
        // Before the first layout confirmedChips is null and wheelShapes is not yet built; the
        // layout rebuild calls updateChipMarkers itself.
        if (confirmedChips != null) {
            updateChipMarkers();
        }

        // initialize screen state
        updateWheelImage(moneyWheelGame.getGameState());
        listener.onRequestFinished();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The marker overlay is cleared on pause and redrawn on the next resume or state event.
        hideMarkers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        moneyWheelGame = null;
        // clearPendingChips fetches the game again by hostId, so the game's pending bets are still
        // cleared after the field is set to null.
        clearPendingChips(true);
    }

    // Private Functions
    private void loadWheel(Context context, float x, float y, float width, float height) {
        String wheelJsonName = "money_wheel.json";

        wheelShapes = LayoutLoader.loadLayout(context, wheelJsonName);
        // Scaling the layout to the view's pixel size is what lets placeChipAt and
        // addConfirmedChip use pickEntityId results and shape centers as view coordinates.
        wheelShapes.setDisplayRect(x, y, width, height);

        // If the layout yields no shapes, the previous maps are left untouched.
        if (wheelShapes.getAllShape() != null && wheelShapes.getAllShape().size() > 0) {
            pendingChips = new HashMap<>();
            confirmedChips = new HashMap<>();

            for (LayoutLoader.Shape shape : wheelShapes.getAllShape()) {
                pendingChips.put(shape.getId(), null);
                confirmedChips.put(shape.getId(), null);
            }
        }
    }

    // update all confirmed ChipViews in every wheel sector
    private synchronized void refreshConfirmedChips()
    {
        if (confirmedChips == null) { return; }
        Set<Integer> keys = confirmedChips.keySet();
        if (keys == null || keys.isEmpty()) { return; }

        // Every shape id is visited; a positive player bet creates or updates that sector's chip
        // and a zero bet removes it. Example: Fish bet 200 with no view creates the view, sets 200
        // and shows it; when the bet later reads 0 the view is removed and the entry set back to
        // null.
        for (int typeValue : keys)
        {
            // add new chip view
            if (moneyWheelGame.getPlayerBet(MoneyWheelBetType.fromValue(typeValue)) > 0) {
                // cache current betting round
                if (confirmedChips.get(typeValue) == null) {
                    // The round is recorded only when a chip view is first created, not on later
                    // amount updates.
                    roundId = moneyWheelGame.getRoundId();
                    addConfirmedChip(typeValue);
                }
                confirmedChips.get(typeValue).setAmount(moneyWheelGame.getPlayerBet(MoneyWheelBetType.fromValue(typeValue)));
                confirmedChips.get(typeValue).setVisibility(View.VISIBLE);
            }
            // remove chip view
            else {
                if (confirmedChips.get(typeValue) != null) {
                    confirmedChips.get(typeValue).removeChip();
                    confirmedChips.put(typeValue, null);
                }
            }
        }
    }

    private void addConfirmedChip(int moneyWheelBetType) {
        // The chip is centered horizontally on the sector using the maximum chip width and raised
        // by half the image height plus four bottom margins. Example: center (300, 200), max width
        // 60, image height 40, margin 5 gives x = 270 and y = 200 - 20 - 20 = 160.
        float chipViewMaxWidth = getContext().getResources().getDimension(R.dimen.chip_view_max_width);
        float bottomMargin = getResources().getDimension(R.dimen.confirmed_chip_image_bottom_margin);
        float chipImageHeight = getResources().getDimension(R.dimen.confirmed_chip_image_height);

        LayoutLoader.Shape shape = wheelShapes.getShapeById(moneyWheelBetType);
        if (shape == null) { return; }
        // A sector that already has a confirmed view keeps it; refreshConfirmedChips updates its
        // amount instead.
        if (confirmedChips.get(shape.getId()) != null) { return; }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ConfirmedChipView chipView = new ConfirmedChipView(getContext(), moneyWheelGame.getPlayerBet(MoneyWheelBetType.fromValue(moneyWheelBetType)));
        chipView.setLayoutParams(params);
        chipView.setX(shape.getCenter().x - chipViewMaxWidth / 2);
        chipView.setY(shape.getCenter().y - chipImageHeight / 2 - bottomMargin * 4);
        chipContainer.addView(chipView);
        confirmedChips.put(shape.getId(), chipView);
    }

    /**
     * An amount of 0 sends a new bet request; a positive amount, used by the restore paths, only
     * draws a chip for an amount the game already returned.
     */
    private void placeChipAt(final float x, final float y, final long amount) {
        // We first check if the tapped point hits the bet panel.
        final int entityId = wheelShapes.pickEntityId(new PointF(x, y));
        // A negative id means the tap missed every sector.
        if (entityId < 0) { return; }

        final LayoutLoader.Shape shape = wheelShapes.getShapeById(entityId);
        if (shape == null) { return; }

        // The first chip for a sector is created here but only added to the container by
        // updatePendingChip, either at once for a known amount or after the bet succeeds.
        if (pendingChips.get(shape.getId()) == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            final PendingChipView chipView = new PendingChipView(getContext(), shape.getCenter().x, shape.getCenter().y,
                new PendingChipView.OnChipPositionListener() {
                    @Override
                    public void onPositioned(float x, float y) {
                        // Converts the chip's position to coordinates relative to
                        // coordinator_layout before passing it to the host.
                        float[] position = PendingChipView.computeRelativePosition(getActivity(), R.id.coordinator_layout, x, y);
                        ((BetPanelFragment.BetPanelCallback)listener).onBetPositionChosen(position[0], position[1]);
                    }
                });
            chipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                    // Clicking a pending chip sends one more bet of the selected chip on the same
                    // sector.
                    placeBet(entityId, chipView, shape);
                }
            });
            chipView.setLayoutParams(params);
            // display a small chip view with correct bet amount
            if (amount > 0) {
                updatePendingChip(chipView, shape, amount, true);
            } else {
                // place a bet with the selected chip
                placeBet(entityId, chipView, shape);
            }
        } else {
            // tap the existing pending chip to add to it
            pendingChips.get(shape.getId()).performClick();
        }
    }

    private void placeBet(int entityId, final PendingChipView chipView, final LayoutLoader.Shape shape) {
        // The selected chip id is read when the request starts; MainThreadExecutor runs the
        // completion on the main thread, so view changes there happen on the UI thread.
        moneyWheelGame.placeSingleBet(MoneyWheelBetType.fromValue(entityId), ChipConstant.selectedChipId).whenCompleteAsync((result, error) -> {
            if (error == null) {
                // The returned amount is added to the chip's total rather than replacing it.
                showPendingChip(chipView, shape, result.getAmount());
                listener.onBetPlaced(result.getType());
                updateChipMarkers();
            } else {
                // OutOfLimitRed and NotEnoughMoney also redraw the markers; any other error is
                // only reported, with the same value in every branch.
                GameError gameError = ErrorMessages.toGameError(error);
                switch (gameError) {
                    case OutOfLimitRed:
                        listener.onBetError(GameError.OutOfLimitRed);
                        updateChipMarkers();
                        break;
                    case NotEnoughMoney:
                        listener.onBetError(GameError.NotEnoughMoney);
                        updateChipMarkers();
                        break;
                    default:
                        listener.onBetError(gameError);
                        break;
                }
            }
        }, MainThreadExecutor.getInstance());

        listener.onRequestFinished();
    }

    private void showPendingChip(PendingChipView chipView, LayoutLoader.Shape shape, long amount) {
        updatePendingChip(chipView, shape, amount, false);
    }

    /**
     * Three cases: the view is detached and the sector already has another chip, so the amount
     * goes to that chip and this view is dropped; the view is detached and the sector is empty, so
     * it is attached and recorded; or the view is already attached and just grows. Example: two
     * quick taps on one sector each create a view before either bet returns; the first result
     * attaches view A, and the second result finds A and adds to it.
     */
    private void updatePendingChip(PendingChipView chipView, final LayoutLoader.Shape shape, long amount, boolean playAnimation) {
        if (chipView == null) return;

        if (chipView.getParent() == null) {
            if (pendingChips.get(shape.getId()) != null) {
                pendingChips.get(shape.getId()).addAmount(amount, playAnimation);
                return;
            }
            chipView.addAmount(amount, playAnimation);
            chipContainer.addView(chipView);
            pendingChips.put(shape.getId(), chipView);
        } else {
            chipView.addAmount(amount, playAnimation);
        }
    }

    public synchronized void rebetLastRound() {
        // When bets are closed nothing is sent and onRequestFinished is not called.
        if (moneyWheelGame.isBetOpen()) {
            // The returned list is not used; onBetResult clears the pending chip views and, on
            // success, rebuilds the confirmed chips from the game.
            moneyWheelGame.submitPendingBets().whenCompleteAsync((list, error) -> {
                onBetResult(error);
            }, MainThreadExecutor.getInstance());
            listener.onRequestFinished();
        }
    }


    /**
     * Removes pending chips on screen and the game's pending bets, then redraws markers so no
     * hover images remain for them.
     */
    public void resetChips() {
        clearPendingChips(true);
        updateChipMarkers();
        listener.onRequestFinished();
    }

    public void restorePendingBets() {
        // On success each sector key is matched against the returned bet types by
        // restoreBetForType.
        moneyWheelGame.doubleBet2().whenCompleteAsync((results, error) -> {
            if (error == null) {
                if (pendingChips != null) {
                    Set<Integer> keys = pendingChips.keySet();
                    if (keys != null && !keys.isEmpty()) {
                        for (int key : keys) {
                            restoreBetForType(key, results);
                        }
                    }
                }
            } else {
                GameError gameError = ErrorMessages.toGameError(error);
                switch (gameError) {
                    case OutOfLimitRed:
                        listener.onBetError(GameError.OutOfLimitRed);
                        break;
                    case NotEnoughMoney:
                        listener.onBetError(GameError.NotEnoughMoney);
                        break;
                    default:
                        listener.onBetError(gameError);
                        break;
                }
            }
        }, MainThreadExecutor.getInstance());

        listener.onRequestFinished();
    }

    /**
     * Example: for the Crab value with results {Crab: 500}, a sector that already has a pending
     * chip gets 500 added with animation; otherwise placeChipAt at the sector center creates and
     * attaches a chip showing 500, sending no new request because the amount is positive.
     */
    private void restoreBetForType(int type, Map<MoneyWheelBetType, Long> results) {
        for (MoneyWheelBetType key : results.keySet()) {
            if (key.getValue() == type) {
                LayoutLoader.Shape shape = wheelShapes.getShapeById(type);
                if (pendingChips.get(type) != null) {
                    updatePendingChip(pendingChips.get(type), shape, results.get(key), true);
                } else {
                    placeChipAt(shape.getCenter().x, shape.getCenter().y, results.get(MoneyWheelBetType.fromValue(type)));
                }
                break;
            }
        }
    }

    public void restoreConfirmedBets() {
        // Works like restorePendingBets but uses repeatBet, and the returned amounts are also
        // shown as pending chips.
        moneyWheelGame.repeatBet().whenCompleteAsync((results, error) -> {
            if (error == null) {
                if (pendingChips != null) {
                    Set<Integer> keys = pendingChips.keySet();
                    if (keys != null && !keys.isEmpty()) {
                        for (int key : keys) {
                            restoreBetForShape(key, results);
                        }
                    }
                }
            } else {
                GameError gameError = ErrorMessages.toGameError(error);
                switch (gameError) {
                    case OutOfLimitRed:
                        listener.onBetError(GameError.OutOfLimitRed);
                        break;
                    case NotEnoughMoney:
                        listener.onBetError(GameError.NotEnoughMoney);
                        break;
                    default:
                        listener.onBetError(gameError);
                        break;
                }
            }
        }, MainThreadExecutor.getInstance());

        listener.onRequestFinished();
    }

    /**
     * Each logged amount is added to the sector's pending chip, or shown through placeChipAt for
     * the sector's center.
     */
    private void restoreBetForShape(int shapeId, Map<MoneyWheelBetType, Long> results) {
        // Only the first matching entry is used; sectors with no entry in results are left as they
        // are.
        for (MoneyWheelBetType key : results.keySet()) {
            if (key.getValue() == shapeId) {
                LayoutLoader.Shape shape = wheelShapes.getShapeById(shapeId);
                if (pendingChips.get(shapeId) != null) {
                    updatePendingChip(pendingChips.get(shapeId), shape, results.get(key), true);
                } else {
                    placeChipAt(shape.getCenter().x, shape.getCenter().y, results.get(MoneyWheelBetType.fromValue(shapeId)));
                }
                break;
            }
        }
    }

    /**
     * Subscription Handlers
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStateUpdate(GameStateHolder event) {
        // State handling runs first so the markers are drawn from the chip maps after any
        // clearing.
        onGameStateChanged(event.getState());
        updateWheelImage(event.getState());
        // wheelShapes is null until the first layout, and updateChipMarkers reads it without a
        // check.
        if (wheelShapes != null) {
            updateChipMarkers();
        }
        listener.onRequestFinished();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameResult(ResultHolder<MoneyWheelResult> resultHolder) {
        // A result event removes every chip and also drops the game's pending bets.
        clearPendingChips(true);
        clearConfirmedChips();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBetConfirmedEvent(LoadResult event) {
        // Confirmation events from the game take the same path as the rebetLastRound result.
        onBetResult(event.getError());
    }

    private void onBetResult(Throwable error) {
        // Passing false removes the pending chip views but leaves the game's pending bets for it
        // to handle.
        clearPendingChips(false);
        if (error == null) {
            // Recording the current round keeps refreshIfRoundChanged from clearing these
            // confirmed chips later in the same round.
            roundId = moneyWheelGame.getRoundId();
            refreshConfirmedChips();
            listener.onBetAccepted();
        } else {
            GameError gameError = GameError.UnknownError;
            // A GameException carries its own error code; any other failure is reported as
            // UnknownError.
            if (error instanceof GameException) {
                gameError = ((GameException) error).getErrorCode();
            } else {
                ((Exception) error).printStackTrace();
            }
            listener.onBetError(gameError);
        }
        listener.onRequestFinished();
    }

    private void updateWheelImage(GameState state) {
        // Only Betting shows the idle board; every other state shows the disabled image.
        switch (state) {
            case Betting: {
                betPanelImage.setImageDrawable(getContext().getDrawable(R.drawable.img_betarea_moneywheel_idle));
                break;
            }
            case Idle:
            case Playing:
            case Result:
            case Shuffling:
            default: {
                betPanelImage.setImageDrawable(getContext().getDrawable(R.drawable.img_betarea_moneywheel_disable));
                break;
            }
        }
    }

    /**
     * Betting and Playing keep confirmed chips from the same round; Idle and Shuffling always
     * clear both kinds; Result and any other state change nothing here.
     */
    private void onGameStateChanged(GameState state) {
        switch (state) {
            case Betting: {
                clearPendingChips(true);
                refreshIfRoundChanged();
                break;
            }
            case Idle: {
                clearConfirmedChips();
                clearPendingChips(true);
                break;
            }
            case Playing: {
                clearPendingChips(true);
                refreshIfRoundChanged();
                break;
            }
            case Shuffling: {
                clearConfirmedChips();
                clearPendingChips(true);
                break;
            }
            default:
                break;
        }
    }

    private void refreshIfRoundChanged() {
        // Example: with 41 recorded and the game now on round 42, the confirmed chips are cleared.
        if (roundId != moneyWheelGame.getRoundId()) { // clear ui when new round starts
            clearConfirmedChips();
        }
    }

    private void updateChipMarkers() {
        // The layout's model size is passed so showCollage can place each marker image using the
        // same coordinates as the shapes.
        int modelWidth = wheelShapes.getLayoutWidth();
        int modelHeight = wheelShapes.getLayoutHeight();

        GameState currentState = moneyWheelGame.getGameState();
        Type type = Type.MONEY_WHEEL_PENDING;
        Set<Integer> keySet = new HashSet<>();
        switch (currentState) {
            case Result:
                type = Type.MONEY_WHEEL_WIN;

                // In Result the main and side result sectors get win images; the set merges them
                // when both name the same sector.
                keySet.add(moneyWheelGame.buildBetList().getMainResult().getValue());
                keySet.add(moneyWheelGame.buildBetList().getSideResult().getValue());
                break;
            default: {
                // In every other state each sector holding a pending or a confirmed chip gets a
                // hover image, listed once even if it holds both.
                type = Type.MONEY_WHEEL_PENDING;
                if (pendingChips != null) {
                    for (Map.Entry<Integer, PendingChipView> entry : pendingChips.entrySet()) {
                        if (entry.getValue() != null) {
                            keySet.add(entry.getKey());
                        }
                    }
                }
                if (confirmedChips != null) {
                    for (Map.Entry<Integer, ConfirmedChipView> entry : confirmedChips.entrySet()) {
                        if (entry.getValue() != null) {
                            keySet.add(entry.getKey());
                        }
                    }
                }
                break;
            }
        }

        ImageHelper.showCollage(betPanelLayerImage, modelWidth, modelHeight, getMarkerDrawables(type),
                wheelShapes.getAllShapeMap(), new ArrayList<Integer>(keySet));
    }

    private static Map<Integer, Integer> getMarkerDrawables(Type type) {
        Map<Integer, Integer> markerDrawables;
        switch (type) {
            case MONEY_WHEEL_PENDING: {
                markerDrawables = hoverDrawables;
                break;
            }
            case MONEY_WHEEL_WIN: {
                markerDrawables = winDrawables;
                break;
            }
            default: {
                // Only reachable if Type gains a value, in which case no markers are drawn.
                markerDrawables = new HashMap<>();
                break;
            }
        }
        return markerDrawables;
    }

    /**
     * Entries are set to null rather than removed; replacing the value of an existing key does not
     * change the HashMap's structure, so the keySet loop does not throw
     * ConcurrentModificationException.
     */
    private synchronized void clearPendingChips(boolean shouldClearBets) {
        if (pendingChips != null) {
            Set<Integer> keys = pendingChips.keySet();
            if (keys != null && !keys.isEmpty()) {
                for (int key : keys) {
                    if (pendingChips.get(key) != null) {
                        pendingChips.get(key).removeFromParent();
                        pendingChips.put(key, null);
                    }
                }
            }
        }
        if (shouldClearBets) {
            // The game is fetched fresh instead of using the field, which onDestroyView may
            // already have set to null.
            MoneyWheelGame moneyWheelGame = (MoneyWheelGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
            if (moneyWheelGame != null) {
                moneyWheelGame.clearPendingBets();
            }
        }
    }

    /**
     * Same pattern as clearPendingChips: views are removed from the board and their keys kept with
     * null values, so later refreshes still visit every sector.
     */
    private synchronized void clearConfirmedChips() {
        if (confirmedChips != null) {
            Set<Integer> keys = confirmedChips.keySet();
            if (keys != null && !keys.isEmpty()) {
                for (int key : keys) {
                    if (confirmedChips.get(key) != null) {
                        confirmedChips.get(key).removeChip();
                        confirmedChips.put(key, null);
                    }
                }
            }
        }
    }

    private synchronized void hideMarkers() {
        // Only the marker overlay is cleared; the chip maps and views are left unchanged.
        ImageHelper.clearImage(betPanelLayerImage);
    }

    public void undoBet() {
    }

    @Override
    public void refreshData() {
    }

}
