/*
 * Shows a success or failure banner for a gift action and hides it again after a delay. Each show
 * method first hides both banners and cancels any pending hide, so only one banner is visible at a
 * time and a new result restarts the timer. The auto-hide is posted on a lazily created Handler
 * that cancelAutoHide drops, so each show posts on a fresh one.
 */
package com.dh.app.common;

import android.content.Context;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;
import com.dh.app.util.ErrorMessages;

public class GiftResultView {
    /**
     * Used for the failure banner as well as the success one.
     */
    private static int SUCCESS_HIDE_DELAY_MS = 3000;

    private ConstraintLayout successLayout = null;
    private ConstraintLayout failLayout = null;
    private Handler handler = null;

    public GiftResultView(View layout) {
        this.successLayout = (ConstraintLayout) layout.findViewById(R.id.layout_gift_success);
        this.failLayout = (ConstraintLayout) layout.findViewById(R.id.layout_gift_fail);
    }

    public void showSuccess(Context context) {
        this.hideResults();

        TextView tv = (TextView) this.successLayout.findViewById(R.id.tv_gift_success);
        tv.setText(R.string.system_tips_success);
        this.successLayout.setVisibility(View.VISIBLE);
        this.scheduleAutoHide();
    }

    public void showFailure(Context context, Throwable e) {
        // If either banner was not found in the constructor, failures are not shown at all.
        if (this.successLayout == null || this.failLayout == null) {
            return;
        }

        this.hideResults();

        LanguageManager.applySavedLanguage(context);
        TextView tv = (TextView) this.failLayout.findViewById(R.id.tv_gift_fail);
        tv.setText(ErrorMessages.getBetErrorMessage(context, e));
        this.failLayout.setVisibility(View.VISIBLE);
        this.scheduleAutoHide();
    }

    public void hideResults() {
        if (this.successLayout != null) {
            this.successLayout.setVisibility(View.GONE);
        }

        if (this.failLayout != null) {
            this.failLayout.setVisibility(View.GONE);
        }

        this.cancelAutoHide();
    }

    private void scheduleAutoHide() {
        if (this.handler == null) {
            // new Handler() binds to the calling thread's Looper, so the show methods must run on
            // a thread that has one, normally the UI thread.
            this.handler = new Handler();
        }

        this.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                hideResults();
            }

        }, SUCCESS_HIDE_DELAY_MS);
    }

    private void cancelAutoHide() {
        if (this.handler != null) {
            // A null token removes every pending callback and message on this handler, which here
            // is the queued hide.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }
}
