/*
 * Taps the trial button on the login screen reached from the launcher. It checks that the main
 * screen opens, that the login screen finishes, and that the shown name belongs to an account
 * standIns.accounts marks as a trial.
 */
package com.dh.app.scene.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.sa.R;
import com.dh.app.scene.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Accounts;
import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class TrialLoginTest {

    @Test
    public void trialButtonLogsInATrialAccountAndShowsItsName() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            GeneralLoginActivity login = LoginScreens.fromLauncher();
            login.findViewById(R.id.btn_trial).performClick();
            MainActivity main = AppRunner.followTo(MainActivity.class, 30_000, a -> { });
            assertNotNull("the main screen did not open", main);
            assertTrue(login.isFinishing());
            String name = ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString();
            // The shown name is looked up in standIns.accounts. A null result means no account of
            // that name is known there, and the assertion reports the name.
            Accounts.Account account = standIns.accounts.byName(name);
            assertTrue("not the stand-in's trial account: " + name, account != null && account.trial);
            // the currency of the trial follows the app's language (English: EUR)
            assertEquals("EUR", account.currency);
        } finally {
            standIns.stop();
        }
    }
}
