/*
 * Runs the login screen. On creation it disconnects the bet log manager's client, binds the
 * buttons, fills the language spinner and creates the dialogs, then asks GameCore for a version
 * check; that result decides between an update prompt, a forced quit, or going on to a deep-link
 * login from the launch extras. Each login button sets loginInProgress before starting a trial
 * login or opening the pattern, QR code (after a camera permission check) or normal login screen,
 * and onResume clears the flag. Results from those three screens come back through
 * onActivityResult, which shows an error dialog or enters the main screen. GameCore futures
 * complete on MainThreadExecutor, so callbacks touch views and dialogs directly.
 */
package com.dh.app.scene.login;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.dh.app.base.activity.BaseAppCompatActivity;
import com.dh.app.common.dialog.ActionDialog;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.common.dialog.NoticeDialog;
import com.dh.app.common.dialog.SimpleNoticeDialog;
import com.dh.app.constant.CardResources;
import com.dh.app.constant.HallState;
import com.dh.app.core.GameCore;
import com.dh.app.core.config.ClientIpInfo;
import com.dh.app.core.config.VersionInfo;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.GameScreen;
import com.dh.app.core.constant.LoginMethod;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.executor.MainThreadExecutor;
import com.dh.app.manager.LanguageManager;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.scene.login.normal.NewLoginScreenActivity;
import com.dh.app.scene.login.pattern.NewPatternLockActivity;
import com.dh.app.scene.login.pattern.PatternLockActivity;
import com.dh.app.scene.login.qrcode.QRCodeReaderActivity;
import com.dh.app.scene.main.MainActivity;
import com.dh.app.util.AnalyticsTracker;
import com.dh.app.util.ErrorMessages;
import com.dh.app.util.LanguageHelper;
import com.dh.app.util.Logger;
import com.dh.app.util.MediaServiceHelper;
import com.dh.app.util.PreferenceHelper;
import com.dh.app.util.RuntimePermissionHelper;
import com.dh.app.util.TapSoundHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class GeneralLoginActivity extends BaseAppCompatActivity {

    /**
     * Packs a code and message under "return_code" and "return_message", the keys onResume reads
     * from this activity's intent; onResume shows the message only for a code of zero or more,
     * because it treats -1 as no code.
     */
    static public Bundle createResultBundle(int returnCode, String returnMessage) {
        Bundle args = new Bundle();
        args.putInt("return_code", returnCode);
        args.putString("return_message", returnMessage);
        return args;
    }

    /**
     * Extras of the launching intent, captured in initView; when non-null, checkAppVersion shows
     * the loading dialog and later tries handleDeepLinkLogin on them.
     */
    private Bundle launchExtras = null;
    private LoadingDialog loadingDialog;
    private ActionDialog messageDialog2;
    private NoticeDialog updateDialog;
    private NoticeDialog permissionDialog;
    private SimpleNoticeDialog errorDialog;

    // for disable login button when open another activity
    private boolean loginInProgress = false;
    private Button trialButton;
    private Button patternLoginButton;
    private Button qrcodeLoginButton;
    private Button loginButton;

    private TextView versionText;

    /**
     * onActivityResult acts only on these three codes, so each must differ from the others and
     * from CAMERA_PERMISSION_REQUEST_CODE.
     */
    private final int qrcodeRequestCode = 1001;
    private final int patternRequestCode = 1002;
    private final int normalRequestCode = 1003;
    private Spinner languageSpinner;
    private AdapterView.OnItemSelectedListener languageListener;
    private boolean languageInitialized = false;

    /**
     * Bound to the main looper; checkAppVersion posts its update dialog work through it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private VideoView backgroundVideo = null;

    @Override
    protected int getLayoutId(){
        return R.layout.activity_general_login;
    }

    @Override
    protected void initView(){
        // 檢查是否有從 深連結/推播 進入的登入資訊
        if(getIntent() != null && getIntent().getExtras() != null){ // it's only get, doesn't care "set" it or not.
            launchExtras = getIntent().getExtras();
        }

        // The chat client (held as the bet log manager) is disconnected whenever the login screen is entered.
        GameCore.getInstance().getBetLogManager().disconnect();

        // Views and dialogs must exist before checkAppVersion runs, because its callbacks use
        // updateDialog and loadingDialog; showLoading tolerates a null loadingDialog, but
        // updateDialog is used without a check.
        bindViews();
        setupLanguageSpinner();
        createDialogs();

        HallState.pendingData = null;
        checkAppVersion();
        MediaServiceHelper.stopMediaServiceWithIntent(GeneralLoginActivity.this);
    }

    /**
     * Uses hide rather than dismiss, so the same LoadingDialog instance can be shown again by the
     * next login attempt.
     */
    private void showLoading(boolean isShow){
        if(loadingDialog != null){
            if(isShow){
                loadingDialog.show();
            }else{
                loadingDialog.hide();
            }
        }
    }

    /**
     * Acts only when the extras hold a Uri under "data"; otherwise it just hides the loading
     * dialog that checkAppVersion showed for any non-null extras. On failure the exception is
     * mapped to a GameError: no mapping shows the exception's own message, InvalidLocation shows a
     * titled dialog whose only button finishes the activity, and every other error shows its
     * mapped message.
     */
    private void handleDeepLinkLogin(){
        if(launchExtras != null && launchExtras.getParcelable("data") != null &&
                launchExtras.getParcelable("data") instanceof Uri){
            Uri uri = launchExtras.getParcelable("data");
            showLoading(true);
            Logger.logDebug(getLogTag(), "handleAutoLoginFromDeepLink query:" + uri.getQuery());

            GameCore.getInstance().loginByDeepLink(uri).whenCompleteAsync((data, exception) -> {
                showLoading(false);
                if(exception == null){
                    AnalyticsTracker.logLogin(this, LoginMethod.DeepLink);
                    enterMainScreen();
                }else{
                    GameError error = ErrorMessages.toGameError(exception);
                    AnalyticsTracker.logLogin(this, LoginMethod.DeepLink, error);

                    if (errorDialog==null) errorDialog = new SimpleNoticeDialog(this);
                    if (error==null){
                        errorDialog.showMessage(ErrorMessages.getErrorMessage(this, exception), getResources().getString(R.string.common_confirm));
                    }else if(error == GameError.InvalidLocation){
                        ClientIpInfo ipInfo = GameCore.getInstance().getIpInfo();
                        Logger.logDebug(getLogTag(), "IPInfo Object:" + ipInfo);
                        // Example: with IP info the text is "IP:" plus the address, a blank line,
                        // then the restricted-access notice; without IP info it is the notice
                        // alone.
                        String locationMsg = (ipInfo != null) ? ("IP:" + ipInfo.getIp() + "\n\n" + getString(R.string.access_restricted_content)) : getString(R.string.access_restricted_content);
                        errorDialog.showTitledWithListener(getString(R.string.access_restricted), locationMsg, getResources().getString(R.string.app_quit), R.drawable.bg_btn_light_grey, finishClickListener);
                    }else if(error == GameError.SystemUnderMaintenance){
                        errorDialog.showMessage(ErrorMessages.getErrorMessage(this, error), getResources().getString(R.string.common_confirm));
                    }else{
                        errorDialog.showMessage(ErrorMessages.getErrorMessage(this, error), getResources().getString(R.string.common_confirm));
                    }
                }
            }, MainThreadExecutor.getInstance());
        }else{
            showLoading(false);
        }
    }

    /**
     * Only the pattern button is affected, and true hides it while false shows it; onResume passes
     * !hasPattern, so the button shows only when pattern-lock accounts are saved.
     */
    private void setLoginButtonsVisible(boolean isVisible){
        patternLoginButton.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }
    private void startBackgroundVideo(){
        // An android.resource URI built from the package name and raw resource id, which VideoView
        // can play like a file.
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.login_movie);
        backgroundVideo = (VideoView) findViewById(R.id.vv_background_video);
        backgroundVideo.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping and zero volume can only be set on the MediaPlayer once it is prepared;
                // alpha is raised to 1 only here, after stopBackgroundVideo has set it to 0.
                if(mp != null){
                    mp.setLooping(true);
                    mp.setVolume(0, 0);
                }

                if(backgroundVideo != null){
                    backgroundVideo.setAlpha(1.0f);
                }
            }
        });
        backgroundVideo.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if(backgroundVideo != null){
                    stopBackgroundVideo();
                }
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls a completion listener.
                return true;
            }
        });
        backgroundVideo.setVideoURI(video);
        backgroundVideo.start();
    }
    /**
     * Nulling the field makes repeated calls (from onError, then onStop) do nothing; the next
     * onStart looks the view up again.
     */
    private void stopBackgroundVideo(){
        if(backgroundVideo != null){
            backgroundVideo.stopPlayback();
            backgroundVideo.setAlpha(0.0f);
            backgroundVideo = null;
        }
    }
    private void bindViews(){
        trialButton = (Button) findViewById(R.id.btn_trial);
        loginButton = (Button) findViewById(R.id.btn_login);
        patternLoginButton = (Button) findViewById(R.id.btn_pattern_login);
        qrcodeLoginButton = (Button) findViewById(R.id.btn_qrcode_login);

        versionText = (TextView) findViewById(R.id.tv_version);
        versionText.setText("v1.2.3");

        trialButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap sets the flag and later taps on any of the four buttons are
                // ignored until onResume, a finished trial login or a camera-permission outcome
                // clears it.
                if(loginInProgress) return;
                loginInProgress = true;
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                AnalyticsTracker.logClick(GeneralLoginActivity.this, "DoTrialLogin");
                doTrialLogin();
            }
        });

        patternLoginButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(loginInProgress) return;
                loginInProgress = true;
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                AnalyticsTracker.logClick(GeneralLoginActivity.this, "GoPatternLogin");
                openPatternLogin();
            }
        });

        qrcodeLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loginInProgress) return;
                loginInProgress = true;
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                AnalyticsTracker.logClick(GeneralLoginActivity.this, "GoQrcodeLogin");
                openQrcodeLogin();
            }
        });

        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(loginInProgress) return;
                loginInProgress = true;
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                Logger.logDebug(getLogTag(), "_btnLogin go to NewLoginScreenActivity");
                AnalyticsTracker.logClick(GeneralLoginActivity.this, "GoNormalLogin");
                // The result comes back through onActivityResult under normalRequestCode.
                startActivityForResultWithFlags(GeneralLoginActivity.this,
                        NewLoginScreenActivity.class, normalRequestCode, null, null);
            }
        });

        TextView copyrightText = (TextView) findViewById(R.id.tv_copyright);
        Calendar calendar = Calendar.getInstance();
        copyrightText.setText(getString(R.string.copy_right, calendar.get(Calendar.YEAR)));
    }

    /**
     * Builds the spinner items from LanguageManager's list, so a spinner position indexes that
     * same list; the saved language is preselected before the listener is attached.
     */
    private void setupLanguageSpinner(){
        final ArrayList<LanguageManager.Language> languages = LanguageManager.getInstance().getLanguages();
        languageListener = new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                    long id) {
                LanguageManager.saveLanguageCode(getApplicationContext(), languages.get(position).label);
                LanguageManager.applySavedLanguage(GeneralLoginActivity.this);
                Button loginBtn = (Button) findViewById(R.id.btn_login);
                loginBtn.setText(R.string.normal_login);

                Button trialBtn = (Button) findViewById(R.id.btn_trial);
                trialBtn.setText(R.string.login_trial);

                Button patternBtn = (Button) findViewById(R.id.btn_pattern_login);
                patternBtn.setText(R.string.pattern_login);

                Button qrcodeBtn = (Button) findViewById(R.id.btn_qrcode_login);
                qrcodeBtn.setText(R.string.qrcode_login);

                TextView copyrightText = (TextView) findViewById(R.id.tv_copyright);
                Calendar calendar = Calendar.getInstance();
                copyrightText.setText(getString(R.string.copy_right, calendar.get(Calendar.YEAR)));

                languageInitialized = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        ArrayList<String> items = new ArrayList<>();
        for (LanguageManager.Language language : languages) {
            items.add(getString(language.resId));
        }

        LanguageSpinnerAdapter adapter = new LanguageSpinnerAdapter(items);

        String lang = LanguageManager.getSavedLanguageCode(getApplicationContext());

        languageSpinner = (Spinner) findViewById(R.id.spn_lang);
        languageSpinner.setAdapter(adapter);

        // Saved code to Language, to its display string, to that string's index among the spinner
        // items.
        int resId = LanguageManager.Language.fromLabel(lang).resId;
        String dspStr = getResources().getString(resId);
        // 避免自動 trigger select 事件
        int selIndex = LanguageManager.indexOfItem(languageSpinner, dspStr);
        // The listener is attached only after this call, so selecting the saved language here does
        // not go through onItemSelected.
        languageSpinner.setSelection(selIndex, false);

        languageSpinner.setOnItemSelectedListener(languageListener);
        TapSoundHelper.setupTapSound(languageSpinner);

        adapter.notifyDataSetChanged();
    }

    /**
     * errorDialog and permissionDialog are also rebuilt on demand elsewhere if found null.
     */
    private void createDialogs(){
        // handle the message dialog
        updateDialog = new NoticeDialog(this, true);
        loadingDialog = new LoadingDialog(this);
        messageDialog2 = new ActionDialog(this);
        permissionDialog = new NoticeDialog(this);
        errorDialog = new SimpleNoticeDialog(this);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        GameCore.getInstance().logout();
    }

    /**
     * On success it continues to handleDeepLinkLogin only when launched with extras. On failure
     * the exception is read as a GameException: BelowLatestVersion offers an optional update whose
     * cancel button continues to the deep-link login, BelowMiniVersion offers only update or quit,
     * and any other error continues to the deep-link login.
     */
    private void checkAppVersion() {
        if(launchExtras != null){
            showLoading(true);
        }

        GameCore.getInstance().checkAppVersion().whenCompleteAsync((data, exception) -> {
            // The version config is read from GameCore after the check completes, so it holds the
            // latest and download data the dialogs below use.
            VersionInfo config = GameCore.getInstance().getVersionConfig();

            if(exception == null){
                if(launchExtras != null){
                    handleDeepLinkLogin();
                }
            }else{
                GameException gme = (GameException) exception;
                GameError error = gme.getErrorCode();

                Logger.logDebug(getLogTag(), config.toString());

                mainHandler.post(() -> {
                    View.OnClickListener dialogListener = v -> {
                        // The update button opens the config's download URL in a viewer through
                        // ACTION_VIEW, with a language parameter appended.
                        String downloadUrl = TextUtils.isEmpty(config.getDownloadUrl())?
                                "https://www.google.com": LanguageHelper.appendLanguageParam(this, config.getDownloadUrl());
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    };

                    // Two lines: the current version, then the config's latest version, each
                    // formatted into its string resource.
                    String message = String.format(getString(R.string.update_current_version), "1.2.3") +
                            "\n" + String.format(getString(
                            R.string.update_new_version), config.getLatestVersion());

                    switch (error){
                        case BelowLatestVersion:
                            showLoading(false);
                            View.OnClickListener cancelListener = v -> {
                                updateDialog.dismiss();
                                handleDeepLinkLogin();
                            };
                            updateDialog.showTitled(getString(R.string.update_title), message,
                                    getString(R.string.update_update), getString(R.string.common_cancel),
                                    dialogListener, cancelListener,
                                    R.drawable.bg_btn_light_dark_green, R.drawable.bg_btn_deep_gold);
                            break;
                        case BelowMiniVersion:
                            showLoading(false);
                            cancelListener = v -> {
                                finishAndRemoveTask();
                            };

                            updateDialog.showTitled(getString(R.string.update_title), message,
                                    getString(R.string.update_update), getString(R.string.update_quit),
                                    dialogListener, cancelListener,
                                    R.drawable.bg_btn_light_dark_green, R.drawable.bg_btn_deep_gold);
                            // Back presses and outside touches cannot close this dialog, leaving
                            // only update or quit.
                            updateDialog.setCancelable(false);
                            updateDialog.setCanceledOnTouchOutside(false);
                            break;
                        default:
                            // With no extras handleDeepLinkLogin only hides the loading dialog, so
                            // this path also ends the loading state.
                            handleDeepLinkLogin();
                            break;
                    }

                });
            }
        }, MainThreadExecutor.getInstance());
    }

    @Override
    protected void onStart(){
        super.onStart();
        // The video runs only between onStart and onStop, so it is rebuilt each time the screen
        // becomes visible.
        startBackgroundVideo();
    }
    @Override
    protected void onResume(){
        super.onResume();
    	// Cleared on every resume, so buttons work again after returning from any child login
    	// screen.
    	loginInProgress = false;
        GameCore.getInstance().setScreen(GameScreen.Login);
        final boolean hasPattern = PreferenceHelper.hasPatternLockAccounts(this);
        setLoginButtonsVisible(!hasPattern);

        // -1 means no code was passed; the code extra is removed after showing, so a later resume
        // does not show the message again.
        int loginResult = getIntent().getIntExtra("return_code", -1);
        if (loginResult > -1){
            String message = getIntent().getStringExtra("return_message");
            messageDialog2.showWithOptionalNegative(message, null, false);

            getIntent().removeExtra("return_code");
        }
    }
    @Override
    protected void onStop(){
        super.onStop();
        stopBackgroundVideo();
    }

    private void openPatternLogin(){
        // CardResources.musicOn picks which of the two pattern lock screens opens; both report
        // under patternRequestCode.
        if(CardResources.musicOn){
            startActivityForResultWithFlags(GeneralLoginActivity.this,
                    NewPatternLockActivity.class, patternRequestCode, null, null);
        }else{
            startActivityForResultWithFlags(GeneralLoginActivity.this,
                    PatternLockActivity.class, patternRequestCode, null, null);
        }
    }

    private void openQrcodeLogin(){
        checkCameraPermission();
    }

    /**
     * Sends the saved language code; loginInProgress is cleared on both outcomes, and errors are
     * shown exactly as in handleDeepLinkLogin.
     */
    private void doTrialLogin() {
        showLoading(true);
        String language = LanguageManager.getSavedLanguageCode(this);

        GameCore.getInstance().loginTrial(language).whenCompleteAsync((data, exception) -> {
            loginInProgress = false;
            showLoading(false);
            if(exception == null){
                AnalyticsTracker.logLogin(this, LoginMethod.Trial);
                enterMainScreen();
            }else{
                GameError error = ErrorMessages.toGameError(exception);
                AnalyticsTracker.logLogin(this, LoginMethod.Trial, error);

                if (errorDialog==null) errorDialog = new SimpleNoticeDialog(this);
                if (error==null){
                    errorDialog.showMessage(ErrorMessages.getErrorMessage(this, exception), getResources().getString(R.string.common_confirm));
                }else if(error == GameError.InvalidLocation){
                    ClientIpInfo ipInfo = GameCore.getInstance().getIpInfo();
                    Logger.logDebug(getLogTag(), "IPInfo Object:" + ipInfo);
                    String locationMsg = (ipInfo != null) ? ("IP:" + ipInfo.getIp() + "\n\n" + getString(R.string.access_restricted_content)) : getString(R.string.access_restricted_content);
                    errorDialog.showTitledWithListener(getString(R.string.access_restricted), locationMsg, getResources().getString(R.string.app_quit), R.drawable.bg_btn_light_grey, finishClickListener);
                }else if(error == GameError.SystemUnderMaintenance){
                    errorDialog.showMessage(ErrorMessages.getErrorMessage(this, error), getResources().getString(R.string.common_confirm));
                }else{
                    errorDialog.showMessage(ErrorMessages.getErrorMessage(this, error), getResources().getString(R.string.common_confirm));
                }
            }
        }, MainThreadExecutor.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logDebug(getLogTag(), "onActivityResult(requestCode,resultCode):(" + requestCode + "," + resultCode + ")");
        // Only RESULT_OK from the three login screens is handled; a cancelled result does nothing
        // here and the flag is cleared by onResume.
        if (resultCode == GeneralLoginActivity.RESULT_OK && (requestCode == normalRequestCode || requestCode == qrcodeRequestCode || requestCode == patternRequestCode)) {
            try {
                GameError specialError = null;
                if (data!=null) {
                    // A child screen may return a GameError under "special_login_error"; when it
                    // is absent, or data is null, the login counts as successful.
                    specialError = (GameError) data.getSerializableExtra("special_login_error");
                }
                if (specialError!=null) {
                    if(errorDialog==null) errorDialog = new SimpleNoticeDialog(this);
                    if(specialError == GameError.InvalidLocation){
                        ClientIpInfo ipInfo = GameCore.getInstance().getIpInfo();
                        String locationMsg = (ipInfo != null) ? ("IP:" + ipInfo.getIp() + "\n\n" + getString(R.string.access_restricted_content)) : getString(R.string.access_restricted_content);
                        errorDialog.showTitledWithListener(getString(R.string.access_restricted), locationMsg, getResources().getString(R.string.app_quit), R.drawable.bg_btn_light_grey, finishClickListener);
                    }else if(specialError == GameError.SystemUnderMaintenance){
                        errorDialog.showMessage(ErrorMessages.getErrorMessage(this, specialError), getResources().getString(R.string.common_confirm));
                    }else{
                        errorDialog.showMessage(ErrorMessages.getErrorMessage(this, specialError), getResources().getString(R.string.common_confirm));
                    }
                } else {
                    enterMainScreen();
                }
            } catch (Exception e) {
                // Exceptions here are only logged, so the user stays on the login screen.
                if (e!=null && e.getLocalizedMessage()!=null) Logger.logDebug(getLogTag(), "onActivityResult PATTERN_LOGIN_RESULT_CODE error:" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Starts the media service, marks the hall as in game, opens MainActivity and finishes this
     * activity, so back does not return to login.
     */
    private void enterMainScreen() {
        MediaServiceHelper.startMediaService(GeneralLoginActivity.this);
        CardResources.debugMode = false;
        HallState.inGame = true;
        startActivityWithFlags(GeneralLoginActivity.this, MainActivity.class, null, null);
        finish();
    }

    /**
     * GRANTED opens the QR reader and leaves the flag set until onResume; REFUSED asks for the
     * permission, whose answer arrives in onRequestPermissionsResult; NEVER_ASK offers the app
     * settings instead. Both non-granted paths clear loginInProgress.
     */
    private void checkCameraPermission(){
		RuntimePermissionHelper.PermissionStatus result = RuntimePermissionHelper.checkPermission(this, Manifest.permission.CAMERA);
		if (result == RuntimePermissionHelper.PermissionStatus.GRANTED) {
			Logger.logDebug(getLogTag(), "checkCameraPermission granted");
			startActivityForResultWithFlags(GeneralLoginActivity.this,
                    QRCodeReaderActivity.class,
                    qrcodeRequestCode,
                    QRCodeReaderActivity.buildArguments(getResources()
							.getString(R.string.scan_the_qrcode_within_the_frame_to_log_in)), null);
		}else if (result == RuntimePermissionHelper.PermissionStatus.REFUSED){
			Logger.logDebug(getLogTag(), "checkCameraPermission REFUSED");
			RuntimePermissionHelper.requestPermissions2(CAMERA_PERMISSION_REQUEST_CODE, this, Manifest.permission.CAMERA);
            // "first_camera_request" is set to false only when CardResources.soundOn is true.
            if(CardResources.soundOn){
                PreferenceHelper.setBoolean(this, "first_camera_request", false);
            }
            loginInProgress = false;
		}else if (result == RuntimePermissionHelper.PermissionStatus.NEVER_ASK){
			Logger.logDebug(getLogTag(), "checkCameraPermission NEVER_ASK");
            loginInProgress = false;
			showPermissionSettingsDialog();
		}
    }

	/**
	 * Must match the code passed to requestPermissions2 above, or the result falls to the default
	 * branch and the QR reader never opens.
	 */
	private final int CAMERA_PERMISSION_REQUEST_CODE = 999;

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case CAMERA_PERMISSION_REQUEST_CODE:
			RuntimePermissionHelper.handleRequestPermissionResult2(this, permissions, grantResults, permissionCallback);
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
    	}
	}

	/**
	 * Only a grant acts, opening the QR reader with the same request code and arguments as the
	 * already-granted path; denied and never-ask results change nothing.
	 */
	private RuntimePermissionHelper.PermissionCallback permissionCallback = new RuntimePermissionHelper.PermissionCallback() {

		@Override
		public void onPermissionsNeverAskAgain(ArrayList<String> permissions) {
			// handle never ask again (skip)
		}

		@Override
		public void onPermissionsGranted(ArrayList<String> permissions) {
			startActivityForResultWithFlags(GeneralLoginActivity.this,
                    QRCodeReaderActivity.class,
                    qrcodeRequestCode,
                    QRCodeReaderActivity.buildArguments(getResources().
							getString(R.string.scan_the_qrcode_within_the_frame_to_log_in)), null);
		}

		@Override
		public void onPermissionsDenied(ArrayList<String> permissions) {
			// handle the denied case (skip)

		}
	};

	/**
	 * The cancel button has no listener; the settings button dismisses the dialog and opens this
	 * app's system settings page.
	 */
	private void showPermissionSettingsDialog(){
		if(permissionDialog == null){
			permissionDialog = new NoticeDialog(this);
		}
		permissionDialog.showMessage(getString(R.string.never_ask_permission_content), getResources().getString(R.string.common_cancel),
				getResources().getString(R.string.settings), null, settingsClickListener, R.drawable.bg_btn_light_grey);
	}
	/**
	 * Used as the only button of the InvalidLocation dialogs, so choosing it closes the dialog and
	 * ends this activity.
	 */
	private OnClickListener finishClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			if(errorDialog != null){
				errorDialog.dismiss();
			}
			finish();
		}
	};
	private OnClickListener settingsClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			if(permissionDialog != null){
				permissionDialog.dismiss();
			}
			RuntimePermissionHelper.openAppSettings(GeneralLoginActivity.this);
		}
	};
	/**
	 * Dialogs are dismissed before super.onDestroy so their windows are not left attached to a
	 * destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		if(updateDialog != null){
			updateDialog.dismiss();
		}
		if(permissionDialog != null){
			permissionDialog.dismiss();
		}
		if(errorDialog != null){
			errorDialog.dismiss();
		}
		super.onDestroy();
	}

    /**
     * Left empty; language changes are applied to the visible texts directly by the spinner
     * listener.
     */
    @Override
    protected void refreshLocale() {
    }
}
