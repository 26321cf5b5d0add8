/*
 * Runs the login entry screen. It first reads whether it is the root page from the launching
 * intent, then binds the login buttons and a two-page tutorial pager. On the root page it also
 * sets up a language spinner, a version check and the session helper. The isRootPage flag decides
 * which buttons show and whether those root-only steps run. A language pick flows back through
 * updateTexts, which relabels the buttons and refreshes the tutorial pages, while a non-root
 * instance passes a successful request 1001 back to its caller and closes.
 */
package com.dh.app.scene.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dh.app.base.activity.BaseLoginActivity;
import com.dh.app.constant.AppState;
import com.dh.app.core.GameSdk;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;
import com.dh.app.scene.login.normal.NewLoginScreenActivity;
import com.dh.app.scene.login.trial.TrialLoginScreenActivity;
import com.dh.app.util.LoginTracker;
import com.dh.app.util.Logger;
import com.dh.app.util.SessionHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class RootNormalLoginActivity extends BaseLoginActivity {
	private Spinner languageSpinner;

	private AppCompatTextView tvTrial, tvNormalLogin, tvQrcodeLogin, tvBack;
	private View line1, line2;

	private ViewPager tutorialPager;

	/**
	 * Set only after the pager has its adapter; until then refreshTutorialPages returns without
	 * touching any page.
	 */
	private boolean pagerReady = false;

	/**
	 * Defaults to true and is overwritten from the intent extras at the start of initialize; every
	 * later branch on it depends on that read having happened first.
	 */
	private boolean isRootPage = true;

	@Override
	protected void onInitLayout() {
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			return;
		}

		// Keeps the two indicator lines in step with the visible tutorial page.
		@Override
		public void onPageSelected(int position) {
			updateLineColors(position);
		}
	};

	/**
	 * The null checks let this run before the buttons are bound. It runs at the end of initialize
	 * and again after each language pick, so the strings are re-read under the newly applied
	 * language.
	 */
	@Override
	protected void updateTexts() {
		if (tvQrcodeLogin != null) {
			tvQrcodeLogin.setText(getResources().getString(R.string.scan_now));
		}
		if (tvTrial != null) {
			tvTrial.setText(getResources().getString(R.string.login_trial));
		}
		if (tvNormalLogin != null) {
			tvNormalLogin.setText(getResources().getString(R.string.normal_login));
		}
		if (tvBack != null) {
			tvBack.setText(getResources().getString(R.string.back));
		}

		TextView tvCopyright = findViewById(R.id.tv_copyright);
		if (tvCopyright != null) {
			tvCopyright.setText(getString(R.string.copy_right, Calendar.getInstance().get(Calendar.YEAR)));
		}

		this.refreshTutorialPages();
	}

	/**
	 * Builds the extras for launching this screen. releaseBackgroundVideo reads the same
	 * "isRootPage" key, and leaving it out means a root page.
	 */
	public static Bundle createBundle(boolean isRootPage) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isRootPage", isRootPage);
		return bundle;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_root_normal_login;
	}

	private void releaseBackgroundVideo() {

		try {
			// Missing intent or extras give true; an exception while reading is only logged and
			// keeps the previous value.
			isRootPage = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras().getBoolean("isRootPage", true) : true;
			Logger.log(getLogTag(), "isRootPage:" + isRootPage);
		} catch (Exception e) {
			Logger.log(getLogTag(), "getBundle error:" + e.getLocalizedMessage());
		}

	}

	@Override
	protected void initialize() {

		// Must run first, because it sets isRootPage, which the button binding below and the
		// root-only block both use.
		releaseBackgroundVideo();
		if (getIntent() != null && getIntent().getExtras() != null) {
			deepLinkData = getIntent().getExtras();
		}
		GameSdk.getInstance().getSessionStore().clear();
		checkCameraPermission();
		// Creates the tutorial pager and sets pagerReady, so the updateTexts call at the end can
		// refresh its pages.
		showNeverAskPermissionDialog();
		this.initDialogs();
		AppState.pendingData = null;
		// Only the root page gets the language spinner, the version check and the session helper.
		if (isRootPage) {
			initBackgroundVideo();
			checkAppVersion();
			SessionHelper.attach(this);
		}
		this.updateTexts();
	}

	/**
	 * Position 0 paints line1 gold and line2 plain, and position 1 the reverse; any other position
	 * leaves both colors as they were.
	 */
	private void updateLineColors(int position) {
		if (line1 == null || line2 == null) {
			return;
		}

		if (position == 0) {
			line1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightGold));
			line2.setBackgroundColor(ContextCompat.getColor(this, R.color.colorFeedbackStarNormal));

		} else if (position == 1) {
			line1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorFeedbackStarNormal));
			line2.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightGold));
		}
	}

	/**
	 * Binds the buttons and indicator lines, hides Back on the root page and Normal Login
	 * otherwise, then sets the trial button from the app config.
	 */
	private void checkCameraPermission() {
		tvQrcodeLogin = findViewById(R.id.tv_qrcode_login);
		tvNormalLogin = findViewById(R.id.tv_normal_login);
		tvTrial = findViewById(R.id.tv_trial);
		tvBack = findViewById(R.id.tv_back);
		this.line1 = findViewById(R.id.line_1);
		this.line2 = findViewById(R.id.line_2);

		if (isRootPage) {
			tvBack.setVisibility(View.GONE);
		} else {
			tvNormalLogin.setVisibility(View.GONE);
		}

		((TextView) findViewById(R.id.tv_version)).setText("v1.3.1");

		// Alert is treated exactly like Enabled. Disabled keeps the button visible but
		// unclickable, while Hidden and any unlisted value remove it from the layout.
		switch (GameSdk.getInstance().getAppConfig().getTrialButtonStatus()) {
			case Enabled:
				tvTrial.setEnabled(true);
				tvTrial.setVisibility(View.VISIBLE);
				break;
			case Hidden:
				tvTrial.setEnabled(false);
				tvTrial.setVisibility(View.GONE);
				break;
			case Disabled:
				tvTrial.setEnabled(false);
				tvTrial.setVisibility(View.VISIBLE);
				break;
			case Alert:
				tvTrial.setEnabled(true);
				tvTrial.setVisibility(View.VISIBLE);
				break;
			default:
				tvTrial.setEnabled(false);
				tvTrial.setVisibility(View.GONE);
				break;
		}

		tvTrial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// loginPending is shared by the trial, QR and normal-login buttons. The first
				// click sets it, and clicks on any of them return at once while it stays set, so a
				// double tap starts only one flow.
				if (loginPending) {
					return;
				}
				loginPending = true;
				LoginTracker.logEvent((Context) RootNormalLoginActivity.this, "GoTrialLogin");
				// Request code 1005 is not matched in onActivityResult, so its result goes to the
				// base class.
				launchActivity(TrialLoginScreenActivity.class, 1005, null, null);
			}
		});

		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


		tvQrcodeLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginPending) {
					return;
				}
				loginPending = true;
				LoginTracker.logEvent((Context) RootNormalLoginActivity.this, "GoQrcodeLogin");
				startQrScan();
			}
		});

		tvNormalLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginPending) {
					return;
				}
				loginPending = true;
				Logger.log(getLogTag(), "_btnLogin go to NewLoginScreenActivity");
				LoginTracker.logEvent((Context) RootNormalLoginActivity.this, "GoNormalLogin");
				launchActivity(NewLoginScreenActivity.class, 1003, null, null);
			}
		});
		((TextView) findViewById(R.id.tv_copyright)).setText(getString(R.string.copy_right, Calendar.getInstance().get(Calendar.YEAR)));

		// Starts with the first page highlighted, matching the pager's first page.
		updateLineColors(0);
	}

	protected void initBackgroundVideo() {

		// Both callers already check isRootPage; this guard keeps the spinner untouched on a
		// non-root page.
		if (!isRootPage) return;

		languageSpinner = (Spinner) findViewById(R.id.spn_lang);

		ArrayList<String> languages = new ArrayList<>();
		
		// The spinner list follows the order of getLanguages(), which lets onItemSelected map a
		// position straight back into that list.
		for (LanguageManager.Language lang : LanguageManager.getInstance().getLanguages()) {
			String item = getString(lang.resId);
			languages.add(item);
		}

		final LanguageSpinnerAdapter languageSpinnerAdapter = new LanguageSpinnerAdapter(languages);
		String currentLang = LanguageManager.getLanguage(getApplicationContext());
		languageSpinner.setAdapter(languageSpinnerAdapter);
		// Converts the stored language label into its Language, then its localized string, then
		// that string's spinner index; false selects it without animation.
		languageSpinner.setSelection(LanguageManager.indexOf(languageSpinner, getResources().getString(LanguageManager.Language.fromLabel(currentLang).resId)), false);
		languageSpinner.setOnItemSelectedListener(languageSelectedListener);
		languageSpinnerAdapter.notifyDataSetChanged();
	}

	private AdapterView.OnItemSelectedListener languageSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
			// Stores the chosen label, applies it to this activity, then relabels everything
			// through updateTexts.
			LanguageManager.setLanguage(RootNormalLoginActivity.this.getApplicationContext(), LanguageManager.getInstance().getLanguages().get(position).label);
			LanguageManager.applyLanguage(RootNormalLoginActivity.this);
			updateTexts();
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	};

	private void showNeverAskPermissionDialog() {
		this.tutorialPager = findViewById(R.id.vp_tutorial);
		final TutorialPagerAdapter adapter = new TutorialPagerAdapter(getSupportFragmentManager());
		this.tutorialPager.setAdapter(adapter);
		// Clearing first leaves exactly one listener even if this method runs again.
		this.tutorialPager.clearOnPageChangeListeners();
		this.tutorialPager.addOnPageChangeListener(pageChangeListener);
		this.pagerReady = true;
	}

	private void refreshTutorialPages() {
		if (!this.pagerReady) {
			return;
		}

		if (this.tutorialPager == null) {
			return;
		}

		if (this.tutorialPager.getAdapter() == null) {
			return;
		}

		try {
			// Only pages the fragment manager has already created are found by tag; positions not
			// yet created return null and are skipped.
			for (int i = 0; i < this.tutorialPager.getAdapter().getCount(); i++) {
				// FragmentPagerAdapter tags its pages as "android:switcher:<pager id>:<position>"
				Fragment page = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_tutorial + ":" + String.valueOf(i));
				if (page != null) {
					if (page instanceof LoginTutorialFragment) {
						((LoginTutorialFragment) page).refresh();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Logger.log(getLogTag(), "onActivityResult(requestCode,resultCode):(" + String.valueOf(requestCode) + "," + String.valueOf(resultCode) + ")");
		// A successful request 1001 on a non-root page closes this screen with a result; every
		// other combination goes to the base class.
		if (resultCode == RESULT_OK && !isRootPage) {
			switch (requestCode) {
				case 1001:
					finishWithResult();
					break;
				default:
					super.onActivityResult(requestCode, resultCode, data);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Returns RESULT_OK with an empty intent to the activity that launched this one.
	 */
	private void finishWithResult() {
		Intent data = new Intent();
		setResult(RESULT_OK, data);
		finish();
	}
}
