/*
 * Slot game lobby: newInstance stores a list of SlotGame in the arguments, initData reads it back,
 * and bindViews builds a four-column grid from it. When GameConfig.enabled is set, it also starts
 * a Handler loop that shows one of three jackpot texts every three seconds. onDestroyView removes
 * the pending loop so it stops with the view. Taps on a game reach onGameClick, which sends the
 * game code to the host presenter's showMessage.
 */
package com.dh.app.scene.slotgame;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dh.app.base.fragment.BaseInteractionFragment;
import com.dh.app.core.GameCore;
import com.dh.app.dummy.GameConfig;
import com.dh.app.sa.R;
import com.dh.app.util.MoneyFormatter;
import com.dh.app.widget.SpacingItemDecoration;
import com.dh.app.widget.VerticalScrollTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 老虎機遊戲大廳
 */
public class SlotGameLobbyFragment extends BaseInteractionFragment<SlotGameLobbyFragment.Presenter>
        implements GameListAdapter.OnGameClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_slot_game_lobby;
    }

    @Override
    public void onGameClick(String gameCode) {
        // Taps only pass the game code to the presenter as a message.
        listener.showMessage(gameCode);
    }

    public interface Presenter extends BaseInteractionFragment.BaseInteractionListener {
        void showMessage(String message);
    }

    /**
     * newInstance and initData must use this same key.
     */
    private static String SLOT_GAME_LIST_KEY = "slotGameList";
    /**
     * Sets the number of grid columns and is also passed to SpacingItemDecoration, so both use the
     * same column count.
     */
    private static int SPAN_COUNT = 4;
    /**
     * Used both as the delay between text changes and as the delay before each repost of the
     * ticker.
     */
    private static int JACKPOT_INTERVAL_MS = 3000;

    private Handler handler;
    private Runnable jackpotTicker;
    /**
     * This counts ticks for the fragment's lifetime and is not reset in onDestroyView, so when the
     * view is rebuilt the rotation continues from where it stopped.
     */
    private int tickIndex;
    private ArrayList<SlotGame> slotGames;
    private VerticalScrollTextView jackpotView;

    public static SlotGameLobbyFragment newInstance(ArrayList<SlotGame> slotGames) {
        SlotGameLobbyFragment fragment = new SlotGameLobbyFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(SLOT_GAME_LIST_KEY, slotGames);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The fragment must be created through newInstance: without arguments slotGames stays null
        // and setupGameGrid fails on slotGames.size().
        if (getArguments() != null) {
            // This cast is unchecked and holds only because newInstance stores an
            // ArrayList<SlotGame> under this key.
            slotGames = (ArrayList<SlotGame>) getArguments().getSerializable(SLOT_GAME_LIST_KEY);
        }
    }

    @Override
    protected void bindViews(View view) {
        jackpotView = view.findViewById(R.id.tv_jackpot);
        RecyclerView recyclerGames = view.findViewById(R.id.rv_slot_game);
        // When the jackpot is off, both the text and its icon are hidden and no ticker starts, so
        // onDestroyView finds nothing to cancel.
        if (GameConfig.enabled) {
            // 啟動會滾動的中央彩金文字
            startJackpotTicker();
        } else {
            view.findViewById(R.id.tv_jackpot).setVisibility(View.GONE);
            view.findViewById(R.id.iv_jackpot).setVisibility(View.GONE);
        }
        setupGameGrid(recyclerGames);
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 把滾動字停止
        if (handler != null && jackpotTicker != null) {
            handler.removeCallbacks(jackpotTicker);
            jackpotTicker = null;
            handler = null;
        }
    }

    /**
     * The three prize strings are built once per start from the slot manager's values at that
     * moment, so the ticker keeps showing those amounts until it is restarted.
     */
    private void startJackpotTicker() {
        final List<String> prizes = new ArrayList<>();
        prizes.add(getResources().getString(R.string.slot_game_tv_major_prize) + " " + MoneyFormatter.format(GameCore.getInstance().getSlotManager().getHundredMillion()));
        prizes.add(getResources().getString(R.string.slot_game_tv_minor_prize) + " " + MoneyFormatter.format(GameCore.getInstance().getSlotManager().getTenMillion()));
        prizes.add(getResources().getString(R.string.slot_game_tv_mini_prize) + " " + MoneyFormatter.format(GameCore.getInstance().getSlotManager().getMillion()));

        // 每隔 JACKPOT_INTERVAL_MS 毫秒, 輪流顯示遊戲清單上方的彩金文字
        if (handler == null) {
            // new Handler() binds to the calling thread's Looper, which is the main thread here
            // because bindViews runs there, so run() may update views.
            handler = new Handler();
        }
        if (jackpotTicker == null) {
            jackpotTicker = new Runnable() {
                public void run() {
                    try {
                        // The Runnable reposts itself first, so the next tick is still scheduled
                        // if the view update below throws and is caught.
                        handler.postDelayed(this, JACKPOT_INTERVAL_MS);
                        jackpotView.setProperties(22, getResources().getColor(R.color.colorGold), 1, 4);
                        jackpotView.resetAnimations();
                        // With three prizes, ticks 0, 1, 2 and 3 show entries 0, 1, 2 and 0,
                        // cycling major, minor and mini.
                        jackpotView.setText(prizes.get(tickIndex % prizes.size()));
                        tickIndex++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
        }
        // A zero delay runs the first tick on the next pass of the loop, so a prize shows at once
        // and then changes every 3000 ms.
        handler.postDelayed(jackpotTicker, 0);
    }

    /**
     * Builds one SlotGameData per SlotGame, each starting with the template drawable. The item
     * count and SPAN_COUNT are passed to the spacing decoration with 20 as the spacing.
     */
    private void setupGameGrid(RecyclerView recyclerGames) {
        Context context = recyclerGames.getContext();
        recyclerGames.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        ArrayList<SlotGameData> games = new ArrayList<>();
        // This needs slotGames to be set by initData before bindViews runs.
        for (int i = 0; i < slotGames.size(); i++) {
            SlotGame slotGame = slotGames.get(i);
            games.add(new SlotGameData(
                ContextCompat.getDrawable(context, R.drawable.img_slot_template),
                slotGame.name,
                slotGame.code,
                slotGame.gameUrl,
                slotGame.imgUrl,
                slotGame.tagUrl,
                slotGame.enableClick
            ));
        }
        // The fragment's own onGameClick becomes SlotGameAdapter's click callback, so taps end in
        // showMessage.
        recyclerGames.setAdapter(new SlotGameAdapter(this::onGameClick, games));
        recyclerGames.setItemAnimator(new DefaultItemAnimator());
        // 設定格子間距
        recyclerGames.addItemDecoration(new SpacingItemDecoration(games.size(), SPAN_COUNT, 20));
    }
}
