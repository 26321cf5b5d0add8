/*
 * Writes a table's current phase into one status TextView: a fixed phase label, a ticking seconds
 * count while betting, or the round's winner on a matching background color. updateStatus looks up
 * the table's LiveBetController through GameCore and branches on the GameState passed in; only the
 * betting and result branches use the controller. A single countdown timer is shared across calls:
 * starting one cancels the previous one, and the Playing state and stopCountdown both cancel it,
 * so ticks stop writing to the label.
 */
package com.dh.app.common;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.live.LiveBetController;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.core.live.dragontiger.DragonTigerGame;
import com.dh.app.core.live.moneywheel.MoneyWheelGame;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;
import com.dh.app.widget.countdown.CountDownTimerHelper;

/**
 * Shows a table's state, betting countdown and round result in a status label.
 */
public class TableStatusPresenter {

    /**
     * The timer length is the remaining time plus this buffer; for example, 5000 ms left gives a
     * 5800 ms timer ticking once a second.
     */
    private static int COUNTDOWN_BUFFER_MS = 800;

    private CountDownTimerHelper countdown;

    private int remainingMs = 0;

    public void updateStatus(Context context, int tableId, GameState gameState, final TextView tvStatus) {
        LanguageManager.applySavedLanguage(context);

        LiveBetController liveBet = GameCore.getInstance().getLiveManager().getRoom(tableId);
        // Resetting the background first keeps a winner color from a previous Result state from
        // carrying into other phases; the result branches then override it.
        tvStatus.setBackgroundColor(context.getResources().getColor(R.color.colorTableStatusBackground));
        switch (gameState) {
        // Both states show the same rest label.
        case NotReady:
        case Rest:
            tvStatus.setText(context.getResources().getString(R.string.game_rest));
            break;
        case Idle:
            tvStatus.setText(context.getResources().getString(R.string.game_idle));
            break;
        case Shuffling:
            tvStatus.setText(context.getResources().getString(R.string.game_shuffling));
            break;
        case Betting:
            this.showBettingStatus(context, liveBet, tvStatus);
            break;
        case Playing:
            this.cancelCountdown();
            tvStatus.setText(context.getResources().getString(R.string.game_dealing));
            break;
        case Result:
            // Each game type is checked in turn; a controller of any other type keeps the label's
            // previous text on the plain status background.
            if (liveBet instanceof BaccaratGame) {
                this.showBaccaratResult(context, (BaccaratGame) liveBet, tvStatus);
            }
            if (DragonTigerGame.class.isInstance(liveBet)) {
                this.showDragonTigerResult(context, (DragonTigerGame) liveBet, tvStatus);
            }
            if (MoneyWheelGame.class.isInstance(liveBet)) {
                this.showMoneyWheelResult(context, (MoneyWheelGame) liveBet, tvStatus);
            }
            break;
        // Any other state leaves the text as it was.
        default:
            break;
        }
    }

    public void stopCountdown() {
        this.cancelCountdown();
    }

    private void showBettingStatus(Context context, final LiveBetController liveBet, final TextView tvStatus) {
        // Stored in the field because startCountdown reads it to size the timer.
        this.remainingMs = liveBet.getRemainingMillis();

        tvStatus.setBackgroundColor(context.getResources().getColor(R.color.colorTableStatusBackground));
        // With no time left, no timer starts and the label keeps its previous text.
        if (this.remainingMs > 0) {
            this.startCountdown(liveBet, tvStatus);
        }
    }

    private void cancelCountdown() {
        if (this.countdown != null) {
            this.countdown.cancel();
            this.countdown = null;
        }
    }

    private void startCountdown(final LiveBetController liveBet, final TextView tvStatus) {
        if (MoneyWheelGame.class.isInstance(liveBet)) {
            tvStatus.setTextColor(Color.WHITE);
        }

        // Cancelling first guarantees that only one timer writes to the label.
        this.cancelCountdown();
        this.countdown = new CountDownTimerHelper(this.remainingMs + COUNTDOWN_BUFFER_MS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the controller's remaining time rather than the timer's own count; integer
                // division truncates, so 7450 ms shows "07".
                int x = liveBet.getRemainingMillis();
                tvStatus.setText(formatSeconds(x / 1000));
            }

            @Override
            public void onFinish() {
                // Clearing the field here makes a later stopCountdown a no-op.
                cancelCountdown();
            }
        }.start();
    }

    /**
     * Pads to two digits below 10: 7 becomes "07", while 12 stays "12".
     */
    private String formatSeconds(int seconds) {
        if (seconds < 10) {
            return "0" + String.valueOf(seconds);
        }

        return String.valueOf(seconds);
    }

    private void showBaccaratResult(Context context, BaccaratGame liveBet, final TextView tvStatus) {
        switch (liveBet.getRoundResult().getResult()) {
        case BankerWin:
            tvStatus.setText(R.string.table_status_banker_win);
            tvStatus.setBackgroundColor(context.getResources().getColor(R.color.colorBanker));
            break;
        case PlayerWin:
            tvStatus.setText(R.string.table_status_player_win);
            tvStatus.setBackgroundColor(context.getResources().getColor(R.color.colorPlayer));
            break;
        case Tie:
            tvStatus.setText(R.string.table_status_tie);
            tvStatus.setBackgroundColor(context.getResources().getColor(R.color.colorTie));
            break;
        default:
            break;
        }
    }

    private void showDragonTigerResult(Context context, DragonTigerGame liveBet, final TextView tvStatus) {
        switch (liveBet.getRoundResult().getResult()) {
        case TigerWin:
            tvStatus.setText(R.string.table_status_tiger_win);
            // Tiger reuses the banker color and Dragon the player color from baccarat.
            tvStatus.setBackgroundColor(context.getResources().getColor(R.color.colorBanker));
            break;
        case DragonWin:
            tvStatus.setText(R.string.table_status_dragon_win);
            tvStatus.setBackgroundColor(context.getResources().getColor(R.color.colorPlayer));
            break;
        case Tie:
            tvStatus.setText(R.string.table_status_tie);
            tvStatus.setBackgroundColor(context.getResources().getColor(R.color.colorTie));
            break;
        default:
            break;
        }
    }

    private void showMoneyWheelResult(Context context, MoneyWheelGame liveBet, final TextView tvStatus) {
        // White is the background for any main result not listed below.
        tvStatus.setBackgroundColor(Color.WHITE);

        switch (liveBet.buildBetList().getMainResult()) {
        case One:
            tvStatus.setText("1");
            tvStatus.setBackgroundColor(context.getResources().getColor(R.color.colorMoneyWheelMainBet1));
            return;
        case Two:
            tvStatus.setText("2");
            tvStatus.setBackgroundColor(context.getResources().getColor(R.color.colorMoneyWheelMainBet2));
            return;
        case Nine:
            tvStatus.setText("9");
            tvStatus.setBackgroundColor(context.getResources().getColor(R.color.colorMoneyWheelMainBet9));
            return;
        case Sixteen:
            tvStatus.setText("16");
            tvStatus.setBackgroundColor(context.getResources().getColor(R.color.colorMoneyWheelMainBet16));
            return;
        case TwentyFour:
            tvStatus.setText("24");
            tvStatus.setBackgroundColor(context.getResources().getColor(R.color.colorMoneyWheelMainBet24));
            return;
        case SaGold:
            tvStatus.setText("SA");
            tvStatus.setBackgroundColor(context.getResources().getColor(R.color.colorMoneyWheelMainBetGoldSa));
            return;
        case SaBlack:
            // SaBlack is the only case that changes the text color here, putting gold text on the
            // black background.
            tvStatus.setTextColor(context.getResources().getColor(R.color.colorMoneyWheelMainBetGoldSa));
            tvStatus.setText("SA");
            tvStatus.setBackgroundColor(context.getResources().getColor(R.color.colorMoneyWheelMainBetBlackSa));
            return;
        default:
            break;
        }

    }
}
