/*
 * Relaunches the login screen three times under different version settings in standIns.config:
 * nothing newer, a newer latest version, and a minimum above the app's. Each setting is changed
 * before the next launch, and that launch is expected to show the matching prompt. The prompt
 * buttons are checked by the intent they start and by whether the screen finishes.
 */
package com.dh.app.scene.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.dh.app.AppRunner;
import com.dh.app.sa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Test
    public void aNewerVersionOffersTheUpdateAndOneAboveTheMinimumForcesIt() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            // the stand-in's own version file (latest 1.2.3, the app's): no prompt
            GeneralLoginActivity login = LoginScreens.fromLauncher();
            // No dialog within 2 s counts as no prompt, so a passing check always takes the full 2
            // s.
            assertNull(LoginScreens.showingDialog(login, 2_000));

            // a newer latest version (compared number by number: 1.2.10 > 1.2.3): the optional update
            standIns.config.latestVersion = "1.2.10";
            login = (GeneralLoginActivity) AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), GeneralLoginActivity.class));
            Dialog update = LoginScreens.showingDialog(login, 15_000);
            assertNotNull("no update prompt", update);
            assertEquals(login.getString(R.string.update_title), LoginScreens.text(update, R.id.tv_title));
            String message = LoginScreens.message(update);
            assertTrue(message, message.contains("1.2.3") && message.contains("1.2.10"));
            assertEquals(login.getString(R.string.common_cancel), LoginScreens.text(update, R.id.btn_negative));
            // update opens the configured download page in the app's language
            update.findViewById(R.id.btn_positive).performClick();
            // The update button starts an ACTION_VIEW intent for the download page. It is read
            // from the queue of started intents.
            Intent view = AppRunner.nextStarted(2_000);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://www.gamehost.example/download/app.apk?lang=en-US", view.getDataString());
            // cancel lets the user go on to log in
            update.findViewById(R.id.btn_negative).performClick();
            assertFalse(update.isShowing());
            assertFalse(login.isFinishing());

            // the minimum version above the app's: the forced update, quit or update only
            standIns.config.miniVersion = "1.2.10";
            login = (GeneralLoginActivity) AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), GeneralLoginActivity.class));
            Dialog forced = LoginScreens.showingDialog(login, 15_000);
            assertNotNull("no forced update prompt", forced);
            assertEquals(login.getString(R.string.update_quit), LoginScreens.text(forced, R.id.btn_negative));
            // A dialog that is not cancelable cannot be dismissed with back or by a tap outside
            // it.
            assertFalse(shadowOf(forced).isCancelable());
            forced.findViewById(R.id.btn_positive).performClick();
            assertEquals("https://www.gamehost.example/download/app.apk?lang=en-US", AppRunner.nextStarted(2_000).getDataString());
            forced.findViewById(R.id.btn_negative).performClick();
            assertTrue(login.isFinishing());
        } finally {
            standIns.stop();
        }
    }
}
