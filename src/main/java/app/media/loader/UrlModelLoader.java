/*
 * A Glide loader that fetches a GlideUrl over HTTP. It can reuse an equal GlideUrl instance from a
 * model cache, and it reads the fetch timeout from options.
 */
package app.media.loader;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;

public final class UrlModelLoader implements ModelLoader {

    /**
     * A memory-only option with a default of 2500, used in buildLoadData as the HttpUrlFetcher
     * timeout in milliseconds.
     */
    public static final Option TIMEOUT =
            Option.memory(
                    "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout",
                    2500);

    public final ModelCache modelCache;

    public UrlModelLoader(ModelCache modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(Object model) {
        GlideUrl url = (GlideUrl) model;
        // Accepts every GlideUrl.
        return true;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        GlideUrl url = (GlideUrl) model;
        ModelCache cache = modelCache;

        if (cache != null) {
            // The cache returns its lookup key to the shared pool itself.
            Object cachedModel = cache.get(url, 0, 0);
            GlideUrl cachedUrl = (GlideUrl) cachedModel;
            // On a miss the url is cached as its own value, so later equal urls resolve to this
            // instance.
            if (cachedUrl == null) {
                cache.put(url, 0, 0, url);
            } else {
                url = cachedUrl;
            }
        }
        // The option's default applies when it is unset, so this unboxing never meets null.
        int intValue = (Integer) options.get(TIMEOUT);
        return new LoadData(url, new HttpUrlFetcher(url, intValue));
    }

}
