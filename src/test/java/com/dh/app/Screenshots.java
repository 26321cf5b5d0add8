/*
 * Captures an activity as a PNG: runs pending main-looper work, draws the laid-out decor view into
 * an ARGB bitmap and writes it to the directory in the screenshot.dir property (default
 * target/screenshots), returning the file.
 */
package com.dh.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** Draws an activity's decor view into a Bitmap and writes it as PNG under target/. */
public final class Screenshots {
    private Screenshots() {
    }

    public static File capture(Activity activity, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
        // fails here and reports its size.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            throw new IllegalStateException("decor view not laid out: " + decor.getWidth() + "x" + decor.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        // An existing file with the same name is overwritten.
        File out = new File(dir, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                throw new IOException("PNG compression failed");
            }
        }
        return out;
    }
}
