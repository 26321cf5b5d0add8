/*
 * Runs a login screen where the user draws a pattern to sign in to a saved account, or switches to
 * trial, QR-code or normal login. Saved accounts are read from the preference key
 * "pattern_lock_account_list"; the first one is preselected, and a drop-down list lets the user
 * pick another, remove one or add a new one. A completed pattern is length-checked, then sent with
 * the selected account id to GameSdk.loginByPattern, and the result either enters the main screen
 * or shows an error. Wrong or too-short patterns are cleared by a delayed Handler task, which is
 * cancelled whenever a new drawing starts or the screen pauses.
 */
package com.dh.app.scene.login;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dh.app.base.activity.BaseLoginActivity;
import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.common.dialog.ConfirmDialog;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.common.dialog.MessageDialog;
import com.dh.app.constant.AppState;
import com.dh.app.core.GameSdk;
import com.dh.app.core.async.AsyncExecutors;
import com.dh.app.core.config.IpInfo;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.LoginMethod;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;
import com.dh.app.scene.login.normal.NewLoginScreenActivity;
import com.dh.app.scene.login.pattern.PatternLockAccountActionListener;
import com.dh.app.scene.login.pattern.PatternLockAccountAdapter;
import com.dh.app.scene.login.pattern.PatternLockAccountAddItem;
import com.dh.app.scene.login.pattern.PatternLockAccountItem;
import com.dh.app.scene.login.trial.TrialLoginScreenActivity;
import com.dh.app.util.ErrorHelper;
import com.dh.app.util.LoginTracker;
import com.dh.app.util.Logger;
import com.dh.app.util.SessionHelper;
import com.dh.app.util.PreferenceHelper;
import com.dh.app.widget.patternlockview.newpatternlockview.PatternUtils;
import com.dh.app.widget.patternlockview.newpatternlockview.PatternView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The pattern login screen. It keeps its state in accountItems, selectedIndex and selectedAccount,
 * and in the pending reset task on resetHandler.
 */
public class RootPatternActivity extends BaseLoginActivity {


    // region Appearance
    private ConstraintLayout rootLayout;
    /**
     * Tapping this row opens the drop-down account list if it is closed and closes it if it is
     * open.
     */
    private RelativeLayout accountLayout;
    private PatternView patternView;
    private TextView nameText, patternDescText;
    private RecyclerView accountRecyclerView;
    /**
     * Built in checkCameraPermission from accountItems. Every change to accountItems is followed
     * by notifyDataSetChanged on it.
     */
    private PatternLockAccountAdapter accountAdapter;
    // endregion

    // region Language Spinner
    private Spinner languageSpinner;
    // endregion

    // region Pattern Lock
    protected ArrayList<SuperModel> accountItems = new ArrayList<SuperModel>();
    /**
     * Position in accountItems of the row whose remove button was tapped, or -1 if none has been.
     * Only onAccountRemove sets it, and releaseBackgroundVideo range-checks it before use.
     */
    private int selectedIndex = -1;
    /**
     * The account used by verifyPattern. While it is null, any full-length pattern is rejected
     * without a login call.
     */
    private PatternLockAccountItem selectedAccount = null;
    // endregion

    private AppCompatTextView qrcodeLoginButton;
    private AppCompatTextView trialButton;
    private AppCompatTextView normalLoginButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_root_pattern;
    }

    @Override
    protected void onInitLayout() {
    }

    /**
     * Re-applies localized strings after a language change. The null checks let it run whether or
     * not the views have been looked up yet.
     */
    @Override
    protected void refreshTexts() {
        if (qrcodeLoginButton != null) {
            qrcodeLoginButton.setText(getResources().getString(R.string.qrcode_login));
        }
        if (trialButton != null) {
            trialButton.setText(getResources().getString(R.string.login_trial));
        }
        if (normalLoginButton != null) {
            normalLoginButton.setText(getResources().getString(R.string.normal_login));
        }
        TextView copyRight = findViewById(R.id.tv_copyright);
        if (copyRight != null) {
            copyRight.setText(getString(R.string.copy_right, Calendar.getInstance().get(Calendar.YEAR)));
        }
        // Puts the pattern hint back to its neutral white text. Any red error text still showing
        // is replaced.
        setDescription(getResources().getString(R.string.connect_5_9_points), ContextCompat.getColor(RootPatternActivity.this, R.color.colorWhite));

        // Rebinds the visible account rows so that their texts also pick up the new language.
        if (accountRecyclerView != null && accountRecyclerView.getAdapter() != null) {
            accountRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Setup order matters. The session is cleared before anything else, and bindViews must run
     * after bindLoginButtons has set up the footer views.
     */
    @Override
    protected void initViews() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            launchExtras = getIntent().getExtras();
        }
        // Any existing session is dropped, so a pattern login always starts from a fresh session.
        GameSdk.getInstance().getSessionManager().clearSession();
        bindLoginButtons();
        bindViews();
        initBackgroundVideo();
        initDialogs();
        AppState.pendingData = null;
        checkAppVersion();
        SessionHelper.init(this);

    }

    /**
     * Binds the pattern and account views. Tapping the background closes an open account list.
     */
    private void bindViews() {
        rootLayout = findViewById(R.id.cl_root);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAccountList();
            }
        });

        accountLayout = findViewById(R.id.rl_account);
        patternView = findViewById(R.id.pattern_lock_view);
        nameText = findViewById(R.id.tv_name);
        accountRecyclerView = findViewById(R.id.rv_account);
        patternDescText = findViewById(R.id.tv_pattern_lock_desc);

        // The name stays blank when no account is stored. Otherwise loadSelectedAccount, called a
        // few lines below, replaces it.
        nameText.setText("");
        // Attaches the account adapter to the RecyclerView. This has to happen before anything can
        // toggle the list or call notifyDataSetChanged on accountAdapter.
        checkCameraPermission();
        bindPatternListener();
        loadSelectedAccount();

        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAccountList();
            }
        });

    }

    /**
     * Binds the three alternative-login buttons and sets how the trial button looks from the app
     * config. Each button starts another activity for a result.
     */
    private void bindLoginButtons() {
        qrcodeLoginButton = findViewById(R.id.tv_qrcode_login);
        normalLoginButton = findViewById(R.id.tv_normal_login);
        trialButton = findViewById(R.id.tv_trial);
        TextView versionText = findViewById(R.id.tv_version);
        versionText.setText("v1.3.1");
        // Enabled and Alert both give a tappable trial button, and Disabled shows it greyed out.
        // Any other status hides it completely.
        switch (GameSdk.getInstance().getAppConfig().getTrialButtonStatus()) {
            case Enabled:
            case Alert:
                trialButton.setEnabled(true);
                trialButton.setVisibility(View.VISIBLE);
                break;
            case Disabled:
                trialButton.setEnabled(false);
                trialButton.setVisibility(View.VISIBLE);
                break;
            default:
                trialButton.setEnabled(false);
                trialButton.setVisibility(View.GONE);
                break;
        }

        trialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loginPending blocks double taps: once one login screen is launching, further
                // taps on any of the three buttons are ignored.
                if (loginPending) {
                    return;
                }
                loginPending = true;
                LoginTracker.trackEvent(RootPatternActivity.this, "GoTrialLogin");
                launchForResult(RootPatternActivity.this, TrialLoginScreenActivity.class, 1005, null, null);
            }
        });

        qrcodeLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginPending) {
                    return;
                }
                loginPending = true;
                LoginTracker.trackEvent(RootPatternActivity.this, "GoTutorialLogin");
                launchForResult(RootPatternActivity.this, RootNormalLoginActivity.class, 1004,
                        RootNormalLoginActivity.createBundle(false), null);
            }
        });

        normalLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginPending) {
                    return;
                }
                loginPending = true;
                LoginTracker.trackEvent(RootPatternActivity.this, "GoNormalLogin");
                launchForResult(RootPatternActivity.this, NewLoginScreenActivity.class, 1003, null, null);
            }
        });


        TextView copyRight = findViewById(R.id.tv_copyright);
        copyRight.setText(getString(R.string.copy_right, Calendar.getInstance().get(Calendar.YEAR)));

    }

    /**
     * Fills the language spinner with the localized names of LanguageManager's languages, in the
     * order of getLanguages(). The selection handler below depends on that order.
     */
    protected void initBackgroundVideo() {
        languageSpinner = findViewById(R.id.spn_lang);
        ArrayList<String> langList = new ArrayList<>();
        for (LanguageManager.Language language : LanguageManager.getInstance().getLanguages()) {
            langList.add(getString(language.resId));
        }
        LanguageAdapter languageAdapter = new LanguageAdapter(langList);
        String curGameLang = LanguageManager.getCurrentLanguage(getApplicationContext());
        languageSpinner.setAdapter(languageAdapter);
        // Finds the current language's position by matching its display string against the spinner
        // items. The selection is set before the listener is attached.
        languageSpinner.setSelection(LanguageManager.getSpinnerPosition(languageSpinner, getResources().getString(LanguageManager.Language.fromLabel(curGameLang).resId)), false);
        languageSpinner.setOnItemSelectedListener(languageSelectedListener);
        languageAdapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemSelectedListener languageSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The spinner position is used directly as an index into getLanguages(). This works
            // because langList was built in that same order.
            LanguageManager.Language language = LanguageManager.getInstance().getLanguages().get(position);
            LanguageManager.setLanguage(getApplicationContext(), language.label);
            LanguageManager.applyLanguage(RootPatternActivity.this);
            refreshTexts();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * The "Remove" button of the confirm dialog. It closes the dialog and then deletes the account
     * at selectedIndex.
     */
    private View.OnClickListener removeConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (updateDialog != null) {
                updateDialog.dismiss();
                releaseBackgroundVideo();
            }
        }
    };

    /**
     * Handles taps inside the account list: selecting a row, removing a row, and the trailing add
     * row.
     */
    private PatternLockAccountActionListener accountActionListener = new PatternLockAccountActionListener() {
        @Override
        public void onAccountSelected(int position, PatternLockAccountItem patternLockAccountItem) {
            setSelectedAccount(position, patternLockAccountItem);
            clearAccountList();
        }

        @Override
        public void onAccountRemove(int position, PatternLockAccountItem patternLockAccountItem) {
            Logger.debug(getLogTag(), "removeAccountAction()");
            // Remembers which row to delete. The removal itself waits until the user confirms in
            // the dialog.
            selectedIndex = position;
            showRemoveAccountDialog();
        }

        @Override
        public void onAddAccount() {
            clearAccountList();
            goNormalLogin();
        }
    };

    /**
     * Reuses one ConfirmDialog and makes it non-cancelable, so it can only be closed by its cancel
     * or remove buttons.
     */
    private void showRemoveAccountDialog() {
        if (updateDialog == null) {
            updateDialog = new ConfirmDialog(RootPatternActivity.this);
        }
        updateDialog.setCancelable(false);
        updateDialog.showDialog(getString(R.string.remove_account_alert_content), getString(R.string.common_cancel),
                getString(R.string.remove), null, removeConfirmListener, R.drawable.bg_btn_light_grey);
    }

    private void goNormalLogin() {
        launchForResult(RootPatternActivity.this, RootNormalLoginActivity.class, 1004,
                RootNormalLoginActivity.createBundle(false), null);
    }


    /**
     * Deletes the account at selectedIndex, both from stored preferences and from the visible
     * list. For example, with two stored accounts A and B, accountItems is [A, B, add-row];
     * selectedIndex 1 removes B from the stored list and then from accountItems.
     */
    public void releaseBackgroundVideo() {

        // Returns early for -1 or for an index that is no longer in the list, such as after the
        // list was closed and cleared.
        if (selectedIndex < 0 || selectedIndex >= accountItems.size()) {
            return;
        }
        SuperModel itemMode = accountItems.get(selectedIndex);
        if (itemMode instanceof PatternLockAccountItem) {
            // remove the item at selectedIndex from the stored account list
            PatternLockAccountItem selectItem = (PatternLockAccountItem) accountItems.get(selectedIndex);
            List<PatternLockAccountItem> list = PreferenceHelper.getObject(RootPatternActivity.this,
                    "pattern_lock_account_list", new TypeToken<List<PatternLockAccountItem>>() {
                    }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Matches with isSameAccount instead of list position, and stops after the
                    // first match. The stored list and the visible list therefore do not need to
                    // line up.
                    if (selectItem != null && selectItem.isSameAccount(list.get(i))) {
                        list.remove(i);
                        break;
                    }
                }
            }
            boolean isRemoveAccount = PreferenceHelper.putObject(RootPatternActivity.this, "pattern_lock_account_list", list);
            Logger.debug(getLogTag(), "isRemoveAccount:" + String.valueOf(isRemoveAccount));
            // When no stored account remains, the login screen is opened and this task's
            // activities are finished. There is nothing left to unlock with a pattern.
            if (list == null || list.size() == 0) {
                // navigate to login page
                openLoginScreen((Bundle) null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                } else {
                    ActivityCompat.finishAffinity(RootPatternActivity.this);
                }
            }

            // the removed account was the selected one: select the first stored account
            if (selectedAccount != null && selectedAccount.isSameAccount(selectItem)) {
                // Falls back to the first remaining stored account. If none remain,
                // selectedAccount keeps its old value.
                loadSelectedAccount();
            }
        }

        // Runs for both account rows and the add row. It removes the row from the visible list and
        // animates the change.
        accountItems.remove(selectedIndex);
        accountRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_up_to_down));
        accountAdapter.notifyDataSetChanged();
        accountRecyclerView.scheduleLayoutAnimation();
    }

    /**
     * Opens the list by reloading it from preferences when it is empty, and closes it by clearing
     * it otherwise. An open list always ends with one PatternLockAccountAddItem row.
     */
    private void toggleAccountList() {

        boolean isListEmpty = !(accountItems.size() > 0);
        if (isListEmpty) {
            accountItems.clear();
            // read accounts from pref
            List<PatternLockAccountItem> accounts = PreferenceHelper.getObject(RootPatternActivity.this,
                    "pattern_lock_account_list", new TypeToken<List<PatternLockAccountItem>>() {
                    }.getType());
            if (accounts != null && accounts.size() > 0) {
                for (int i = 0; i < accounts.size(); i++) {
                    accountItems.add(accounts.get(i));
                }
            }
            // The add row is appended even when no account is stored, so an opened list is never
            // empty.
            accountItems.add(new PatternLockAccountAddItem());
            accountRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_up_to_down));
            accountAdapter.notifyDataSetChanged();
            accountRecyclerView.scheduleLayoutAnimation();
        } else {
            accountItems.clear();
            accountRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_down_to_up));
            accountAdapter.notifyDataSetChanged();
            accountRecyclerView.scheduleLayoutAnimation();
        }
    }

    /**
     * Does nothing when the hint view is missing, so callers need no null check of their own.
     */
    private void setDescription(String message, int textColor) {
        if (patternDescText == null) {
            return;
        }

        patternDescText.setText(message);
        patternDescText.setTextColor(textColor);
    }

    private void bindPatternListener() {
        patternView.setOnPatternListener(patternListener);
    }


    /**
     * Creates the account adapter over accountItems with a vertical LinearLayoutManager. It does
     * no permission work.
     */
    protected void checkCameraPermission() {

        accountAdapter = new PatternLockAccountAdapter(RootPatternActivity.this, accountItems, accountActionListener);
        accountRecyclerView.setLayoutManager(new LinearLayoutManager(RootPatternActivity.this));
        accountRecyclerView.setAdapter(accountAdapter);


    }

    /**
     * Preselects the first stored account. When nothing is stored, the current selection is left
     * unchanged.
     */
    private void loadSelectedAccount() {
        List<PatternLockAccountItem> list = PreferenceHelper.getObject(RootPatternActivity.this,
                "pattern_lock_account_list", new TypeToken<List<PatternLockAccountItem>>() {
                }.getType());

        if (list != null && list.size() > 0) {
            setSelectedAccount(0, list.get(0));
        }
    }

    /**
     * Stores the account for verifyPattern and shows its name. The index argument is not used.
     */
    private void setSelectedAccount(int index, PatternLockAccountItem patternLockAccountItem) {

        selectedAccount = patternLockAccountItem;
        if (nameText != null) {
            nameText.setText(patternLockAccountItem.getAccountName());
        }
    }

    /**
     * Sends the pattern for the selected account to GameSdk.loginByPattern while a loading dialog
     * is shown. The completion callback runs on AsyncExecutors.mainThread(), where it updates
     * views and dialogs.
     */
    private void verifyPattern(String patternNormalString) {
        // check account exist
        if (selectedAccount == null) {
            // With no account selected, the pattern is marked wrong and reset, and no login
            // request is made.
            showPatternNotMatched();
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(RootPatternActivity.this);
        }
        loadingDialog.show();
        Logger.debug(getLogTag(), "verifyPattern account:" + selectedAccount.getAccountId());
        Logger.debug(getLogTag(), "verifyPattern account:" + selectedAccount.getAccountName());
        GameSdk.getInstance().loginByPattern(selectedAccount.getAccountId(), patternNormalString)
                .whenComplete((success, ex) -> {
                    if (loadingDialog != null) {
                        loadingDialog.hide();
                    }
                    // A null exception means success. Any other outcome is mapped to a GameError
                    // and logged as a failure before a dialog is shown.
                    if (ex == null) {
                        LoginTracker.trackLoginSuccess(RootPatternActivity.this, LoginMethod.Pattern);
                        // success
                        enterMainScreen();
                    } else {
                        GameError error = ErrorHelper.toGameError(ex);
                        LoginTracker.trackLoginFailure(RootPatternActivity.this, LoginMethod.Pattern, error);
                        if (errorDialog == null) {
                            errorDialog = new MessageDialog(RootPatternActivity.this);
                        }
                        // An exception that does not map to a GameError marks the pattern wrong
                        // and shows a message taken from the exception itself.
                        if (error == null) {
                            showPatternNotMatched();
                            errorDialog.showMessage(ErrorHelper.getErrorMessage(RootPatternActivity.this, ex), getResources().getString(R.string.common_confirm));
                        } else if (error == GameError.InvalidLocation || error == GameError.SystemUnderMaintenance) {
                            // Location and maintenance errors do not mark the pattern wrong or
                            // schedule a reset. Only the dialog is shown.
                            if (error == GameError.InvalidLocation) {
                                IpInfo ipInfo = GameSdk.getInstance().getIpInfo();
                                // The client IP is put before the restriction text when GameSdk
                                // knows it, for example "IP:" plus the address, a blank line, then
                                // the message.
                                String content = ipInfo != null ? "IP:" + ipInfo.getIp() + "\n\n" + getString(R.string.access_restricted_content) : getString(R.string.access_restricted_content);
                                errorDialog.showMessageWithTitle(getString(R.string.access_restricted), content, getResources().getString(R.string.app_quit),
                                        R.drawable.bg_btn_light_grey, finishClickListener);
                            } else if (error == GameError.SystemUnderMaintenance) {
                                errorDialog.showMessage(ErrorHelper.getGameErrorMessage(RootPatternActivity.this, error), getResources().getString(R.string.common_confirm));
                            }
                        } else {
                            // All other GameErrors, such as a wrong pattern, mark the pattern
                            // wrong and show that error's message.
                            showPatternNotMatched();
                            errorDialog.showMessage(ErrorHelper.getGameErrorMessage(RootPatternActivity.this, error), getResources().getString(R.string.common_confirm));
                        }
                    }
                }, AsyncExecutors.mainThread());

    }

    /**
     * Shows the drawn pattern in the Wrong style with red text, then clears both after
     * resetDelayMillis.
     */
    private void showPatternNotMatched() {
        patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
        setDescription(getResources().getString(R.string.pattern_not_matched), ContextCompat.getColor(RootPatternActivity.this, R.color.colorRed));
        scheduleReset();
    }

    /**
     * Delay before a wrong pattern is cleared: 1500 ms, or 1.5 seconds.
     */
    private long resetDelayMillis = 1500;
    private Handler resetHandler = new Handler();

    /**
     * Clears the pattern and hint. It first removes any other queued copy of itself.
     */
    private Runnable resetPatternRunnable = new Runnable() {
        @Override
        public void run() {
            showNeverAskPermissionDialog();
            resetPattern();
        }
    };

    /**
     * Only onPatternStart and onPatternComplete do anything. Starting a drawing cancels a pending
     * reset, and finishing one hands it to checkPattern.
     */
    private PatternView.OnPatternListener patternListener = new PatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            Logger.debug(getLogTag(), "onPatternStart()");
            onPatternStart2();
        }

        @Override
        public void onPatternCleared() {

        }

        @Override
        public void onPatternCellAdded(List<PatternView.Cell> pattern) {
        }

        @Override
        public void onPatternComplete(List<PatternView.Cell> pattern) {
            // Both string forms are built, but only the normal form is checked and sent. The other
            // is used for its length in the log only.
            String patternString = PatternUtils.patternToString(pattern);
            String patternNormalString = PatternUtils.patternToNormalString(pattern);

            Logger.debug(getLogTag(), "patternString length:" + patternString.length());
            Logger.debug(getLogTag(), "patternNormalString length:" + patternNormalString.length());
            checkPattern(patternNormalString);
        }
    };

    private void resetPattern() {
        if (patternView != null) {
            patternView.clearPattern();
        }
        setDescription(getResources().getString(R.string.connect_5_9_points), ContextCompat.getColor(RootPatternActivity.this, R.color.colorWhite));
    }

    /**
     * Cancels a pending reset so it cannot wipe out the pattern now being drawn, and restores the
     * neutral hint.
     */
    private void onPatternStart2() {
        showNeverAskPermissionDialog();
        setDescription(getResources().getString(R.string.connect_5_9_points), ContextCompat.getColor(RootPatternActivity.this, R.color.colorWhite));
    }

    /**
     * Rejects short patterns on the device before any login request. For example, a normal string
     * with trimmed length 4 shows the too-few-points error and is reset, while length 5 or more
     * goes on to verifyPattern.
     */
    private void checkPattern(String paternNormalString) {
        // a pattern needs at least 5 points
        if (paternNormalString.trim().length() < 5) {
            patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            setDescription(getResources().getString(R.string.enter_too_few_points), ContextCompat.getColor(RootPatternActivity.this, R.color.colorRed));
            scheduleReset();
            return;
        } else {
            verifyPattern(paternNormalString);
        }
    }

    // cancels a pending pattern reset
    protected void showNeverAskPermissionDialog() {
        resetHandler.removeCallbacks(resetPatternRunnable);
    }

    /**
     * Removing the queued task before posting leaves at most one reset pending. It fires 1500 ms
     * after the most recent call.
     */
    protected void scheduleReset() {
        showNeverAskPermissionDialog();
        resetHandler.postDelayed(resetPatternRunnable, resetDelayMillis);
    }

    /**
     * Closes the list by clearing it. When it is already empty it returns early, so the close
     * animation does not replay.
     */
    private void clearAccountList() {
        boolean isListEmpty = !(accountItems.size() > 0);
        if (isListEmpty) {
            return;
        }
        accountItems.clear();
        accountRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_down_to_up));
        accountAdapter.notifyDataSetChanged();
        accountRecyclerView.scheduleLayoutAnimation();
    }


    /**
     * Each return to the screen starts with an empty pattern and the neutral hint.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resetPattern();
    }

    /**
     * Cancels a pending reset, so it does not fire while the screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        showNeverAskPermissionDialog();

    }


}
