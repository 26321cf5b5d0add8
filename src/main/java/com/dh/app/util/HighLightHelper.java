/*
 * Paints highlight graphics for the selected shapes into a new bitmap shown by an ImageView, keeps
 * the selection as the view's tag, and blinks views with a repeating alpha animation.
 */
package com.dh.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HighLightHelper {

    /**
     * Touches the view, so it must run on the UI thread. The tag lets later code read which ids
     * are currently shown.
     */
    public static void drawOnMainThread(final ImageView imageView, int srcW , int srcH, Map<Integer, Integer> alphaMap, Map<Integer, GeometryUtil.Shape> shapeInfoMap, List<Integer> selectedID)
    {
        Bitmap m = HighLightHelper.draw(imageView, srcW, srcH,  alphaMap, shapeInfoMap, selectedID);
        imageView.setImageBitmap(m);
        imageView.setTag(selectedID);
    }


    private static Bitmap draw(final ImageView imageView, int orgW , int orgH, Map<Integer, Integer> alphaMap, Map<Integer, GeometryUtil.Shape> shapeInfoMap, List<Integer> selectedID) {

        List<Integer> newId = new ArrayList<>(selectedID);

        Bitmap bitmap = Bitmap.createBitmap(orgW, orgH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        GeometryUtil.Shape shapeInfo;
        // Each id needs an entry in both maps, and a missing alpha fails when its Integer is
        // unboxed.
        for (Integer id : newId) {
            shapeInfo = shapeInfoMap.get(id);
            CanvasUtils.drawDrawableByRectF(imageView.getContext(), canvas, shapeInfo.getRect(), alphaMap.get(id));
        }
        return bitmap;
    }

    public static void clear(ImageView imageView) {
        imageView.setTag(null);
        imageView.setImageDrawable(null);
    }

    public static void normalFlash(View view , long time, int count) {
        flash(view, time, count, 1.0f, 0.3f);
    }

    private static void flash(View view , long time, int count, float start , float end) {
        if (count < 0 || time < 0) {
            return;
        }
        Animation anim = new AlphaAnimation(start, end);
        anim.setDuration(time);
        anim.setInterpolator(new LinearInterpolator());
        // Reverse mode makes each repeat a single pass. A count of 3 gives a repeat count of 5,
        // which is 6 passes: three fades out and three fades in. A count of 0 gives -1, which
        // Animation treats as infinite.
        anim.setRepeatCount(count * 2 - 1);
        anim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(anim);
    }
}
