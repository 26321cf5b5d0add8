/*
 * Draws the scan overlay: a square frame centred in the view, a translucent shade outside it, a
 * green outline and a label below it. getFrame recomputes the frame from the current size on each
 * draw.
 */
package com.dh.app.widget.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: the scan frame (a centred square), the dimmed area around it and
 * a label below it.
 */
public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String labelText = "";

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText == null ? "" : labelText;
        invalidate();
    }

    /**
     * The scan frame: a square of 3/5 of the shorter side, centred.
     */
    Rect getFrame() {
        // Multiplying before dividing keeps precision; in a 1080x1920 view the side is 1080*3/5 =
        // 648, left is (1080-648)/2 = 216 and top is (1920-648)/2 = 636.
        int side = Math.min(getWidth(), getHeight()) * 3 / 5;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFrame();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        // The four strips (full width above, left and right beside the frame, full width below)
        // cover the area outside the frame without overlapping, so no part is shaded twice.
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.GREEN);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14);
        paint.setTextAlign(Paint.Align.CENTER);
        // With centre alignment x is the middle of the text; the baseline sits two text sizes
        // below the frame's bottom edge.
        canvas.drawText(labelText, getWidth() / 2f, frame.bottom + paint.getTextSize() * 2, paint);
    }
}
