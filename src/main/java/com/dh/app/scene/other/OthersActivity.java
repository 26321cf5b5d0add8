/*
 * Hosts one of several fragments, chosen by the title string id carried in the launching intent.
 * initView uses that id both to fill the toolbar and to pick the first fragment.
 * showMemberReportDetail, showBetLogList and showBetLogDetail push further fragments. A back-stack
 * listener and a fragment lifecycle callback keep the toolbar's up arrow, icon and title in step
 * with the fragment on top. The close action returns RESULT_OK for the bet log and report screens,
 * and onResume offers a route to login while the socket is disconnected.
 */
package com.dh.app.scene.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.base.activity.BaseAppCompatActivity;
import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.common.RightDrawerFragment;
import com.dh.app.common.dialog.ActionDialog;
import com.dh.app.core.GameCore;
import com.dh.app.core.report.PlayerReportCategory;
import com.dh.app.manager.LanguageManager;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.scene.login.GeneralLoginActivity;
import com.dh.app.scene.other.betlog.detail.BetLogDetailFragment;
import com.dh.app.scene.other.betlog.master.BetLogFragment;
import com.dh.app.scene.other.betlog.master.BetLogListFragment;
import com.dh.app.scene.other.betlog.master.SingleBetLogItem;
import com.dh.app.scene.other.changepassword.ChangePasswordFragment;
import com.dh.app.scene.other.feedback.FeedbackFragment;
import com.dh.app.scene.other.gamerule.WebFragment;
import com.dh.app.scene.other.memberreport.MemberReportDetailFragment;
import com.dh.app.scene.other.memberreport.MemberReportFragment;
import com.dh.app.scene.other.setting.SettingFragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;

public class OthersActivity extends BaseAppCompatActivity {
    /**
     * Title resource id read from the intent: -1 before initView runs and 0 when the extra is
     * absent. It picks the first fragment and decides whether closing sets RESULT_OK.
     */
    private int titleStringId = -1;
    /**
     * Blocks repeated taps on the options menu. It is cleared on the first tap and set again by
     * initView and by onResume when disconnected.
     */
    private boolean menuClickable = true;
    private CalendarDay fromDate;
    private CalendarDay toDate;

    /**
     * While the back stack is non-empty, the up arrow shows and, with a click sound, triggers
     * onBackPressed. Once the stack empties, the arrow is hidden again. The navigation listener is
     * attached afresh on each change.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                        onBackPressed();
                    }
                });
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }
    };

    private Toolbar toolbar = null;
    /**
     * Kept so that finish can tell the settings screen to sync its music track.
     */
    private SettingFragment settingFragment = null;

    /**
     * Report category stored as a PlayerReportCategory ordinal, for fragments to read back through
     * getReportCategory.
     */
    private int reportCategoryOrdinal = 0;

    /**
     * Runs each time a fragment added with this callback resumes, and adjusts the toolbar icon and
     * title for the report and bet log fragments. MemberReportFragment only shows the icon and
     * leaves the title as it is. Any other fragment type leaves the toolbar untouched.
     */
    private final FragmentManager.FragmentLifecycleCallbacks fragmentCallback
            = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            ImageView ic = (ImageView) toolbar.findViewById(R.id.iv_icon);
            TextView title = (TextView) toolbar.findViewById(R.id.tv_title);

            // If either view is missing from the toolbar, nothing is changed.
            if (ic != null && title != null) {
                if (f instanceof MemberReportFragment) {
                    ic.setVisibility(View.VISIBLE);
                } else if (f instanceof MemberReportDetailFragment) {
                    ic.setVisibility(View.GONE);
                } else if (f instanceof BetLogFragment) {
                    ic.setVisibility(View.VISIBLE);
                    title.setText(R.string.menu_bet_log);
                } else if (f instanceof BetLogListFragment) {
                    ic.setVisibility(View.GONE);
                    title.setText(R.string.menu_bet_log);
                } else if (f instanceof BetLogDetailFragment) {
                    ic.setVisibility(View.GONE);
                    title.setText(R.string.menu_bet_log);
                }
            }
        }
    };

    /**
     * Builds the extras that initView reads. For example, createArgs(icon, R.string.menu_setting)
     * opens SettingFragment, while a title id with no case in initView opens no fragment.
     */
    public static Bundle createArgs(int iconDrawableId, int titleStringId) {
        Bundle args = new Bundle();
        args.putInt("icon_drawable_id", iconDrawableId);
        args.putInt("title_string_id", titleStringId);
        return args;
    }

    /**
     * Uses the same two keys as createArgs, plus the optional query and hash tag that initView
     * appends to the game rules address.
     */
    public static Bundle createGameRulesArgs(String hyperLinkQuery, String hyperHashTag) {
        Bundle args = new Bundle();
        args.putInt("icon_drawable_id", RightDrawerFragment.MoreMenuItem.GAME_RULES.getIconId());
        args.putInt("title_string_id", RightDrawerFragment.MoreMenuItem.GAME_RULES.getLabelId());
        args.putString("hyper_link_query", hyperLinkQuery);
        args.putString("hyper_hash_tag", hyperHashTag);
        return args;
    }

    @Override
    protected void initView() {
        // The toolbar must be set up first, because the listeners and the icon and title lookups
        // below all go through the toolbar field.
        setupToolbar();

        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);

        // Any failure here is only printed; for example, an intent without extras makes
        // getExtras() return null. The activity is then left with no content fragment.
        try {
            int iconDrawableId = getIntent().getExtras().getInt("icon_drawable_id", 0);

            // Values of 0 or below, including a missing extra, leave the toolbar icon unchanged.
            if (iconDrawableId > 0) {
                ImageView ic = (ImageView) toolbar.findViewById(R.id.iv_icon);
                ic.setImageResource(iconDrawableId);
            }

            titleStringId = getIntent().getExtras().getInt("title_string_id", 0);
            if (titleStringId > 0) {
                TextView title = (TextView) toolbar.findViewById(R.id.tv_title);
                title.setText(titleStringId);
            }

            BaseSupportFragment fragment = null;

            switch (titleStringId) {
                case R.string.menu_bet_log:
                    fragment = BetLogFragment.newInstance();
                    break;
                case R.string.leftmenu_feedback:
                    fragment = new FeedbackFragment();
                    break;
                case R.string.leftmenu_game_rules:
                    String url = null;
                    // Languages without a case here get the English page.
                    switch (LanguageManager.Language.fromLabel(LanguageManager.getSavedLanguageCode(getApplicationContext()))) {
                        case TRADITIONAL_CHINESE:
                            url = "GameRulesZH.html";
                            break;
                        case SIMPLIFIED_CHINESE:
                            url = "GameRulesCN.html";
                            break;
                        case VIETNAMESE:
                            url = "GameRulesVN.html";
                            break;
                        case SPANISH:
                            url = "GameRulesES.html";
                            break;
                        case JAPANESE:
                            url = "GameRulesJP.html";
                            break;
                        case THAI:
                            url = "GameRulesTH.html";
                            break;
                        case INDONESIAN:
                            url = "GameRulesID.html";
                            break;
                        case MALAYALAM:
                            url = "GameRulesMS.html";
                            break;
                        default:
                            url = "GameRulesEN.html";
                            break;
                    }

                    url = GameCore.getInstance().getGameRuleUrl() + url;

                    String hyperLinkQuery
                            = getIntent().getExtras().getString("hyper_link_query", null);
                    // The query is appended only when it starts with '?', and the hash tag below
                    // only when it starts with '#', with the query first. For example, "?t=2" and
                    // "#sicbo" give base + "GameRulesEN.html?t=2#sicbo", while "t=2" without '?'
                    // is dropped.
                    if (!TextUtils.isEmpty(hyperLinkQuery)) {
                        if (hyperLinkQuery.indexOf("?") == 0) {
                            url += hyperLinkQuery;
                        }
                    }

                    String hyperHashTag
                            = getIntent().getExtras().getString("hyper_hash_tag", null);
                    if (!TextUtils.isEmpty(hyperHashTag)) {
                        if (hyperHashTag.indexOf("#") == 0) {
                            url += hyperHashTag;
                        }
                    }

                    fragment = WebFragment.newInstance(url);
                    break;
                case R.string.menu_setting:
                    // Kept in a field so that finish can reach it later.
                    this.settingFragment = new SettingFragment();
                    fragment = this.settingFragment;
                    break;
                case R.string.menu_change_password:
                    fragment = new ChangePasswordFragment();
                    break;
                case R.string.menu_report:
                    fragment = MemberReportFragment.resetSelection();
                    break;
            }

            // A title id with no matching case leaves fragment null, so no screen is added. The
            // first fragment is added with fragmentCallback so the toolbar updates when it
            // resumes.
            if (fragment != null) {
                replaceFragment(this, R.id.fragment_container, fragment,
                        true, false, false, fragmentCallback);
            }

            // Re-enables the menu each time the view is built; this line is skipped if anything
            // above throws.
            menuClickable = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The up arrow stays hidden until backStackListener sees a non-empty back stack.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_arrow_back);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_others;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_close, menu);

        // Every item of the close menu is shown in the toolbar when there is room.
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem menuItem = menu.getItem(i);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While disabled, taps are consumed without effect. The flag is cleared before the id is
        // checked, so a tap on any item, not just close, disables the menu until initView or a
        // disconnected onResume enables it again.
        if (!menuClickable) {
            return true;
        }

        menuClickable = false;

        int id = item.getItemId();
        if (id == R.id.action_close) {
            SoundManager.playSound(SoundEffect.Sound.ButtonClick);
            // Bet log and report screens finish with RESULT_OK and an empty intent; other screens
            // finish without setting a result.
            if (shouldSetResultOk()) {
                setResult(RESULT_OK, new Intent());
                finish();
                return true;
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a press outside the focused EditText, focus is dropped and the soft keyboard hidden.
        // The check compares raw touch coordinates with the field's global visible rectangle.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);

                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();

                    InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    input.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The touch is always passed on afterwards, so the pressed view still receives it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void refreshLocale() {

    }

    public int getReportCategory() {
        return reportCategoryOrdinal;
    }

    public CalendarDay getFromDate() {
        return this.fromDate;
    }

    public CalendarDay getToDate() {
        return this.toDate;
    }

    /**
     * Stores the date range and category for the getters, then pushes the detail fragment with the
     * same values.
     */
    public void showMemberReportDetail(CalendarDay fromDate, CalendarDay toDate, PlayerReportCategory category) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        // The category is kept as an ordinal, so getReportCategory returns an int, not the enum.
        this.reportCategoryOrdinal = category.ordinal();

        replaceFragment(this,
                R.id.fragment_container,
                MemberReportDetailFragment.newInstance(
                        this.fromDate,
                        this.toDate,
                        category),
                true, true, false, fragmentCallback);
    }

    public void showBetLogList(CalendarDay fromDate, CalendarDay toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;

        replaceFragment(this,
                R.id.fragment_container,
                BetLogListFragment.newInstance(
                        this.fromDate,
                        this.toDate),
                true, true, false, fragmentCallback);
    }

    public void showBetLogDetail(SingleBetLogItem betLogItem) {
        // Null items and unsettled bets open nothing; only settled bets open the detail fragment.
        if (betLogItem == null) {
            return;
        }

        if (!betLogItem.isSettledBet()) {
            return;
        }

        replaceFragment(this,
                R.id.fragment_container,
                BetLogDetailFragment.newInstance(
                        betLogItem),
                true, true, false, fragmentCallback);
    }

    private boolean shouldSetResultOk() {
        // Only these two title ids make closing report RESULT_OK.
        return titleStringId == R.string.menu_bet_log ||
                titleStringId == R.string.menu_report;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Nothing happens while the socket is connected. Otherwise the menu is re-enabled and a
        // disconnect message is shown on every resume.
        if (GameCore.getInstance().getSocketClient().isConnected()) {
            return;
        }

        menuClickable = true;

        // messageDialog is created once and reused across resumes.
        if (messageDialog == null) {
            messageDialog = new ActionDialog(this);
        }

        final OthersActivity activity = this;

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageDialog.isShowing() && messageDialog != null) {
                    messageDialog.dismiss();
                }

                // Starts login, then finishes this activity together with the activities below it
                // in the task that share its affinity.
                startActivityWithFlags(activity, GeneralLoginActivity.class, null);

                // Activity.finishAffinity exists from API 16; older versions go through
                // ActivityCompat.
                if (Build.VERSION.SDK_INT >= 16) {
                    finishAffinity();
                } else {
                    ActivityCompat.finishAffinity(activity);
                }
            }
        };

        messageDialog.showWithOptionalNegative(
                getString(R.string.system_disconnect_with_server), listener, false);
    }

    @Override
    public void finish() {
        // super.finish() runs first. The settings screen then syncs its music track, but only if
        // it was created by initView.
        super.finish();

        if (settingFragment != null) {
            settingFragment.syncMusicTrack();
        }
    }
}
