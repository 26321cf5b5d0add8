/*
 * Runs a login screen with a language spinner, username and password fields, and login and trial
 * buttons. initView builds the spinner first, then the dialogs, then the views and the shared
 * click listener. Choosing a language saves it, applies it to this activity and re-sets the
 * visible texts. A valid login calls GameCore.loginNormal and handles the result on the
 * main-thread executor: it opens MainActivity on success or shows a notice dialog on failure. Each
 * time the screen resumes, GameCore.logout is called.
 */
package com.dh.app.scene.login.normal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dh.app.base.activity.BaseAppCompatActivity;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.common.dialog.SimpleNoticeDialog;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.executor.MainThreadExecutor;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;
import com.dh.app.scene.login.LanguageSpinnerAdapter;
import com.dh.app.scene.main.MainActivity;

import java.util.ArrayList;

public class LoginScreenActivity extends BaseAppCompatActivity {
    private TextView versionText;
    private Spinner languageSpinner;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private TextView usernameError;
    private TextView passwordError;
    private Button loginButton;
    private Button trialButton;
    private SimpleNoticeDialog messageDialog3;
    private LoadingDialog loadingDialog;
    /**
     * Set once the user picks a language from the spinner; it is passed to MainActivity through
     * createLanguageArgs so the next screen knows the locale changed here.
     */
    private boolean hasChangedLanguage = false;
    private View.OnClickListener clickListener;

    /**
     * The last error string resource shown for each field is kept so refreshTexts can set the
     * error labels again in a newly applied language.
     */
    private int usernameErrorRes = R.string.login_empty_username;
    private int passwordErrorRes = R.string.login_empty_password;
    private AdapterView.OnItemSelectedListener languageSelectedListener;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_screen;
    }

    /**
     * initLanguageSpinner runs before initViews, but its selection listener calls refreshTexts,
     * which reads the fields and buttons assigned in initViews.
     */
    @Override
    protected void initView() {
        initLanguageSpinner();
        initDialogs();
        initViews();
    }

    private void initDialogs() {
        messageDialog3 = new SimpleNoticeDialog(this);
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Creates the notice dialog if needed and shows the "disconnected from server" message; it is
     * used for every login failure that has no usable GameError.
     */
    private void showDisconnectDialog() {
        if (messageDialog3 == null) {
            messageDialog3 = new SimpleNoticeDialog(this);
        }
        messageDialog3.showMessage(getString(R.string.system_already_disconnect_with_server), getResources().getString(R.string.common_confirm));
    }

    private void initViews() {

        // One listener serves both buttons: it clears the error labels, validates both fields,
        // shows the loading dialog and then branches on the clicked view's id.
        clickListener = new View.OnClickListener() {
            public void onClick(View v) {
                usernameError.setVisibility(View.INVISIBLE);
                passwordError.setVisibility(View.INVISIBLE);

                // validateInput returns true when input is invalid, so an empty username or
                // password stops the click here, with its error labels already shown.
                if (validateInput()) {
                    return;
                }

                if (loadingDialog != null) {
                    loadingDialog.show();
                }

                switch (v.getId()) {
                    case R.id.btn_login: {
                        // The login future's completion handler runs on MainThreadExecutor, so it
                        // can update dialogs and start an activity directly.
                        GameCore.getInstance().loginNormal(usernameEdit.getText().toString(), passwordEdit.getText().toString())
                                .whenCompleteAsync(
                                        (m, t) -> {
                                            if (loadingDialog != null) {
                                                loadingDialog.hide();
                                            }

                                            // A null throwable means the login succeeded; the flag
                                            // bundle tells MainActivity whether the language was
                                            // changed on this screen.
                                            if (t == null) {
                                                // go to main screen
                                                startActivityWithFlags(LoginScreenActivity.this, MainActivity.class, createLanguageArgs(hasChangedLanguage), null);
                                            } else {
                                                // Only the throwable's cause is examined. A missing
                                                // cause, a cause that is not a GameException, or a
                                                // GameException without an error code all lead to
                                                // the disconnect dialog.
                                                if (t.getCause() == null) {
                                                    showDisconnectDialog();
                                                } else if (t.getCause() instanceof GameException) {
                                                    GameException errEx = (GameException) t.getCause();
                                                    GameError errorCode = errEx.getErrorCode();
                                                    if (errorCode != null) {
                                                        String title = errorCode.toString();
                                                        if (messageDialog3 != null) {
                                                            // The login_error string and the error code's
                                                            // toString text are passed to the dialog, with the
                                                            // common confirm label as its button.
                                                            messageDialog3.showTitled(
                                                                    getString(R.string.login_error),
                                                                    title,
                                                                    getResources().getString(R.string.common_confirm));
                                                        }
                                                    } else {
                                                        showDisconnectDialog();
                                                    }
                                                } else {
                                                    showDisconnectDialog();
                                                }
                                            }
                                        }, MainThreadExecutor.getInstance()

                                );
                    }
                    break;

                    // The trial button sends no login request; the loading dialog that was shown
                    // just before is hidden again and a fixed message is shown.
                    case R.id.btn_trial: {
                        loadingDialog.hide();
                        messageDialog3.showMessage(
                                "Scrollable TextView in android application, how to make android textview scrollable without using scrollview. Scrollable TextView in android application, how to make android textview scroollable without using scrollview. Scrollable TextView in android application, how to make android textview scroollable without using scrollview. Scrollable TextView in android application, how to make android textview scroollable without using scrollview. Scrollable TextView in android application, how to make android textview scroollable without using scrollview. Scrollable TextView in android application, how to make android textview scroollable without using scrollview. Scrollable TextView in android application, how to make android textview scroollable without using scrollview. Scrollable TextView in android application, how to make android textview scroollable without using scrollview. Scrollable TextView in android application, how to make android textview scroollable without using scrollview. Scrollable TextView in android application, how to make android textview scroollable without using scrollview. Scrollable TextView in android application, how to make android textview scroollable without using scrollview. Scrollable TextView in android application, how to make android textview scroollable without using scrollview. Scrollable TextView in android application, how to make android textview scroollable without using scrollview. Scrollable TextView in android application, how to make android textview scroollable without using scrollview. Scrollable TextView in android application, how to make android textview scroollable without using scrollview. Scrollable TextView in android application, how to make android textview scroollable without using scrollview. Scrollable TextView in android application, how to make android textview scroollable without using scrollview. Scrollable TextView in android application, how to make android textview scroollable without using scrollview. ",
                                getResources().getString(R.string.common_confirm));
                    }
                    break;
                    default:
                        break;
                }
            }
        };

        trialButton = findViewById(R.id.btn_trial);
        loginButton = findViewById(R.id.btn_login);
        trialButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);

        usernameEdit = (EditText) findViewById(R.id.et_username);
        passwordEdit = (EditText) findViewById(R.id.et_password);

        usernameError = (TextView) findViewById(R.id.tv_username);
        passwordError = (TextView) findViewById(R.id.tv_password);

        versionText = (TextView) findViewById(R.id.tv_version);
        versionText.setText("1.2.3");
    }

    /**
     * Builds the spinner titles from each language's string resource and selects the entry that
     * matches the saved language code before the listener is attached.
     */
    private void initLanguageSpinner() {
        final ArrayList<LanguageManager.Language> languages = LanguageManager.getInstance().getLanguages();
        languageSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the selected position, which indexes the same languages list the titles
                // were built from, so the saved code is that language's label.
                LanguageManager.saveLanguageCode(getApplicationContext(), languages.get(arg2).label);
                LanguageManager.applySavedLanguage(LoginScreenActivity.this);
                refreshTexts();
                hasChangedLanguage = true;
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        };

        ArrayList<String> languageTitles = new ArrayList<String>();
        for (LanguageManager.Language language : languages) {
            languageTitles.add(getString(language.resId));
        }
        LanguageSpinnerAdapter langSpnLanguageAdapter = new LanguageSpinnerAdapter(languageTitles);

        String languageCode = LanguageManager.getSavedLanguageCode(getApplicationContext());
        languageSpinner = (Spinner) findViewById(R.id.spn_lang);
        languageSpinner.setAdapter(langSpnLanguageAdapter);
        // The saved code is mapped to its Language, then to its localized title, and the title is
        // looked up among the spinner's items to get the position to select.
        languageSpinner.setSelection(LanguageManager.indexOfItem(languageSpinner,
                getResources().getString(LanguageManager.Language.fromLabel(languageCode).resId)), false);
        languageSpinner.setOnItemSelectedListener(languageSelectedListener);
        langSpnLanguageAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true when at least one field is empty. An empty field gets a bordered background and
     * a visible error label, while a filled field goes back to the plain background with its label
     * hidden.
     */
    private Boolean validateInput() {
        Boolean ausernameInvalid = false;

        String loginUsername = usernameEdit.getText().toString();
        String loginPassword = passwordEdit.getText().toString();

        if (TextUtils.isEmpty(loginUsername)) {
            usernameErrorRes = R.string.login_empty_username;
            usernameEdit.setBackgroundResource(R.drawable.bg_login_et_with_border);
            usernameError.setText(usernameErrorRes);
            usernameError.setVisibility(View.VISIBLE);
            // The flag is set for the password check too, so it stands for "any field invalid",
            // not only the username.
            ausernameInvalid = true;
        } else {
            usernameEdit.setBackgroundResource(R.drawable.bg_login_et);
            usernameError.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(loginPassword)) {
            passwordErrorRes = R.string.login_empty_password;
            passwordEdit.setBackgroundResource(R.drawable.bg_login_et_with_border);
            passwordError.setText(passwordErrorRes);
            passwordError.setVisibility(View.VISIBLE);
            ausernameInvalid = true;
        } else {
            passwordEdit.setBackgroundResource(R.drawable.bg_login_et);
            passwordError.setVisibility(View.INVISIBLE);
        }

        return ausernameInvalid;
    }

    @Override
    protected void refreshLocale() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming this screen, including when coming back from MainActivity, logs the current
        // session out.
        GameCore.getInstance().logout();
    }

    /**
     * Re-applies the hints, error texts and button labels from resources so they show in the
     * language just applied.
     */
    private void refreshTexts() {
        usernameEdit.setHint(R.string.login_username);
        passwordEdit.setHint(R.string.login_password);
        usernameError.setText(usernameErrorRes);
        passwordError.setText(passwordErrorRes);
        loginButton.setText(R.string.login_login);
        trialButton.setText(R.string.login_trial);
    }

    /**
     * Packs the language-changed flag under the "HasChangedLanguage" key for the activity being
     * started.
     */
    public static Bundle createLanguageArgs(boolean hasChangedLanguage) {
        Bundle args = new Bundle();
        args.putBoolean("HasChangedLanguage", hasChangedLanguage);
        return args;
    }
}
