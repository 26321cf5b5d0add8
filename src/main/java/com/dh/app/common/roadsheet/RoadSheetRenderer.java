package com.dh.app.common.roadsheet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * 路纸渲染器基类
 */

public abstract class RoadSheetRenderer<T extends RoadSheetRenderer.PanelStaticData> {
    /**
     * 绘制路纸面板的入口函数.
     * @param data 各种参数
     * @return 绘制好的bitmap对象
     */
    public abstract Bitmap draw(T data);

     /**
     * 获取路纸渲染器中的PanelStaticData对象。
     * PanelStaticData对象中存储了绘图需要的变量和绘图数据.
     */
    public abstract T getRendererData();

    /**
     * 将指定单位的尺寸转换为像素，是TypedValue.applyDimension的wrapper
     */
    public static float toPixel(Context context, int type, float value) {
        // Converts value in the given TypedValue unit to pixels, e.g. 10 dip at density 2.0 gives
        // 20. On any exception, such as a null context, value is returned unconverted.
        try {
            return TypedValue.applyDimension(type, value, context.getResources().getDisplayMetrics());

        } catch (Exception e) {
             // 出错时返回原值
             e.printStackTrace();
             return value;
        }
    }

    /**
     * 获取在给定宽高范围内的文本最大字号。
     * @param  drawText 要绘制的文本
     * @param  paint 绘制时的{@link Paint Paint}对象
     * @param  realWidth 适合绘制文本的实际宽度
     * @param  realHeight 适合绘制文本的实际高度
     * @return 返回一个最佳字号
     */
    protected static float calculateMaxTextSize(String drawText, Paint paint, float realWidth, float realHeight) {
        // Null or empty text, or a null paint, yields size 0.
        if (drawText == null || drawText.isEmpty() || paint == null) {
            return 0;
        }

        Rect rect = new Rect();
        // The first measurement uses size 1, so if that already overflows the result is 0. Empty
        // text is excluded above because it measures 0 x 0 at every size.
        float textSize = 1;
        paint.setTextSize(textSize);
        while (true) {
            paint.getTextBounds(drawText, 0, drawText.length(), rect);
            // Both comparisons are strict. If the bounds first reach a limit at size 25, 24 is
            // returned and the paint is left at 25.
            if (rect.width() < realWidth && rect.height() < realHeight) {

                textSize += 1;
                paint.setTextSize(textSize);

            } else {
                break;
            }

        }

        return textSize - 1;
    }

     /**
     * 获取缩放后的bitmap对象。
     * @param  resourceId 资源id
     * @param  edgeSize 缩放后的宽度
     * @param  edgeSize2 缩放后的高度
     * @return 返回bitmap对象
     */
    protected static Bitmap getScaledBitmapByDrawableId(Context context, int resourceId, float edgeSize, float edgeSize2) {
        // The whole resource is decoded before scaling. Sizes are truncated, e.g. 12.9 becomes 12,
        // and false selects unfiltered, nearest-neighbour scaling.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        return Bitmap.createScaledBitmap(bitmap, (int) edgeSize, (int) edgeSize2, false);
    }

    /**
     * 绘制圆形图元.
     * @param  canvas 画布
     * @param  cx 圆心点x
     * @param  cy 圆心点y
     * @param  radius 半径
     * @param  fillColor 圆形填充颜色
     * @return 画板
     */
    protected static Canvas drawCircle(Canvas canvas, float cx, float cy, float radius, int fillColor) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(fillColor);
        canvas.drawCircle(cx, cy, radius, textPaint);
        return canvas;
    }

    /**
     * 绘制带有边框的圆形图元.
     * @param  canvas 画布
     * @param  cx 圆心x坐标
     * @param  cy 圆心y坐标
     * @param  radius 半径
     * @param  fillColor 圆形内部填充颜色
     * @param  strokeWidth 边框宽度
     * @param  strokeColor 边框颜色
     * @return 画板
     */
    protected static Canvas drawCircleWithBorder(Canvas canvas, float cx, float cy, float radius, int fillColor, float strokeWidth, int strokeColor) {
        // 填充圆
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(fillColor);
        // 填充圆的半径，注意：要减去边框占用的宽度
        canvas.drawCircle(cx, cy, radius - strokeWidth / 2, textPaint);
        // 边框圆
        textPaint.setStyle(Paint.Style.STROKE);
        // The stroke straddles its path, so the fill's outer band lies under the inner half of the
        // border.
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setColor(strokeColor);
        // 边框圆的半径，注意：要减去边框占用的宽度
        canvas.drawCircle(cx, cy, radius - strokeWidth / 2, textPaint);
        return canvas;
    }

    /**
     * 绘制圆环
     * @param canvas 画布
     * @param cx 圆心x点
     * @param cy 圆心y点
     * @param radius 圆半径
     * @param strokeColor 描线颜色
     * @param strokeWidth 描线宽度
     */
    protected static Canvas drawDonut(Canvas canvas, float cx, float cy, float radius, int strokeColor, float strokeWidth) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setColor(strokeColor);
        // The stroke is centred on the path, so radius - strokeWidth / 2 keeps the outer edge at
        // radius: radius 20 with width 4 draws at 18, covering 16 to 20.
        canvas.drawCircle(cx, cy, radius - strokeWidth / 2, textPaint);
        return canvas;
    }

    /**
     * 绘制直线
     * @param canvas 画布
     * @param startX 起始点x坐标
     * @param startY 起始点y坐标
     * @param stopX 终点x坐标
     * @param stopY 终点y坐标
     * @param lineColor 线条颜色
     * @param lineWidth 线条宽度
     * @return 画板
     */
    protected static Canvas drawLine(Canvas canvas, float startX, float startY, float stopX, float stopY, int lineColor, float lineWidth, int kind) {

        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);

        canvas.drawLine(startX, startY, stopX, stopY, linePaint);

        return canvas;
    }

    /**
     * 以(cxt, cyt)为中心绘制文本
     */
    protected static Canvas drawText(Canvas canvas, float cxt, float cyt, float realTextSize, int fillColor, String text) {

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(realTextSize);
        textPaint.setLinearText(true);
        textPaint.setColor(fillColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // ascent is negative, so subtracting (descent + ascent) / 2 lowers the baseline to centre
        // the glyphs vertically, e.g. ascent -30 and descent 8 give cyt + 11. CENTER alignment
        // centres horizontally on cxt, and both coordinates are truncated to int.
        canvas.drawText(text, (int) cxt, (int) (cyt - (textPaint.descent() + textPaint.ascent()) / 2), textPaint);
        return canvas;
    }

    /**
     * 绘制bitmap
     */
    protected static Canvas drawBitmap(Canvas canvas, float left, float top, Bitmap bitmap) {
        Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(bitmap, left, top, bitmapPaint);
        return canvas;
    }

     /**
     * 通过RoadSheetRenderer渲染时所需要的数据.
     */
    public static abstract class PanelStaticData<C> {
        /**
         * Public mutable fields: the factory keeps one instance in a view's tag and overwrites it
         * on each redraw.
         */
        public Context mContext;
        /**
         * 路纸面板实际宽度
         */
        public int width;
        /**
         * 路纸面板实际高度
         */
        public int height;
        /**
         * 路纸绘制所用的数据
         */
        public C coreData = null;
        /**
         * 路纸面板中元素块的边长.
         */
        public abstract float getEdgeSize();

        /**
         * Setters return this for chaining. Because the declared return type is PanelStaticData,
         * callers cast back to the subclass.
         */
        public PanelStaticData setContext(Context context) {
            this.mContext = context;
            return this;
        }

        public PanelStaticData setWidth(int width) {
            this.width = width;
            return this;
        }

        public PanelStaticData setHeight(int height) {
            this.height = height;
            return this;
        }

        public PanelStaticData setCoreData(C coreData) {
            this.coreData = coreData;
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
}
