/*
 * Opens Game Rules from the right drawer and waits for the web fragment. It checks the address the
 * WebView was last asked to load and that the view is visible. Then it fetches that same address
 * over HTTP to check that the rules page is actually served there.
 */
package com.dh.app.scene.other;

import static com.dh.app.scene.other.OthersScreens.open;
import static com.dh.app.scene.other.OthersScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.dh.app.AppRunner;
import com.dh.app.common.RightDrawerFragment;
import com.dh.app.sa.R;
import com.dh.app.scene.main.MainActivity;
import com.dh.app.scene.other.gamerule.WebFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class GameRulesJobTest {

    @Test
    public void gameRulesOpensTheRulePageOfTheLanguageInTheWebView() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            MainActivity main = AppRunner.loginToMain("player1", "pass1111");
            assertNotNull("login failed", main);
            OthersActivity others = open(main, RightDrawerFragment.MoreMenuItem.GAME_RULES);
            assertTrue(AppRunner.waitFor(() -> shown(others) instanceof WebFragment, 5_000));

            // the main config's rule base and the page of the saved language (English by default)
            WebView web = others.findViewById(R.id.webview);
            // The shadow records the last address passed to the WebView; the check is on that
            // address, not on a shown page.
            String url = shadowOf(web).getLastLoadedUrl();
            assertEquals("https://www.gamehost.example/rules/GameRulesEN.html", url);
            assertEquals(View.VISIBLE, web.getVisibility());

            // the page is there
            HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, page.getResponseCode());
            assertTrue(page.getContentType().startsWith("text/html"));
            try (InputStream in = page.getInputStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Game Rules</h1>"));
            }
        } finally {
            standIns.stop();
        }
    }
}
