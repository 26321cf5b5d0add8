/*
 * Full-screen dialog that lists the available bet limits as buttons in a flexbox layout and acts
 * on the one the user taps. A tap closes this dialog, shows a loading dialog and asks the room
 * controller for gameId to confirm a bet with that limit or, in alternate mode, to fetch its rule.
 * The result is handled on the main thread, where the loading dialog is hidden, and only a
 * successful confirm reaches the selection listener. updateLimits can swap the game and limit list
 * while the dialog is kept, and the close button simply dismisses.
 */
package com.dh.app.common.betlimit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.executor.Logger;
import com.dh.app.core.executor.MainThreadExecutor;
import com.dh.app.core.live.LiveBetController;
import com.dh.app.manager.LanguageManager;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;

public class BetLimitSelectionDialog
        extends Dialog
        implements View.OnClickListener, BetLimitAdapter.OnBetLimitClickListener {

    public interface OnBetLimitSelectedListener {
        void onBetLimitSelected(int gameId, GameType gameType);
    }

    /**
     * Called only after confirmBet succeeds, never in alternate mode or on failure.
     */
    private OnBetLimitSelectedListener listener;

    private ArrayList<BetLimit> limits;

    private int gameId;

    private GameType gameType;

    /**
     * When true, a tap fetches the limit's rule instead of confirming a bet.
     */
    private boolean isAlternate;

    private LoadingDialog loadingDialog;

    /**
     * Null until onCreate runs on first show, which is why updateLimits checks it.
     */
    private BetLimitAdapter adapter;

    public BetLimitSelectionDialog(Context context, OnBetLimitSelectedListener listener, ArrayList<BetLimit> limits, int gameId, GameType gameType, boolean isAlternate) {
        super(context, R.style.NeoDialog);
        this.listener = listener;
        this.limits = limits;
        this.gameId = gameId;
        this.isAlternate = isAlternate;
        this.gameType = gameType;

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
    }

    /**
     * Before the dialog is created, only the fields change and onCreate later builds the adapter
     * from them. Afterwards the new list is copied into the adapter's list, which is the list held
     * when onCreate ran, so the argument must not be that same list object.
     */
    public void updateLimits(ArrayList<BetLimit> limits, int gameId, GameType gameType) {
        this.limits = limits;
        this.gameId = gameId;
        this.gameType = gameType;

        if (adapter != null) {
            adapter.replaceLimits(this.limits);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageManager.applySavedLanguage(getContext());

        // requestFeature must come before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bet_limit_selection);

        final ColorDrawable colorDrawable = new ColorDrawable(
                ContextCompat.getColor(getContext(), R.color.colorFullScreenDialogBackground));
        getWindow().setBackgroundDrawable(colorDrawable);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImageButton ibNegative = (ImageButton) findViewById(R.id.ib_negative);
        getWindow().setBackgroundDrawable(colorDrawable);

        TextView tvTitle = (TextView) findViewById(R.id.tv_bet_limit_title);
        tvTitle.setText(R.string.system_select_betlimit);

        RecyclerView rvBetLimits = (RecyclerView) findViewById(R.id.rv_bet_limits);

        ibNegative.setOnClickListener(this);

        Context context = rvBetLimits.getContext();
        adapter = new BetLimitAdapter(this, context, limits);

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setJustifyContent(2);

        rvBetLimits.setLayoutManager(flexboxLayoutManager);
        // A null item animator turns off row animations when replaceLimits refreshes the list.
        rvBetLimits.setItemAnimator(null);
        rvBetLimits.setAdapter(adapter);
    }

    /**
     * Only the close button is wired to this listener, so any click here just plays the sound and
     * dismisses.
     */
    @Override
    public void onClick(View view) {
        SoundManager.playSound(SoundEffect.Sound.ButtonClick);
        dismiss();
    }

    @Override
    public void onBetLimitClick(long limitId) {
        // The dialog is dismissed before the request starts, and the loading dialog covers the
        // wait instead.
        dismiss();

        SoundManager.playSound(SoundEffect.Sound.ButtonClick);

        loadingDialog.show();
        LiveBetController controller = GameCore.getInstance().getLiveManager().getRoom(gameId);

        if (!isAlternate) {
            // The callback runs on the main-thread executor, so the loading dialog and listener
            // are touched from the UI thread. t is non-null when the future failed, and the result
            // r is unused.
            controller.confirmBet(limitId).whenCompleteAsync((r, t) -> {
                if (t == null) {
                    loadingDialog.hide();
                    listener.onBetLimitSelected(gameId, gameType);
                } else {
                    Logger.error("BetLimitSelectionDialog", "onBetLimitClick(): " + t.toString());
                    loadingDialog.hide();
                }
            }, MainThreadExecutor.getInstance());
        } else {
            // Alternate mode only hides the loading dialog afterwards, and the listener is not
            // told of the selection.
            controller.fetchRule(limitId).whenCompleteAsync((r, t) -> {
                if (t == null) {
                    loadingDialog.hide();
                } else {
                    Logger.error("BetLimitSelectionDialog", "onBetLimitClick(): " + t.toString());
                    loadingDialog.hide();
                }
            }, MainThreadExecutor.getInstance());
        }
    }

    @Override
    public void show() {
        super.show();
        LanguageManager.applySavedLanguage(getContext());

        // The lookup follows super.show because the layout is set in onCreate, which the first
        // show runs. Resetting the title on each show lets a reused dialog pick up the string
        // after the saved language is applied.
        TextView tvTitle = (TextView) findViewById(R.id.tv_bet_limit_title);
        tvTitle.setText(R.string.system_select_betlimit);
    }
}
