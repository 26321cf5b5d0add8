package com.dh.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.app.sa.R;
import com.dh.app.util.MoneyFormatter;

/**
 * A chip view showing a pending chip amount, placed around an anchor point.
 */
public class PendingChipView extends LinearLayout {

    /**
     * Callback when positions are known of the PendingChipView.
     */
    public interface OnChipPositionListener {
        /**
         * Called after layout with the chip view's visible position.
         * @param x the left edge of the view's global visible rectangle
         * @param y the bottom edge of the view's global visible rectangle
         */
        void onPositioned(float x, float y);
    }

    /**
     * Call when the position of the PendingChipView is known!  
     */
    private OnChipPositionListener positionListener = null;
    
    /**
     * The chip image.
     */
    private ImageView chipImage = null;

    /**
     * The amount in the chip.
     */
    private TextView amountText = null;

    /**
     * The amount in the chip.
     */
    private long pendingAmount = 0L;

    /** 
     * The idle position.
     */
    private Point anchorPoint = null;
    /**
     * Only the first constructor sets these; the XML constructors leave the anchor at 0, 0.
     */
    private float anchorX = 0.0f;
    private float anchorY = 0.0f;

    /**
     * Constructor.
     * @param context activity parameter
     * @param x the x to anchor
     * @param y the y to anchor
     * @param o notified of the view's position after each amount change
     */
    public PendingChipView(
            Context context,
            float x,
            float y,
            OnChipPositionListener o
    ) {
        super(context);
        this.anchorX = x;
        this.anchorY = y;
        // The listener may be null, and then no position callbacks are made.
        this.positionListener = o;
        if (!isInEditMode()) {
            initView(context, null);
        }
    }

    /**
     * Constructor
     * @param context activity parameter
     * @param attrs the attributes set from XML
     */
    public PendingChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initView(context, attrs);
        }
    }

    /**
     * Constructor.
     * @param context activity parameter
     * @param attrs the attributes set from XML
     * @param defStyleAttr the default style
     */
    public PendingChipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initView(context, attrs);
        }
    }

    /**
     * Initialize the view.
     * @param context activity parameter
     * @param attrs the attributes set from XML
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_pending_chip, this);
        setClipChildren(false);
        setClipToPadding(false);
        chipImage = (ImageView) findViewById(R.id.iv_chip);
        amountText = (TextView) findViewById(R.id.tv_bet_chip_label_amount);
    }

    /**
     * Add or replace the chip amount.
     * @param amount the amount.
     * @param replace if true, resets the amount to the amount param.
     *                false, the amount parm is added to the pendingAmount total.
     */
    public synchronized void addAmount(long amount, boolean replace) {
        // When adding, the amount is summed into the long total; replace discards the previous
        // total.
        if (!replace) {
            this.pendingAmount += amount;
        } else {
            this.pendingAmount = amount;
        }
        amountText.setText(MoneyFormatter.formatWithGrouping(this.pendingAmount, true));
        if (this.positionListener != null) {
            // Each call registers a one-shot layout listener, so several calls before one layout
            // give several callbacks with the same rectangle.
            getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first so it fires only once.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Rect rect = new Rect();
                        getGlobalVisibleRect(rect);
                        positionListener.onPositioned(rect.left, rect.bottom);
                    }
                }
            );
        }
        postInvalidate();
    }

    /**
     * Places the view around the anchor point.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        float chipViewWidth = getContext().getResources().getDimension(R.dimen.chip_view_max_width);
        float chipWidth = getContext().getResources().getDimension(R.dimen.chip_image_width);
        // The view is centred on the anchor using the maximum view width, because the measured
        // width is not known yet. Vertically it is offset by half the chip image width. An anchor
        // x of 200 with a width of 80 gives x = 160.
        setX(anchorX - (chipViewWidth / 2.0f));
        setY(anchorY - (chipWidth / 2.0f));
        postInvalidate();
    }

    /**
     * Gets current total pending amount.
     * @return the aggregated amount.
     */
    public long getTotalPendingAmount() {
        return this.pendingAmount;
    }

    /**
     * Resets the amount and removes this pending view from the parent.
     */
    public void removeFromParent() {
        // The view must have a parent when this is called.
        this.pendingAmount = 0L;
        ((ViewGroup) getParent()).removeView(this);
    }

    /**
     * Pass-through affordance to the chip image when dispatching setOnClickListener().
     * @param l the listener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Clicks go to the chip image. Before initView has run, the listener is silently dropped.
        if (chipImage != null) {
            chipImage.setOnClickListener(l);
        }
    }

    /**
     * Pass-through affordance to the chip image when dispatching performClick().
     * @return result from calling the method on the chip view.
     */
    @Override
    public boolean performClick() {
        // The chip image is null if the view was not initialized.
        // Fire the default impl.
        if (chipImage != null) {
            return chipImage.performClick();
        }
        return super.performClick();
    }

    /**
     * Computes the X/Y for the parent coordinate system (container bounds).
     * @param activity the activity parameter
     * @param parentId the parent ID
     * @param x the X coordinate to transpose
     * @param y the Y coordinate to transpose
     * @return the X/Y coordinates relative to the parent instead of a root view.
     */
    public static float[] computeRelativePosition(
            Activity activity,
            int parentId,
            float x,
            float y
    ) {
        // If anything fails, such as no view with parentId, the input coordinates are returned
        // unchanged.
        float[] results = new float[]{ x, y };
        try {
            Rect rect = new Rect();
            activity
                .getWindow()
                .getDecorView()
                .findViewById(parentId)
                .getGlobalVisibleRect(rect);

            // With x = 300 and the parent's left edge at 100, this gives 200.
            results[0] = x - rect.left;
            results[1] = y - rect.top;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }
}
