/*
 * Turns a drag over a fixed 3-by-3 grid into an ordered list of distinct cells for one listener.
 * onTouchEvent maps each point through cellAt, addCell marks the cell in drawn and appends it to
 * pattern, and release reports the list; onDraw joins consecutive cells and colours marked ones by
 * displayMode. pattern and drawn always change together, and clearPattern empties both.
 */
package com.dh.app.widget.patternlockview.newpatternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 pattern view: the user drags across the cells, each cell is taken once, and the listener
 * hears of the start, each added cell and the finished pattern. The display mode colours the
 * drawn pattern (Correct, Wrong) until it is cleared.
 */
public class PatternView extends View {

    public static final int SIZE = 3;

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * A cell of the grid, by row and column (0 to 2).
     */
    public static class Cell {
        /**
         * All nine cells are made once here, so of() returns shared instances and identity
         * comparison works without an equals override.
         */
        private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

        static {
            for (int i = 0; i < SIZE; i++) {
                for (int j = 0; j < SIZE; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public static Cell of(int row, int column) {
            // A row or column outside 0 to 2 throws ArrayIndexOutOfBoundsException.
            return CELLS[row][column];
        }

        @Override
        public String toString() {
            // Row 1, column 2 prints as (1,2).
            return "(" + row + "," + column + ")";
        }
    }

    private final List<Cell> pattern = new ArrayList<Cell>();
    /**
     * drawn[row][column] mirrors pattern's membership, giving addCell a constant-time duplicate
     * check.
     */
    private final boolean[][] drawn = new boolean[SIZE][SIZE];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A single listener, which may be null; every call to it is guarded.
     */
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean inProgress;

    public PatternView(Context context) {
        this(context, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8f);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    /**
     * Clears silently: callers that need onPatternCleared call it themselves, as ACTION_CANCEL
     * does.
     */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        inProgress = false;
        invalidate();
    }

    private Cell cellAt(float x, float y) {
        float w = getWidth() / (float) SIZE;
        float h = getHeight() / (float) SIZE;
        // Worked example, 240 px wide: cell width 80, x 100 gives column 1 with centre 120 and hit
        // radius 28; dx -20 is inside, so the cell in column 1 is hit.
        int column = (int) (x / w);
        int row = (int) (y / h);
        if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
            return null;
        }
        // only the inner part of a cell hits, so a drag can pass between cells
        float dx = x - (column + 0.5f) * w;
        float dy = y - (row + 0.5f) * h;
        float r = Math.min(w, h) * 0.35f;
        return dx * dx + dy * dy <= r * r ? Cell.of(row, column) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch starts from an empty Correct pattern, and onPatternStart fires
                // even when the first point hits no cell.
                clearPattern();
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCell(cellAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    addCell(cellAt(event.getX(), event.getY()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    inProgress = false;
                    // A release that touched no cell reports onPatternCleared instead of
                    // onPatternDetected.
                    if (pattern.isEmpty()) {
                        if (listener != null) {
                            listener.onPatternCleared();
                        }
                    } else if (listener != null) {
                        listener.onPatternDetected(new ArrayList<Cell>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel always ends in onPatternCleared.
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    private void addCell(Cell cell) {
        // Skipping marked cells keeps each cell in the pattern at most once.
        if (cell == null || drawn[cell.getRow()][cell.getColumn()]) {
            return;
        }
        drawn[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        invalidate();
        if (listener != null) {
            // The listener gets a copy, so it can keep the list while the view goes on changing
            // its own.
            listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) SIZE;
        float h = getHeight() / (float) SIZE;
        float r = Math.min(w, h) * 0.12f;
        // Colours are fixed here: red for Wrong, green for Correct, white for unmarked cells.
        int active = displayMode == DisplayMode.Wrong ? Color.RED : Color.GREEN;
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            paint.setColor(active);
            canvas.drawLine((a.getColumn() + 0.5f) * w, (a.getRow() + 0.5f) * h,
                    (b.getColumn() + 0.5f) * w, (b.getRow() + 0.5f) * h, paint);
        }
        // Cells are painted after the lines so they sit over the line ends.
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                paint.setColor(drawn[i][j] ? active : Color.WHITE);
                canvas.drawCircle((j + 0.5f) * w, (i + 0.5f) * h, r, paint);
            }
        }
    }
}
