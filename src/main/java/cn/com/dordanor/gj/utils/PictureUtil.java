package cn.com.dordanor.gj.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads pictures into image views (network URLs and local files) with Glide.
 */
public class PictureUtil {

    public static void showPicture(Context context, String url, ImageView imageView) {
        Glide.with(appContext(context, imageView)).load(url).into(imageView);
    }

    public static void showLocalPicture(Context context, File file, ImageView imageView) {
        Glide.with(appContext(context, imageView)).load(file).into(imageView);
    }

    // The application context outlives the screen, so a load started as a screen closes does not throw.
    private static Context appContext(Context context, ImageView imageView) {
        return (context != null ? context : imageView.getContext()).getApplicationContext();
    }
}
