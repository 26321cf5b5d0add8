/*
 * Turns a drag over a dotCount-by-dotCount grid into an ordered list of distinct dots.
 * onTouchEvent maps each point through dotAt, addDot appends new dots and tells every listener,
 * and release reports the whole list; onDraw joins consecutive dots with lines and colours them by
 * viewMode. reset() returns the shared pattern, mode and progress flag to empty, CORRECT and idle.
 */
package com.dh.app.widget.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dh.app.widget.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A square grid of dots (dotCount x dotCount) the user connects by dragging. Listeners hear of the
 * start, the progress and the finished pattern; setViewMode colours the drawn pattern:
 * 0 correct, 2 wrong.
 */
public class PatternLockView extends View {

    public static final int CORRECT = 0;
    /**
     * Only WRONG changes the drawing; any other mode value, 1 included, is drawn in the correct
     * colour.
     */
    public static final int WRONG = 2;

    /**
     * A dot of the grid, by row and column.
     */
    public static class Dot {
        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Each call makes a new Dot, so lookups such as pattern.contains depend on equals and
         * hashCode, not on identity.
         */
        public static Dot of(int row, int column) {
            return new Dot(row, column);
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).row == row && ((Dot) o).column == column;
        }

        @Override
        public int hashCode() {
            return row * 31 + column;
        }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<PatternLockViewListener>();
    /**
     * Dots in the order reached, each at most once; listeners get copies, never this list.
     */
    private final ArrayList<Dot> pattern = new ArrayList<Dot>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotCount = 3;
    private boolean aspectRatioEnabled;
    private int normalStateColor = Color.WHITE;
    private int correctStateColor = Color.GREEN;
    private int wrongStateColor = Color.RED;
    private int viewMode = CORRECT;
    private boolean inputEnabled = true;
    private boolean inProgress;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8f);
    }

    public int getDotCount() {
        return dotCount;
    }

    /**
     * Changing the size drops the current pattern without telling listeners, since old dots may
     * lie outside the new grid.
     */
    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        reset();
        requestLayout();
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    /**
     * The colour setters do not invalidate; a new colour shows on the next redraw.
     */
    public void setNormalStateColor(int normalStateColor) {
        this.normalStateColor = normalStateColor;
    }

    public void setCorrectStateColor(int correctStateColor) {
        this.correctStateColor = correctStateColor;
    }

    public void setWrongStateColor(int wrongStateColor) {
        this.wrongStateColor = wrongStateColor;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /**
     * The mode stays until reset; a new touch, clearPattern or setDotCount sets it back to
     * CORRECT.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    public void clearPattern() {
        reset();
        for (PatternLockViewListener l : listeners) {
            l.onCleared();
        }
    }

    /**
     * Silent counterpart of clearPattern: the listeners' onCleared is not called.
     */
    private void reset() {
        pattern.clear();
        viewMode = CORRECT;
        inProgress = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatioEnabled) {
            // Takes the smaller measured side, so a 300 by 500 measure becomes 300 by 300.
            int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(side, side);
        }
    }

    private Dot dotAt(float x, float y) {
        float w = getWidth() / (float) dotCount;
        float h = getHeight() / (float) dotCount;
        // Worked example, 300 px wide with 3 dots: cell width 100, x 190 gives column 1, centre
        // 150, hit radius 35; dx 40 is outside, so null. Cast truncation maps x from -99 to 0 to
        // column 0 too, but such points lie beyond the radius.
        int column = (int) (x / w);
        int row = (int) (y / h);
        if (row < 0 || row >= dotCount || column < 0 || column >= dotCount) {
            return null;
        }
        float dx = x - (column + 0.5f) * w;
        float dy = y - (row + 0.5f) * h;
        float r = Math.min(w, h) * 0.35f;
        return dx * dx + dy * dy <= r * r ? Dot.of(row, column) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch always starts over, dropping any previous pattern, and onStarted
                // fires even when the first point misses every dot.
                reset();
                inProgress = true;
                for (PatternLockViewListener l : listeners) {
                    l.onStarted();
                }
                addDot(dotAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    addDot(dotAt(event.getX(), event.getY()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    inProgress = false;
                    for (PatternLockViewListener l : listeners) {
                        // onComplete fires on release even for an empty pattern, when the drag
                        // touched no dot.
                        l.onComplete(new ArrayList<Dot>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears the pattern and reports onCleared, without onComplete.
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    private void addDot(Dot dot) {
        // A dot already in the pattern is skipped, so passing back over it adds nothing.
        if (dot == null || pattern.contains(dot)) {
            return;
        }
        pattern.add(dot);
        invalidate();
        for (PatternLockViewListener l : listeners) {
            l.onProgress(new ArrayList<Dot>(pattern));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) dotCount;
        float h = getHeight() / (float) dotCount;
        // Drawn dots are 0.12 of the smaller cell side, smaller than the 0.35 hit radius of dotAt,
        // so a touch near a dot also counts.
        float r = Math.min(w, h) * 0.12f;
        int active = viewMode == WRONG ? wrongStateColor : correctStateColor;
        paint.setColor(active);
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1);
            Dot b = pattern.get(i);
            canvas.drawLine((a.getColumn() + 0.5f) * w, (a.getRow() + 0.5f) * h,
                    (b.getColumn() + 0.5f) * w, (b.getRow() + 0.5f) * h, paint);
        }
        for (int i = 0; i < dotCount; i++) {
            for (int j = 0; j < dotCount; j++) {
                paint.setColor(pattern.contains(Dot.of(i, j)) ? active : normalStateColor);
                canvas.drawCircle((j + 0.5f) * w, (i + 0.5f) * h, r, paint);
            }
        }
    }
}
