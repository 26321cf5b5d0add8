package com.dh.app.scene.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;
import com.dh.app.scene.landing.DeepLinkActivity;
import com.dh.app.scene.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkLoginTest {

    @Test
    public void aLoginLinkOpensTheAppInItsLanguageAndLogsIn() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String token = standIns.accounts.issueToken(standIns.accounts.byName("player1"));
            Intent link = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("com.dh.app.sa://login?username=player1&qr=" + token + "&lang=ja-JP"));
            // BROWSABLE is the category a link from a browser carries, so resolveActivity must
            // match it together with the view action and the scheme.
            link.addCategory(Intent.CATEGORY_BROWSABLE);
            // the manifest hands the link to DeepLinkActivity
            ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
            assertNotNull("no activity takes the link", target);
            assertEquals(DeepLinkActivity.class.getName(), target.activityInfo.name);
            // Makes the intent explicit, pointing at the resolved activity.
            link.setClassName(app, target.activityInfo.name);

            AppRunner.launch(link);
            List<Activity> reached = new ArrayList<>();
            MainActivity main = AppRunner.followTo(MainActivity.class, 60_000, reached::add);
            assertNotNull("the main screen did not open", main);
            // Compares simple class names in the exact order they were reached.
            assertEquals("[SplashScreenActivity, LoadingScreenActivity, GeneralLoginActivity, MainActivity]",
                    names(reached));
            assertEquals("player1", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
            // the link's language is the app's now
            assertEquals("ja", LanguageManager.getSavedLanguageCode(app));
            // Index 2 is GeneralLoginActivity, given the order checked above. Its button showing
            // the Japanese text shows that the language was applied before the login screen
            // appeared.
            assertEquals("ログイン", ((Button) reached.get(2).findViewById(R.id.btn_login)).getText().toString());
        } finally {
            standIns.stop();
        }
    }

    /**
     * Joins the simple class names in list order into one string, as in "[A, B]".
     */
    private static String names(List<Activity> activities) {
        List<String> names = new ArrayList<>();
        for (Activity a : activities) {
            names.add(a.getClass().getSimpleName());
        }
        return names.toString();
    }
}
