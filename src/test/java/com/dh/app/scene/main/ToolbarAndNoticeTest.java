package com.dh.app.scene.main;

import static com.dh.app.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.dh.app.AppRunner;
import com.dh.app.constant.HallState;
import com.dh.app.sa.R;
import com.dh.app.widget.HorizontalScrollTextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.StandIns;

/**
 * The main screen's bar: the notice marquee from the notice service, the online count, the user
 * name, the balance and its refresh button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class ToolbarAndNoticeTest {

    /** As a fresh start of the app: no hall left open by an earlier test in this JVM. */
    @Before
    public void noHallOpen() {
        HallState.hallType = null;
    }

    @Test
    public void barShowsNoticesOnlineCountNameAndBalanceAndRefreshReadsTheNewBalance() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            MainActivity main = AppRunner.loginToMain("player1", "pass1111");
            assertNotNull(main);
            assertEquals("player1", text(main, R.id.tv_user_name));
            assertEquals("100,000.00", text(main, R.id.tv_amount));
            // the stand-in counts the players logged in
            assertTrue(AppRunner.waitFor(() -> "1".equals(text(main, R.id.tv_online_quantity)), 10_000));

            // the marquee runs through the lobby's notices, one per pass, in the saved language
            HorizontalScrollTextView marquee = main.findViewById(R.id.cv_notice);
            assertTrue(AppRunner.waitFor(() -> "Welcome to the live tables.".equals(scrollPass(marquee)), 20_000));
            assertEquals("Maintenance on Sunday 02:00-04:00.", scrollPass(marquee));
            assertEquals("Welcome to the live tables.", scrollPass(marquee));

            // the server's balance changed; the refresh button asks for it
            standIns.accounts.byName("player1").balance = 12345600;
            main.findViewById(R.id.btn_refresh).performClick();
            assertTrue(AppRunner.waitFor(() -> "123,456.00".equals(text(main, R.id.tv_amount)), 10_000));
        } finally {
            standIns.stop();
        }
    }

    /** Draws the marquee frame by frame, as the display does, until its text has scrolled past once; the text then shown. */
    private static String scrollPass(HorizontalScrollTextView marquee) {
        HorizontalScrollTextView.OnScrollCompleteListener next = marquee.getOnSrollCompleteListener();
        boolean[] passed = {false};
        marquee.setOnScrollCompleteListener(() -> {
            passed[0] = true;
            next.onScrollComplete();
        });
        Canvas canvas = new Canvas(Bitmap.createBitmap(marquee.getWidth(), marquee.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 5000 && !passed[0]; frame++) {
            shadowOf(Looper.getMainLooper()).idle();
            marquee.getViewTreeObserver().dispatchOnPreDraw();
            marquee.draw(canvas);
        }
        marquee.setOnScrollCompleteListener(next);
        try {
            Field text = HorizontalScrollTextView.class.getDeclaredField("text");
            text.setAccessible(true);
            return (String) text.get(marquee);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
