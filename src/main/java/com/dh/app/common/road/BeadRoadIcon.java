package com.dh.app.common.road;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Renders RoadPainter bitmaps on a background pool and posts them into ImageViews on the main
 * thread.
 */
public class BeadRoadIcon {

  // All loading tasks are executed in this pool
  public static final ExecutorService executor = Executors.newCachedThreadPool();

  // Latest task started for each ImageView; touched on the main thread only
  private static final Map<ImageView, AsyncTask<Void, Void, Bitmap>> latestTasks =
          new WeakHashMap<ImageView, AsyncTask<Void, Void, Bitmap>>();


  /**
   * Paints a bitmap for the given data and shows it in the ImageView,
   * either right away or once the view is about to be drawn.
   * A null data clears the ImageView.
   */
  public static <T extends RoadPainter, D extends RoadPainter.RenderParams, C> void load(
          ImageView imageView,
          Class<T> imageClass,
          boolean postAfterLayout,
          C data)
  {
    // Any exception from the steps below, including painter instantiation, is printed and
    // swallowed.
    if (imageView == null) {
      return;
    }
    try {
      // If data is null, clear the ImageView
      if (data == null) {
        imageView.setImageDrawable(null);
        return;
      }
      // If the image view has not finished its layout pass, paint when it is done
      if (postAfterLayout) {
        loadWhenLaidOut(imageView, imageClass, data);
      }
      else {
        loadImmediately(imageView, imageClass, data);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Loads bitmap icon into the {@link ImageView} immediately asynchronously.
   * Uses the current size of the {@link ImageView} for the bitmap.
   *
   * @param imageView The {@link ImageView} to display the {@link Bitmap}.
   */
  private static <T extends RoadPainter, D extends RoadPainter.RenderParams, C> void loadImmediately(
          final ImageView imageView,
          Class<T> ImageClass,
          C data)
          throws IllegalAccessException, InstantiationException
  {
    // imageClass needs an accessible no-arg constructor. If the view is not laid out yet, width
    // and height read here may be 0.
    T icon = ImageClass.newInstance();
    D params = (D) icon.createParams();
    params
            .setContext(imageView.getContext())
            .setWidth(imageView.getWidth())
            .setHeight(imageView.getHeight())
            .setData(data);
    executeAsync(imageView, icon, params);
  }


  /**
   * Loads current icon set into image view after it has finished its layout pass.
   *
   * This method is necessary when we load the icon immediately in the adapter
   * where the image view has not finished it layout pass, and not aware of its size.
   *
   * @param imageView The target view {@link ImageView} which displays that icon image.
   */
  private static <T extends RoadPainter, D extends RoadPainter.RenderParams, C> void loadWhenLaidOut(
          final ImageView imageView,
          Class<T> ImageClass,
          C data)
          throws IllegalAccessException, InstantiationException
  {
    // The tag must be null or a RenderParams. Any other tag throws ClassCastException, which load
    // catches.
    RoadPainter.RenderParams tag = (RoadPainter.RenderParams) imageView.getTag();
    // Tag is null when the image view is drawn the first time
    if (tag == null) {
      final T icon = ImageClass.newInstance();
      final D params = (D) icon.createParams();
      ViewTreeObserver observer = imageView.getViewTreeObserver();
      observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
          // Only handle the first pre-draw pass
          imageView.getViewTreeObserver().removeOnPreDrawListener(this);
          // Fill the params with the view size and bind them to the current image view
          params
                  .setContext(imageView.getContext())
                  .setWidth(imageView.getWidth())
                  .setHeight(imageView.getHeight())
                  .setData(data);
          // Binding the params to the view makes later calls take the reuse branch below.
          imageView.setTag(params);
          // Load image based on the up to date params
          executeAsync(imageView, icon, params);
          // Returning true lets the current draw pass go ahead.
          return true;
        }
      });
      // If image view already has params bound,
      // bind fresh params with the new data and reload the icon
    }
    else {
      // Fresh params take the current size of the already laid out view.
      T icon = ImageClass.newInstance();
      D params = (D) icon.createParams();
      params
              .setContext(imageView.getContext())
              .setWidth(imageView.getWidth())
              .setHeight(imageView.getHeight())
              .setData(data);
      imageView.setTag(params);
      executeAsync(imageView, icon, params);
    }
  }


  private static <T extends RoadPainter, D extends RoadPainter.RenderParams> void executeAsync(
          final ImageView imageView,
          final T icon,
          final D params) {
    // render runs on the executor thread; onPostExecute runs on the main thread.
    AsyncTask<Void, Void, Bitmap> asyncTask = new AsyncTask<Void, Void, Bitmap>() {

      @Override
      protected Bitmap doInBackground(Void... voids) {
        return decode(voids);
      }

      @Override
      protected void onPostExecute(Bitmap bitmap) {
        display(bitmap);
      }

      /**
       * Renders the icon into a single bitmap
       *
       * @return the bitmap, or null if rendering failed.
       */
      protected Bitmap decode(Void... voids) {
        try {
          return icon.render(params);
        }
        catch (Exception e) {
          // A failed render yields null, and display then leaves the previous image in place.
          return null;
        }
      }

      /**
       * Sets the bitmap to ImageView.
       *
       * @param bitmap {@link Bitmap}
       */
      protected void display(Bitmap bitmap) {
        if (latestTasks.get(imageView) != this) {
          return;
        }
        latestTasks.remove(imageView);
        if (bitmap != null) {
          imageView.setImageBitmap(bitmap);
        }
      }

    };
    // Uses the cached pool instead of the default serial executor, so several icons render in
    // parallel.
    latestTasks.put(imageView, asyncTask);
    asyncTask.executeOnExecutor(executor, new Void[0]);
  }
}
