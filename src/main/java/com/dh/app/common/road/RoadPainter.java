package com.dh.app.common.road;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * Each subclass draws into a bitmap from its own RenderParams type, which createParams supplies.
 */
public abstract class RoadPainter<T extends RoadPainter.RenderParams> {

  /**
   * Renders the painting based on given params
   *
   * @param data params object for drawing panel on screen
   * @return a bitmap object for rendered picture
   */
  public abstract Bitmap render(T data);


  // Converts a value in the given unit (DP, SP and the others) to pixels
  public static float toPixels(Context context, int unit, float value) {
    // For example, 10 dp at density 2 gives 20 px. On failure the input is returned unconverted,
    // so 10 stays in the source unit.
    try {
      return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
    catch(Exception e){
      e.printStackTrace();
      return value;
    }
  }


  /**
   * Creates a params object to hold runtime parameters
   *
   * @return new params object
   */
  public abstract T createParams();


  /**
   * Basic params for painting.
   */
  public static abstract class RenderParams<C> {

    public Context context;
    public int width;
    public int height;

    // Raw data for executing a specific painting algorithm
    public C data = null;


    /**
     * Setters return this so calls can be chained. They return the raw type, which is why callers
     * cast back to D.
     */
    public RenderParams setContext(Context context) {
      this.context = context;
      return this;
    }

    public RenderParams setWidth(int width) {
      this.width = width;
      return this;
    }

    public RenderParams setHeight(int height) {
      this.height = height;
      return this;
    }

    public RenderParams setData(C data) {
      this.data = data;
      return this;
    }

    @Override
    public String toString() {
      return "PanelStaticData{" +
              ", width=" + width +
              ", height=" + height +
              '}';
    }
  }


  /**
   * Loads a bitmap from resources and scales it.
   *
   * @return Bitmap
   */
  protected static Bitmap loadScaledBitmap(Context c, int resId, float targetX, float targetY) {
    // decode the resource image
    Bitmap bm = BitmapFactory.decodeResource(c.getResources(), resId);

    // resize the bitmap
    return Bitmap.createScaledBitmap(bm, (int) targetX, (int) targetY, false);
  }


  protected static Canvas drawFilledCircle(
          Canvas cv,
          float centerX,
          float centerY,
          float radius,
          int fillColor
  ) {
    // A new Paint is created per call, so no paint state leaks between draws.
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(fillColor);
    cv.drawCircle(centerX, centerY, radius, paint);
    return cv;
  }


  protected static Canvas drawBorderedCircle(
          Canvas cv,
          float centerX,
          float centerY,
          float radius,
          int fillColor,
          float borderWidth, // Border width
          int borderColor)
  {

    // To prevent border paint into the circle, we must minus half border width on canvas.

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // paint inner circle:
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(fillColor);
    // A stroke is centred on its path. With radius 20 and border 4, the path sits at 18 and the
    // stroke covers 16 to 20, staying inside radius.
    cv.drawCircle(centerX, centerY, radius - borderWidth / 2, paint); // make circle radius smaller.

    // draw border:
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(borderWidth);
    paint.setColor(borderColor);
    cv.drawCircle(centerX, centerY, radius - borderWidth / 2, paint); // make circle radius smaller.
    return cv;
  }


  protected static Canvas drawStrokedCircle(
          Canvas cv,
          float centerX,
          float centerY,
          float radius,
          int strokeColor,
          float strokeWidth) // Border width
  {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    paint.setColor(strokeColor);
    // Insetting by half the stroke keeps the outer edge of the ring at radius. For example, radius
    // 20 with stroke 2 draws its path at 19.
    cv.drawCircle(centerX, centerY, radius - strokeWidth / 2, paint);
    return cv;
  }


  protected static Canvas drawLine(
          Canvas cv,
          float startX,
          float startY,
          float targetX,
          float targetY,
          int strokeColor,
          float strokeWidth,
          int strokeStyle) {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(strokeColor);
    paint.setStrokeWidth(strokeWidth);
    cv.drawLine(startX, startY, targetX, targetY, paint);
    return cv;
  }


  protected static Canvas drawBitmap(
          Canvas cv,
          float left, float top,
          Bitmap bitmap) {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    cv.drawBitmap(bitmap, left, top, paint);
    return cv;
  }

}
