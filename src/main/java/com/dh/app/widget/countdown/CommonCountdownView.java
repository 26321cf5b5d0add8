/*
 * Shows a countdown as whole seconds in a text view and a progress bar, with a beep near the end
 * and a color chosen by the remaining share. setInterval must come first: durationMillis sets the
 * progress maximum and the color thresholds, while intervalMillis plus a fixed bonus sets how long
 * the timer actually runs. At most one timer is held; starting while one exists cancels and
 * recreates it, and when it ends the field is cleared and the listener is told.
 */
package com.dh.app.widget.countdown;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;

import java.util.concurrent.TimeUnit;

/*
通用倒计时View
 */
public class CommonCountdownView extends FrameLayout {
  /**
   * This is added to the run time, so a 10000 ms interval ticks near 10800, 9800 … 800 ms, and the
   * last value shown is 0 before finish.
   */
  private static int bonusMillis = 800;
  private CountDownTimerHelper countDownTimer;
  private OnFinishListener listener;
  private int durationMillis;
  private long intervalMillis;
  private TextView timeView;
  private ProgressBar progressBar;

  public interface OnFinishListener {

    void onFinish();

  }

  public CommonCountdownView(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    initViews();
  }

  public CommonCountdownView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    initViews();
  }

  public CommonCountdownView(Context context) {
    super(context);
    initViews();
  }

  public void setInterval(int durationMillis, int intervalMillis) {
    this.durationMillis = durationMillis;
    this.intervalMillis = intervalMillis;
  }

  public void setEventListener(OnFinishListener listener) {
    this.listener = listener;
  }

  public void start() {
    startTimer();
  }

  public void stop() {
    cancelTimer();
  }

  public void restart() {
    cancelTimer();
    startTimer();
  }

  private void initViews() {
    addView(inflate(getContext(), R.layout.widget_countdown, null));

    timeView = findViewById(R.id.tv_time);
    progressBar = findViewById(R.id.pb_circle);
  }

  private void cancelTimer() {
    if (null != countDownTimer) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }

  private void startTimer() {
    // Integer division applies, so 10500 ms gives a maximum of 10.
    progressBar.setMax(durationMillis / 1000);

    if (null == countDownTimer) {
      countDownTimer = new CountDownTimerHelper(bonusMillis + intervalMillis, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
          // At one tick per second, the ticks from about 5800 down to 800 ms beep, six in all for
          // a whole-second interval.
          if (millisUntilFinished <= 6 * 1000) {
            SoundManager.playSound(SoundEffect.Sound.Beep_1);
          }

          timeView.setText(formatTime(millisUntilFinished));
          progressBar.setProgress((int) (millisUntilFinished / 1000));
          progressBar.setSecondaryProgress((int) (millisUntilFinished / 1000));
          updateProgressColor(millisUntilFinished);
        }

        @Override
        public void onFinish() {
          // Clearing the field lets the next start build a fresh timer rather than take the
          // restart branch.
          cancelTimer();
          timeView.setText(formatTime(0));
          progressBar.setMax(progressBar.getMax());
          if (null != listener) {
            listener.onFinish();
          }
        }
      };
      countDownTimer.start();
    } else {
      // restart cancels and nulls the timer, so the nested startTimer call takes the creating
      // branch.
      restart();
    }
  }

  private String formatTime(long millisUntilFinished) {
    // toSeconds truncates, so 5999 ms shows 5.
    return String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
  }

  private void updateProgressColor(long millisUntilFinished) {
    if (millisUntilFinished > 0) {
      // The thresholds use durationMillis; for example, 10000 gives phase 1 from 6700 ms, phase 2
      // from 3400 ms, and phase 3 below that.
      if (millisUntilFinished >= (double) durationMillis * 0.67) {
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorTimerPhase1), PorterDuff.Mode.SRC_IN);
      } else if (millisUntilFinished >= (double) durationMillis * 0.34) {
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorTimerPhase2), PorterDuff.Mode.SRC_IN);
      } else {
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorTimerPhase3), PorterDuff.Mode.SRC_IN);
      }
    }
  }

}
