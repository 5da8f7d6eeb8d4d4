// Stand-in for com.jude.utils.JUtils (JUtils, not served by any registry): screen sizes and dp
// conversion; works before initialize, with the system's display metrics.
package com.jude.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class JUtils {
    private static Context context;

    public static void initialize(Application application) {
        context = application;
    }

    private static DisplayMetrics metrics() {
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }
}
