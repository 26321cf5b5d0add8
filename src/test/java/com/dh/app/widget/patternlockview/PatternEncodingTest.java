/*
 * Drives the pattern views with synthetic touches from drag, which lays a view out at 300 × 300
 * and touches the centre of each given cell of a three-by-three grid. The tests check three
 * things: PatternView reports one detected pattern per gesture and counts each cell once,
 * PatternSerializer reads back the cells it wrote, and PatternLockView reports a finished pattern
 * as cell digits.
 */
package com.dh.app.widget.patternlockview;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.dh.app.widget.patternlockview.listener.PatternLockViewListener;
import com.dh.app.widget.patternlockview.newpatternlockview.PatternSerializer;
import com.dh.app.widget.patternlockview.newpatternlockview.PatternView;
import com.dh.app.widget.patternlockview.utils.PatternLockViewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatternEncodingTest {

    /** Drags over the centres of the given cells of a 300 x 300 view (cells of 100 px). */
    private static void drag(View view, int... cells) {
        // The view needs a size before touches can map to cells. The 100 px cells assume a
        // three-by-three grid.
        view.layout(0, 0, 300, 300);
        for (int i = 0; i < cells.length; i++) {
            // Cell n sits in column n % 3 and row n / 3. For example, cell 5 is touched at (250,
            // 150).
            float x = (cells[i] % 3) * 100 + 50;
            float y = (cells[i] / 3) * 100 + 50;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // The down time is 0 and the event time is the step number, so the events arrive in
            // order.
            view.onTouchEvent(MotionEvent.obtain(0, i, action, x, y, 0));
        }
        // The lift is at (0, 0), inside cell 0, which both drags here already include.
        view.onTouchEvent(MotionEvent.obtain(0, cells.length, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void drawnPatternBecomesDigitsOncePerCell() {
        PatternView view = new PatternView(RuntimeEnvironment.getApplication());
        final List<List<PatternView.Cell>> detected = new ArrayList<>();
        view.setOnPatternListener(new PatternView.OnPatternListener() {
            public void onPatternStart() {}
            public void onPatternCleared() {}
            public void onPatternCellAdded(List<PatternView.Cell> pattern) {}
            public void onPatternDetected(List<PatternView.Cell> pattern) { detected.add(pattern); }
        });

        // 4 is passed twice: a cell counts once, so the pattern has 4 points, not 5
        drag(view, 0, 1, 2, 4, 1, 4, 6);

        // The whole gesture yields a single detection, reported at the lift.
        assertEquals(1, detected.size());
        // The digits are cell numbers in the order they were first reached. Cells 1 and 4 are both
        // passed twice, yet each appears once.
        assertEquals("01246", PatternSerializer.toDigitString(detected.get(0)));
    }

    @Test
    public void serializedPatternReadsBackCellByCell() {
        List<PatternView.Cell> pattern = new ArrayList<>();
        pattern.add(PatternView.Cell.of(2, 1));
        pattern.add(PatternView.Cell.of(0, 2));
        pattern.add(PatternView.Cell.of(1, 0));

        List<PatternView.Cell> back = PatternSerializer.deserialize(PatternSerializer.serialize(pattern), 3);

        // The digits follow row × 3 + column: (2, 1) gives 7, (0, 2) gives 2 and (1, 0) gives 3,
        // so reading back keeps both the cells and their order.
        assertEquals("723", PatternSerializer.toDigitString(back));
    }

    @Test
    public void lockViewReportsTheFinishedPatternAsDigits() {
        final PatternLockView view = new PatternLockView(RuntimeEnvironment.getApplication());
        // Three dots per side match the three-by-three grid that drag assumes.
        view.setDotCount(3);
        final List<String> completed = new ArrayList<>();
        view.addPatternLockListener(new PatternLockViewListener() {
            public void onStarted() {}
            public void onProgress(List<PatternLockView.Dot> progressPattern) {}
            public void onComplete(List<PatternLockView.Dot> pattern) {
                completed.add(PatternLockViewUtil.patternToString(view, pattern));
            }
            public void onCleared() {}
        });

        // The drag runs diagonally from the bottom-right cell through the centre to the top-left,
        // then down one cell.
        drag(view, 8, 4, 0, 3);

        // get(0) throws if onComplete was never called, so a gesture that is not reported fails
        // here as well.
        assertEquals("8403", completed.get(0));
    }
}
