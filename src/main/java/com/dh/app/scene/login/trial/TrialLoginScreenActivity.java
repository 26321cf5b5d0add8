/*
 * Runs the trial-account login screen. A click on the login button first checks the typed account
 * name. If the name is valid, a loading dialog is shown and the game SDK's trialLogin is called
 * with the current language and the raw text. The completion handler runs on the main thread. It
 * either finishes with RESULT_OK, passes an InvalidLocation or SystemUnderMaintenance error back
 * to the caller as an extra, or shows an error in a message dialog. The login, validation and
 * text-refresh code all use views and dialogs that initViews sets up.
 */
package com.dh.app.scene.login.trial;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dh.app.base.activity.BaseAppCompatActivity;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.common.dialog.MessageDialog;
import com.dh.app.core.GameSdk;
import com.dh.app.core.async.AsyncExecutors;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.LoginMethod;
import com.dh.app.manager.LanguageManager;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundPlayer;
import com.dh.app.sa.R;
import com.dh.app.util.ErrorHelper;
import com.dh.app.util.LoginTracker;
import com.dh.app.util.Logger;

public class TrialLoginScreenActivity extends BaseAppCompatActivity {
    /**
     * Stays null until findViews runs, which is why refreshTexts checks it before use.
     */
    private Button loginButton;

    @Override
    protected void refreshTexts() {
        if (loginButton != null) {
            loginButton.setText(getString(R.string.login_login));
        }

        if (trialAccountInput != null) {
            trialAccountInput.setHint(getString(R.string.trial_account));
        }
    }

    private EditText trialAccountInput;
    private TextView errorText;
    private MessageDialog dialog;
    private LoadingDialog loadingDialog;
    private ImageButton backButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trial_login_screen;
    }

    @Override
    protected void initViews() {
        backButton = (ImageButton) findViewById(R.id.iv_icon);
        findViews();
        initDialogs();
        // Back closes the screen without calling setResult, so the caller gets the default
        // cancelled result.
        backButton.setOnClickListener((View v) -> {
            SoundPlayer.play(SoundEffect.Sound.ButtonClick);
            finish();
        });
    }

    private OnClickListener loginClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            SoundPlayer.play(SoundEffect.Sound.ButtonClick);
            attemptLogin(v);
        }
    };

    private void attemptLogin(View view) {
        LoginTracker.trackEvent(this, "DoTrialLogin");
        // validateInput returns true for invalid input, so no request is sent and the inline error
        // text stays visible.
        if (validateInput()) return;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The text is sent untrimmed; spaces were already rejected, so only an exact name reaches
        // the SDK.
        GameSdk
            .getInstance()
            .trialLogin(LanguageManager.getLanguage(this), trialAccountInput.getText().toString())
            .whenComplete(
                (result, error) -> {
                    if (loadingDialog != null) {
                        loadingDialog.hide();
                    }
                    // On success the result intent carries no special_login_error extra, which is
                    // how the caller tells success apart from the forwarded errors.
                    if (error == null) {
                        LoginTracker.trackLoginSuccess(this, LoginMethod.Trial);
                        Intent intent = new Intent();
                        setResult(android.app.Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        GameError gameError = ErrorHelper.toGameError(error);
                        Logger.log(getLogTag(), "errorCode:" + String.valueOf(gameError));
                        LoginTracker.trackLoginFailure(this, LoginMethod.Trial, gameError);
                        if (dialog == null) dialog = new MessageDialog(view.getContext());
                        // A null gameError means the throwable could not be mapped, so the message
                        // is built from the raw error instead.
                        if (gameError == null) {
                            dialog.showMessage(ErrorHelper.getErrorMessage(view.getContext(), error), getResources().getString(R.string.common_confirm));
                        } else if (
                            gameError == GameError.InvalidLocation || gameError == GameError.SystemUnderMaintenance
                        ) {
                            // These errors are handled by the calling screen
                            Intent intent = new Intent();
                            // These errors also finish with RESULT_OK, so the caller must check
                            // for this extra rather than rely on the result code alone.
                            intent.putExtra("special_login_error", gameError);
                            setResult(android.app.Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            dialog.showMessage(ErrorHelper.getErrorMessage(view.getContext(), gameError), getResources().getString(R.string.common_confirm));
                        }
                    }
                },
                AsyncExecutors.mainThread()
            );
    }

    private void findViews() {
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(loginClickListener);
        trialAccountInput = (EditText) findViewById(R.id.et_trial_account);
        errorText = (TextView) findViewById(R.id.tv_trial_account);
        errorText.setText("");
        loginButton.setText(R.string.login_login);
        trialAccountInput.setHint(R.string.trial_account);
    }

    // Returns true when the entered account is invalid
    private Boolean validateInput() {
        // Both checks always run, and a later message overwrites an earlier one. For example, ""
        // shows the enter-account message (it has no space), while "a b" shows the space message.
        boolean error = false;
        String val = trialAccountInput.getText().toString();
        // The normal background and an empty error are restored on every call, so errors from a
        // previous attempt vanish once the input is fixed.
        trialAccountInput.setBackgroundResource(R.drawable.bg_login_et);
        errorText.setText("");
        if (val.length() == 0) {
            errorText.setText(getResources().getString(R.string.please_enter_a_trial_account));
            trialAccountInput.setBackgroundResource(R.drawable.bg_login_et_with_border);
            error = true;
        }
        if (val.indexOf(' ') != -1) {
            errorText.setText("Space bar is not allow. ");
            trialAccountInput.setBackgroundResource(R.drawable.bg_login_et_with_border);
            error = true;
        }
        return error;
    }

    private void initDialogs() {
        // Both dialogs are created once per activity and reused on every login attempt.
        dialog = new MessageDialog(this);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onScreenPause() {
    }
}
