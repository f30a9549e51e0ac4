/*
 * Configures Glide for the app. registerComponents tears down the tracked targets that match a
 * filter and clears a cache. applyOptions sets a 10 MiB disk cache and default decode options
 * chosen by API level.
 */
package com.lanvalio;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;

import loaderregistry.LoaderRegistry;

import modelloaders.ItemFilter;
import modelloaders.Target;
import modelloaders.TargetTracker;

import requests.ImageRequestOptions;

public class LanvalioGlideModule extends AppGlideModule
{
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        ItemFilter filter = new ItemFilter(9);
        LoaderRegistry loaders = registry.a;
        // Removal, teardown and clearing all happen while holding the registry's lock.
        synchronized (loaders) {
            for (Target target : (ArrayList<Target>) ((TargetTracker) loaders.tracker).removeMatching(filter)) {
                target.teardown();
            }
            ((androidx.lifecycle.z_2) loaders.cache).a.clear();
        }
    }

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // 10485760 bytes is 10 MiB, kept in the app's internal cache directory.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 10485760L));

        // For example, on API 26 or later value is 1, which gives ARGB_8888 with hardware bitmaps
        // disallowed. On API 25 it is 0, which gives RGB_565 and leaves hardware config alone.
        int value = Build.VERSION.SDK_INT >= 26 ? 1 : 0;

        DecodeFormat format = value != 0 ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565;

        RequestOptions baseOptions = new ImageRequestOptions();
        // The same format goes to both the bitmap downsampler and GIF decoding.
        Preconditions.checkNotNull(format);
        ImageRequestOptions defaultRequestOptions = (ImageRequestOptions) baseOptions
                .set(Downsampler.DECODE_FORMAT, format)
                .set(GifOptions.DECODE_FORMAT, format);

        if (value != 0) {
            defaultRequestOptions.disallowHardwareConfig();
        }

        builder.setDefaultRequestOptions(defaultRequestOptions);
    }
}
