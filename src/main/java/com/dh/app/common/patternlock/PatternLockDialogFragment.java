/*
 * Shows a full-screen dialog on a 3-by-3 PatternLockView where the user draws a pattern twice; a
 * matching pair is sent to the lobby session to be saved. onComplete converts the dots with
 * PatternLockViewUtil.patternToString and passes the string to checkPattern. checkPattern stores
 * the first drawing, compares the second, and either saves or shows a red error with a delayed
 * reset. The save result is posted to the main looper. Success records the account, locks input,
 * notifies the listener and lets the shared reset runnable dismiss the dialog.
 */
package com.dh.app.common.patternlock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseSupportDialogFragment;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.common.dialog.SimpleNoticeDialog;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.exception.GameException;
import com.dh.app.sa.R;
import com.dh.app.scene.login.pattern.PatternLockAccountItem;
import com.dh.app.util.Logger;
import com.dh.app.util.PreferenceHelper;
import com.dh.app.widget.patternlockview.PatternLockView;
import com.dh.app.widget.patternlockview.listener.PatternLockViewListener;
import com.dh.app.widget.patternlockview.utils.PatternLockViewUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PatternLockDialogFragment extends BaseSupportDialogFragment {

    /**
     * Bound to the main looper; the setPlayerPattern result is handled through it before any view
     * or dialog work.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private TextView titleView;
    private TextView hintView;
    private TextView descView;

    private PatternLockView patternLockView;
    private RelativeLayout rootLayout;
    private RelativeLayout patternLayout;

    /**
     * Holds the first accepted drawing, or is empty before one is stored. It is cleared only in
     * onCreate, so after a mismatch the next drawing is compared with the same first drawing.
     */
    private String firstPattern = "";

    /**
     * Set only after a successful save. It blocks root-tap handling and switches the reset
     * runnable to dismiss().
     */
    private boolean success = false;

    private SimpleNoticeDialog messageDialog;

    private PatternLockStatusListener statusListener = null;

    /**
     * Milliseconds between scheduleReset and the runnable, used for error resets and for the
     * dismiss after success.
     */
    private long resetDelayMillis = 1500;
    /**
     * Created without a looper argument, so it posts to the looper of the thread constructing the
     * fragment.
     */
    private Handler delayHandler = new Handler();
    /**
     * While success is false it clears the view and restores the step's prompt. After success it
     * dismisses the dialog.
     */
    private Runnable resetPatternRunnable = new Runnable() {
        @Override
        public void run() {
            removeResetCallbacks();

            if (success)
                dismiss();
            else
                showResetPrompt();
        }
    };

    public void setStatusListener(PatternLockStatusListener listener) {
        statusListener = listener;
    }

    /**
     * Shows the disconnected-from-server failure and clears the pattern. It does nothing before
     * bindViews has created messageDialog.
     */
    private void showSettingFailure() {
        if (messageDialog != null) {
            messageDialog.showTitled(getString(R.string.setting_failure), getString(R.string.system_already_disconnect_with_server), getResources().getString(R.string.common_confirm));
            showResetPrompt();
        }
    }

    /**
     * Runs on the main looper once setPlayerPattern completes with no throwable.
     */
    private void handleSetPatternSuccess() {

        Logger.logDebug(getLogTag(), "handleSetOrResetPatternLockSuccess account:" + GameCore.getInstance().getLobbySession().getDisplayName());
        Logger.logDebug(getLogTag(), "handleSetOrResetPatternLockSuccess account name:" + GameCore.getInstance().getLobbySession().getAccountName());

        // Stores the account only for a non-blank display name that hasPatternLockAccount does not
        // already report, so one display name yields one list entry.
        if (!GameCore.getInstance().getLobbySession().getDisplayName().trim().equalsIgnoreCase("")) {
            if (!PreferenceHelper.hasPatternLockAccount(getActivity(),GameCore.getInstance().getLobbySession().getDisplayName())) {
                PatternLockAccountItem item = new PatternLockAccountItem();
                item.setAccountName(GameCore.getInstance().getLobbySession().getAccountName());
                item.setAccount(GameCore.getInstance().getLobbySession().getDisplayName());
                boolean saved = PreferenceHelper.addToList(getContext(),"pattern_lock_account_list",item,new TypeToken<List<PatternLockAccountItem>>(){}.getType());
                Logger.logDebug(getLogTag(), "pattern lock account saved:" + String.valueOf(saved));
            }
        }

        // 0: correct state
        patternLockView.setViewMode(0);
        // Further drawings are blocked so checkPattern cannot run again before the dismiss.
        patternLockView.setInputEnabled(false);
        success = true;
        showMessage(getResources().getString(R.string.pattern_setting_completed), android.graphics.Color.GREEN);
        if (statusListener != null)
            statusListener.onStatusChanged(PatternLockDialogStatus.SUCCESS);

        // After the delay, the success branch of the runnable calls dismiss().
        scheduleReset();

    }

    /**
     * Shows a loading dialog, sends the pattern, and hides the loading dialog as soon as the call
     * completes, whatever the outcome.
     */
    private void setPatternLock(final String patternLock)
    {

        Logger.logDebug(getLogTag(), "setOrResetPatternLock");

        final LoadingDialog dialog = new LoadingDialog(getContext());
        dialog.show();

        GameCore.getInstance().getLobbySession().setPlayerPattern(patternLock)
                .whenComplete((aBoolean,th) -> {
                    Logger.logDebug(getLogTag(), "setOrResetPatternLock setPatternLock complete");

                    if (dialog != null)
                        dialog.hide();

                    // Posted to the main looper because the handling updates views and shows
                    // dialogs, and the completion callback is not guaranteed to run there.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (th == null ) {
                                handleSetPatternSuccess();
                            } else {
                                // The cause of th picks the message. A GameException with an error
                                // code shows that code under the login error; a missing cause,
                                // missing code or other type shows the generic failure. While
                                // messageDialog exists, each branch clears the pattern but keeps
                                // firstPattern.
                                if (th.getCause() == null) {

                                    Logger.logDebug(getLogTag(), "th.getCause() is null");
                                    showSettingFailure();

                                } else {

                                    if (th.getCause() instanceof GameException) {
                                        GameException gameException = (GameException) th.getCause();
                                        GameError error = gameException.getErrorCode();
                                        if (error != null) {
                                            String message = error.toString();
                                            if (messageDialog != null) {
                                                messageDialog.showTitled(getString(R.string.setting_failure), getString(R.string.login_error) + "\n" + message, getResources().getString(R.string.common_confirm));
                                                showResetPrompt();
                                            }
                                        } else {
                                            Logger.logDebug(getLogTag(), "getErrorCode() is null");
                                            showSettingFailure();
                                        }

                                    } else {
                                        Logger.logDebug(getLogTag(), "th.getCause() is not GameException");
                                        showSettingFailure();
                                    }

                                }
                            }



                        }
                    });


        });
    }

    /**
     * Only onComplete drives the flow; the other callbacks just log.
     */
    private PatternLockViewListener patternCallback = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            Logger.logDebug(getLogTag(), "Pattern drawing started");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> pattern) {
            Logger.logDebug(getLogTag(), "Pattern progress");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            // The dot list is turned into a string whose trimmed length checkPattern tests against
            // five.
            String patternString = PatternLockViewUtil.patternToString(patternLockView, pattern);
            Logger.logDebug(getLogTag(), "Pattern complete");

            checkPattern(patternString);
        }

        @Override
        public void onCleared() {
            Logger.logDebug(getLogTag(), "Pattern has been cleared");
        }
    };

    /**
     * A trimmed string shorter than five characters is rejected. The first valid drawing is
     * stored, and the next is compared with it, ignoring case, with only the stored copy trimmed.
     * Example: a 4-character drawing shows enter_too_few_points and schedules a reset. A
     * 7-character first drawing is stored and the re-enter prompt shown, and an equal second
     * drawing calls setPatternLock.
     */
    private void checkPattern(String patternString)
    {
        if (patternString.trim().length() >= 5) {
            if (firstPattern.trim().equalsIgnoreCase("")) {
                firstPattern = patternString;
                showReenterPrompt();
            }
            else
            {
                if (firstPattern.trim().equalsIgnoreCase(patternString)) {
                    setPatternLock(patternString);
                }
                else
                {
                    // 2: wrong state
                    patternLockView.setViewMode(2);
                    showMessage(getResources().getString(R.string.pattern_not_matched_fail_to_set),ContextCompat.getColor(getActivity(),R.color.colorRed));

                    scheduleReset();
                }
            }
        }
        else
        {
            // Too few points: the wrong state shows until the scheduled reset clears it and
            // restores the prompt.
            patternLockView.setViewMode(2);
            showMessage(getResources().getString(R.string.enter_too_few_points),ContextCompat.getColor(getActivity(),R.color.colorRed));

            scheduleReset();

        }
    }

    /**
     * Empties the grid right after the first drawing is stored, so the confirming drawing starts
     * clean.
     */
    private void showReenterPrompt() {
        if (patternLockView != null)
            patternLockView.clearPattern();

        showMessage(getResources().getString(R.string.please_re_enter_the_pattern),ContextCompat.getColor(getActivity(),R.color.colorWhite));
    }

    /**
     * Clears the view and picks the prompt from firstPattern: blank asks for a new pattern,
     * otherwise it asks for re-entry.
     */
    private void showResetPrompt() {
        if (patternLockView != null)
            patternLockView.clearPattern();

        if (firstPattern.trim().equalsIgnoreCase(""))
            showMessage(getResources().getString(R.string.connect_5_9_points_new_pattern),ContextCompat.getColor(getActivity(),R.color.colorWhite));
        else
            showMessage(getResources().getString(R.string.please_re_enter_the_pattern),ContextCompat.getColor(getActivity(),R.color.colorWhite));

    }

    /**
     * Returns a dialog whose listener is held only in a field.
     */
    public static PatternLockDialogFragment newInstance(PatternLockStatusListener listener) {
        PatternLockDialogFragment dialog = new PatternLockDialogFragment();
        dialog.setStatusListener(listener);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        if(dialog != null) {

            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // set transparency
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Returns true for every key, so all key events stop here; only Back acts, by
            // dismissing the dialog.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if(keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                    }
                    return true;
                }
            });
        }
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_pattern_lock;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set style (no title) and theme
        setStyle(1, R.style.FullScreenDialog);

        // A newly created fragment always begins at the first-drawing step.
        firstPattern = "";
    }

    /**
     * Looks up views, configures the pattern view and creates messageDialog; later flows depend on
     * these fields.
     */
    @Override
    protected void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title);
        hintView = (TextView) view.findViewById(R.id.tv_hint);
        descView = (TextView) view.findViewById(R.id.tv_desc);

        patternLockView = (PatternLockView)view.findViewById(R.id.pattern_lock_view);
        rootLayout = (RelativeLayout)view.findViewById(R.id.rl_root);
        patternLayout = (RelativeLayout)view.findViewById(R.id.rl_pattern);

        hintView.setVisibility(View.GONE);

        configurePatternView();

        messageDialog = new SimpleNoticeDialog(getActivity());

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside taps call dismiss() only while no pattern has been saved.
                if (!success)
                    dismiss();
            }
        });

        // Swallows taps inside the pattern area so they do not reach the rootLayout listener and
        // dismiss the dialog.
        patternLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Must run after patternLockView is bound, because it registers the only listener that feeds
     * checkPattern.
     */
    private void configurePatternView() {

        // A 3-by-3 grid with a fixed aspect ratio. Normal and correct states are both green, so
        // only the wrong state changes colour.
        patternLockView.setDotCount(3);
        patternLockView.setAspectRatioEnabled(true);
        patternLockView.setNormalStateColor(android.graphics.Color.GREEN);
        patternLockView.setCorrectStateColor(android.graphics.Color.GREEN);
        patternLockView.setWrongStateColor(android.graphics.Color.RED);

        patternLockView.addPatternLockListener(patternCallback);

    }

    /**
     * Updates the description text and colour; it does nothing while descView is unbound.
     */
    private void showMessage(String text,int color) {
        if(descView == null) return;
        descView.setText(text);
        descView.setTextColor(color);
    }

    protected void removeResetCallbacks() {
        delayHandler.removeCallbacks(resetPatternRunnable);
    }

    /**
     * Cancelling first means only one reset is ever queued, and the delay counts from the latest
     * call.
     */
    protected void scheduleReset() {
        removeResetCallbacks();
        delayHandler.postDelayed(resetPatternRunnable, resetDelayMillis);
    }

    @Override
    public void onPause() {
        super.onPause();

        // A pending reset is cancelled so it cannot run while paused.
        removeResetCallbacks();
    }

    /**
     * Reschedules the reset after a successful save, since onPause cancelled it; the dialog then
     * dismisses after resetDelayMillis.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (success)
            scheduleReset();
    }

}
