/*
 * A drawn pattern goes from the PatternLockView listener through a length check to
 * GameCore.loginByPattern, and the asynchronous result either ends the screen with RESULT_OK or
 * shows a red mismatch that a Handler clears after a delay. The account list is the items list
 * shared with PatternLockAdapter: it is filled from the "pattern_lock_account_list" preference
 * when opened and emptied when closed, and the adapter's callbacks select an account, remove one
 * after a confirmation dialog, or start the QR scanner once camera permission is granted.
 * selectedAccount decides which account a pattern is checked against, and selectedIndex carries
 * the row to remove from the row's arrow click to the dialog's button.
 */
package com.dh.app.scene.login.pattern;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.app.base.activity.BaseAppCompatActivity;
import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.common.dialog.NoticeDialog;
import com.dh.app.common.dialog.SimpleNoticeDialog;
import com.dh.app.constant.CardResources;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.executor.MainThreadExecutor;
import com.dh.app.sa.R;
import com.dh.app.scene.login.qrcode.QRCodeReaderActivity;
import com.dh.app.util.ErrorMessages;
import com.dh.app.util.Logger;
import com.dh.app.util.PreferenceHelper;
import com.dh.app.util.RuntimePermissionHelper;
import com.dh.app.widget.patternlockview.PatternLockView;
import com.dh.app.widget.patternlockview.listener.PatternLockViewListener;
import com.dh.app.widget.patternlockview.utils.PatternLockViewUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Pattern Lock Activity
 * <p>
 * Lets a saved account log in by drawing its pattern. The account list allows
 * switching or removing saved accounts, and adding a new one by scanning a QR code.
 */
public class PatternLockActivity extends BaseAppCompatActivity {
    /**
     * Confirmation shown before an account is removed; built in initDialogs and again lazily in
     * showRemoveAccountDialog if still null.
     */
    private NoticeDialog removeAccountDialog;

    /**
     * Pattern lock view component for gesture input
     */
    private PatternLockView patternLockView;

    /**
     * Main layout container
     */
    private ConstraintLayout rootLayout;

    /**
     * Account layout container
     */
    private RelativeLayout accountLayout;

    /**
     * Icon ImageView, closes the screen when clicked
     */
    private ImageView iconImage;

    /**
     * Account Name TextView
     */
    private TextView nameText;

    /**
     * Pattern lock description TextView
     */
    private TextView descText;

    /**
     * Recycler View of the Account List
     */
    private RecyclerView accountList;

    /**
     * Shown while the login request runs and hidden in its completion callback.
     */
    private LoadingDialog loadingDialog;
    /**
     * Shows login error text with a confirm button; the login callback recreates it if it is null.
     */
    private SimpleNoticeDialog messageDialog5;
    /**
     * Explains that camera access was permanently refused and offers the app settings.
     */
    private NoticeDialog permissionDialog;

    /**
     * The same list instance is handed to the adapter in setupAccountList, so the list on screen
     * changes by mutating this list and then calling notifyDataSetChanged. Empty means the list is
     * collapsed; when open it holds the saved accounts followed by one add row.
     */
    protected ArrayList<SuperModel> items = new ArrayList<SuperModel>();

    private PatternLockAdapter adapter;

    /**
     * Position in items of the row waiting for removal, set by onAccountRemove and read by
     * removeSelectedAccount; -1 means none.
     */
    private int selectedIndex = -1;

    private final int qrRequestCode = 1001;
    /**
     * Declared as a final int with a literal, so it is a constant expression and can be used as a
     * case label in onRequestPermissionsResult.
     */
    private final int cameraRequestCode = 999;
    /**
     * The account that the next pattern is verified against; it stays null until loadFirstAccount
     * or a row selection sets it, and verifyPattern treats null as a mismatch.
     */
    private PatternLockAccountItem selectedAccount = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pattern_lock;
    }


    @Override
    protected void refreshLocale() {
    }

    /**
     * Non-cancelable, so the dialog can only be closed through one of its buttons.
     */
    private void showRemoveAccountDialog() {
        if (this.removeAccountDialog == null)
            this.removeAccountDialog = new NoticeDialog(this);
        this.removeAccountDialog.setCancelable(false);
        // Only one click listener is passed (the other slot is null), and that listener is the one
        // that performs the removal.
        this.removeAccountDialog.showMessage(this.getString(R.string.remove_account_alert_content), this.getString(R.string.common_cancel), this.getString(R.string.remove), null, cancelClickListener, R.drawable.bg_btn_light_grey);
    }

    /**
     * Despite its name, this listener performs the removal: it dismisses the dialog, then removes
     * the row at selectedIndex. If the dialog is null, nothing happens.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (removeAccountDialog != null) {
                removeAccountDialog.dismiss();
                removeSelectedAccount();
            }
        }
    };

    /**
     * Selecting or adding collapses the list right away, while a remove request leaves it open
     * until the dialog is answered.
     */
    private AccountActionListener adapterCallback = new AccountActionListener() {
        @Override
        public void onAccountSelected(int position, PatternLockAccountItem item) {
            selectAccount(position, item);
            clearAccountList();
        }

        @Override
        public void onAccountRemove(int position, PatternLockAccountItem item) {
            Logger.logDebug(getLogTag(), "removeAccountAction()");
            // Stored because the dialog's click listener receives no row data;
            // removeSelectedAccount reads it later.
            selectedIndex = position;
            showRemoveAccountDialog();
        }

        @Override
        public void onAddAccount() {
            checkCameraPermission();
            clearAccountList();
        }
    };

    /**
     * Only onComplete acts on the pattern; the other callbacks just log.
     */
    private PatternLockViewListener patternListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            Logger.logDebug(getLogTag(), "Pattern drawing started");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            Logger.logDebug(getLogTag(), "Pattern progress: " + progressPattern.size());
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            String patternString = PatternLockViewUtil.patternToString(patternLockView, pattern);
            Logger.logDebug(getLogTag(), "Pattern complete: " + pattern.size());

            onPatternEntered(patternString);
        }

        @Override
        public void onCleared() {
            Logger.logDebug(getLogTag(), "Pattern has been cleared");
        }
    };

    /**
     * Clears the drawn dots and restores the white instruction text; it runs on every resume and
     * when the delayed reset fires.
     */
    private void resetPatternHint() {
        if (patternLockView != null) {
            patternLockView.clearPattern();
        }
        setDescription(getResources().getString(R.string.connect_5_9_points), ContextCompat.getColor(this, R.color.colorWhite));
    }

    /**
     * Shows the failure in red and leaves it visible for retryDelay before the scheduled reset
     * clears it.
     */
    private void showPatternMismatch() {
        // show the pattern as wrong
        patternLockView.setViewMode(2);
        setDescription(getResources().getString(R.string.pattern_not_matched), ContextCompat.getColor(this, R.color.colorRed));
        schedulePatternReset();
    }


    /**
     * Only the trimmed length of the string from patternToString is checked: a string of length 4
     * goes to the too-few-points branch without any login, while length 5 or more is sent to
     * verifyPattern.
     */
    private void onPatternEntered(String patternString){
        if(patternString.trim().length() >= 5) {
            verifyPattern(patternString);
        } else {
            // show the pattern as wrong
            patternLockView.setViewMode(2);
            setDescription(getResources().getString(R.string.enter_too_few_points), ContextCompat.getColor(this, R.color.colorRed));
            schedulePatternReset();
        }
    }

    @Override
    protected void initView() {
        rootLayout = (ConstraintLayout) findViewById(R.id.cl_root);
        accountLayout = (RelativeLayout) findViewById(R.id.rl_account);
        patternLockView = findViewById(R.id.pattern_lock_view);
        iconImage = (ImageView) findViewById(R.id.iv_icon);
        nameText = (TextView) findViewById(R.id.tv_name);
        accountList = (RecyclerView) findViewById(R.id.rv_account);
        descText = findViewById(R.id.tv_pattern_lock_desc);

        nameText.setText("");

        // Must run before anything can toggle or clear the list, because those methods call
        // adapter.notifyDataSetChanged.
        setupAccountList();

        // Setup pattern lock
        setupPatternLockView();

        initDialogs();

        // Preselects the first saved account, so a pattern can be entered without opening the
        // list.
        loadFirstAccount();

        iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleAccountList();
            }
        });
        // A tap on the background collapses an open account list.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAccountList();
            }
        });
    }

    private void clearAccountList() {
        // An already empty list returns early, so no collapse animation plays.
        if (items.size() == 0) {
            return;
        }
        items.clear();

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_down_to_up);
        accountList.setLayoutAnimation(controller);
        adapter.notifyDataSetChanged();
        // The layout animation is set and the data change is signalled before scheduling, so the
        // animation runs over the newly laid-out rows.
        accountList.scheduleLayoutAnimation();
    }

    /**
     * The position is not used; only the item becomes the login target and its name is shown.
     */
    private void selectAccount(int position, PatternLockAccountItem item) {
        this.selectedAccount = item;
        if (this.nameText != null) {
            this.nameText.setText(item.getAccountName());
        }
    }

    /**
     * Example: with items [A, B, add] and selectedIndex 1, B is deleted from the stored list, the
     * stored list is written back, and the rows become [A, add]. If B was the selected account, A
     * becomes selected.
     */
    public void removeSelectedAccount() {
        // Also covers the initial -1 and an index that became stale after the list collapsed.
        if(selectedIndex < 0 || selectedIndex >= items.size()) {
            return;
        }

        // The add row is not stored in preferences, so only account rows update the saved list;
        // any row is still removed from items below.
        if(items.get(selectedIndex) instanceof PatternLockAccountItem) {
            PatternLockAccountItem item = (PatternLockAccountItem)items.get(selectedIndex);
            List<PatternLockAccountItem> accountList = PreferenceHelper.getList(this, "pattern_lock_account_list",
                    new TypeToken<List<PatternLockAccountItem>>() {}.getType());

            if(accountList != null && accountList.size() > 0) {
                for(int index = 0 ; index < accountList.size() ; index++) {
                    // isSameAccount decides the match, and only the first match is removed.
                    if(item != null && item.isSameAccount(accountList.get(index))) {
                        accountList.remove(index);
                        break;
                    }
                }
            }

            // The list is written back even when no entry matched; the boolean result is only
            // logged.
            boolean result = PreferenceHelper.setList(this, "pattern_lock_account_list", accountList);
            Logger.logDebug(this.getLogTag(), "isRemoveAccount:" + String.valueOf(result));
            // When no saved accounts remain, the screen finishes, but the rest of this method
            // still runs and updates the list.
            if (accountList == null || accountList.size() == 0) {
                finish();
            }

            // Replaces a removed current account with whatever saved account is now first.
            if(selectedAccount!= null && selectedAccount.isSameAccount(item)) {
                loadFirstAccount();
            }
        }

        items.remove(selectedIndex);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_up_to_down);
        accountList.setLayoutAnimation(controller);
        adapter.notifyDataSetChanged();
        accountList.scheduleLayoutAnimation();
    }

    /**
     * An empty items list means collapsed, so the list is opened; otherwise it is closed.
     */
    private void toggleAccountList() {
        boolean isClearList = items.size() > 0;

        if (!isClearList) {
            items.clear();
            List<PatternLockAccountItem> savedAccounts = PreferenceHelper.getList(this, "pattern_lock_account_list",
                    new TypeToken<List<PatternLockAccountItem>>() {
                    }.getType());
            if (savedAccounts != null && savedAccounts.size() > 0) {
                for (int index = 0; index < savedAccounts.size(); index++) {
                    items.add(savedAccounts.get(index));
                }
            }

            // The add row is always last: two saved accounts give three rows, and with no saved
            // accounts the add row is the only one.
            items.add(new PatternLockAccountAddItem());

            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_up_to_down);
            accountList.setLayoutAnimation(controller);
            adapter.notifyDataSetChanged();
            accountList.scheduleLayoutAnimation();

        } else {
            items.clear();
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_down_to_up);
            accountList.setLayoutAnimation(controller);
            adapter.notifyDataSetChanged();
            accountList.scheduleLayoutAnimation();
        }
    }

    private void startQrScan() {

        String descriptionText = getResources().getString(R.string.scan_the_qrcode_within_the_frame_to_log_in);
        // The scanner's result comes back to onActivityResult under qrRequestCode.
        this.startActivityForResultWithFlags(this, QRCodeReaderActivity.class, qrRequestCode,
                QRCodeReaderActivity.buildArguments(descriptionText), null);
    }

    private void initDialogs() {
        messageDialog5 = new SimpleNoticeDialog(this);
        loadingDialog = new LoadingDialog(this);
        permissionDialog = new NoticeDialog(this);
        removeAccountDialog = new NoticeDialog(this);
    }

    /**
     * Does nothing before descText is bound.
     */
    private void setDescription(String desc, int color) {
        if (descText == null) {
            return;
        }
        descText.setText(desc);
        descText.setTextColor(color);
    }

    /**
     * Setup pattern lock view with default configuration
     */
    private void setupPatternLockView() {
        // Set number of dots in the pattern (3x3)
        patternLockView.setDotCount(3);

        // Set whether the view keeps aspect ratio
        patternLockView.setAspectRatioEnabled(true);

        // Set color for different states
        patternLockView.setNormalStateColor(ContextCompat.getColor(this, R.color.colorSwiftDarkGrey));
        patternLockView.setCorrectStateColor(Color.GREEN);
        patternLockView.setWrongStateColor(Color.RED);

        // Set pattern listener
        patternLockView.addPatternLockListener(patternListener);
    }

    /**
     * Passes the shared items list and the callbacks that route row clicks back to this activity.
     */
    protected void setupAccountList() {
        adapter = new PatternLockAdapter(this, items, adapterCallback);
        accountList.setLayoutManager(new LinearLayoutManager(this));
        accountList.setAdapter(adapter);
    }

    /*****************************************************************
     * Get and preset first account
     ******************************************************************/
    private void loadFirstAccount() {
        // Reads the saved list each time; when it is null or empty, selectedAccount keeps its
        // current value.
        List<PatternLockAccountItem> accountList = PreferenceHelper.getList(this, "pattern_lock_account_list",
                new TypeToken<List<PatternLockAccountItem>>(){}.getType());
        if(accountList != null && accountList.size() > 0) {
            selectAccount(0, accountList.get(0));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logDebug(getLogTag(), "onActivityResult(requestCode,resultCode):(" + String.valueOf(requestCode) + "," + String.valueOf(resultCode) + ")");
        // Only a successful QR scan is handled: it passes RESULT_OK up with an empty Intent and
        // closes this screen. Other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if ((requestCode == qrRequestCode)) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        }
    }

    /**
     * Every completion path hides the loading dialog first, then ends the screen, or shows a
     * mismatch together with an error message.
     */
    private void verifyPattern(String pattern) {
        if(selectedAccount == null) {
            showPatternMismatch();
            return;
        }

        if(loadingDialog != null) {
            loadingDialog.show();
        }

        Logger.logDebug(getLogTag(), "verifyPattern account:" + selectedAccount.getAccount());
        Logger.logDebug(getLogTag(), "verifyPattern account:" + selectedAccount.getAccountName());
        GameCore.getInstance()
                .loginByPattern(selectedAccount.getAccount(), pattern)
                .whenCompleteAsync((result, error) -> {
                    if(loadingDialog != null) {
                        loadingDialog.hide();
                    }
                    if (error == null) {
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    } else {
                        // Turns the throwable into a GameError; null means it is not one of the
                        // known game errors.
                        GameError gameError = ErrorMessages.toGameError(error);
                        if (messageDialog5 == null) {
                            messageDialog5 = new SimpleNoticeDialog(this);
                        }
                        if (gameError == null) {
                            showPatternMismatch();
                            // Without a GameError, the message is derived from the raw throwable.
                            String errorMessage = ErrorMessages.getErrorMessage(this, error);
                            messageDialog5.showMessage(errorMessage, getResources().getString(R.string.common_confirm));
                        } else if (gameError == GameError.InvalidLocation || gameError == GameError.SystemUnderMaintenance) {
                            Intent data = new Intent();
                            data.putExtra("special_login_error", gameError);
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        }else {
                            showPatternMismatch();
                            String errorMessage = ErrorMessages.getErrorMessage(this, gameError);
                            messageDialog5.showMessage(errorMessage, getResources().getString(R.string.common_confirm));
                        }
                    }
                }, MainThreadExecutor.getInstance());
    }

    /**
     * verify current permission status, otherwise request permission or open the QR scanner
     */
    private void checkCameraPermission() {
        handleCameraPermissionStatus();
    }

    /**
     * GRANTED opens the scanner, REFUSED asks the system, and NEVER_ASK sends the user to
     * settings; any other status does nothing.
     */
    private void handleCameraPermissionStatus() {
        RuntimePermissionHelper.PermissionStatus status = RuntimePermissionHelper.checkPermission(this, android.Manifest.permission.CAMERA);
        if(status == RuntimePermissionHelper.PermissionStatus.GRANTED) {
            Logger.logDebug(getLogTag(), "checkCameraPermission granted");
            this.startQrScan();
        } else if (status == RuntimePermissionHelper.PermissionStatus.REFUSED) {
            Logger.logDebug(getLogTag(), "checkCameraPermission REFUSED");
            RuntimePermissionHelper.requestPermissions2(cameraRequestCode, this, android.Manifest.permission.CAMERA);
            // The "first_camera_request" flag is written only when CardResources.soundOn is true.
            if(CardResources.soundOn) {
                PreferenceHelper.setBoolean(this, "first_camera_request", false);
            }
        } else if (status == RuntimePermissionHelper.PermissionStatus.NEVER_ASK) {
            Logger.logDebug(getLogTag(), "checkCameraPermission NEVER_ASK");
            this.showPermissionSettingsDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the camera request is handled here; other request codes go to the superclass.
            case cameraRequestCode : {
                RuntimePermissionHelper.handleRequestPermissionResult2(this, permissions, grantResults, permissionCallback);
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Only a grant continues to the scanner; a denial, including a permanent one, does nothing
     * further here.
     */
    private RuntimePermissionHelper.PermissionCallback permissionCallback = new RuntimePermissionHelper.PermissionCallback() {
        @Override
        public void onPermissionsGranted(ArrayList<String> requestedPermissions) {
            startQrScan();
        }

        @Override
        public void onPermissionsDenied(ArrayList<String> deniedPermissions) {
        }

        @Override
        public void onPermissionsNeverAskAgain(ArrayList<String> deniedPermissions) {
        }

    };

    private void showPermissionSettingsDialog() {
        if (permissionDialog == null) {
            permissionDialog = new NoticeDialog(this);
        }
        this.permissionDialog.showMessage(this.getString(R.string.never_ask_permission_content), getResources().getString(R.string.common_cancel),
                getResources().getString(R.string.settings), null, settingsClickListener,
                R.drawable.bg_btn_light_grey);
    }

    /**
     * Closes the dialog and opens this app's system settings, where the camera permission can be
     * enabled.
     */
    private View.OnClickListener settingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            RuntimePermissionHelper.openAppSettings(PatternLockActivity.this);
        }
    };

    // Reset automatically after 1.5 seconds
    private long retryDelay = 1500L;
    /**
     * Created when the activity is constructed on the main thread, so its runnables run on that
     * thread and can change views.
     */
    private Handler handler = new Handler();

    protected void cancelPatternReset() {
        handler.removeCallbacks(resetRunnable);
    }

    /**
     * Removing any pending reset first keeps at most one queued, so the delay always counts from
     * the latest failure.
     */
    protected void schedulePatternReset() {
        cancelPatternReset();
        handler.postDelayed(resetRunnable, this.retryDelay);
    }

    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            // Cancelling again clears any copy that is still queued before the view is reset.
            cancelPatternReset();
            resetPatternHint();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen starts from a clean pattern and the default hint.
        resetPatternHint();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a pending reset from firing while the screen is paused.
        cancelPatternReset();
    }
}
