/*
 * Shows either a success or a failure popup inside a given root view and hides it again after
 * POPUP_DISPLAY_INTERVAL milliseconds. Both show methods first call dismiss, which hides both
 * layouts and clears any pending hide, so only one popup is visible at a time and each new one
 * gets the full interval. The two layouts are looked up once in the constructor and reused for
 * every popup.
 */
package com.dh.app.common;

import android.content.Context;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.dh.app.R;
import com.dh.app.manager.LanguageManager;
import com.dh.app.util.ErrorUtils;

public class GiftResponseHelper {

    /**
     * Display time in milliseconds passed to postDelayed; 3000 keeps a popup on screen for three
     * seconds.
     */
    private static int POPUP_DISPLAY_INTERVAL = 3000;

    private ConstraintLayout mGiftSuccess = null;
    private ConstraintLayout mGiftFailed = null;
    private Handler mHandler = null;

    public GiftResponseHelper(View root) {

        mGiftSuccess = (ConstraintLayout) root.findViewById(R.id.layout_gift_success);
        mGiftFailed = (ConstraintLayout) root.findViewById(R.id.layout_gift_fail);
    }

    public void show(Context context) {

        dismiss();

        TextView success = (TextView) mGiftSuccess.findViewById(R.id.tv_gift_success);
        success.setText(R.string.system_tips_success);

        mGiftSuccess.setVisibility(ConstraintLayout.VISIBLE);
        start();
    }

    public void show(Context context, Throwable e) {

        if (mGiftSuccess == null || mGiftFailed == null) {
            return;
        }

        dismiss();

        LanguageManager.applySavedLanguage(context);

        TextView failed = (TextView) mGiftFailed.findViewById(R.id.tv_gift_fail);
        failed.setText(ErrorUtils.getBetString(context, e));

        mGiftFailed.setVisibility(ConstraintLayout.VISIBLE);
        start();
    }

    public void dismiss() {

        if (mGiftSuccess != null) {
            mGiftSuccess.setVisibility(ConstraintLayout.GONE);
        }

        if (mGiftFailed != null) {
            mGiftFailed.setVisibility(ConstraintLayout.GONE);
        }

        stop();
    }

    private void start() {

        if (mHandler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so show must run on a
            // thread that has one, normally the main thread.
            mHandler = new Handler();
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, POPUP_DISPLAY_INTERVAL);
    }

    private void stop() {

        if (mHandler != null) {
            // Passing null removes every pending callback, including an earlier auto-dismiss,
            // before the handler is dropped.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
