/*
 * Pattern-lock login screen: the user picks a saved account, draws a pattern, and the pattern is
 * sent to GameCore for login. A successful login, or either of two special errors, ends the
 * activity with RESULT_OK. Saved accounts are read from preferences under
 * "pattern_lock_account_list" and shown in a drop-down RecyclerView whose visibility is tracked
 * only by whether accountItems is empty. Drawn patterns pass from the PatternView listener through
 * validatePattern to verifyPattern; wrong input is shown in red and cleared by a delayed Handler
 * reset. The add-account row leads to a camera permission check and then a QR code scanner, whose
 * OK result also finishes this screen.
 */
package com.dh.app.scene.login.pattern;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.app.base.activity.BaseAppCompatActivity;
import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.common.dialog.NoticeDialog;
import com.dh.app.common.dialog.SimpleNoticeDialog;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.LoginMethod;
import com.dh.app.core.executor.MainThreadExecutor;
import com.dh.app.constant.CardResources;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.scene.login.qrcode.QRCodeReaderActivity;
import com.dh.app.util.AnalyticsTracker;
import com.dh.app.util.ErrorMessages;
import com.dh.app.util.Logger;
import com.dh.app.util.PreferenceHelper;
import com.dh.app.util.RuntimePermissionHelper;
import com.dh.app.widget.patternlockview.newpatternlockview.PatternSerializer;
import com.dh.app.widget.patternlockview.newpatternlockview.PatternView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class NewPatternLockActivity extends BaseAppCompatActivity {
    /**
     * Request code for the QR scanner activity; onActivityResult acts only on a result with this
     * code that is also RESULT_OK.
     */
    private final int requestCode = 1001;


    private NoticeDialog permissionDialog;
    private LoadingDialog verifyDialog;
    private SimpleNoticeDialog errorDialog;
    private PatternView patternView;
    private ImageButton backButton;
    private TextView accountNameView;
    private RecyclerView accountList;
    private TextView patternDescView;
    private ConstraintLayout rootLayout;
    private RelativeLayout accountLayout;

    private PatternLockAdapter accountAdapter;
    /**
     * Rows for the drop-down account list, handed to the adapter. Empty means the list is hidden
     * and non-empty means it is shown, so hideAccountList and toggleAccountList use its size as
     * the visibility state.
     */
    protected ArrayList<SuperModel> accountItems = new ArrayList<>();

    /**
     * Row position the user asked to remove. It stays -1 until onAccountRemove sets it, and
     * removeSelectedAccount ignores any value outside the current rows.
     */
    private int selectedIndex = -1;

    /**
     * Account that verifyPattern logs in with. It is null until showFirstAccount or a row tap sets
     * it, and while null every pattern is treated as not matched.
     */
    private PatternLockAccountItem selectedAccount = null;

    private NoticeDialog removeAccountDialog;
    // Confirms removal of the account at selectedIndex
    private View.OnClickListener removeCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (removeAccountDialog != null) {
                removeAccountDialog.dismiss();
                removeSelectedAccount();
            }
        }
    };

    /**
     * Callbacks from the adapter rows. Selecting a row sets the account and collapses the list.
     * Removing records the row index before asking for confirmation. Adding starts the camera
     * permission flow.
     */
    private AccountActionListener accountActionListener = new AccountActionListener() {
        @Override
        public void onAccountSelected(int position , PatternLockAccountItem item) {
            setSelectedAccount(position,item);
            hideAccountList();
        }

        @Override
        public void onAccountRemove(int position , PatternLockAccountItem item) {
            Logger.logDebug(getLogTag(),"removeAccountAction()");
            selectedIndex= position;
            showRemoveAccountDialog();
        }

        @Override
        public void onAddAccount() {
            checkPermission();
            hideAccountList();
        }
    };

    /**
     * Reuses one dialog instance and passes removeCancelListener, which dismisses the dialog and
     * removes the row at selectedIndex. The dialog is not cancelable, so the user must pick one of
     * its buttons.
     */
    private void showRemoveAccountDialog() {
        if (removeAccountDialog == null) {
            removeAccountDialog = new NoticeDialog(this);
        }
        removeAccountDialog.setCancelable(false);
        removeAccountDialog.showMessage(getString(R.string.remove_account_alert_content), getString(R.string.common_cancel), getString(R.string.remove), null, removeCancelListener, R.drawable.bg_btn_light_grey);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_pattern_lock;
    }

    @Override
    protected void refreshLocale() {

    }

    /**
     * Clears any drawn cells and restores the white hint; runs on resume and from the delayed
     * reset.
     */
    private void resetPatternView(){
        if (patternView != null) {
            patternView.clearPattern();
        }
        showDescText(getResources().getString(R.string.connect_5_9_points),
                ContextCompat.getColor(NewPatternLockActivity.this, R.color.colorWhite));
    }

    /**
     * Called when a new stroke starts. Dropping the pending reset keeps the 1500 ms timer from an
     * earlier wrong attempt from clearing the pattern now being drawn.
     */
    private void showConnectHint(){
        cancelResetPattern();
        showDescText(getResources().getString(R.string.connect_5_9_points),
                ContextCompat.getColor(NewPatternLockActivity.this, R.color.colorWhite));
    }

    /**
     * Marks the drawn cells as wrong, shows red text and schedules the automatic clear after
     * resetDelay.
     */
    private void showPatternNotMatched(){
        patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
        showDescText(getResources().getString(R.string.pattern_not_matched),
                ContextCompat.getColor(NewPatternLockActivity.this, R.color.colorRed));
        scheduleResetPattern();
    }

    /**
     * Patterns shorter than five characters after trimming never reach the server. For example, a
     * 4-character string shows enter_too_few_points in red and is cleared after resetDelay, while
     * 5 or more characters go on to verifyPattern.
     */
    private void validatePattern(final String patternString){
        if (patternString.trim().length() >= 5) {
            verifyPattern(patternString);
        } else {
            patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            showDescText(getResources().getString(R.string.enter_too_few_points),
                    ContextCompat.getColor(NewPatternLockActivity.this, R.color.colorRed));

            scheduleResetPattern();
        }
    }

    /**
     * Views must be looked up before initAccountList, bindPatternListener and showFirstAccount,
     * because all three use them. showFirstAccount then replaces the empty name text with the
     * first saved account. Tapping the root collapses the drop-down, and tapping the account bar
     * toggles it.
     */
    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.cl_root);

        accountLayout = findViewById(R.id.rl_account);

        patternView = findViewById(R.id.pattern_lock_view);

        backButton = findViewById(R.id.iv_icon);

        accountNameView = findViewById(R.id.tv_name);

        accountList = findViewById(R.id.rv_account);

        patternDescView = findViewById(R.id.tv_pattern_lock_desc);

        accountNameView.setText("");

        initAccountList();

        bindPatternListener();

        initDialogs();

        showFirstAccount();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                finish();
            }
        });

        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAccountList();
            }
        });

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAccountList();
            }
        });
    }

    /**
     * Returns early when the list is already hidden, so root taps don't replay the collapse
     * animation; otherwise it empties the rows and animates them out.
     */
    private void hideAccountList(){
        if(accountItems.size() == 0){
            return;
        }
        accountItems.clear();
        accountList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(NewPatternLockActivity.this, R.anim.layout_animation_down_to_up));
        accountAdapter.notifyDataSetChanged();
        accountList.scheduleLayoutAnimation();
    }


    /**
     * The position argument is not used; only the selected item and the shown name change.
     */
    private void setSelectedAccount(int position,PatternLockAccountItem item){
        selectedAccount = item;
        if(accountNameView != null){
            accountNameView.setText(item.getAccountName());
        }
    }
    /**
     * Deletes the account at selectedIndex from both the saved preference list and the visible
     * rows. The saved copy is found with isSameAccount, and only the first match is removed; the
     * list is written back even when nothing matched. When no saved accounts remain the screen
     * finishes. When the removed account was the selected one, the first remaining saved account
     * becomes selected.
     */
    public void removeSelectedAccount(){
        if(selectedIndex>=0 && selectedIndex <accountItems.size()){
            if(accountItems.get(selectedIndex)  instanceof PatternLockAccountItem) {

                PatternLockAccountItem patternLockAccountItem = (PatternLockAccountItem) accountItems.get(selectedIndex);
                List<PatternLockAccountItem> list = PreferenceHelper.getList(this, "pattern_lock_account_list", new TypeToken<List<PatternLockAccountItem>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (patternLockAccountItem != null && patternLockAccountItem.isSameAccount(list.get(i))) {
                            list.remove(i);
                            break;
                        }
                    }
                }
                boolean isRemoveAccount = PreferenceHelper.setList(NewPatternLockActivity.this, "pattern_lock_account_list", list);
                Logger.logDebug(getLogTag(),"isRemoveAccount:"+isRemoveAccount);

                if(list == null || list.size() == 0){
                    finish();
                }

                if(selectedAccount != null && selectedAccount.isSameAccount(patternLockAccountItem)){
                    showFirstAccount();
                }

            }
            // Runs for any in-range index, then re-animates the list so the remaining rows are
            // shown.
            accountItems.remove(selectedIndex);
            accountList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(NewPatternLockActivity.this, R.anim.layout_animation_up_to_down));
            accountAdapter.notifyDataSetChanged();
            accountList.scheduleLayoutAnimation();
        }

    }

    /**
     * Opening fills the rows from preferences in saved order and then appends the add-account row.
     * An open list therefore always has at least one row, so the next toggle closes it; for
     * example, 2 saved accounts give 3 rows.
     */
    private void toggleAccountList(){
        Boolean isShowList = accountItems.size() > 0 ? true : false;
        if(!isShowList){
            accountItems.clear();
            List<PatternLockAccountItem> list = PreferenceHelper.getList(this, "pattern_lock_account_list", new TypeToken<List<PatternLockAccountItem>>() {
            }.getType());
            if(list != null && list.size() > 0){
                for (int i = 0; i < list.size(); i++) {
                    accountItems.add(list.get(i));
                }
            }
            accountItems.add(new PatternLockAccountAddItem());
            accountList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(NewPatternLockActivity.this, R.anim.layout_animation_up_to_down));
            accountAdapter.notifyDataSetChanged();
            accountList.scheduleLayoutAnimation();
        }else{
            accountItems.clear();
            accountList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(NewPatternLockActivity.this, R.anim.layout_animation_down_to_up));
            accountAdapter.notifyDataSetChanged();
            accountList.scheduleLayoutAnimation();
        }
    }
    /**
     * Starts the scanner with requestCode 1001 and a prompt text; its result comes back through
     * onActivityResult.
     */
    private void openQrCodeScanner() {
        startActivityForResultWithFlags(this, QRCodeReaderActivity.class, requestCode, QRCodeReaderActivity.buildArguments(getResources().getString(R.string.scan_the_qrcode_within_the_frame_to_log_in)), null);
    }

    /**
     * Created up front, though each show method still creates its dialog again if it is null.
     */
    private void initDialogs() {
        verifyDialog = new LoadingDialog(this);
        errorDialog = new SimpleNoticeDialog(this);
        permissionDialog = new NoticeDialog(this);
        removeAccountDialog = new NoticeDialog(this);
    }

    private void showDescText(String desc,int color){
        if(patternDescView == null){
            return;
        }
        patternDescView.setText(desc);
        patternDescView.setTextColor(color);
    }

    /**
     * patternListener is a field initializer, so it already exists when initView calls this.
     */
    private void bindPatternListener() {
        patternView.setOnPatternListener(patternListener);
    }

    /**
     * Request code for the camera permission prompt. It differs from the scanner's 1001 so that
     * onRequestPermissionsResult can route it.
     */
    private final int cameraRequestCode = 999;
    /**
     * Receives the outcome of the camera request made in checkCameraPermission; only a grant does
     * anything, which is to open the scanner.
     */
    private RuntimePermissionHelper.PermissionCallback permissionCallback = new RuntimePermissionHelper.PermissionCallback() {

        @Override
        public void onPermissionsGranted(ArrayList<String> permissionsGranted) {
            openQrCodeScanner();
        }

        @Override
        public void onPermissionsDenied(ArrayList<String> permissionsDeniedForever) {

        }

        @Override
        public void onPermissionsNeverAskAgain(ArrayList<String> permissionsDeniedForever) {

        }
    };

    /**
     * The adapter gets accountItems and accountActionListener; it has no rows until
     * toggleAccountList fills them.
     */
    protected void initAccountList() {

        accountAdapter = new PatternLockAdapter(this, accountItems, accountActionListener);

        accountList.setLayoutManager(new LinearLayoutManager(this));

        accountList.setAdapter(accountAdapter);
    }

    /**
     * Selects index 0 of the saved list. With a null or empty list, the current selection and the
     * shown name are left as they are.
     */
    private void showFirstAccount() {
        List<PatternLockAccountItem> list = PreferenceHelper.getList(this, "pattern_lock_account_list", new TypeToken<List<PatternLockAccountItem>>() {}.getType());

        if(list != null){
            if(list.size()>0){
                setSelectedAccount(0,list.get(0));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.logDebug(getLogTag(), "onActivityResult(requestCode,resultCode):(" + requestCode + "," + resultCode + ")");

        // Only an OK result from the scanner request counts as a login; it is passed on to this
        // screen's caller with an empty Intent.
        if (resultCode == RESULT_OK) {
            if (requestCode == this.requestCode) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

    /**
     * Sends the selected account and the drawn pattern to GameCore and shows a loading dialog
     * until the call completes. The completion runs on MainThreadExecutor, so the dialogs and
     * views are touched on the UI thread.
     */
    private void verifyPattern(String pattern) {
        if(selectedAccount == null){
            showPatternNotMatched();
            return ;
        }
        if (verifyDialog == null) {
            verifyDialog = new LoadingDialog(this);
        }

        verifyDialog.show();

        Logger.logDebug(getLogTag(),"verifyPattern account:"+selectedAccount.getAccount());
        Logger.logDebug(getLogTag(),"verifyPattern account:"+selectedAccount.getAccountName());
        GameCore.getInstance().loginByPattern(selectedAccount.getAccount(), pattern).whenCompleteAsync((response, error) -> {
            if (verifyDialog != null) {
                verifyDialog.hide();
            }
            // A completion with no error is a successful login and ends the screen with RESULT_OK.
            if (error == null) {
                AnalyticsTracker.logLogin(this, LoginMethod.Pattern);
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                // A null gameError means the failure did not map to a known GameError, so the raw
                // error's message is shown instead.
                GameError gameError = ErrorMessages.toGameError(error);
                AnalyticsTracker.logLogin(this, LoginMethod.Pattern, gameError);

                if (errorDialog == null) {
                    errorDialog = new SimpleNoticeDialog(this);
                }

                if (gameError == null) {
                    showPatternNotMatched();
                    errorDialog.showMessage(ErrorMessages.getErrorMessage(this, error), getResources().getString(R.string.common_confirm));
                } else if (gameError == GameError.InvalidLocation) {
                    Intent intent = new Intent();
                    intent.putExtra("special_login_error", gameError);
                    setResult(RESULT_OK, intent);
                    finish();
                }  else if (gameError == GameError.SystemUnderMaintenance) {
                    Intent intent = new Intent();
                    intent.putExtra("special_login_error", gameError);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showPatternNotMatched();
                    errorDialog.showMessage(ErrorMessages.getErrorMessage(this, gameError), getResources().getString(R.string.common_confirm));
                }
            }
        }, MainThreadExecutor.getInstance());
    }

    private void checkPermission(){
        checkCameraPermission();
    }

    /**
     * GRANTED opens the scanner at once. REFUSED asks the system, and the answer arrives in
     * onRequestPermissionsResult. NEVER_ASK can't prompt again, so a dialog offers the app
     * settings instead.
     */
    private void checkCameraPermission() {
        RuntimePermissionHelper.PermissionStatus status = RuntimePermissionHelper.checkPermission(this, Manifest.permission.CAMERA);
        if (status == RuntimePermissionHelper.PermissionStatus.GRANTED) {
            Logger.logDebug(getLogTag(), "checkCameraPermission granted");
            openQrCodeScanner();
        } else if (status == RuntimePermissionHelper.PermissionStatus.REFUSED) {
            Logger.logDebug(getLogTag(), "checkCameraPermission REFUSED");
            RuntimePermissionHelper.requestPermissions2(cameraRequestCode, this, Manifest.permission.CAMERA);
            if (CardResources.soundOn) {
                PreferenceHelper.setBoolean(this, "first_camera_request", false);
            }
        } else if (status == RuntimePermissionHelper.PermissionStatus.NEVER_ASK) {
            Logger.logDebug(getLogTag(), "checkCameraPermission NEVER_ASK");
            showNeverAskPermissionDialog();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request is handled here; all other request codes go to the base class.
        if (requestCode == cameraRequestCode) {
            RuntimePermissionHelper.handleRequestPermissionResult2(this, permissions, grantResults, permissionCallback);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Settings button of the never-ask dialog: dismisses the dialog and opens this app's system
     * settings.
     */
    private View.OnClickListener permissionDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            RuntimePermissionHelper.openAppSettings(NewPatternLockActivity.this);
        }
    };

    private void showNeverAskPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new NoticeDialog(this);
        }
        permissionDialog.showMessage(getString(R.string.never_ask_permission_content), getResources().getString(R.string.common_cancel), getResources().getString(R.string.settings), null, permissionDialogListener, R.drawable.bg_btn_light_grey);
    }

    /**
     * Milliseconds that a wrong or too-short pattern stays on screen before resetRunnable clears
     * it.
     */
    private long resetDelay = 1500;

    /**
     * Created along with the activity, so it posts resetRunnable to the looper of the thread that
     * built the activity.
     */
    private Handler handler = new Handler();

    protected void cancelResetPattern() {
        handler.removeCallbacks(resetRunnable);
    }

    /**
     * Cancelling first keeps at most one reset pending, so each new wrong attempt restarts the
     * 1500 ms wait.
     */
    protected void scheduleResetPattern() {
        cancelResetPattern();
        handler.postDelayed(resetRunnable, resetDelay);
    }

    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            cancelResetPattern();
            resetPatternView();
        }
    };

    /**
     * onPatternDetected turns the finished pattern into a string with PatternSerializer and starts
     * validation; the cleared and cell-added events are ignored.
     */
    private PatternView.OnPatternListener patternListener = new PatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            Logger.logDebug(getLogTag(),"onPatternStart()");
            showConnectHint();
        }

        @Override
        public void onPatternCleared() {
        }

        @Override
        public void onPatternCellAdded(final List<PatternView.Cell> pattern) {
        }

        @Override
        public void onPatternDetected(final List<PatternView.Cell> pattern) {

            String patternNormalString = PatternSerializer.toDigitString(pattern);
            validatePattern(patternNormalString);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        resetPatternView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a pending reset from firing while the screen is not visible; onResume resets the
        // view anyway.
        cancelResetPattern();
    }

    private final Runnable patternViewResetRunnable = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };
}
