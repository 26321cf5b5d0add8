/*
 * Counts down on a Handler tied to the thread that builds the object, calling onTick about once
 * per interval and onFinish once time runs out. start fixes a finish time on the elapsed-realtime
 * clock and posts the first message at once; each message then computes what is left, calls back,
 * and posts the next. cancel sets a flag and removes pending messages, and it runs under the same
 * object lock as the handler.
 */
package com.dh.app.widget.countdown;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/*
倒计时辅助类
 */
public abstract class CountDownTimerHelper {
  private String TAG = "CountDownTimerHelper-26";
  private final long millisInFuture;
  private final long countDownIntervalMillis;
  private long finishTimeMillis;
  private boolean cancelled = false;
  @SuppressLint("HandlerLeak")
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message message) {
      synchronized (CountDownTimerHelper.this) {
        if (cancelled) {
          return;
        }

        final long millisLeft = finishTimeMillis - SystemClock.elapsedRealtime();
        if (millisLeft <= 0) {
          onFinish();
        } else {
          final long startMillis = SystemClock.elapsedRealtime();
          CountDownTimerHelper.this.onTick(millisLeft);

          // take into account user's onTick taking time to execute
          final long tickMillis = SystemClock.elapsedRealtime() - startMillis;
          long delay;

          if (millisLeft < countDownIntervalMillis) {
            // With less than one interval left, the next message aims at the finish time, floored
            // at 0.
            delay = millisLeft - tickMillis;

            if (delay < 0) {
              delay = 0;
            }
          } else {
            delay = countDownIntervalMillis - tickMillis;

            // If onTick overran, whole intervals are skipped: with an interval of 1000 and a 2300
            // ms tick, -1300 becomes 700.
            while (delay < 0) {
              delay += countDownIntervalMillis;
            }
          }

          sendMessageDelayed(obtainMessage(1), delay);
        }
      }
    }
  };

  public CountDownTimerHelper(final long millisInFuture, final long countDownInterval) {
    this.millisInFuture = millisInFuture;
    this.countDownIntervalMillis = countDownInterval;
  }

  final public synchronized void cancel() {
    cancelled = true;
    handler.removeMessages(1);
  }

  public abstract void onTick(long millisUntilFinished);

  public abstract void onFinish();

  final public synchronized CountDownTimerHelper start() {
    cancelled = false;
    // A non-positive length calls onFinish at once on the calling thread, with no tick.
    if (millisInFuture <= 0) {
      onFinish();
      return this;
    }
    finishTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
    handler.sendMessage(handler.obtainMessage(1));
    return this;
  }

}
