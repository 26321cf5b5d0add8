/*
 * Draws a bitmap resource into a rectangle on a Canvas by decoding it, scaling it to the
 * rectangle's size and drawing it at the rectangle's top-left corner.
 */
package com.dh.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class CanvasUtils {

    public static void drawDrawableByRectF(Context context, Canvas canvas, RectF r, int rId){
        Rect rBirthdayCake = new Rect();
        // roundOut floors left and top and ceils right and bottom. For example, RectF(0.2, 0.5,
        // 10.3, 20.7) becomes Rect(0, 0, 11, 21), which covers the whole float area.
        r.roundOut(rBirthdayCake);
        drawDrawableByRect(context, canvas, rBirthdayCake, rId);
    }

    public static void drawDrawableByRect(Context context, Canvas canvas, Rect r, int rId){
        Bitmap dist = getScaledBitmapByDrawableId(context, rId, r.width(), r.height());
        drawBitmap(canvas, r.left, r.top, dist);
    }

    /**
     * The resource is decoded again on every call. Width and height are truncated to ints, and
     * filtering is off, so scaling does not smooth pixels. A zero size makes createScaledBitmap
     * throw.
     */
    public static Bitmap getScaledBitmapByDrawableId(Context context, int rId, float width, float height){
        return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), rId), (int) width, (int) height, false);
    }

    /**
     * Returns the same canvas so calls can be chained.
     */
    public static Canvas drawBitmap(Canvas canvas, float left, float top, Bitmap dist){
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(dist, left, top, p);
        return canvas;
    }
}
