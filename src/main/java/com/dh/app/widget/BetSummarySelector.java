package com.dh.app.widget;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dh.app.sa.R;

/**
 * Lets the user step through paginated bet summaries with left and right arrows.
 */
public class BetSummarySelector extends LinearLayout {

    /**
     * Listener for bet summary selections.
     */
    public interface OnSelectionChangedListener {
        /**
         * Called when the user selects a new bet summary to view.
         * @param index the index of the newly-selected bet summary.
         */
        void onSelected(int index);
    }

    /**
     * Dims the image of a disabled arrow.
     */
    private LightingColorFilter dimFilter = new LightingColorFilter(0x66666666, 0);

    /**
     * Left arrow to select the previous summary,
     * disabled if index = 0.
     */
    private ImageButton leftArrow;

    /**
     * Right arrow to select the next summary,
     * disabled if index = maxIndex.
     */
    private ImageButton rightArrow;

    /**
     * The current bet summary that is selected.
     */
    private int currentIndex = 0;

    /**
     * The maximum index of a bet summary in the range set by @see setRange().
     */
    private int maxIndex;

    /**
     * Responds to arrow clicks.
     */
    private View.OnClickListener onArrowClickListener;

    /**
     * Callback when a new bet summary is selected.
     */
    private OnSelectionChangedListener selectionListener;

    /**
     * Constructor.
     * @param context the context.
     */
    public BetSummarySelector(Context context) {
        super(context);
        initViews();
    }

    /**
     * Constructor.
     * @param context the context.
     * @param attrs the XML attributes.
     */
    public BetSummarySelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Constructor.
     * @param context the context.
     * @param attrs the XML attributes.
     * @param defStyleAttr the default style.
     */
    public BetSummarySelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Sets the maximum index selected, count minus 1. 
     * @param max the number of summaries.
     * @param listener for when a new bet summary is selected.
     */
    public void setRange(int max, OnSelectionChangedListener listener) {
        // Stores the last valid index, not the count: a count of 5 gives maxIndex 4, so indexes 0
        // to 4 can be selected.
        this.maxIndex = (max - 1);
        this.selectionListener = listener;
    }

    /**
     * Set the current index.
     * @param index the index.
     */
    public void setCurrentIndex(int index) {
        // The index is stored as given, with no clamping to 0..maxIndex. This also attaches the
        // arrow click listeners, which initViews never does, so the arrows stay inert until this
        // is first called.
        this.currentIndex = index;
        updateArrowState();
    }

    /**
     * Initialize the views.
     */
    private void initViews() {
        addView(inflate(getContext(), R.layout.widget_bet_summary_selector, null));
        // One listener serves both arrows; any view other than the left arrow counts as "next".
        // The index and arrows are updated before the callback, so the listener sees the new
        // state.
        onArrowClickListener = (View view) -> {
            if (view.getId() == R.id.ib_summary_left_arrow) {
                previous();
            } else {
                next();
            }
            updateArrowState();
            // setRange must have supplied a listener before the first arrow click, since it is
            // called here without a null check.
            selectionListener.onSelected(currentIndex);
        };
        leftArrow = (ImageButton) findViewById(R.id.ib_summary_left_arrow);
        rightArrow = (ImageButton) findViewById(R.id.ib_summary_right_arrow);
    }

    /**
     * Update the state of the arrows based on the current index.
     */
    private void updateArrowState() {
        // An arrow is disabled by removing its click listener; the dim filter only changes how it
        // looks.
        if (currentIndex == 0) {
            leftArrow.setColorFilter(dimFilter);
            if (currentIndex == maxIndex) {
                rightArrow.setColorFilter(dimFilter);
            } else {
                rightArrow.clearColorFilter();
            }
            leftArrow.setOnClickListener(null);
            rightArrow.setOnClickListener(currentIndex == maxIndex ? null : onArrowClickListener);
            
        } else if (currentIndex == maxIndex) {
            leftArrow.clearColorFilter();
            rightArrow.setColorFilter(dimFilter);
            leftArrow.setOnClickListener(onArrowClickListener);
            rightArrow.setOnClickListener(null);
            
        } else {
            leftArrow.clearColorFilter();
            rightArrow.clearColorFilter();
            rightArrow.setOnClickListener(onArrowClickListener);
            leftArrow.setOnClickListener(onArrowClickListener);
        }
    }

    /**
     * Select the next summary.
     */
    private void next() {
        // Both steps clamp, so a click can never move the index past 0 or maxIndex.
        if (currentIndex < maxIndex) {
            currentIndex++;
        } else {
            currentIndex = maxIndex;
        }
    }

    /**
     * Select the previous summary.
     */
    private void previous() {
        if (currentIndex > 0) {
            currentIndex--;
            
        } else {
            currentIndex = 0;
        }
    }
}
