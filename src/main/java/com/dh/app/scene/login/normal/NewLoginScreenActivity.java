/*
 * Runs a login screen that returns its outcome to the activity that started it rather than opening
 * the next screen. A tap on the login button plays a click sound, logs an analytics click and
 * validates both fields, then calls GameCore.loginNormal behind a loading dialog. The result is
 * handled on the main-thread executor. Success, and the InvalidLocation and SystemUnderMaintenance
 * errors, finish the screen with RESULT_OK. Any other failure shows a notice dialog and keeps the
 * screen open. The icon button finishes the screen without setting a result.
 */
package com.dh.app.scene.login.normal;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dh.app.base.activity.BaseAppCompatActivity;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.common.dialog.SimpleNoticeDialog;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.GameScreen;
import com.dh.app.core.constant.LoginMethod;
import com.dh.app.core.executor.MainThreadExecutor;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.util.AnalyticsTracker;
import com.dh.app.util.ErrorMessages;
import com.dh.app.util.Logger;

public class NewLoginScreenActivity extends BaseAppCompatActivity {
    private Button loginButton;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private TextView usernameError;
    private TextView passwordError;
    private SimpleNoticeDialog messageDialog4;
    private LoadingDialog loadingDialog;
    private ImageButton iconButton;
    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SoundManager.playSound(SoundEffect.Sound.ButtonClick);
            onLoginClicked(v);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_login_screen;
    }

    @Override
    protected void initView() {
        // The icon button closes this screen after the click sound, leaving the caller with no
        // explicit result.
        iconButton = findViewById(R.id.iv_icon);

        initViews();
        initDialogs();

        iconButton.setOnClickListener(v -> {
            SoundManager.playSound(SoundEffect.Sound.ButtonClick);
            finish();
        });
    }

    @Override
    protected void refreshLocale() {

    }

    private void onLoginClicked(View v) {
        AnalyticsTracker.logClick(this, "DoNormalLogin");

        // validateInput returns true when something is wrong, so no request is sent and the error
        // labels already explain why.
        if (validateInput()) {
            return;
        }

        if (loadingDialog != null) {
            loadingDialog.show();
        }

        GameCore.getInstance().loginNormal(usernameEdit.getText().toString(), passwordEdit.getText().toString())
                .whenCompleteAsync(
                        (m, t) -> {
                            if (loadingDialog != null) {
                                loadingDialog.hide();
                            }

                            // On success, an empty intent with RESULT_OK tells the caller the
                            // login went through.
                            if (t == null) {
                                AnalyticsTracker.logLogin(NewLoginScreenActivity.this, LoginMethod.Normal);
                                setResult(RESULT_OK, new Intent());
                                finish();
                            } else {
                                // The throwable is mapped to a GameError, which may be null. The
                                // mapped error is logged and sent to analytics before a message is
                                // chosen.
                                GameError error = ErrorMessages.toGameError(t);
                                Logger.logDebug(getLogTag(), "errorCode:" + error);
                                AnalyticsTracker.logLogin(NewLoginScreenActivity.this, LoginMethod.Normal, error);
                                // The dialog is created again from the clicked view's context if
                                // it is missing, so failure handling does not depend on
                                // initDialogs having run.
                                if (messageDialog4 == null) {
                                    messageDialog4 = new SimpleNoticeDialog(v.getContext());
                                }
                                if (error == null) {
                                    messageDialog4.showMessage(ErrorMessages.getErrorMessage(v.getContext(), t), getResources().getString(R.string.common_confirm));
                                } else if (error == GameError.InvalidLocation || error == GameError.SystemUnderMaintenance) {
                                    Intent intent = new Intent();
                                    intent.putExtra("special_login_error", error);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    messageDialog4.showMessage(ErrorMessages.getErrorMessage(v.getContext(), error), getResources().getString(R.string.common_confirm));
                                }
                            }
                        }, MainThreadExecutor.getInstance()

                );

    }

    private void initViews() {
        loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(loginClickListener);

        usernameEdit = (EditText) findViewById(R.id.et_username);
        passwordEdit = (EditText) findViewById(R.id.et_password);

        usernameError = (TextView) findViewById(R.id.tv_username);
        passwordError = (TextView) findViewById(R.id.tv_password);
        usernameError.setText("");
        passwordError.setText("");

        loginButton.setText(R.string.login_login);
        usernameEdit.setHint(R.string.login_username);
        passwordEdit.setHint(R.string.login_password);
    }

    //        validate input field
    private Boolean validateInput() {
        // Returns true when any field is invalid. Both fields are first reset to the plain
        // background with empty error text, so messages from an earlier attempt do not carry over.
        Boolean hasInvalidInput = false;
        Resources resources = getResources();
        String loginUsername = usernameEdit.getText().toString();
        String loginPassword = passwordEdit.getText().toString();

        usernameEdit.setBackgroundResource(R.drawable.bg_login_et);
        passwordEdit.setBackgroundResource(R.drawable.bg_login_et);
        usernameError.setText("");
        passwordError.setText("");

        if (loginUsername.length() == 0) {
            usernameError.setText(resources.getString(R.string.login_empty_username));
            usernameEdit.setBackgroundResource(R.drawable.bg_login_et_with_border);
            hasInvalidInput = true;
        }
//        space bar cannot input
        if (loginUsername.indexOf(" ") != -1) {
            usernameError.setText("Space bar is not allow. ");
            usernameEdit.setBackgroundResource(R.drawable.bg_login_et_with_border);
            hasInvalidInput = true;
        }

        if (loginPassword.length() == 0) {
            passwordError.setText(resources.getString(R.string.login_empty_password));
            passwordEdit.setBackgroundResource(R.drawable.bg_login_et_with_border);
            hasInvalidInput = true;
        }
//        space bar cannot input
        if (loginPassword.indexOf(" ") != -1) {
            passwordError.setText("Space bar is not allow. ");
            passwordEdit.setBackgroundResource(R.drawable.bg_login_et_with_border);
            hasInvalidInput = true;
        }

        return hasInvalidInput;
    }

    private void initDialogs() {
        messageDialog4 = new SimpleNoticeDialog(this);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reports the login screen to GameCore as the current screen.
        GameCore.getInstance().setScreen(GameScreen.Login);
    }
}
