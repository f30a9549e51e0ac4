package app.core2;

import cache.DecoderResources;

// Cache and loader shared by every CachingFontLoader.
public abstract class FontCacheHolder {
    public static final DecoderResources cache;
    public static final CameraOpenCallback loader;

    static {
        // Created once when the class loads; every loader in the process shares these.
        cache = new DecoderResources(8);
        loader = new CameraOpenCallback();
    }
}
