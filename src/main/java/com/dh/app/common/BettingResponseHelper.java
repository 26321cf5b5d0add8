/*
 * Shows one of three bet response banners (all-in, success or failure), some with a voice cue, and
 * hides it after defaultDelay milliseconds. The three layouts are passed in and hidden at
 * construction, and showLayout makes exactly one of them visible. A single Handler holds the
 * pending hide. Each show cancels the previous pending hide before posting its own, so an older
 * timer never hides a newer banner early.
 */
package com.dh.app.common;

import android.app.Activity;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.dh.app.core.constant.GameError;
import com.dh.app.core.live.PendingBetResult;
import com.dh.app.manager.LanguageManager;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.util.ErrorMessages;

public class BettingResponseHelper {
    /**
     * Milliseconds each banner stays visible, as passed to postDelayed.
     */
    private static int defaultDelay = 3000;

    private ConstraintLayout allInLayout;
    private ConstraintLayout successLayout;
    private ConstraintLayout failLayout;

    /**
     * Handler of the pending hide; null when nothing is pending or after cancelHide.
     */
    private Handler handler = null;

    // constructor
    public BettingResponseHelper(ConstraintLayout allInLayout, ConstraintLayout successLayout,
                                  ConstraintLayout failLayout)
    {
        this.allInLayout = allInLayout;
        this.successLayout = successLayout;
        this.failLayout = failLayout;

        this.allInLayout.setVisibility(View.GONE);
        this.successLayout.setVisibility(View.GONE);
        this.failLayout.setVisibility(View.GONE);
    }

    public void showAllInResult(Activity activity, PendingBetResult.Type allInMode) {
        TextView tv = (TextView) activity.findViewById(R.id.tv_bet_all_in);
        // AllInLimit shows the exceed-limit text with no sound. Both balance modes show the all-in
        // text and play the all-in voice. Normal returns before anything is shown or cancelled, so
        // a banner already on screen is left untouched.
        switch (allInMode) {
            case AllInLimit:
                tv.setText(R.string.system_bet_exceed_limit_allin);
                break;
            case AllInBalance:
            case AllInBalanceAndLimit:
                tv.setText(R.string.system_all_in);
                SoundManager.playVoice(allInLayout.getContext(), 0, new SoundEffect.Sound[]{SoundEffect.Sound.BetBettingAllIn});
                break;
            case Normal:
                // do nothing
                return;
            default:
                break;
        }
        showLayout(ResponseType.AllIn);

        cancelHide();
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    allInLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, defaultDelay);
    }
    
    public void showSuccess() {
        // Applies the saved language to the banner's context before playing the voice and showing
        // the banner.
        LanguageManager.applySavedLanguage(successLayout.getContext());
        SoundManager.playVoice(successLayout.getContext(), 0, new SoundEffect.Sound[]{SoundEffect.Sound.BetBettingSuccess});
        showLayout(ResponseType.Success);

        cancelHide();
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    successLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, defaultDelay);
    }

    public void showFailure(Activity activity, GameError error) {
        LanguageManager.applySavedLanguage(failLayout.getContext());
        playErrorSound(error);

        // The message is chosen from the error. The delayed hide clears the text along with the
        // banner.
        String errMsg = ErrorMessages.getBetErrorMessage(activity, error);
        final TextView failText = (TextView) activity.findViewById(R.id.tv_bet_fail);

        failText.setText(errMsg);
        showLayout(ResponseType.Fail);

        // cancel existing hide message
        cancelHide();
        // show this message and delay hide
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    failText.setText("");
                    failLayout.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, defaultDelay);
    }

    private void playErrorSound(GameError error) {
        // Only three errors have a voice cue; any other error shows its banner silently.
        switch (error) {
            case NotEnoughMoney:
                SoundManager.playVoice(failLayout.getContext(), 0, new SoundEffect.Sound[]{SoundEffect.Sound.BetNotEnoughCredit});
                break;
            case OutOfLimitRed:
                SoundManager.playVoice(failLayout.getContext(), 0, new SoundEffect.Sound[]{SoundEffect.Sound.BetBettingExceedTheMaximumLimit});
                break;
            case BelowMinBet:
                SoundManager.playVoice(failLayout.getContext(), 0, new SoundEffect.Sound[]{SoundEffect.Sound.BetBettingLessThanMinimumLimit});
                break;
            default:
                break;
        }
    }

    // private methods
    private void cancelHide() {
        if (handler != null) {
            // Passing null removes every callback and message posted to this handler, which drops
            // the pending hide.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    enum ResponseType {
        Success, Fail, AllIn
    }

    /**
     * Each case sets one layout visible and the other two gone.
     */
    private void showLayout(ResponseType responseType) {
        switch (responseType) {
            case AllIn:
                allInLayout.setVisibility(View.VISIBLE);
                successLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                break;
            case Success:
                allInLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                break;
            case Fail:
                allInLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
