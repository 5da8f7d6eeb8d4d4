// Stand-in for the Glide module of com.szw.framelibrary (the app's base framework): Glide's
// annotation processor makes com.szw.framelibrary.imageloder.GlideApp from it.
package com.szw.framelibrary.imageloder;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class FrameAppGlideModule extends AppGlideModule {
}
