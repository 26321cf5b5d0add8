package com.dh.app.scene.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.common.RightDrawerFragment;
import com.dh.app.core.GameCore;
import com.dh.app.sa.R;
import com.dh.app.scene.fantan.FanTanActivity;
import com.dh.app.scene.main.MainActivity;
import com.dh.app.scene.other.OthersActivity;
import com.dh.app.scene.roulette.RouletteActivity;
import com.dh.app.scene.sicbo.SicboActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;

/**
 * The sic bo, roulette and fan-tan screens, started by intent from the main screen as the host
 * starts them: each shows the live-game toolbar, opens its right drawer, and the drawer's game
 * rules entry opens the rules page at that game's article.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherLiveGameScreensTest {

    @Test
    public void sicboRouletteAndFanTanShowToolbarDrawerAndTheirRulesArticle() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            MainActivity main = AppRunner.loginToMain("player1", "pass1111");
            assertNotNull("login did not reach the main screen", main);
            // Every call starts from the same logged-in main screen, so a failure in one game
            // stops the games after it from being checked.
            checkScreen(main, SicboActivity.class, "sicbo");
            checkScreen(main, RouletteActivity.class, "roulette");
            checkScreen(main, FanTanActivity.class, "fantan");
        } finally {
            standIns.stop();
        }
    }

    /**
     * article is the exact value expected after "article=" in the rules URL. It is placed into the
     * regular expression without escaping, so it must hold only plain letters.
     */
    private static void checkScreen(MainActivity main, Class<? extends Activity> screen, String article) throws Exception {
        // Under Robolectric, startActivity creates no activity. nextStarted takes the recorded
        // intent, waiting up to 5 s, and launch builds the screen from it.
        main.startActivity(new Intent(main, screen));
        Intent intent = AppRunner.nextStarted(5_000);
        assertNotNull(intent);
        Activity activity = AppRunner.launch(intent);
        assertTrue(screen.isInstance(activity));

        // the live-game toolbar, with the up arrow
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // The user name view inside the toolbar marks it as the live-game toolbar rather than a
        // plain one.
        assertNotNull(screen.getSimpleName() + ": no live-game toolbar", toolbar.findViewById(R.id.tv_user_name));
        ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
        // The up arrow is on when the DISPLAY_HOME_AS_UP bit is set among the action bar's display
        // options.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // the more button opens the right drawer
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // clickMenuItem returns whether the activity handled the more item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_more));
        // Robolectric draws no frames, so the drawer's slide, which advances on draw, is stepped
        assertTrue(screen.getSimpleName() + ": drawer did not open", AppRunner.waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.END);
        }, 3_000));

        // game rules in the drawer opens the rules page at this game's article
        ListView menu = activity.findViewById(R.id.lv_more);
        // The loop keeps the last GAME_RULES entry it finds, comparing enum identity with ==.
        // position stays -1 when the entry is absent.
        int position = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i) == RightDrawerFragment.MoreMenuItem.GAME_RULES) {
                position = i;
            }
        }
        assertTrue("no game rules in the drawer", position >= 0);
        // The row view comes from the adapter itself, as the list would show it, so the drawer's
        // click handling receives a real row.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        Intent rules = AppRunner.nextStarted(5_000);
        assertNotNull(screen.getSimpleName() + ": game rules opened nothing", rules);
        OthersActivity others = (OthersActivity) AppRunner.launch(rules);
        assertEquals(activity.getString(R.string.leftmenu_game_rules),
                ((TextView) others.findViewById(R.id.tv_title)).getText().toString());
        WebView page = others.findViewById(R.id.webview);
        assertNotNull(screen.getSimpleName() + ": no rules page", page);
        assertEquals(View.VISIBLE, page.getVisibility());
        // For example, a base followed by "GameRulesCN.html?article=sicbo" passes. Any two capital
        // letters are accepted, so the check does not depend on the saved language.
        String url = shadowOf(page).getLastLoadedUrl();
        String base = GameCore.getInstance().getGameRuleUrl();
        assertTrue(screen.getSimpleName() + ": loaded " + url, url != null && url.startsWith(base)
                && url.substring(base.length()).matches("GameRules[A-Z]{2}\\.html\\?article=" + article));

        // Finishing both screens makes way for the next game.
        others.finish();
        activity.finish();
    }
}
