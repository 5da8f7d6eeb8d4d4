package cn.com.dordanor.gj.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps (e.g. a camera thumbnail) to files that can be shown and uploaded like picked photos.
 */
public class BitMapUtils {

    /**
     * Writes the bitmap as a JPEG into the app's cache and returns its "file://" URI string.
     */
    public static String saveMyBitmap(Context context, Bitmap bitmap) throws IOException {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        }
        return "file://" + file.getAbsolutePath();
    }
}
