package com.dh.app.scene.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dh.app.AppRunner;
import com.dh.app.core.GameCore;
import com.dh.app.sa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ForcedMessageTest {

    @Test
    public void theLoginScreenShowsTheMessagesHandedToIt() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            GeneralLoginActivity general = LoginScreens.fromLauncher();
            // the core outlives test classes: no client IP known yet, as on a fresh start
            ReflectionHelpers.setField(GameCore.getInstance(), "ipInfo", null);

            // a login from a refused location: the access dialog with the client's IP, quit only
            Dialog dialog = passwordLogin(general, "abroad1", "pass6666", true);
            assertEquals(general.getString(R.string.access_restricted), LoginScreens.text(dialog, R.id.tv_title));
            assertEquals("IP:127.0.0.1\n\n" + general.getString(R.string.access_restricted_content), LoginScreens.message(dialog));
            assertEquals(general.getString(R.string.app_quit), LoginScreens.text(dialog, R.id.btn_positive));
            dialog.findViewById(R.id.btn_positive).performClick();
            assertTrue(general.isFinishing());

            // the game server under maintenance
            standIns.game.maintenance = true;
            general = (GeneralLoginActivity) AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), GeneralLoginActivity.class));
            dialog = passwordLogin(general, "player1", "pass1111", false);
            assertEquals(general.getString(R.string.system_login_failed) + "(" + general.getString(R.string.system_maintaining) + ")",
                    LoginScreens.message(dialog));

            // a failed reconnect hands its message over (return_code, return_message)
            Intent back = new Intent(RuntimeEnvironment.getApplication(), GeneralLoginActivity.class)
                    .putExtras(GeneralLoginActivity.createResultBundle(1, "Login error(TokenError)"));
            general = (GeneralLoginActivity) AppRunner.launch(back);
            dialog = LoginScreens.showingDialog(general, 5_000);
            assertNotNull("no message dialog", dialog);
            assertEquals("Login error(TokenError)", LoginScreens.message(dialog));
        } finally {
            standIns.stop();
        }
    }

    /** Logs in on the password screen; the screen hands its error back to the login screen, whose dialog is returned. */
    private static Dialog passwordLogin(GeneralLoginActivity general, String username, String password, boolean ipKnown) throws Exception {
        Intent[] started = new Intent[1];
        Activity login = LoginScreens.open(general, R.id.btn_login, started);
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue("the password screen did not hand the error back", AppRunner.waitFor(login::isFinishing, 30_000));
        if (ipKnown) {
            // the refusal of a location waits for the client's IP, which the login screen shows
            assertNotNull("the IP was not fetched before the refusal came", GameCore.getInstance().getIpInfo());
        }
        AppRunner.returnResult(general, started[0], login);
        Dialog dialog = LoginScreens.showingDialog(general, 2_000);
        assertNotNull("no dialog on the login screen", dialog);
        return dialog;
    }
}
