package cn.com.dordanor.gj.imageloder;

import com.bumptech.glide.module.AppGlideModule;

/**
 * <p>描述：Glide version 4.x 配置类</p>
 */
public final class MyAppGlideModule extends AppGlideModule {
}
