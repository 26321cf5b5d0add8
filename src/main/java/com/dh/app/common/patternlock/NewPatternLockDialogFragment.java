/*
 * Runs a full-screen dialog where the user draws an unlock pattern twice and, when both drawings
 * match, sends it to the lobby session to be saved. Each finished drawing from the PatternView
 * listener goes to checkPattern, which stores the first drawing and compares the second. On a
 * match it calls setPatternLock; otherwise it shows a red error and schedules the shared reset
 * runnable. The server result is posted back to the main looper. On success the account is
 * recorded locally, input is locked, the status listener is told, and the same runnable dismisses
 * the dialog after the delay. firstPattern, success and the single pending reset on delayHandler
 * are the state these steps share.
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
import com.dh.app.core.constant.GamePermission;
import com.dh.app.core.exception.GameException;
import com.dh.app.sa.R;
import com.dh.app.scene.login.pattern.PatternLockAccountItem;
import com.dh.app.util.AnalyticsTracker;
import com.dh.app.util.Logger;
import com.dh.app.util.PreferenceHelper;
import com.dh.app.widget.patternlockview.newpatternlockview.PatternSerializer;
import com.dh.app.widget.patternlockview.newpatternlockview.PatternView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class NewPatternLockDialogFragment extends BaseSupportDialogFragment {

    /**
     * Bound to the main looper; the result of setPlayerPattern is posted here before any view or
     * dialog is touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private TextView titleView;
    private TextView hintView;
    private TextView descView;

    private PatternView patternView;
    private RelativeLayout rootLayout;
    private RelativeLayout patternLayout;

    /**
     * Holds the first accepted drawing, or is empty while none is stored. It is reset only in
     * onCreate, so after a mismatch the next drawing is still compared with the same first
     * drawing.
     */
    private String firstPattern = "";

    /**
     * Once true, input stays disabled, root taps no longer call dismiss() and the reset runnable takes
     * the dismiss() branch.
     */
    private boolean success = false;

    private SimpleNoticeDialog messageDialog;

    private PatternLockStatusListener statusListener = null;

    /**
     * Delay in milliseconds before resetPatternRunnable runs after scheduleReset. It applies both
     * to error resets and to the dismiss after success.
     */
    private long resetDelayMillis = 1500;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    private Handler delayHandler = new Handler();
    /**
     * Shared by the error and success paths: while success is false it clears the view and
     * re-prompts, and once success is true it dismisses.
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
     * Shows the generic disconnected-from-server failure and clears the pattern for another try.
     * It does nothing while messageDialog is null, that is, before bindViews has run.
     */
    private void showSettingFailure() {
        if (messageDialog != null) {
            messageDialog.showTitled(getString(R.string.setting_failure), getString(R.string.system_already_disconnect_with_server), getResources().getString(R.string.common_confirm));
            showResetPrompt();
        }
    }

    /**
     * Runs on the main looper after setPlayerPattern completes with no throwable.
     */
    private void handleSetPatternSuccess() {

        Logger.logDebug(getLogTag(), "handleSetOrResetPatternLockSuccess account:" + GameCore.getInstance().getLobbySession().getDisplayName());
        Logger.logDebug(getLogTag(), "handleSetOrResetPatternLockSuccess account name:" + GameCore.getInstance().getLobbySession().getAccountName());

        // The account is stored only for a non-blank display name that hasPatternLockAccount does
        // not already report. Repeated saves for one display name therefore add a single entry to
        // the pattern_lock_account_list preference.
        if (!GameCore.getInstance().getLobbySession().getDisplayName().trim().equalsIgnoreCase("")) {
            if (!PreferenceHelper.hasPatternLockAccount(getActivity(),GameCore.getInstance().getLobbySession().getDisplayName())) {
                PatternLockAccountItem item = new PatternLockAccountItem();
                item.setAccountName(GameCore.getInstance().getLobbySession().getAccountName());
                item.setAccount(GameCore.getInstance().getLobbySession().getDisplayName());
                boolean saved = PreferenceHelper.addToList(getContext(),"pattern_lock_account_list",item,new TypeToken<List<PatternLockAccountItem>>(){}.getType());
                Logger.logDebug(getLogTag(), "pattern lock account saved:" + String.valueOf(saved));
            }
        }

        patternView.setDisplayMode(PatternView.DisplayMode.Correct);
        // Input is turned off so no new drawing can reach checkPattern while the completion
        // message is shown before dismiss.
        patternView.setInputEnabled(false);
        success = true;
        showMessage(getResources().getString(R.string.pattern_setting_completed), android.graphics.Color.GREEN);
        if (statusListener != null)
            statusListener.onStatusChanged(PatternLockDialogStatus.SUCCESS);

        // After the delay the runnable sees success and calls dismiss().
        scheduleReset();

    }

    /**
     * Shows a loading dialog and sends the pattern to the lobby session. When the call completes,
     * the loading dialog is hidden before the outcome is handled, whatever the result.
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

                    // Handling is posted to the main looper because it updates views and shows
                    // dialogs, and the completion callback is not guaranteed to run there.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (th == null ) {

                                AnalyticsTracker.logSetPattern(getContext());

                                handleSetPatternSuccess();

                            } else {
                                // Failures are sorted by the cause of th. No cause gives the
                                // generic failure; a GameException with an error code shows that
                                // code's text under the login error; anything else also gives the
                                // generic failure. Every branch logs the failure to analytics.
                                // When messageDialog exists, every branch clears the pattern while
                                // keeping firstPattern.
                                if (th.getCause() == null) {

                                    Logger.logDebug(getLogTag(), "th.getCause() is null");
                                    AnalyticsTracker.logSetPatternFailure(getContext(),null);

                                    showSettingFailure();

                                } else {

                                    if (th.getCause() instanceof GameException) {
                                        GameException gameException = (GameException) th.getCause();
                                        GameError error = gameException.getErrorCode();

                                        AnalyticsTracker.logSetPatternFailure(getContext(),error);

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

                                        AnalyticsTracker.logSetPatternFailure(getContext(),null);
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
     * Decides what a finished drawing means. A string shorter than five characters after trimming
     * is rejected. Otherwise the first valid drawing is stored, and the second is compared with it
     * ignoring case, with only the stored copy trimmed. Example: a 4-character drawing shows
     * enter_too_few_points in red and schedules a reset. A 6-character first drawing is stored and
     * the re-enter prompt is shown, and an equal second drawing calls setPatternLock.
     */
    private void checkPattern(String patternString)
    {
        if (patternString.trim().length() >= 5) {
            if (firstPattern.trim().equalsIgnoreCase("")) {

                AnalyticsTracker.logDrawPattern(getContext());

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
                    AnalyticsTracker.logDrawPatternFailure(getContext(),"PatternNotMatch");

                    // A mismatch shows the wrong state and message. After resetDelayMillis the
                    // runnable clears the view and, since firstPattern is still set, asks for
                    // re-entry.
                    patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    showMessage(getResources().getString(R.string.pattern_not_matched_fail_to_set),ContextCompat.getColor(getActivity(),R.color.colorRed));

                    scheduleReset();
                }
            }
        }
        else
        {
            AnalyticsTracker.logDrawPatternFailure(getContext(),"EnterTooFewPoints");

            patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            showMessage(getResources().getString(R.string.enter_too_few_points),ContextCompat.getColor(getActivity(),R.color.colorRed));

            scheduleReset();
        }
    }

    /**
     * Clears the view right after the first drawing is stored, so the confirming drawing starts
     * from an empty grid.
     */
    private void showReenterPrompt() {
        if (patternView != null)
            patternView.clearPattern();

        showMessage(getResources().getString(R.string.please_re_enter_the_pattern),ContextCompat.getColor(getActivity(),R.color.colorWhite));
    }

    /**
     * Clears the view and shows the prompt for the current step: the new-pattern prompt while
     * firstPattern is blank, otherwise the re-enter prompt.
     */
    private void showResetPrompt() {
        if (patternView != null)
            patternView.clearPattern();

        if (firstPattern.trim().equalsIgnoreCase(""))
            showMessage(getResources().getString(R.string.connect_5_9_points_new_pattern),ContextCompat.getColor(getActivity(),R.color.colorWhite));
        else
            showMessage(getResources().getString(R.string.please_re_enter_the_pattern),ContextCompat.getColor(getActivity(),R.color.colorWhite));

    }

    /**
     * Called when the user starts drawing. Cancelling the pending reset stops it from clearing the
     * pattern mid-stroke, and the step's prompt replaces any red error text.
     */
    private void onPatternStarted() {
        removeResetCallbacks();
        if (firstPattern.trim().equalsIgnoreCase(""))
            showMessage(getResources().getString(R.string.connect_5_9_points_new_pattern),ContextCompat.getColor(getActivity(),R.color.colorWhite));
        else
            showMessage(getResources().getString(R.string.please_re_enter_the_pattern),ContextCompat.getColor(getActivity(),R.color.colorWhite));

    }

    /**
     * Only the start and detected events are acted on. onPatternDetected serialises the cells with
     * PatternSerializer.toDigitString and hands the string to checkPattern.
     */
    private PatternView.OnPatternListener patternListener = new PatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            Logger.logDebug(getLogTag(), "onPatternStart()");
            onPatternStarted();
        }
        @Override
        public void onPatternCleared() {

        }
        @Override
        public void onPatternCellAdded(List<PatternView.Cell> pattern) {
        }
        @Override
        public void onPatternDetected(List<PatternView.Cell> pattern) {
            String patternNormalString = PatternSerializer.toDigitString(pattern);

            Logger.logDebug(getLogTag(), "pattern detected");

            checkPattern(patternNormalString);
        }
    };

    /**
     * Creates the dialog with its listener already set; the listener is held only in a field.
     */
    public static NewPatternLockDialogFragment newInstance(PatternLockStatusListener listener) {
        NewPatternLockDialogFragment dialog = new NewPatternLockDialogFragment();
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
            // The listener returns true for every key, so all key events are consumed here; only
            // Back acts, by dismissing the dialog.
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
        return R.layout.dialog_fragment_new_pattern_lock;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set style (no title) and theme
        setStyle(1, R.style.FullScreenDialog);

        // Each newly created fragment starts at the first-drawing step.
        firstPattern = "";
    }

    /**
     * Looks up the views, sets the title and wires the listeners. The reset and save flows rely on
     * descView, patternView and messageDialog being assigned here.
     */
    @Override
    protected void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title);
        hintView = (TextView) view.findViewById(R.id.tv_hint);
        descView = (TextView) view.findViewById(R.id.tv_desc);

        patternView = (PatternView)view.findViewById(R.id.pattern_lock_view);
        rootLayout = (RelativeLayout)view.findViewById(R.id.rl_root);
        patternLayout = (RelativeLayout)view.findViewById(R.id.rl_pattern);

        hintView.setVisibility(View.GONE);

        // The title is set only when the PatternLogin permission is held. It reads reset or set
        // depending on whether the session already has a pattern.
        if (GameCore.getInstance().hasPermission(GamePermission.PatternLogin)) {
            if (GameCore.getInstance().getLobbySession().isPatternExisted())
                titleView.setText(getResources().getString(R.string.leftmenu_reset_gesture));
            else
                titleView.setText(getResources().getString(R.string.leftmenu_set_gesture));
        }

        registerPatternListener();

        messageDialog = new SimpleNoticeDialog(getActivity());

        // Tapping outside the pattern area calls dismiss() unless the pattern is already saved.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!success)
                    dismiss();
            }
        });

        // Consumes taps on the pattern area so they do not reach the rootLayout listener and call
        // dismiss().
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

    private void registerPatternListener() {
        patternView.setOnPatternListener(patternListener);
    }

    /**
     * Sets the description text and colour, and skips silently while descView is not yet bound.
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
     * Removing the pending reset first keeps only one queued, so the delay restarts from the
     * latest call.
     */
    protected void scheduleReset() {
        removeResetCallbacks();
        delayHandler.postDelayed(resetPatternRunnable, resetDelayMillis);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancels a pending reset so the runnable cannot run while paused.
        removeResetCallbacks();
    }

    /**
     * onPause cancelled any pending reset. After a successful save it is scheduled again, so the
     * dialog still dismisses resetDelayMillis after resuming.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (success)
            scheduleReset();
    }

    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };



}
