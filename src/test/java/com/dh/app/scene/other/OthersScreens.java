package com.dh.app.scene.other;

import static com.dh.app.AppRunner.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dh.app.AppRunner;
import com.dh.app.common.RightDrawerFragment;
import com.dh.app.core.GameCore;
import com.dh.app.core.live.LiveBetController;
import com.dh.app.sa.R;
import com.dh.app.scene.main.MainActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import java9.util.concurrent.CompletableFuture;

/** What the other-screen tests do as a user does: the right drawer, the calendar, rows, dialogs. */
final class OthersScreens {
    private OthersScreens() {
    }

    /** Opens the right drawer of the main screen, taps the item and brings up the screen it starts. */
    static OthersActivity open(MainActivity main, RightDrawerFragment.MoreMenuItem item) throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_more);
        ListView menu = main.findViewById(R.id.lv_more);
        int position = drawerItems(main).indexOf(item);
        assertTrue(item + " is not in the drawer", position >= 0);
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        Intent started = AppRunner.nextStarted(5_000);
        assertNotNull("no screen started for " + item, started);
        return (OthersActivity) AppRunner.launch(started);
    }

    /**
     * What the system does with a screen that finished: pause, stop and destroy it, and hand its
     * result to the main screen below it.
     */
    static void close(OthersActivity others, MainActivity main) {
        assertTrue("the screen did not finish", others.isFinishing());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(others);
        instrumentation.callActivityOnStop(others);
        instrumentation.callActivityOnDestroy(others);
        AppRunner.returnResult(main, others.getIntent(), others);
    }

    static List<RightDrawerFragment.MoreMenuItem> drawerItems(MainActivity main) {
        ListView menu = main.findViewById(R.id.lv_more);
        List<RightDrawerFragment.MoreMenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            items.add((RightDrawerFragment.MoreMenuItem) menu.getAdapter().getItem(i));
        }
        return items;
    }

    static Fragment shown(OthersActivity others) {
        return others.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The calendar's visible cell for the day (the library's DayView), or null. */
    static View dayCell(MaterialCalendarView calendar, CalendarDay day) throws Exception {
        for (View cell : cells(calendar, new ArrayList<>())) {
            Method getDate = cell.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            if (day.equals(getDate.invoke(cell)) && cell.getVisibility() == View.VISIBLE) {
                return cell;
            }
        }
        return null;
    }

    private static List<View> cells(View view, List<View> found) {
        if (view.getClass().getSimpleName().equals("DayView")) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    static void tapDay(MaterialCalendarView calendar, CalendarDay day) throws Exception {
        View cell = dayCell(calendar, day);
        assertNotNull("no cell for " + day, cell);
        cell.performClick();
        AppRunner.waitFor(() -> false, 200);
    }

    /** Today in the server's time zone, moved by the given days. */
    static CalendarDay serverDay(int days) {
        java.util.Calendar calendar = GameCore.getInstance().getCalendar();
        calendar.add(java.util.Calendar.DATE, days);
        return CalendarDay.from(calendar);
    }

    /** Every row of a list, created and bound by its own adapter. */
    @SuppressWarnings("unchecked")
    static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The message of the dialog shown last (ActionDialog, SimpleNoticeDialog), or null. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        View content = dialog.findViewById(android.R.id.content);
        return content.findViewById(R.id.tv_content) != null ? text(content, R.id.tv_content) : text(content, R.id.tv_message);
    }

    /** Taps the positive button of the dialog shown last. */
    static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.ib_positive).performClick();
    }

    static <T> T await(CompletableFuture<T> future, long timeoutMs) throws Exception {
        assertTrue("no answer in time", AppRunner.waitFor(future::isDone, timeoutMs));
        return future.join();
    }

    /**
     * Places one bet at a table as a game screen does: enter with the current rule, wait for a fresh
     * betting phase, put the chip down and confirm.
     */
    @SuppressWarnings("unchecked")
    static void placeBet(int hostId, Object betType, long amount) throws Exception {
        LiveBetController room = GameCore.getInstance().getLiveManager().getRoom(hostId);
        assertNotNull("no room " + hostId, room);
        await(room.betWithRule(), 10_000);
        assertTrue("betting did not open at " + hostId,
                AppRunner.waitFor(() -> room.isBetOpen() && room.getRemainingMillis() > 1500, 20_000));
        await(room.placeSingleBet(betType, amount), 5_000);
        await(room.submitPendingBets(), 5_000);
    }
}
