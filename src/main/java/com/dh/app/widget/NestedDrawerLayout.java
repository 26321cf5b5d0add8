package com.dh.app.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * A DrawerLayout that always measures itself with exact size specs,
 * so it can be nested inside other layouts.
 */
public class NestedDrawerLayout extends DrawerLayout {

    /**
     * Constructor.
     * @param context the context.
     */
    public NestedDrawerLayout(Context context) {
        super(context);
    }

    /**
     * Constructor.
     * @param context the context.
     * @param attrs the XML attributes.
     */
    public NestedDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor.
     * @param context the context.
     * @param attrs the XML attributes.
     * @param defStyle the default style.
     */
    public NestedDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // DrawerLayout rejects specs that are not EXACTLY, so the incoming mode is dropped and
        // only the size kept. Under an UNSPECIFIED spec the size may be 0, which yields a
        // zero-sized drawer.
        super.onMeasure(MeasureSpec.makeMeasureSpec(
            MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
            MeasureSpec.EXACTLY)
        );
    }
}
