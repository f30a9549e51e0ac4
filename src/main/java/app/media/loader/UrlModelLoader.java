package app.media.loader;

import java.util.ArrayDeque;

import l5.ModelCache;

import r4.Option;
import r4.Options;

import s4.HttpFetcher;

import u3.UploadCallback;

import y4.CacheKey;
import y4.GlideUrl;
import y4.LoadData;
import y4.ModelLoader;

/**
 * Builds HTTP load data for a GlideUrl, first swapping the model for an equal one already held in
 * the model cache when a cache is present.
 */
public final class UrlModelLoader implements ModelLoader {

    public static final Option TIMEOUT =
            Option.a(
                    2500,
                    "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final UploadCallback modelCache;

    public UrlModelLoader(UploadCallback modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(Object model) {
        GlideUrl url = (GlideUrl) model;
        return true;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        GlideUrl url = (GlideUrl) model;
        UploadCallback cache = modelCache;

        // Without a cache every request keeps its own GlideUrl; with one, equal URLs share the
        // first instance stored.
        if (cache != null) {
            CacheKey key = CacheKey.obtain(0, 0, url);
            Object cachedModel = ((ModelCache) cache.cache).a(key);
            // Return the lookup key to the shared pool.
            ArrayDeque queue = CacheKey.queue;
            synchronized (queue) {
                queue.offer(key);
            }
            // A miss stores this url so later equal requests reuse it; a hit replaces the local
            // url with the cached instance.
            GlideUrl cachedUrl = (GlideUrl) cachedModel;
            if (cachedUrl == null) {
                CacheKey modelKey = CacheKey.obtain(0, 0, url);
                ((ModelCache) cache.cache).d(modelKey, url);
            } else {
                url = cachedUrl;
            }
        }
        // The timeout option defaults to 2500 when the caller's options do not set it.
        int intValue = (Integer) options.get(TIMEOUT);
        return new LoadData(url, new HttpFetcher(url, intValue));
    }

}
