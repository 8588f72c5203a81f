/*
 * Configures Glide for the app: downloaded images are cached in a "glide" folder inside the app's
 * internal cache directory, capped at the size below. Glide's manifest module lookup is turned
 * off, so only this module's options apply.
 */
package com.chat.fjxy.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide setup; Glide's annotation processor generates GlideApp from it.
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    /** 本地图片缓存文件最大值 */
    private static final int IMAGE_DISK_CACHE_MAX_SIZE = 500 * 1024 * 1024;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // 500 * 1024 * 1024 is 524,288,000 bytes, which still fits in an int.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide", IMAGE_DISK_CACHE_MAX_SIZE));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // 不使用清单配置的方式,减少初始化时间
        return false;
    }
}
