/*
 * Adapts Glide to the image picker's ImageLoader contract. Both display methods wrap the local
 * path in a file Uri, load it into the ImageView with the same error drawable, and ignore width
 * and height. clearMemoryCache does nothing. The companion helper lets callers choose the error
 * drawable.
 */
package cn.com.dordanor.gj.imageloder

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.widget.ImageView

import cn.com.dordanor.gj.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lzy.my_imagepicker.loader.ImageLoader

import java.io.File

class GlideImageLoader : ImageLoader {

    override fun displayImage(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int) {
        Glide.with(activity).load(Uri.fromFile(File(path))).apply(RequestOptions().error(ContextCompat.getDrawable(activity, R.mipmap.gengduotupian))).into(imageView)
    }

    override fun displayImagePreview(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int) {
        Glide.with(activity).load(Uri.fromFile(File(path))).apply(RequestOptions().error(ContextCompat.getDrawable(activity, R.mipmap.gengduotupian))).into(imageView)
    }

    override fun clearMemoryCache() {
    }

    companion object {

        fun glideDisplayImage(c: Context, path: String, errorIcon: Int, imageView: ImageView) {
            // The path is passed to Glide unchanged rather than as a file Uri, so any string Glide
            // can resolve works here, not just local files.
            Glide.with(c).load(path).apply(RequestOptions().error(ContextCompat.getDrawable(c, errorIcon))).into(imageView)
        }
    }

}
