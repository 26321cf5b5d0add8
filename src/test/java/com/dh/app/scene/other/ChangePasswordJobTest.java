/*
 * Checks the change-password screen opened from the right drawer. Each submit fills the three
 * fields and taps confirm, then the hint text under each field is read. The account's stored
 * password in StandIns is checked after a refused change and an accepted one. Then logout goes
 * back to the login screen, where the old password is refused and the new one leads to
 * `MainActivity`. A second test checks that a cash lobby account's drawer has no change-password
 * item.
 */
package com.dh.app.scene.other;

import static com.dh.app.scene.other.OthersScreens.confirmDialog;
import static com.dh.app.scene.other.OthersScreens.dialogMessage;
import static com.dh.app.scene.other.OthersScreens.drawerItems;
import static com.dh.app.scene.other.OthersScreens.open;
import static com.dh.app.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dh.app.AppRunner;
import com.dh.app.common.RightDrawerFragment;
import com.dh.app.sa.R;
import com.dh.app.scene.login.GeneralLoginActivity;
import com.dh.app.scene.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordJobTest {

    @Test
    public void changePasswordChecksTheFieldsThenChangesItAtTheServerForTheNextLogin() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            MainActivity main = AppRunner.loginToMain("player2", "pass2222");
            assertNotNull("login failed", main);
            OthersActivity others = open(main, RightDrawerFragment.MoreMenuItem.CHANGE_PASSWORD);

            // the field checks, each with its message
            submit(others, "", "", "");
            assertEquals(others.getString(R.string.system_password_empty), text(others, R.id.tv_current_password_hint));
            assertEquals(others.getString(R.string.login_empty_password), text(others, R.id.tv_new_password_hint));
            assertEquals(others.getString(R.string.login_empty_password), text(others, R.id.tv_confirm_password_hint));
            // "abc12" is five characters, too short, and the confirm field differs from it.
            submit(others, "pass2222", "abc12", "abc13");
            assertEquals(others.getString(R.string.system_password_less_than_six), text(others, R.id.tv_new_password_hint));
            assertEquals(others.getString(R.string.system_password_confirm_fail), text(others, R.id.tv_confirm_password_hint));
            // The new password may not equal the current one.
            submit(others, "pass2222", "pass2222", "pass2222");
            assertEquals(others.getString(R.string.system_password_same), text(others, R.id.tv_new_password_hint));
            // A space in the new password is refused in both the new and confirm fields.
            submit(others, "pass2222", "new pass2", "new pass2");
            assertEquals("Space bar is not allow.", text(others, R.id.tv_new_password_hint));
            assertEquals("Space bar is not allow.", text(others, R.id.tv_confirm_password_hint));

            // a wrong current password: the server refuses, the password stays
            submit(others, "wrong222", "newpass22", "newpass22");
            // With a wrong current password the local checks pass and the hint stays empty, so the
            // request goes to the server, which refuses it.
            assertEquals("", text(others, R.id.tv_current_password_hint));
            assertTrue("no failure message", AppRunner.waitFor(
                    () -> others.getString(R.string.system_password_update_fail).equals(dialogMessage()), 10_000));
            assertEquals("pass2222", standIns.accounts.byName("player2").password);
            // Dismisses the failure message before the next submit.
            confirmDialog();

            // the right one changes it; confirming the message closes the screen
            submit(others, "pass2222", "newpass22", "newpass22");
            assertTrue("no success message", AppRunner.waitFor(
                    () -> others.getString(R.string.system_password_update_success).equals(dialogMessage()), 10_000));
            assertEquals("newpass22", standIns.accounts.byName("player2").password);
            confirmDialog();
            assertTrue(others.isFinishing());

            // log out; the old password no longer signs in, the new one does
            GeneralLoginActivity general = logout(main);
            // The login button starts another activity; its intent is caught and launched by hand.
            general.findViewById(R.id.btn_login).performClick();
            Intent started = AppRunner.nextStarted(5_000);
            Activity login = AppRunner.launch(started);
            signIn(login, "player2", "pass2222");
            // Only the start of the message is compared.
            assertTrue("old password not refused", AppRunner.waitFor(() -> dialogMessage() != null
                    && dialogMessage().startsWith(login.getString(R.string.system_login_failed)), 15_000));
            // A refused sign-in leaves the login screen open for another try.
            assertFalse(login.isFinishing());
            signIn(login, "player2", "newpass22");
            assertTrue("new password refused", AppRunner.waitFor(login::isFinishing, 30_000));
            // Hands the finished login's result back to the general login screen, which then goes
            // on to the main screen.
            AppRunner.returnResult(general, started, login);
            assertNotNull(AppRunner.followTo(MainActivity.class, 30_000, a -> { }));
        } finally {
            standIns.stop();
        }
    }

    @Test
    public void aCashLobbyAccountHasNoChangePassword() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            MainActivity main = AppRunner.loginToMain("cash1@site", "pass5555");
            assertNotNull("login failed", main);
            // The drawer still lists the bet log, so only the change-password item is left out for
            // this account.
            assertFalse(drawerItems(main).contains(RightDrawerFragment.MoreMenuItem.CHANGE_PASSWORD));
            assertTrue(drawerItems(main).contains(RightDrawerFragment.MoreMenuItem.BET_LOG));
        } finally {
            standIns.stop();
        }
    }

    private static void submit(OthersActivity others, String current, String next, String confirm) throws Exception {
        ((EditText) others.findViewById(R.id.et_current_password)).setText(current);
        ((EditText) others.findViewById(R.id.et_new_password)).setText(next);
        ((EditText) others.findViewById(R.id.et_confirm_password)).setText(confirm);
        others.findViewById(R.id.ib_confirm).performClick();
        // Short pause so the click's checks can update the hints before they are read.
        AppRunner.waitFor(() -> false, 100);
    }

    private static void signIn(Activity login, String username, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Logout from the right drawer, confirmed: the login screen the app goes back to. */
    private static GeneralLoginActivity logout(MainActivity main) throws Exception {
        // Opens the drawer through its `action_more` menu item.
        shadowOf(main).clickMenuItem(R.id.action_more);
        ListView menu = main.findViewById(R.id.lv_more);
        int position = drawerItems(main).indexOf(RightDrawerFragment.MoreMenuItem.LOGOUT);
        // The row is built straight from the adapter so the click can be sent at the position
        // `drawerItems` reports for logout.
        View row = menu.getAdapter().getView(position, null, menu);
        menu.performItemClick(row, position, position);
        AppRunner.waitFor(() -> false, 100);
        // Logout asks for confirmation; the login screen only starts after it.
        confirmDialog();
        return (GeneralLoginActivity) AppRunner.launch(AppRunner.nextStarted(5_000));
    }
}
