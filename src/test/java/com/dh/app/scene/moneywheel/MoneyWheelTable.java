package com.dh.app.scene.moneywheel;

import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dh.app.AppRunner;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.hall.Hall;
import com.dh.app.core.live.moneywheel.MoneyWheelGame;
import com.dh.app.sa.R;
import com.dh.app.scene.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** The way a user reaches the money wheel table (host 660) and bets on it. */
final class MoneyWheelTable {
    static final int HOST = 660;
    private static MoneyWheelActivity entered;

    private MoneyWheelTable() {
    }

    /** Logs in from the launcher and taps the lobby's money wheel category, which opens table 660. */
    static MoneyWheelActivity enter(String username, String password) throws Exception {
        MainActivity main = AppRunner.loginToMain(username, password);
        assertNotNull("login failed", main);
        return open(main);
    }

    /** From the main screen: the lobby's money wheel category. */
    static MoneyWheelActivity open(MainActivity main) throws Exception {
        List<Hall> shown = new ArrayList<>();
        for (Hall hall : GameCore.getInstance().getHallData().getHalls()) {
            if (hall.getState() != Hall.State.Disabled) {
                shown.add(hall);
            }
        }
        int position = -1;
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).getType() == Hall.Type.MoneyWheel) {
                position = i;
            }
        }
        AppRunner.waitFor(() -> main.findViewById(R.id.rv_category) != null, 5_000);
        if (main.findViewById(R.id.rv_category) == null) {
            // the main screen reopened the lobby the user was in last: back to the categories
            main.onBackPressed();
            AppRunner.waitFor(() -> main.findViewById(R.id.rv_category) != null, 5_000);
        }
        RecyclerView categories = main.findViewById(R.id.rv_category);
        AppRunner.waitFor(() -> categories.getChildCount() > 0, 5_000);
        // the table is closed (NotReady) until its init command came, a few seconds after login
        AppRunner.waitFor(() -> game().getGameState() != GameState.NotReady, 10_000);
        categories.findViewHolderForAdapterPosition(position).itemView.performClick();
        MoneyWheelActivity table = AppRunner.followTo(MoneyWheelActivity.class, 20_000, a -> { });
        assertNotNull("the money wheel table did not open", table);
        entered = table;
        return table;
    }

    /**
     * What leaving the table does for the chat (onDestroy: unsubscribed), then the main looper run
     * dry. The chat client is app-wide and its main-thread poster waits for its own queued message:
     * Robolectric empties the looper between tests, and a poster left waiting would post nothing in
     * the next test.
     */
    static void leave() throws InterruptedException {
        if (entered != null) {
            GameCore.getInstance().getBetLogManager().unsubscribeEvents(entered);
            entered = null;
            AppRunner.waitFor(() -> false, 500);
        }
    }

    static MoneyWheelGame game() {
        return (MoneyWheelGame) GameCore.getInstance().getLiveManager().getRoom(HOST);
    }

    /** Waits for a betting phase with at least that many seconds left. */
    static boolean waitForBetting(int seconds) throws InterruptedException {
        return AppRunner.waitFor(() -> game().isBetOpen() && game().getRemainingMillis() >= seconds * 1000L, 60_000);
    }

    /** Taps the bet panel on a bet type's area (the areas of src/main/assets/money_wheel.json). */
    static void tap(MoneyWheelActivity table, int betType) {
        View panel = table.findViewById(R.id.iv_bet_panel);
        float x = betType < 7 ? betType * 60 + 30 : (betType - 7) * 70 + 35;
        float y = betType < 7 ? 55 : 155;
        x = x * panel.getWidth() / 420f;
        y = y * panel.getHeight() / 200f;
        long now = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The views of a class under a view, in order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
