/*
 * Draws drawable resources into canvas rectangles: a resource is decoded, scaled to the exact
 * rectangle size and drawn at its top-left corner with an anti-aliasing paint.
 */
package com.dh.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class BitmapUtils {

    public static void drawResourceInRect(Context context, Canvas canvas, RectF rect, int resId) {
        // roundOut gives the smallest integer rectangle that encloses the float one, e.g. (10.2,
        // 5.7, 20.1, 15.3) becomes (10, 5, 21, 16), 11 by 10 pixels.
        Rect r = new Rect();
        rect.roundOut(r);
        drawResourceAtRect(context, canvas, r, resId);
    }

    public static void drawResourceAtRect(Context context, Canvas canvas, Rect rect, int resId) {
        Bitmap bitmap = loadScaledBitmap(context, resId, (float) rect.width(), (float) rect.height());
        drawBitmapAt(canvas, (float) rect.left, (float) rect.top, bitmap);
    }

    public static Bitmap loadScaledBitmap(Context context, int resId, float width, float height) {
        // Decodes the full resource on each call and stretches it to width by height without
        // filtering; the aspect ratio is not kept.
        return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), resId), (int) width, (int) height, false);
    }

    public static Canvas drawBitmapAt(Canvas canvas, float px, float py, Bitmap bitmap) {
        canvas.drawBitmap(bitmap, px, py, new Paint(Paint.ANTI_ALIAS_FLAG));
        // Returned so calls can be chained.
        return canvas;
    }
}
