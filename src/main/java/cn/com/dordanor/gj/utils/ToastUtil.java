/*
 * Shows a short toast with the given context, or with the app from Utils.getApp when that context
 * is null.
 */
package cn.com.dordanor.gj.utils;

import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Short toasts.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Context c = context != null ? context : Utils.getApp();
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }
}
