/*
 * Builds a collage bitmap from a list of selected shape ids and shows it in an ImageView. Each
 * id's drawable resource is drawn into that shape's rectangle on one ARGB_8888 canvas, and the
 * selection list is kept as the view's tag. clearImage resets both the tag and the image.
 */
package com.dh.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageHelper {

    public static void showCollage(ImageView imageView, int width, int height, Map<Integer, Integer> idMapResourceId, Map<Integer, LayoutLoader.Shape> idMapShape, List<Integer> selectedShapeIdList) {
        // The tag holds the caller's own list reference, not the copy made in renderCollage, so
        // later changes to that list are visible through the tag.
        imageView.setImageBitmap(renderCollage(imageView, width, height, idMapResourceId, idMapShape, selectedShapeIdList));
        imageView.setTag(selectedShapeIdList);
    }

    private static Bitmap renderCollage(ImageView imageView, int width, int height, Map<Integer, Integer> idMapResourceId, Map<Integer, LayoutLoader.Shape> idMapShape, List<Integer> selectedShapeIdList) {
        // The loop runs over this copy, so it works on a snapshot of the ids taken at entry.
        selectedShapeIdList = new ArrayList<>(selectedShapeIdList);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Later ids draw over earlier ones, so list order is stacking order. An id absent from
        // idMapShape makes get return null, and getRect then throws NullPointerException.
        for (Integer shapeId : selectedShapeIdList) {
            BitmapUtils.drawResourceInRect(imageView.getContext(), canvas, idMapShape.get(shapeId).getRect(), idMapResourceId.get(shapeId));
        }

        return output;
    }

    public static void clearImage(ImageView imageView) {
        imageView.setTag(null);
        imageView.setImageDrawable(null);
    }

}
