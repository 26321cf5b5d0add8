/*
 * Changes the bet limit of table 601 from the table info tab and follows the change through the
 * app. The account records rule 12 for game key 1, the limit labels read 10 - 100K, the banker
 * value label shows the game's new banker limit, and the bet options and first chip label switch
 * to the new set. The test then opens the cow cow terms and checks that OthersActivity loads the
 * game rules page at its cow cow anchor.
 */
package com.dh.app.scene.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.common.betlimit.BetLimitSelectionDialog;
import com.dh.app.core.GameCore;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.core.live.baccarat.constant.BaccaratBetType;
import com.dh.app.sa.R;
import com.dh.app.scene.other.OthersActivity;
import com.dh.app.util.MoneyFormatter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BaccaratLimitTest {

    @Test
    public void changeTheLimitFromTableInfoThenOpenTheCowCowTerms() throws Exception {
        StandIns standIns = StandIns.start(6, 150, 1000);
        try {
            BaccaratActivity activity = BaccaratScreens.enterTable("player1", "pass1111", 601, 0);
            BaccaratGame game = BaccaratScreens.game(601);
            TextView limitLabel = activity.findViewById(R.id.tv_bet_limit);
            // The label joins the limit string resource and the range; the rule in force at entry
            // reads 1 - 10K.
            assertEquals(activity.getString(R.string.rightpanel_limit) + " 1 - 10K", limitLabel.getText().toString());

            // the table info tab: its limit button opens the limits of the game
            TabLayout tabs = activity.findViewById(R.id.tab);
            ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
            assertTrue(AppRunner.waitFor(() -> activity.findViewById(R.id.btn_bet_limit) != null
                    && activity.findViewById(R.id.btn_bet_limit).isShown(), 3000));
            TextView limitButton = activity.findViewById(R.id.btn_bet_limit);
            assertEquals("1 - 10K", limitButton.getText().toString());
            limitButton.performClick();
            assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BetLimitSelectionDialog
                    && ShadowDialog.getLatestDialog().isShowing(), 3000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView limits = dialog.findViewById(R.id.rv_bet_limits);
            // Two limit rows are offered, and the second is the one the server records as rule 12.
            AppRunner.waitFor(() -> limits.getChildCount() == 2, 3000);
            limits.getChildAt(1).findViewById(R.id.btn_tag_bet_limit).performClick();

            // the server takes rule 12; labels, per-bet limits and chips follow it
            assertTrue(AppRunner.waitFor(() -> Long.valueOf(12).equals(standIns.accounts.byName("player1").chosenRules.get(1L)), 5000));
            assertTrue(AppRunner.waitFor(() -> (activity.getString(R.string.rightpanel_limit) + " 10 - 100K")
                    .equals(limitLabel.getText().toString()), 3000));
            assertEquals("10 - 100K", limitButton.getText().toString());
            assertEquals(12L, GameCore.getInstance().getLobbySession().getCurrentRule(game.getGameType()).ruleId);
            assertEquals(MoneyFormatter.formatCny(game.getBetLimit(BaccaratBetType.BBBankerWin)),
                    ((TextView) activity.findViewById(R.id.tv_banker_value)).getText().toString());
            assertEquals(Arrays.asList(1000, 5000, 10000, 50000, 100000, 500000), game.getBetOptionIds());
            RecyclerView chips = activity.findViewById(R.id.rv_chips);
            // The first chip now reads the formatted 1000, the smallest chip of the new set.
            assertTrue(AppRunner.waitFor(() -> MoneyFormatter.formatCny(1000).equals(((TextView) chips.getChildAt(0)
                    .findViewById(R.id.tv_chip_label_amount)).getText().toString()), 3000));

            // the cow cow panel's terms open the game rules at the cow cow part
            BaccaratBetsTest.showPanel(activity, 2);
            View terms = activity.findViewById(R.id.iv_cow_cow_terms);
            assertEquals(View.VISIBLE, terms.getVisibility());
            terms.performClick();
            Intent started = AppRunner.nextStarted(3000);
            assertNotNull(started);
            assertEquals(OthersActivity.class.getName(), started.getComponent().getClassName());
            Activity rules = AppRunner.launch(started);
            // The expected address is the game rule base plus the rules page, the baccarat article
            // and the cowcow anchor.
            String expected = GameCore.getInstance().getGameRuleUrl() + "GameRulesEN.html?article=baccarat#cowcow";
            // The web view loads after the rules activity starts, so the URL is polled until it is
            // set.
            assertTrue(AppRunner.waitFor(() -> webUrl(rules) != null, 5000));
            assertEquals(expected, webUrl(rules));
        } finally {
            BaccaratScreens.stop(standIns);
        }
    }

    /**
     * Returns null until the activity has a web view.
     */
    private static String webUrl(Activity rules) {
        View web = rules.findViewById(R.id.webview);
        if (web == null) {
            return null;
        }
        // For the smtt SDK WebView, getView() gives the platform WebView inside it, which is where
        // Robolectric's shadow keeps the last loaded URL.
        if (web instanceof com.tencent.smtt.sdk.WebView) {
            web = ((com.tencent.smtt.sdk.WebView) web).getView();
        }
        return shadowOf((android.webkit.WebView) web).getLastLoadedUrl();
    }
}
