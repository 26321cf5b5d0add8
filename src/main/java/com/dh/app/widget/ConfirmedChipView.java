package com.dh.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.app.common.chip.ChipConstant;
import com.dh.app.sa.R;
import com.dh.app.util.MoneyFormatter;

import java.util.ArrayList;

/**
 * A chip view that displays a stack of confirmed chips and their amount.
 */
public class ConfirmedChipView extends LinearLayout {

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
    private long amount = 0L;

    /**
     * Constructor.
     * @param context activity parameter
     * @param amount the confirmed chip amount
     */
    public ConfirmedChipView(Context context, long amount) {
        super(context);
        // The amount is stored before initView so the first updateViews draws it.
        this.amount = amount;
        // In the layout editor nothing is inflated and chipImage and amountText stay null.
        if (!isInEditMode()) {
            initView(context, null);
        }
    }

    /**
     * Constructor
     * @param context activity parameter
     * @param attrs the attributes set from XML
     */
    public ConfirmedChipView(Context context, AttributeSet attrs) {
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
    public ConfirmedChipView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        inflate(context, R.layout.view_confirmed_chip, this);
        // Clipping is turned off so children may draw outside their own bounds.
        setClipChildren(false);
        setClipToPadding(false);
        chipImage = (ImageView) findViewById(R.id.iv_chip);
        amountText = (TextView) findViewById(R.id.tv_chip_amount);
        updateViews();
    }

    /**
     * Sets the chip amount.
     * @param amount the amount
     */
    public void setAmount(long amount) {
        this.amount = amount;
        updateViews();
    }

    /**
     * Update the view.
     */
    private void updateViews() {
        // The bitmap is rebuilt on every amount change. The amount is narrowed to int here, so
        // values above Integer.MAX_VALUE wrap, while the text below uses the full long.
        chipImage.setImageBitmap(
            createChipBitmap(
                getContext(),
                (int) getResources().getDimension(R.dimen.chip_image_width),
                (int) getResources().getDimension(R.dimen.confirmed_chip_image_height),
                (int) amount
            )
        );
        amountText.setText(MoneyFormatter.formatWithGrouping(amount, false));
        postInvalidate();
    }

    /**
     * Remove the chip.
     */
    public void removeChip() {
        // The view must have a parent when this is called. The amount is cleared before it is
        // detached.
        this.amount = 0L;
        ((ViewGroup) getParent()).removeView(this);
    }

    /**
     * Create the bitmap which shows a stack of chips, each with the chip text.
     * The bitmap is one chip high plus four bottom margins; each further chip
     * is drawn one margin higher than the previous one.
     * @param context the application context
     * @param chipWidth the width of a single chip
     * @param chipHeight the height of a single chip
     * @param amount the chip amount
     * @return the final chip bitmap
     */
    private static Bitmap createChipBitmap(
            Context context,
            int chipWidth,
            int chipHeight,
            int amount
    ) {
        // The first image in the list is drawn lowest; each later one is drawn higher and on top
        // of it.
        ArrayList<Integer> chipValues = ChipConstant.GetChipsDrawable(amount);
        String dollarSign = ChipConstant.GetChipsDrawableLabel();
        float verticalBottomMargin = context.getResources().getDimension(
                R.dimen.confirmed_chip_image_bottom_margin
        );
        Rect bounds = new Rect();
        /* chip height plus room for the stack offsets */
        int bitmapHeight = (int) (chipHeight + 4f * verticalBottomMargin);

        Bitmap btmp = Bitmap.createBitmap(
                /* chip container size */
                chipWidth,
                bitmapHeight,
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(btmp);
        canvas.getClipBounds(bounds);

        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(context.getResources().getDimension(R.dimen.chip_amount_text_size));
        /* Gets a "crude" bounds rectangle for the text. */
        paint.getTextBounds(dollarSign, 0, dollarSign.length(), bounds);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        float x  = canvas.getWidth() / 2f;

        /* starts with the bottom chip of the stack */
        float y = 4f * verticalBottomMargin;

        for (int chip : chipValues) {
            // Subtracting half of ascent + descent puts the glyphs' vertical middle on the chip's
            // middle. With chipHeight 40, ascent -12 and descent 4, this gives 24. The chip's y is
            // then added and half a margin subtracted.
            float tvY = (chipHeight / 2f) - ((paint.descent() + paint.ascent()) / 2f);
            /* Centers the text vertically on the current chip. */
            tvY += y;
            tvY -= (verticalBottomMargin / 2f);

            // Each chip resource is decoded and scaled again on every draw.
            canvas.drawBitmap(
                    /* src bitmap */
                    Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(context.getResources(), chip),
                            /* dest bitmap */
                            chipWidth,
                            chipHeight,
                            false
                    ),
                    0f,
                    y,
                    null
            );

            canvas.drawText(
                    dollarSign,
                    x,
                    tvY,
                    paint
            );

            /* Offsets the next vertical Y coordinates. */
            y -= verticalBottomMargin;
        }

        return btmp;
    }
}
