/*
 * Opens halls that have no tile by calling the main activity's onCategoryClick, as a tile would.
 * For the slot hall it checks the lobby fragment, the jackpot line and the game list. It then
 * launches the web page the slot hall started and passes its WebView client the return address,
 * after which the page finishes. For multi-bet it launches the started screen and checks its table
 * rows and chip grid against GameConfig; for fishing it checks only the started intent and its url
 * extra.
 */
package com.dh.app.scene.main;

import static com.dh.app.scene.main.HallAndLobbyTest.current;
import static com.dh.app.scene.main.HallAndLobbyTest.row;
import static com.dh.app.scene.main.HallAndLobbyTest.skipGesturePrompt;
import static com.dh.app.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.common.chip.ChipConstant;
import com.dh.app.constant.HallState;
import com.dh.app.core.hall.Hall;
import com.dh.app.dummy.GameConfig;
import com.dh.app.sa.R;
import com.dh.app.scene.multibet.MultiBetActivity;
import com.dh.app.scene.slotgame.SlotGameLobbyFragment;
import com.dh.app.scene.slotgame.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StandIns;

/**
 * The halls the hall list keeps disabled (slot games, multi-bet, fishing) have no tile; these tests
 * open them as a tile would, through the main screen's hall listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class OtherHallsTest {

    /** As a fresh start of the app: no hall left open by an earlier test in this JVM. */
    @Before
    public void noHallOpen() {
        HallState.hallType = null;
    }

    @Test
    public void slotLobbyShowsTheJackpotAndTheConfiguredGamesAndAGameOpensItsPageUntilThePageGoesBack() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            MainActivity main = AppRunner.loginToMain("player1", "pass1111");
            assertNotNull(main);
            skipGesturePrompt(main);

            // With no tile for this hall, the listener method a tile would call is invoked
            // directly.
            main.onCategoryClick(Hall.Type.SlotGame);
            assertTrue(AppRunner.waitFor(() -> current(main) instanceof SlotGameLobbyFragment, 5_000));
            assertEquals(main.getString(R.string.slot_game_lobby), text(main, R.id.tv_title));
            // The switcher's shown child is taken once, before the wait.
            TextView jackpot = (TextView) ((android.widget.TextSwitcher) main.findViewById(R.id.tv_jackpot)).getCurrentView();
            // Only the prize label at the start is checked; the amount after it is not.
            assertTrue(AppRunner.waitFor(() -> jackpot.getText().toString().startsWith(main.getString(R.string.slot_game_tv_major_prize)), 5_000));

            // the slot config's games but the closed one, with their names; a tag where the game has one
            RecyclerView games = main.findViewById(R.id.rv_slot_game);
            assertEquals(3, games.getAdapter().getItemCount());
            assertEquals("Lucky Fruits", text(row(games, 0), R.id.tv_title));
            assertEquals("Ocean Pearl", text(row(games, 2), R.id.tv_title));
            // The tag icon shows only where the game has a tag: the first game has one, the third
            // none.
            assertEquals(View.VISIBLE, row(games, 0).findViewById(R.id.iv_tag).getVisibility());
            assertEquals(View.GONE, row(games, 2).findViewById(R.id.iv_tag).getVisibility());

            row(games, 1).performClick();
            Intent started = AppRunner.nextStarted(5_000);
            assertNotNull("no game page opened", started);
            assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
            Activity page = AppRunner.launch(started);
            // The page's view tree is searched for its WebView, since the test holds no id for it.
            WebView web = findWebView(page.getWindow().getDecorView());
            // The shadow records the last URL passed to loadUrl.
            assertEquals("https://slot.gamehost.example/games/SLOT002.html", shadowOf(web).getLastLoadedUrl());

            // the game's page navigates to back_from_egame: the page closes
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://back_from_egame/");
            // Handing the client this address stands for the page navigating there; the activity
            // then finishes itself.
            assertTrue(page.isFinishing());
        } finally {
            standIns.stop();
        }
    }

    @Test
    public void multiBetAndFishingHallsStartTheirScreens() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            MainActivity main = AppRunner.loginToMain("player1", "pass1111");
            assertNotNull(main);
            skipGesturePrompt(main);

            main.onCategoryClick(Hall.Type.MultiBet);
            Intent started = AppRunner.nextStarted(5_000);
            assertEquals(MultiBetActivity.class.getName(), started.getComponent().getClassName());
            // a row per configured game; the chip grid starts on its first amount, after the custom chip
            // (no room stands behind this hall, so the custom chip's dialog is not opened here)
            Activity multiBet = AppRunner.launch(started);
            RecyclerView tables = multiBet.findViewById(R.id.rv_multi_tables);
            // One row per entry of GameConfig.allGameTypes.
            assertEquals(GameConfig.allGameTypes.size(), tables.getAdapter().getItemCount());
            RecyclerView chips = multiBet.findViewById(R.id.rv_chips);
            // One more item than the amounts, because the custom chip comes first.
            assertEquals(1 + GameConfig.smallAmountOptions.size(), chips.getAdapter().getItemCount());
            // The selected chip is a static field holding the amount itself, and it starts on the
            // first amount.
            assertEquals((int) GameConfig.smallAmountOptions.get(0), ChipConstant.selectedChipId);
            // Child views exist only after layout, so this waits up to two seconds; the result is
            // not checked.
            AppRunner.waitFor(() -> chips.getChildCount() > 0, 2_000);
            // Child 0 is the custom chip and child 1 the first amount, so child 2 selects the
            // second amount.
            chips.getChildAt(2).performClick();
            assertEquals((int) GameConfig.smallAmountOptions.get(1), ChipConstant.selectedChipId);

            // The main activity still takes hall clicks after the multi-bet screen was started
            // over it.
            main.onCategoryClick(Hall.Type.FishermenGold);
            started = AppRunner.nextStarted(5_000);
            assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
            // The fishing page's address travels as the url extra of the started intent.
            assertEquals("http://www.google.com", started.getStringExtra("url"));
        } finally {
            standIns.stop();
        }
    }

    private static WebView findWebView(View view) {
        // Depth-first: a WebView returns itself, a group searches its children in order and the
        // first match wins, and any other view gives null.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
