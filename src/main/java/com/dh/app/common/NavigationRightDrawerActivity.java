/*
 * Base activity that places a subclass's content and toolbar layouts into a shared frame with a
 * right-hand menu drawer. initView inflates the content into the coordinator layout, then sets up
 * the toolbar as action bar, the transparent-scrim drawer and the RightDrawerFragment, and
 * prepares the logout handler. The action-bar "more" item toggles the drawer. Drawer items open
 * OthersActivity with a request code per item, open a pattern lock dialog, or ask to confirm
 * logout. onResume shows a reconnect prompt whenever the socket client is not connected.
 */
package com.dh.app.common;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dh.app.base.activity.BaseAppCompatActivity;
import com.dh.app.common.dialog.ActionDialog;
import com.dh.app.common.patternlock.NewPatternLockDialogFragment;
import com.dh.app.common.patternlock.PatternLockDialogFragment;
import com.dh.app.common.patternlock.PatternLockDialogStatus;
import com.dh.app.common.patternlock.PatternLockStatusListener;
import com.dh.app.constant.CardResources;
import com.dh.app.constant.HallState;
import com.dh.app.core.GameCore;
import com.dh.app.manager.LanguageManager;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.scene.login.GeneralLoginActivity;
import com.dh.app.scene.moneywheel.gift.GiftConfirmListener;
import com.dh.app.scene.moneywheel.gift.GiftDialogFragment;
import com.dh.app.scene.other.OthersActivity;
import com.dh.app.util.AnalyticsTracker;
import com.dh.app.util.Logger;

/**
 * Receives the drawer fragment's item clicks through MenuItemListener.
 */
public abstract class NavigationRightDrawerActivity extends BaseAppCompatActivity implements RightDrawerFragment.MenuItemListener {
    /**
     * Request codes passed when opening OthersActivity, one per drawer item.
     */
    private final int menuBetLogCode = 99;
    private final int menuMemberReportCode = 100;
    private final int menuChangePasswordCode = 101;
    private final int menuGameRulesCode = 102;
    private final int menuSettingCode = 103;
    private final int menuFeedbackCode = 104;
    private DrawerLayout drawerLayout = null;
    private RightDrawerFragment rightDrawer = null;
    protected Toolbar toolbar = null;
    protected View.OnClickListener logoutListener = null;

    /**
     * Layout the subclass wants inflated into the coordinator layout.
     */
    protected abstract int getContentLayoutId();

    /**
     * Layout inflated into the toolbar view.
     */
    protected abstract int getToolbarLayoutId();

    /**
     * Passed to OthersActivity when the game rules item is chosen.
     */
    protected abstract String getGameRulesType();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_navigation_right_drawerl;
    }

    private View inflateContent() {
        CoordinatorLayout c = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a root attaches the content to the coordinator layout and returns that
        // root.
        return layoutInflater.inflate(getContentLayoutId(), c);
    }

    @Override
    protected void initView() {
        // initialization
        inflateContent();
        // The toolbar, drawer and right drawer are found in the base layout from getLayoutId.
        // messageDialog is created here only if none exists yet.
        initToolbar();
        initDrawer();
        initRightDrawer();

        if (messageDialog == null) {
            messageDialog = new ActionDialog(this);
        }

        final NavigationRightDrawerActivity activity = this;
        logoutListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageDialog.isShowing() && messageDialog != null)
                {
                    messageDialog.dismiss();
                }
                // Logs out, opens the login screen and finishes every activity of this task
                // affinity, so back cannot return to a game screen.
                GameCore.getInstance().logout();
                NavigationRightDrawerActivity.startActivityWithFlags(activity, GeneralLoginActivity.class, null);
                // The activity's own finishAffinity needs API 16; older versions go through
                // ActivityCompat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                } else {
                    ActivityCompat.finishAffinity(activity);
                }
            }
        };
    }

    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // If the toolbar layout fails to inflate, the error is printed and setup continues with
        // the bare toolbar.
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(getToolbarLayoutId(), toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setSupportActionBar(toolbar);
        // The title is hidden. Logo, custom view and home button are shown, with a back arrow as
        // the home indicator.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_arrow_back);
    }

    private void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setScrimColor(0x00000000);
    }

    private void initRightDrawer() {
        rightDrawer = RightDrawerFragment.newInstance();
        replaceFragment(this, R.id.navigation_view, rightDrawer, true, false, false, null);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; otherwise it plays the click sound and does the
        // default back action.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END))
            drawerLayout.closeDrawer(Gravity.END);
        else {
            SoundManager.playSound(SoundEffect.Sound.ButtonClick);
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_more, menu);
        // Every item of the more menu is shown as an action when there is room.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LanguageManager.applySavedLanguage(this);
        int id = item.getItemId();

        if (id == R.id.action_more) {
            SoundManager.playSound(SoundEffect.Sound.ButtonClick);
            // Toggles the drawer, and asks the drawer fragment to refresh its data only when
            // opening.
            if (drawerLayout.isDrawerOpen(Gravity.END)){
                drawerLayout.closeDrawer(Gravity.END);
            }
            else {
                drawerLayout.openDrawer(Gravity.END);
                if (rightDrawer != null) {
                    rightDrawer.refreshData();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMenuItemClick(RightDrawerFragment.MoreMenuItem index) {
        SoundManager.playSound(SoundEffect.Sound.ButtonClick);
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END))
            drawerLayout.closeDrawer(Gravity.END);

        switch (index) {
            case BET_LOG:
                // Each page item sets HallState.showChat and opens OthersActivity with its own
                // request code plus the item's icon and label. Game rules instead passes
                // getGameRulesType.
                HallState.showChat = true;
                this.startActivityForResultWithFlags(this, OthersActivity.class, menuBetLogCode,
                        OthersActivity.createArgs(index.getIconId(), index.getLabelId()));
                break;
            case MEMBER_REPORT:
                HallState.showChat = true;
                this.startActivityForResultWithFlags(this, OthersActivity.class, menuMemberReportCode,
                        OthersActivity.createArgs(index.getIconId(), index.getLabelId()));
                break;
            case CHANGE_PASSWORD:
                HallState.showChat = true;
                this.startActivityForResultWithFlags(this, OthersActivity.class, menuChangePasswordCode,
                        OthersActivity.createArgs(index.getIconId(), index.getLabelId()));
                break;
            case GAME_RULES:
                HallState.showChat = true;
                this.startActivityForResultWithFlags(this, OthersActivity.class, menuGameRulesCode,
                        OthersActivity.createGameRulesArgs(getGameRulesType(), null));
                break;
            case SETTING:
                HallState.showChat = true;
                this.startActivityForResultWithFlags(this, OthersActivity.class, menuSettingCode,
                        OthersActivity.createArgs(index.getIconId(), index.getLabelId()));
                break;
            case FEEDBACK:
                HallState.showChat = true;
                this.startActivityForResultWithFlags(this, OthersActivity.class, menuFeedbackCode,
                        OthersActivity.createArgs(index.getIconId(), index.getLabelId()));
                break;
            case SET_GESTURE:
                // Both gesture items log a click and open the same pattern lock dialog under
                // dialogTag.
                AnalyticsTracker.logClick((Context) this, "SetPattern");
                this.showPatternLockDialog(dialogTag);
                break;
            case RESET_GESTURE:
                AnalyticsTracker.logClick((Context) this, "ResetPattern");
                this.showPatternLockDialog(dialogTag);
                break;
            case LOGOUT:
                // show logout dialog
                if (messageDialog == null) {
                    messageDialog = new ActionDialog(this);
                }
                // Asks for confirmation; logoutListener runs only if the user accepts.
                messageDialog.showWithOptionalNegative(getString(R.string.system_logout_confirm), logoutListener, true);
                break;
            default:
                break;
        }
    }

    protected final String dialogTag = "DIALOG_TAG";

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the reconnect and disconnect listeners inherited from the base activity.
        if (!GameCore.getInstance().getSocketClient().isConnected()) {
            // show message dialog
            if (messageDialog == null) {
                messageDialog = new ActionDialog(this);
            }
            messageDialog.showWithBothButtons(getString(R.string.system_disconnect_with_server), reconnectListener, disconnectListener);
        }
    }

    protected boolean hasDialog(String tag) {
        // True while a fragment with that tag is attached.
        return getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * Starts a transaction that removes any fragment already under the tag and adds the change to
     * the back stack. DialogFragment.show commits it, so back dismisses the dialog.
     */
    private FragmentTransaction showMessage(String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack((String) null);
        return ft;
    }

    protected void showPatternLockDialog(String tag) {
        // Skips when a dialog with that tag exists, so repeated taps do not stack dialogs.
        if (hasDialog(tag))
            return;

        DialogFragment patternLockDialog;
        // CardResources.musicOn selects between the two pattern lock dialog variants.
        if (CardResources.musicOn) {
            patternLockDialog = NewPatternLockDialogFragment.newInstance(patternLockCallback);
        } else {
            patternLockDialog = PatternLockDialogFragment.newInstance(patternLockCallback);
        }

        patternLockDialog.setCancelable(true);
        patternLockDialog.show(showMessage(tag), tag);
    }

    protected void showGiftDialog(String tag, GiftConfirmListener confirmListener) {
        if (hasDialog(tag))
            return;

        DialogFragment dialog = GiftDialogFragment.newInstance(confirmListener);
        dialog.setCancelable(true);
        dialog.show(showMessage(tag), tag);
    }

    /**
     * A successful pattern change rebuilds the drawer menu items; other statuses are ignored.
     */
    private PatternLockStatusListener patternLockCallback = new PatternLockStatusListener() {
        @Override
        public void onStatusChanged(PatternLockDialogStatus status) {
            if (status == PatternLockDialogStatus.SUCCESS) {
                Logger.logDebug(getLogTag(), "patternLockDialogCallback success");

                // refresh menu in the right drawerLayout menu.
                if (rightDrawer != null) {
                    rightDrawer.updateMenuItems();
                }
            }
        }
    };
}
