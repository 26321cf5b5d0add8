/*
 * Shows the banker and player cards and point totals of a baccarat table in a panel that is shown
 * in the Playing and Result states and hidden in Rest, Idle, Betting and Shuffling. The table is
 * looked up by host id through the live manager, and the fragment is registered with it between
 * onResumeHook and onPauseHook so that state changes, round resets and per-card draw events reach
 * the handlers, which are marked for the main thread. Full repaints go through showCardsForState
 * and showResults, which read every card from the table, while a draw event updates a single card
 * view and its side's total. Card images come from a typed array of drawables indexed by card
 * value minus one.
 */
package com.dh.app.scene.baccarat;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.event.GameStateHolder;
import com.dh.app.core.event.LiveTaggedValue;
import com.dh.app.core.event.NoopRecord;
import com.dh.app.core.event.ReplayToken;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.core.live.baccarat.BaccaratHand;
import com.dh.app.core.live.baccarat.constant.BaccaratPokerPosition;
import com.dh.app.sa.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ECardFragment extends BaseSupportFragment {
    /**
     * Bundle key shared by newInstance and initData for the host id.
     */
    private static final String HOST_ID = "host_id";

    public static ECardFragment newInstance(int gameHostId) {
        Bundle args = new Bundle();
        args.putInt(HOST_ID, gameHostId);

        ECardFragment fragment = new ECardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Host id used to look up the table through the live manager.
     */
    private int hostId;
    /**
     * Drawable array obtained in bindViews and indexed by card value minus one.
     */
    private TypedArray cardDrawables = null;
    private View rootView = null;
    /**
     * Held from bindViews or onResumeHook until onPauseHook, which resets it to null.
     */
    private BaccaratGame baccaratTable = null;
    /**
     * The player views are not in card order: the player's first card is drawn into playerCard2
     * and the second into playerCard1, both in draw events and in showResults.
     */
    private ImageView playerCard2 = null;
    private ImageView playerCard1 = null;
    private ImageView playerCard3 = null;
    private ImageView bankerCard1 = null;
    private ImageView bankerCard2 = null;
    private ImageView bankerCard3 = null;
    private TextView playerResult = null;
    private TextView bankerResult = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baccarat_ecard;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            hostId = savedInstanceState.getInt(HOST_ID);
        }
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears stale images first, then repaints from the table's current state, so cards dealt
        // while paused appear and cards from an earlier round do not linger.
        clearCards();
        showCardsForState(this.baccaratTable.getGameState());
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onResumeHook() {
        super.onResumeHook();

        // onPauseHook drops the table reference, so it is looked up again by host id on each
        // resume.
        if (this.baccaratTable == null) {
            this.baccaratTable = (BaccaratGame)GameCore.getInstance().getLiveManager().getRoom(this.hostId);
        }
        // Every registerSubscriber here is matched by unregisterSubscriber in onPauseHook, so keep the two
        // together.
        this.baccaratTable.registerSubscriber(this);
    }

    @Override
    protected void onPauseHook() {
        super.onPauseHook();
        this.baccaratTable.unregisterSubscriber(this);
        // Clearing the reference forces onResumeHook to look the table up again before
        // registering.
        this.baccaratTable = null;
    }

    /**
     * Any host update triggers a full repaint from the table's current state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHostUpdate(NoopRecord event) {
        showCardsForState(this.baccaratTable.getGameState());
    }

    /**
     * A round reset is handled like entering Playing: cards and totals are cleared and the panel
     * is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoundReset(ReplayToken event) {
        updateCardsForState(GameState.Playing);
    }

    /**
     * State transitions go through updateCardsForState, which clears cards on Betting and Playing
     * but keeps them for Result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStateUpdate(GameStateHolder event) {
        updateCardsForState(event.getState());
    }

    /**
     * Each draw event names a card position and carries the card value; the image for that
     * position is set and the side's total is re-read from the table, so it counts every card the
     * table holds, not only this one. For example a card value of 1 selects drawable index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onECardDrawUpdate(LiveTaggedValue<BaccaratPokerPosition> event) {
        BaccaratPokerPosition pokerPosition = event.getPayload();
        // drawable index is one less than the card id
        int cardId = event.getLiveUser().value - 1;
        switch (pokerPosition) {
            case BankerFirstCard: {
                bankerCard1.setImageDrawable(cardDrawables.getDrawable(cardId));
                BaccaratHand bankerHand = baccaratTable.buildBetList().getBankerHand();
                bankerResult.setText(getString(R.string.road_banker_win)+" "+String.valueOf(bankerHand.getPoints()));
                break;
            }
            case PlayerFirstCard: {
                playerCard2.setImageDrawable(cardDrawables.getDrawable(cardId));
                BaccaratHand playerHand = baccaratTable.buildBetList().getPlayerHand();
                playerResult.setText(getString(R.string.road_player_win)+" "+String.valueOf(playerHand.getPoints()));
                break;
            }
            case BankerSecondCard: {
                bankerCard2.setImageDrawable(cardDrawables.getDrawable(cardId));
                BaccaratHand bankerHand = baccaratTable.buildBetList().getBankerHand();
                bankerResult.setText(getString(R.string.road_banker_win)+" "+String.valueOf(bankerHand.getPoints()));
                break;
            }
            case PlayerSecondCard: {
                playerCard1.setImageDrawable(cardDrawables.getDrawable(cardId));
                BaccaratHand playerHand = baccaratTable.buildBetList().getPlayerHand();
                playerResult.setText(getString(R.string.road_player_win)+" "+String.valueOf(playerHand.getPoints()));
                break;
            }
            case BankerAdditionalCard: {
                bankerCard3.setImageDrawable(cardDrawables.getDrawable(cardId));
                BaccaratHand bankerHand = baccaratTable.buildBetList().getBankerHand();
                bankerResult.setText(getString(R.string.road_banker_win)+" "+String.valueOf(bankerHand.getPoints()));
                break;
            }
            case PlayerAdditionalCard: {
                playerCard3.setImageDrawable(cardDrawables.getDrawable(cardId));
                BaccaratHand playerHand = baccaratTable.buildBetList().getPlayerHand();
                playerResult.setText(getString(R.string.road_player_win)+" "+String.valueOf(playerHand.getPoints()));
                break;
            }
        }
    }

    @Override
    protected void bindViews(View rootView) {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // swallows clicks on the card panel
            }
        });

        baccaratTable = (BaccaratGame)GameCore.getInstance().getLiveManager().getRoom(hostId);
        this.rootView = rootView;
        // If an earlier array exists it is recycled before being replaced, since a TypedArray
        // holds its resources until recycled.
        if (this.cardDrawables != null) {
            this.cardDrawables.recycle();
        }
        this.cardDrawables = getResources().obtainTypedArray(R.array.e_cards_drawables);
        this.playerResult = (TextView)rootView.findViewById(R.id.tv_player_result);
        this.bankerResult = (TextView)rootView.findViewById(R.id.tv_banker_result);
        this.playerCard2 = (ImageView)rootView.findViewById(R.id.iv_player_card_2);
        this.playerCard1 = (ImageView)rootView.findViewById(R.id.iv_player_card_1);
        this.playerCard3 = (ImageView)rootView.findViewById(R.id.iv_player_card_3);
        this.bankerCard1 = (ImageView)rootView.findViewById(R.id.iv_banker_card_1);
        this.bankerCard2 = (ImageView)rootView.findViewById(R.id.iv_banker_card_2);
        this.bankerCard3 = (ImageView)rootView.findViewById(R.id.iv_banker_card_3);

        // The two third-card views are turned sideways once here; the animations have zero
        // duration and fill after, so the pose applies at once and stays for every image later set
        // on those views.
        this.playerCard3.startAnimation(playerCardAnimation());
        this.bankerCard3.startAnimation(bankerCardAnimation());

        // Initial paint so the panel matches the table's state as soon as the views exist.
        showCardsForState(this.baccaratTable.getGameState());
    }

    /**
     * Used for repaints: in Playing and Result every known card is redrawn from the table before
     * the panel is shown, and the other listed states hide it without clearing.
     */
    private void showCardsForState(GameState gameState) {
        switch (gameState) {
            case Rest: {
                this.rootView.setVisibility(View.GONE);
                break;
            }
            case Idle: {
                this.rootView.setVisibility(View.GONE);
                break;
            }
            case Betting: {
                this.rootView.setVisibility(View.GONE);
                break;
            }
            case Playing: {
                showResults();
                this.rootView.setVisibility(View.VISIBLE);
                break;
            }
            case Result: {
                showResults();
                this.rootView.setVisibility(View.VISIBLE);
                break;
            }
            case Shuffling: {
                this.rootView.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Used for state transitions: Betting and Playing wipe the previous round's cards, Result
     * keeps what draw events already set, and Rest, Idle and Shuffling only hide the panel.
     * Playing shows an empty panel that draw events then fill.
     */
    private void updateCardsForState(GameState gameState) {
        switch (gameState) {
            case Rest: {
                this.rootView.setVisibility(View.GONE);
                break;
            }
            case Idle: {
                this.rootView.setVisibility(View.GONE);
                break;
            }
            case Betting: {
                clearCards();
                this.rootView.setVisibility(View.GONE);
                break;
            }
            case Playing: {
                clearCards();
                this.rootView.setVisibility(View.VISIBLE);
                break;
            }
            case Result: {
                this.rootView.setVisibility(View.VISIBLE);
                break;
            }
            case Shuffling: {
                this.rootView.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Combines a 90 degree rotation about the view's top right corner with a downward shift of one
     * view height for the player's third card.
     */
    private AnimationSet playerCardAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 90, RotateAnimation.RELATIVE_TO_SELF, 1f, RotateAnimation.RELATIVE_TO_SELF, 0.0f);
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(rotateAnimation);
        as.addAnimation(translateAnimation);
        as.setDuration(0);
        as.setFillAfter(true);//动画执行完停在最后帧
        return as;
    }

    /**
     * Same for the banker's third card, but rotating about the bottom right corner and shifting
     * left by one view width.
     */
    private AnimationSet bankerCardAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 90, RotateAnimation.RELATIVE_TO_SELF, 1f, RotateAnimation.RELATIVE_TO_SELF, 1.0f);
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(rotateAnimation);
        as.addAnimation(translateAnimation);
        as.setDuration(0);
        as.setFillAfter(true);//动画执行完停在最后帧
        return as;
    }

    /**
     * Draws every card the table reports for both hands, skipping null slots so those views keep
     * whatever image they already have, then writes both totals. A card of value 13 uses drawable
     * index 12.
     */
    private void showResults() {
        BaccaratHand bankerHand = this.baccaratTable.buildBetList().getBankerHand();
        if (bankerHand.cardOne != null) {
            bankerCard1.setImageDrawable(cardDrawables.getDrawable(bankerHand.cardOne.value - 1));
        }
        if (bankerHand.cardTwo != null) {
            bankerCard2.setImageDrawable(cardDrawables.getDrawable(bankerHand.cardTwo.value - 1));
        }
        if (bankerHand.cardThree != null) {
            bankerCard3.setImageDrawable(cardDrawables.getDrawable(bankerHand.cardThree.value - 1));
        }
        bankerResult.setText(getString(R.string.road_banker_win)+" "+bankerHand.getPoints());

        BaccaratHand playerHand = this.baccaratTable.buildBetList().getPlayerHand();
        if (playerHand.cardOne != null) {
            playerCard2.setImageDrawable(cardDrawables.getDrawable(playerHand.cardOne.value - 1));
        }
        if (playerHand.cardTwo != null) {
            playerCard1.setImageDrawable(cardDrawables.getDrawable(playerHand.cardTwo.value - 1));
        }
        if (playerHand.cardThree != null) {
            playerCard3.setImageDrawable(cardDrawables.getDrawable(playerHand.cardThree.value - 1));
        }
        playerResult.setText(getString(R.string.road_player_win)+" "+playerHand.getPoints());
    }

    /**
     * Empties all six card views and resets both totals to 0 so a round starts from a blank panel.
     */
    private void clearCards() {
        this.bankerCard1.setImageDrawable(null);
        this.playerCard2.setImageDrawable(null);
        this.bankerCard2.setImageDrawable(null);
        this.playerCard1.setImageDrawable(null);
        this.bankerCard3.setImageDrawable(null);
        this.playerCard3.setImageDrawable(null);
        this.bankerResult.setText(getString(R.string.road_banker_win)+" 0");
        this.playerResult.setText(getString(R.string.road_player_win)+" 0");
    }
}
