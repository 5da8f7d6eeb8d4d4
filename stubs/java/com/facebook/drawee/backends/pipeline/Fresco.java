// Stand-in for Fresco (com.facebook.drawee): Fresco 1.13.0 cannot run on the JVM the app runs on
// here (its image pipeline needs its Android-only native libraries), so SimpleDraweeView loads
// its pictures with Glide, which needs no set-up.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    public static void initialize(Context context) { }
}
