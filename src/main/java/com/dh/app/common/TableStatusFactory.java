/*
 * Turns a table's game state into the text and background color of a single status TextView. Fixed
 * states show a localized string. The Betting state starts a countdown that rewrites the text on
 * every tick from the host's remaining time. The Result state picks a winner label and color
 * according to whether the host is a baccarat, dragon tiger or money wheel host. One countdown
 * helper is held at a time, and it is cancelled by starting a new one, by entering Playing, by the
 * countdown finishing, or by clear.
 */
package com.dh.app.common;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.dh.app.R;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.live.AbstractHost;
import com.dh.app.core.live.baccarat.BaccaratHost;
import com.dh.app.core.live.dragontiger.DragonTigerHost;
import com.dh.app.core.live.moneywheel.MoneyWheelHost;
import com.dh.app.manager.LanguageManager;
import com.dh.app.widget.countdown.CountDownTimerHelper;

public class TableStatusFactory {

    /**
     * Milliseconds added to the remaining time when building the countdown, so a host with 5000 ms
     * left gets a 5800 ms timer.
     */
    private static int DEVIATION = 800;

    private CountDownTimerHelper mCountdownTimerHelper;
    /**
     * Remaining betting time in milliseconds, copied from the host on each Betting update and used
     * as the base length of the next timer.
     */
    private int mRemainTime = 0;

    /**
     * Update table status when state updated.
     * @param context Context
     * @param hostId id of the table host
     * @param state game state
     * @param tvTable textview of the table.
     */
    public void updateGameState(Context context, int hostId, GameState state, TextView tvTable) {

        LanguageManager.changeLanguage(context);

        AbstractHost host = GameCore.getInstance().getLiveGame().getHost(hostId);

        // The background is reset to the neutral status color first, so states not handled by the
        // switch keep their old text on this color.
        tvTable.setBackgroundColor(context.getResources().getColor(R.color.colorTableStatusBackground));

        switch (state) {

            case NotReady:
            case Rest:

                tvTable.setText(context.getResources().getString(R.string.game_rest));
                break;

            case Idle:

                tvTable.setText(context.getResources().getString(R.string.game_idle));
                break;

            case Shuffling:

                tvTable.setText(context.getResources().getString(R.string.game_shuffling));
                break;

            case Betting:

                // The countdown text is written by the timer's ticks, not here.
                updateCountdown(context, host, tvTable);
                break;

            case Playing:

                // Cancelled before the dealing text is set so that a late tick cannot overwrite
                // it.
                stopCountDownTimer();

                tvTable.setText(context.getResources().getString(R.string.game_dealing));
                break;

            case Result:

                // The three checks are independent; a host that matches none of them leaves the
                // text unchanged.
                if (host instanceof BaccaratHost) {

                    updateBaccaratResult(context, (BaccaratHost) host, tvTable);
                }

                if (host instanceof DragonTigerHost) {

                    updateDragonTigerResult(context, (DragonTigerHost) host, tvTable);
                }

                if (host instanceof MoneyWheelHost) {

                    updateMoneyWheelResult(context, (MoneyWheelHost) host, tvTable);
                }

                break;
        }
    }

    public void clear() {

        stopCountDownTimer();
    }

    private void updateCountdown(Context context, AbstractHost host, TextView tvTable) {

        mRemainTime = host.getRemainTime();
        tvTable.setBackgroundColor(context.getResources().getColor(R.color.colorTableStatusBackground));

        // With no time left, no new timer is started and the text is left as it was.
        if (mRemainTime > 0) {

            startCountDownTimer(host, tvTable);
        }
    }

    private void stopCountDownTimer() {

        if (mCountdownTimerHelper != null) {
            mCountdownTimerHelper.cancel();
            mCountdownTimerHelper = null;
        }
    }

    private void startCountDownTimer(AbstractHost host, TextView tvTable) {

        // Money wheel text is reset to white here because the SaBlack result sets a gold text
        // color that would otherwise stay on the view.
        if (host instanceof MoneyWheelHost) {

            tvTable.setTextColor(Color.WHITE);
        }

        // Cancelling any running timer first keeps at most one helper writing to tvTable, even
        // when Betting updates arrive repeatedly.
        stopCountDownTimer();

        mCountdownTimerHelper = new CountDownTimerHelper(mRemainTime + DEVIATION, 1000) {
            @Override
            public void onTick(long arg0) {

                // The host's live remaining time is read on each tick instead of the tick
                // argument, so the display follows the host; 9500 ms becomes 9 seconds and shows
                // as 09.
                int ms = host.getRemainTime();  // ms

                tvTable.setText(fillZero(ms / 1000));
            }

            @Override
            public void onFinish() {
                // Drops the finished helper so the field is null again for the next round.
                stopCountDownTimer();
            }
        };

        mCountdownTimerHelper.start();
    }

    /**
     * Pads single-digit seconds to two characters: 7 gives 07, and 15 stays 15.
     */
    private String fillZero(int value) {
        return value < 10 ? "0" + String.valueOf(value) : String.valueOf(value);
    }

    private void updateBaccaratResult(Context context, BaccaratHost host, TextView tvTable) {

        // Only these three result types change the view; any other type keeps the neutral
        // background and the previous text.
        switch (host.getCurrentResult().getResultType()) {
            case BankerWin:

                tvTable.setText(R.string.table_status_banker_win);
                tvTable.setBackgroundColor(context.getResources().getColor(R.color.colorBanker));

                break;
            case PlayerWin:

                tvTable.setText(R.string.table_status_player_win);
                tvTable.setBackgroundColor(context.getResources().getColor(R.color.colorPlayer));

                break;
            case Tie:

                tvTable.setText(R.string.table_status_tie);
                tvTable.setBackgroundColor(context.getResources().getColor(R.color.colorTie));

                break;
        }
    }

    private void updateDragonTigerResult(Context context, DragonTigerHost host, TextView tvTable) {

        switch (host.getCurrentResult().getResultType()) {
            case TigerWin:

                tvTable.setText(R.string.table_status_tiger_win);
                // Tiger shares the banker color and dragon shares the player color.
                tvTable.setBackgroundColor(context.getResources().getColor(R.color.colorBanker));

                break;
            case DragonWin:

                tvTable.setText(R.string.table_status_dragon_win);
                tvTable.setBackgroundColor(context.getResources().getColor(R.color.colorPlayer));

                break;
            case Tie:

                tvTable.setText(R.string.table_status_tie);
                tvTable.setBackgroundColor(context.getResources().getColor(R.color.colorTie));

                break;
        }
    }

    private void updateMoneyWheelResult(Context context, MoneyWheelHost host, TextView tvTable) {

        // White is set first as the fallback background for main results not listed below.
        tvTable.setBackgroundColor(Color.WHITE);

        switch (host.getCurrentResult().getMainResult()) {

            case One:

                tvTable.setText("1");
                tvTable.setBackgroundColor(context.getResources().getColor(R.color.colorMoneyWheelMainBet1));
                break;

            case Two:

                tvTable.setText("2");
                tvTable.setBackgroundColor(context.getResources().getColor(R.color.colorMoneyWheelMainBet2));
                break;

            case Nine:

                tvTable.setText("9");
                tvTable.setBackgroundColor(context.getResources().getColor(R.color.colorMoneyWheelMainBet9));
                break;

            case Sixteen:

                tvTable.setText("16");
                tvTable.setBackgroundColor(context.getResources().getColor(R.color.colorMoneyWheelMainBet16));
                break;

            case TwentyFour:

                tvTable.setText("24");
                tvTable.setBackgroundColor(context.getResources().getColor(R.color.colorMoneyWheelMainBet24));
                break;

            case SaGold:

                tvTable.setText("SA");
                tvTable.setBackgroundColor(context.getResources().getColor(R.color.colorMoneyWheelMainBetGoldSa));

                break;

            case SaBlack:

                // Only SaBlack changes the text color, drawing a gold SA on the black background.
                tvTable.setTextColor(context.getResources().getColor(R.color.colorMoneyWheelMainBetGoldSa));
                tvTable.setText("SA");
                tvTable.setBackgroundColor(context.getResources().getColor(R.color.colorMoneyWheelMainBetBlackSa));

                break;
        }
    }
}
