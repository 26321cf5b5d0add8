package com.dh.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Customized relative layout with a requested height ratio.
 */
public class SquareRelativeLayout extends RelativeLayout {

    /**
     * The aspect ratio.
     */
    private float aspectRatio = 1.0f;

    /**
     * Constructor.
     * @param context the context.
     */
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Constructor.
     * @param context the context.
     * @param attrs the XML attributes.
     */
    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Contructor.
     * @param context the context.
     * @param attrs the XML attributes.
     * @param defStyle the default style.
     */
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        // The height is forced to width × aspectRatio with EXACTLY, ignoring the incoming height
        // spec. A width of 300 gives a height of 300 at ratio 1, and an UNSPECIFIED width of 0
        // gives a height of 0.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(Math.round(wSpecSize * aspectRatio), MeasureSpec.EXACTLY)
        );
    }

}
