package com.dh.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

/**
 * A text view that scrolls its text horizontally across the view.
 */
public class HorizontalScrollTextView extends AppCompatTextView {

    /**
     * An interface to signal when the scroll is complete.
     */
    public interface OnScrollCompleteListener {
        /**
         * Called when scroll completes.
         */
        void onScrollComplete();
    }

    /**
     * The index of the current text.
     */
    private int textIndex = -1;

    /**
     * The horizontal width of the text to scroll through the view.
     */
    private float textWidth = 0;

    /**
     * The offset of how much of the view to scroll through.
     */
    private float scrollOffset = 0.0f;

    /**
     * The coordinates for the text to be vertically centered.
     */
    private float baselineY = 0.0f;

    /**
     * Whether the text is scrolling.
     */
    public boolean scrolling = false;

    /**
     * The paint and the text being drawn.
     */
    private TextPaint textPaint = null;
    /**
     * This text is kept apart from the TextView's own text; onDraw draws only this string and does
     * not call super.
     */
    private String text = "";
    private OnScrollCompleteListener scrollListener;

    /**
     * Constructor.
     * @param context the context.
     */
    public HorizontalScrollTextView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Constructor.
     * @param context the context.
     * @param attrs the XML attributes.
     */
    public HorizontalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Constructor.
     * @param context the context.
     * @param attrs the XML attributes.
     * @param defStyleAttr the default style.
     */
    public HorizontalScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Initialize the text paint.
     */
    private void initPaint() {
        textPaint = this.getPaint();
        textPaint.setColor(0xffffffff);
    }

    /**
     * Sets the text and invalidate the view.
     * @param newText the text.
     * @param index the index.
     */
    public void setText(String newText, int index) {
        // The scroll offset is not reset, so new text continues from the current offset.
        textIndex = index;
        this.text = newText;

        // Register a callback to be invoked when the view tree is about to be drawn. 
        // At this point, all views in the tree have been measured and given a frame.
        // Clients can use this to perform final adjustments to the to the view hierarchy 
        // before the drawing pass begins.

        ViewTreeObserver vto = getViewTreeObserver();
        // Measuring waits for pre-draw because width and height are not known before layout. Each
        // setText adds its own listener.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                ViewTreeObserver observer = getViewTreeObserver();
                // The listener removes itself so it runs once per setText.
                observer.removeOnPreDrawListener(this);

                // Measure the text width.
                HorizontalScrollTextView.this.textWidth = 
                    HorizontalScrollTextView.this.textPaint.measureText(newText);

                // Centers text in the view's height.
                float baseline = (HorizontalScrollTextView.this.textPaint.descent()
                    - HorizontalScrollTextView.this.textPaint.ascent()) / 2;
                // With ascent -30 and descent 10, this is (10 + 30) / 2 - 10 = 10, so the baseline
                // sits 10 px below the view's centre.
                baseline -= HorizontalScrollTextView.this.textPaint.descent();

                // Set a rectangle to get the final bounds of the view.
                RectF bounds = new RectF(0, 0,
                    HorizontalScrollTextView.this.getWidth(),
                    HorizontalScrollTextView.this.getHeight()
                );

                HorizontalScrollTextView.this.baselineY = (float) (bounds.centerY() + baseline);
                HorizontalScrollTextView.this.startScroll();

              // Returning true lets the current draw pass go ahead.
              return true;
            }
        });
    }

    /**
     * Flags the view to start scrolling.
     */
    public void startScroll() {
       this.scrolling = true;
       invalidate();
    }

    /**
     * {@inheritDoc}
     * @param canvas the canvas to draw on.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The text starts at the right edge and is reset once it has moved width + textWidth,
        // fully past the left edge. A 300 px view with 200 px of text takes 250 frames.
        float offset = ((canvas.getWidth() + textWidth));

        // The text is drawn even when not scrolling, at the current offset.
        canvas.drawText(text, canvas.getWidth() - scrollOffset, baselineY, textPaint);

        if (!scrolling) {
            return;
        }
        // The speed is per frame, not per unit of time.
        scrollOffset += 2.0; /* scroll speed */

        if (scrollOffset > offset) {
            scrollOffset = 0f; /* start again */
            // The listener must be set before a pass completes, since it is called without a null
            // check.
            this.scrollListener.onScrollComplete();
        }

        /* Redraw again to keep the text moving. */
        invalidate();
    }

    /**
     * Gets the listener.
     * @return the listener.
     */
    public OnScrollCompleteListener getOnSrollCompleteListener() {
       return scrollListener;
    }

    /**
     * Sets the listener.
     * @param l the listener.
     */
    public void setOnScrollCompleteListener(OnScrollCompleteListener l) {
       this.scrollListener = l;
    }

    /**
     * Sets the index.
     * @param index the index.
     */
    public void setTextIndex(int index) {
        this.textIndex = index;
    }

    /**
     * Gets the index.
     * @return the index.
     */
    public int getTextIndex() {
       return this.textIndex;
    }

}
