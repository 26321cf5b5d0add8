/*
 * Shows the card dealt to Tiger and to Dragon for one live Dragon Tiger room, with each side's
 * count, and hides the whole panel outside the dealing states. Card images come from a typed array
 * resource, indexed by card value minus one. While resumed, the fragment is registered on the room
 * and handles three events on the main thread. A round reset and a game-state change both go
 * through applyBettingVisibility, which blanks the cards as a round begins. A card draw updates
 * only its own side. The first bind and each onResume use applyPlayingVisibility instead, which
 * redraws whatever the room's tally already holds.
 */
package com.dh.app.scene.dragontiger;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.event.GameStateHolder;
import com.dh.app.core.event.LiveTaggedValue;
import com.dh.app.core.event.ReplayToken;
import com.dh.app.core.live.dragontiger.DragonTigerGame;
import com.dh.app.core.live.dragontiger.DragonTigerTally;
import com.dh.app.core.live.dragontiger.constant.DragonTigerPokerPosition;
import com.dh.app.sa.R;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class ECardFragment extends BaseSupportFragment {
    private int hostId;
    private DragonTigerGame table = null;
    /**
     * Holds the card drawables. It is recycled and obtained again whenever bindViews runs, so only
     * one TypedArray from this fragment is open at a time.
     */
    private TypedArray cardArray = null;
    /**
     * The content view handed to bindViews; the state switches show or hide it as a whole.
     */
    private View rootView = null;
    private ImageView tigerImage = null;
    private ImageView dragonImage = null;
    private TextView tigerText = null;
    private TextView dragonText = null;

    /**
     * 获取实例
     */
    public static ECardFragment newInstance(int hostId) {
        Bundle args = new Bundle();
        args.putInt("host_id", hostId);
        ECardFragment fragment = new ECardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        if (bundle != null) {
            hostId = bundle.getInt("host_id");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the redraw-from-tally path, so cards dealt while the fragment was paused appear on
        // return.
        applyPlayingVisibility(table.getGameState());
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        if (table == null) {
            table = (DragonTigerGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
        }
        table.registerSubscriber(this);
    }

    @Override
    protected void onPauseHook() {
        super.onPauseHook();
        table.unregisterSubscriber(this);
        // Dropped so onResumeHook looks the room up again before registering.
        table = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoundReset(ReplayToken evt) {
        // A reset is handled like entering Playing: both cards and counts are blanked and the
        // panel is shown.
        applyBettingVisibility(GameState.Playing);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStateUpdate(GameStateHolder state) {
        applyBettingVisibility(state.getState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onECardDrawUpdate(LiveTaggedValue<DragonTigerPokerPosition> statNow) {
        DragonTigerPokerPosition pos = statNow.getPayload();
        // Converts the 1-based value to a 0-based index into cardArray, so a value of 1 selects
        // the first drawable.
        int idx = statNow.getLiveUser().value - 1;

        // Only Tiger and Dragon are handled; any other position leaves the views unchanged. The
        // count text comes from the room's tally, not from the event.
        switch (pos) {
            case Tiger:
                tigerImage.setImageDrawable(cardArray.getDrawable(idx));
                tigerText.setText(getString(R.string.miniwindow_tiger) + " " + String.valueOf(table.getCards().getTigerCount()));
                break;
            case Dragon:
                dragonImage.setImageDrawable(cardArray.getDrawable(idx));
                dragonText.setText(getString(R.string.miniwindow_dragon) + " " + String.valueOf(table.getCards().getDragonCount()));
                break;
        }
    }

    @Override
    protected void bindViews(View contentView) {
        /**
         * 屏蔽矩形不响应点击事件
         */
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        table = (DragonTigerGame) GameCore.getInstance().getLiveManager().getRoom(hostId);

        rootView = contentView;
        // Releases the array from an earlier bind before obtaining a new one, since a TypedArray
        // has to be recycled after use.
        if (this.cardArray != null) {
            this.cardArray.recycle();
        }
        this.cardArray = getResources().obtainTypedArray(R.array.e_cards_drawables);

        dragonText = (TextView) contentView.findViewById(R.id.tv_dragon_result);
        tigerText = (TextView) contentView.findViewById(R.id.tv_tiger_result);
        dragonImage = (ImageView) contentView.findViewById(R.id.iv_dragon_card_1);
        tigerImage = (ImageView) contentView.findViewById(R.id.iv_tiger_card_1);

        // The views must be found first, because renderCards writes to them.
        applyPlayingVisibility(table.getGameState());
    }

    @Override
    public void refreshData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dragon_tiger_ecard;
    }

    /**
     * Used to catch up with the current state. In Playing and Result it redraws from the tally and
     * then shows the panel; every other listed state hides it.
     */
    private void applyPlayingVisibility(GameState state) {
        switch (state) {
            case Rest:
                rootView.setVisibility(View.GONE);
                break;
            case Idle:
                rootView.setVisibility(View.GONE);
                break;
            case Betting:
                rootView.setVisibility(View.GONE);
                break;
            case Playing:
                renderCards();
                rootView.setVisibility(View.VISIBLE);
                break;
            case Result:
                renderCards();
                rootView.setVisibility(View.VISIBLE);
                break;
            case Shuffling:
                rootView.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Used on live transitions. Entering Betting or Playing blanks both sides so the previous
     * cards do not remain. Result keeps what the draw events already set, and the other listed
     * states hide the panel.
     */
    private void applyBettingVisibility(GameState state) {
        switch (state) {
            case Rest:
                rootView.setVisibility(View.GONE);
                break;
            case Idle:
                rootView.setVisibility(View.GONE);
                break;
            case Betting:
                clearCardViews();
                rootView.setVisibility(View.GONE);
                break;
            case Playing:
                clearCardViews();
                rootView.setVisibility(View.VISIBLE);
                break;
            case Result:
                rootView.setVisibility(View.VISIBLE);
                break;
            case Shuffling:
                rootView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A side whose card is null gets no image and a count of 0, and a null tally clears both
     * sides. For example, a tiger value of 5 shows drawable index 4 next to the tally's tiger
     * count.
     */
    private void renderCards() {
        final DragonTigerTally tally = table.getCards();

        if (tally != null) {
            if (tally.tiger != null) {
                tigerImage.setImageDrawable(cardArray.getDrawable(tally.tiger.value - 1));
                tigerText.setText(getString(R.string.miniwindow_tiger) + " " + String.valueOf(tally.getTigerCount()));
            } else {
                tigerImage.setImageDrawable(null);
                tigerText.setText(getString(R.string.miniwindow_tiger) + " 0");
            }
            if (tally.dragon != null) {
                dragonImage.setImageDrawable(cardArray.getDrawable(tally.dragon.value - 1));
                dragonText.setText(getString(R.string.miniwindow_dragon) + " " + String.valueOf(tally.getDragonCount()));
            } else {
                dragonImage.setImageDrawable(null);
                dragonText.setText(getString(R.string.miniwindow_dragon) + " 0");
            }
        } else {
            clearCardViews();
        }
    }

    /**
     * Sets both sides to no image and a count of 0, the same look renderCards gives a missing
     * tally.
     */
    private void clearCardViews() {
        tigerImage.setImageDrawable(null);
        dragonImage.setImageDrawable(null);
        tigerText.setText(getString(R.string.miniwindow_tiger) + " 0");
        dragonText.setText(getString(R.string.miniwindow_dragon) + " 0");
    }

}
