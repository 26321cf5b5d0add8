/*
 * Walks the password screen through its checks in one session: empty fields, spaces, a password
 * the server refuses, and then a correct login. The correct login returns to the general login
 * screen and goes on to the main screen. Every stage reuses the same NewLoginScreenActivity and
 * its two error TextViews, so the order here matters. The wrong-password dialog is dismissed
 * before the correct login is tried. The intent captured by LoginScreens.open is kept until the
 * end to hand the result back.
 */
package com.dh.app.scene.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.sa.R;
import com.dh.app.scene.login.normal.NewLoginScreenActivity;
import com.dh.app.scene.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @Test
    public void passwordScreenChecksTheFieldsRefusesAWrongPasswordAndLogsIn() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            GeneralLoginActivity general = LoginScreens.fromLauncher();
            // This is a one-element array so LoginScreens.open can pass back the intent it saw
            // started. returnResult needs that intent after the successful login.
            Intent[] started = new Intent[1];
            Activity login = LoginScreens.open(general, R.id.btn_login, started);
            assertTrue(login instanceof NewLoginScreenActivity);
            EditText username = login.findViewById(R.id.et_username);
            EditText password = login.findViewById(R.id.et_password);
            TextView usernameError = login.findViewById(R.id.tv_username);
            TextView passwordError = login.findViewById(R.id.tv_password);

            // empty fields: both errors, nothing sent
            login.findViewById(R.id.btn_login).performClick();
            assertEquals(login.getString(R.string.login_empty_username), usernameError.getText().toString());
            assertEquals(login.getString(R.string.login_empty_password), passwordError.getText().toString());
            // A short 500 ms wait is enough here. A null result shows that the field checks
            // stopped the login before any dialog appeared.
            assertNull(LoginScreens.showingDialog(login, 500));

            // a space in either field
            username.setText("player 1");
            password.setText("pass 1111");
            login.findViewById(R.id.btn_login).performClick();
            assertEquals("Space bar is not allow. ", usernameError.getText().toString());
            assertEquals("Space bar is not allow. ", passwordError.getText().toString());

            // a wrong password: the server refuses, the screen stays with its error dialog
            username.setText("player1");
            password.setText("wrong111");
            login.findViewById(R.id.btn_login).performClick();
            // The cleared username error shows that this input passed the screen's own checks.
            assertEquals("", usernameError.getText().toString());
            // The test allows up to 15 s for the server's refusal to arrive and its dialog to
            // show.
            Dialog error = LoginScreens.showingDialog(login, 15_000);
            assertNotNull("no error dialog", error);
            assertEquals(login.getString(R.string.system_login_failed) + "("
                    + login.getString(R.string.system_incorrect_account_and_password) + ")", LoginScreens.message(error));
            assertFalse(login.isFinishing());
            error.findViewById(R.id.btn_positive).performClick();

            // the right one: back to the login screen, then the main screen with the account
            password.setText("pass1111");
            login.findViewById(R.id.btn_login).performClick();
            // On success the password screen finishes itself. returnResult then delivers its
            // result to the general screen, which is expected to open the main screen and finish.
            assertTrue(AppRunner.waitFor(login::isFinishing, 30_000));
            AppRunner.returnResult(general, started[0], login);
            MainActivity main = AppRunner.followTo(MainActivity.class, 30_000, a -> { });
            assertNotNull("the main screen did not open", main);
            assertTrue(general.isFinishing());
            assertEquals("player1", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        } finally {
            standIns.stop();
        }
    }
}
