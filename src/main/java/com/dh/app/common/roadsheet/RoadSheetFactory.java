package com.dh.app.common.roadsheet;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 路纸面板工厂类
 */

public class RoadSheetFactory {
    /**
     * Shared pool with no size limit, so many panels render at once rather than queuing on
     * AsyncTask's serial executor; idle threads are reused.
     */
    public static final ExecutorService CACHED_THREAD_POOL = Executors.newCachedThreadPool();
    // The latest task started for each ImageView; touched on the main thread only.
    private static final Map<ImageView, AsyncTask<Void, Integer, Bitmap>> LATEST_TASKS = new WeakHashMap<>();
    /**
     * 在路纸面板上绘制。在{@link android.widget.AdapterView AdapterView}中使用时通过drawOnAdapterView实现局部刷新；
     * 在非{@link android.widget.AdapterView AdapterView}中使用时，通过drawOnNonAdapterView绘制。<br/>
     * coreData为null时清空图片。
     * @param  imageView 要绘制路纸面板的{@link ImageView ImageView}对象
     * @param  rendererClass 指定 {@code RoadSheetRenderer} 的子类，该子类用于绘制路纸面板
     * @param  isAdapterView 标识是否在{@link android.widget.AdapterView AdapterView}中使用
     * @param  coreData 路纸面板的绘制数据，可以是数组或集合等。
     */
    public static <T extends RoadSheetRenderer, D extends RoadSheetRenderer.PanelStaticData, C> void draw(ImageView imageView, Class<T> rendererClass, boolean isAdapterView, C coreData) {
        if (imageView == null) {
            return;
        }

        // Any failure, including renderer instantiation or a bad tag cast, is only printed, and
        // the image keeps its previous content.
        try {
             if (coreData == null) {
                 imageView.setImageDrawable(null);
            } else {
                 if (isAdapterView) {
                     drawOnAdapterView(imageView, rendererClass, coreData);
                 } else {
                     drawOnNonAdapterView(imageView, rendererClass, coreData);
                 }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在非 {@link android.widget.AdapterView AdapterView}中绘制路纸面板的函数，通过AsyncTask绘制路纸面板。
     */
    private static <T extends RoadSheetRenderer, D extends RoadSheetRenderer.PanelStaticData, C> void drawOnNonAdapterView(ImageView imageView, Class<T> rendererClass, C coreData) throws Exception {
        // rendererClass needs an accessible no-argument constructor, or newInstance throws.
        RoadSheetRenderer renderer = rendererClass.newInstance();
        // Width and height are read immediately, so they are 0 if the view has not been laid out
        // yet.
        D data = (D) renderer.getRendererData()
               .setContext(imageView.getContext())
               .setWidth(imageView.getWidth())
               .setHeight(imageView.getHeight())
               .setCoreData(coreData);
         execute(imageView, renderer, data);
     }

     /**
     * 在 {@link android.widget.AdapterView AdapterView}中绘制路纸面板的函数，通过Tag来实现局部刷新。
     * 对于路纸面板容器，需要通过tag来记录数据，从而实现局部刷新，沿用首次测得的尺寸.
     */
    private static <T extends RoadSheetRenderer, D extends RoadSheetRenderer.PanelStaticData, C> void drawOnAdapterView(final ImageView imageView, Class<T> rendererClass, C coreData) throws Exception {
         // The tag keeps this view's PanelStaticData so rebinds reuse its size; a tag of any other
         // type makes this cast throw.
         D data = (D) imageView.getTag();
         if (data == null) {
             // 首次绘制
             final RoadSheetRenderer renderer = rendererClass.newInstance();
             final D newData = (D) renderer.getRendererData();

             // The size is unknown before layout, so the first draw waits for the next pre-draw
             // pass.
             imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                 @Override
                 public boolean onPreDraw() {
                     // Removed first so it runs once. The tag stays null until this runs, so each
                     // draw call before then adds its own listener.
                     imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                     newData.setContext(imageView.getContext())
                             .setWidth(imageView.getWidth())
                             .setHeight(imageView.getHeight())
                             .setCoreData(coreData);

                     imageView.setTag(newData);
                     execute(imageView, renderer, newData);

                     return true;
                 }
             });
         } else {
             // 路纸面板刷新时，以容器Data的尺寸新建Data，正在绘制的任务仍读旧Data
             final RoadSheetRenderer renderer = rendererClass.newInstance();
             // Width and height stay as measured at the first draw; a new renderer and new data
             // are created each time.
             D newData = (D) renderer.getRendererData()
                     .setContext(imageView.getContext())
                     .setWidth(data.width)
                     .setHeight(data.height)
                     .setCoreData(coreData);

             imageView.setTag(newData);
             execute(imageView, renderer, newData);
         }
     }

    /**
     * draw runs on the pool thread; the bitmap is set on the main thread in onPostExecute.
     */
    private static <T extends RoadSheetRenderer, D extends RoadSheetRenderer.PanelStaticData> void execute(final ImageView imageView, final T renderer, final D data) {
         AsyncTask<Void, Integer, Bitmap> task = new AsyncTask<Void, Integer, Bitmap>() {
             @Override
             protected Bitmap doInBackground(Void... voids) {
                 Bitmap better = null;
                 try {
                    better = renderer.draw(data);
                } catch (Exception e) {
                    // 绘制失败时返回null
                 }

                 return better;
             }

             @Override
             protected void onPostExecute(Bitmap bitmap) {
                 // Only the view's latest task shows its bitmap. A failed or null render leaves
                 // the current image unchanged.
                 if (LATEST_TASKS.get(imageView) != this) {
                     return;
                 }
                 LATEST_TASKS.remove(imageView);
                 if (bitmap != null) {
                     imageView.setImageBitmap(bitmap);
                }
             }
        };
        LATEST_TASKS.put(imageView, task);
        task.executeOnExecutor(CACHED_THREAD_POOL);
     }
}
