package com.dh.app.scene.baccarat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dh.app.AppRunner;
import com.dh.app.common.betlimit.BetLimitSelectionDialog;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.sa.R;
import com.dh.app.scene.main.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;


/** The way into a baccarat table a user takes, and the taps the table's tests share. */
final class BaccaratScreens {
    private BaccaratScreens() {
    }

    /** The main screen the last enterTable went through, and the intent that opened the table. */
    static MainActivity lastMain;
    static Intent lastStarted;

    /** Logs in, opens the baccarat hall, taps the table and picks the limit at limitIndex in the dialog. */
    static BaccaratActivity enterTable(String user, String password, int hostId, int limitIndex) throws Exception {
        MainActivity main = AppRunner.loginToMain(user, password);
        assertNotNull("login did not reach the main screen", main);
        // the main screen opens on the hall list, or on the lobby the app last showed
        AppRunner.waitFor(() -> main.findViewById(R.id.rv_tables) != null || (main.findViewById(R.id.rv_category) != null
                && ((RecyclerView) main.findViewById(R.id.rv_category)).getChildCount() > 0), 10_000);
        if (main.findViewById(R.id.rv_tables) == null) {
            // the first hall tile is baccarat
            ((RecyclerView) main.findViewById(R.id.rv_category)).getChildAt(0).performClick();
        }
        assertTrue("the baccarat lobby did not open", AppRunner.waitFor(() -> childOf(main, R.id.rv_tables, hostId) != null, 10_000));
        // a table takes taps once the server's snapshot of it came (the row has no click handler before)
        AppRunner.waitFor(() -> game(hostId).isEnabled(), 10_000);
        AppRunner.waitFor(() -> {
            childOf(main, R.id.rv_tables, hostId).performClick();
            return ShadowDialog.getLatestDialog() instanceof BetLimitSelectionDialog && ShadowDialog.getLatestDialog().isShowing();
        }, 10_000);
        Dialog limits = ShadowDialog.getLatestDialog();
        RecyclerView list = limits.findViewById(R.id.rv_bet_limits);
        AppRunner.waitFor(() -> list.getChildCount() > limitIndex, 5_000);
        list.getChildAt(limitIndex).findViewById(R.id.btn_tag_bet_limit).performClick();
        Intent started = AppRunner.nextStarted(15_000);
        assertNotNull("the table did not open", started);
        lastMain = main;
        lastStarted = started;
        return (BaccaratActivity) AppRunner.launch(started);
    }

    /** The item of a RecyclerView whose view type (the lobby's table id) is viewType; null if none. */
    static View childOf(android.app.Activity activity, int recyclerId, int viewType) {
        RecyclerView rv = activity.findViewById(recyclerId);
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            if (rv.getChildViewHolder(rv.getChildAt(i)).getItemViewType() == viewType) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    static BaccaratGame game(int hostId) {
        return (BaccaratGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
    }

    /** Waits for the table's next betting phase with at least minMillis left. */
    static boolean waitForBetting(int hostId, long minMillis, long timeoutMs) throws InterruptedException {
        return AppRunner.waitFor(() -> game(hostId).getGameState() == GameState.Betting
                && game(hostId).getRemainingMillis() >= minMillis, timeoutMs);
    }

    /**
     * Stops the stand-ins, then lets the main looper deliver what the closed connection posts. An
     * event left queued for the main thread when a test ends is dropped with the looper's queue,
     * and EventBus's main-thread poster, still marked active, then posts nothing in later tests.
     */
    static void stop(StandIns standIns) throws InterruptedException {
        standIns.stop();
        AppRunner.waitFor(() -> false, 1500);
    }
}
