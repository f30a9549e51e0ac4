/*
 * Produces AvPacket results for requests and reuses them through a cache that every instance
 * shares, keyed by a request built from a resolved adapter, listener, mode and variant. load
 * passes each argument through the resolver and hands the request to loadFromCache. loadFromCache
 * checks the shared cache under its lock, runs the load task outside the lock, and then stores the
 * result if it is cacheable and no entry appeared in the meantime. A Completion of kind 0 calls
 * back into loadFromCache with the adapter cleared.
 */
package app.core2;

import androidx.appcompat.app.z0_2;

import cache.DecoderResources;

import lru.BoundedMap;

import tasks.FontTask;

public final class CachingFontLoader implements FontLoader {
    public final DecoderResources cache;
    public final Completion callback;
    public final RequestResolver resolver;
    public final ReelItem source;
    public final z0_2 lruCache;
    public final LoaderScope scope;

    /**
     * Each instance gets its own scope, lruCache and callback, but the cache and the loader are
     * static, so all instances see the same entries.
     */
    public CachingFontLoader(ReelItem source, CellAnimationListener resolver) {
        DecoderResources sharedCache = FontCacheHolder.cache;
        LoaderScope loaderScope = new LoaderScope(FontCacheHolder.loader);
        z0_2 lruCache = new z0_2(16);
        this.source = source;
        this.resolver = resolver;
        this.cache = sharedCache;
        this.scope = loaderScope;
        this.lruCache = lruCache;
        this.callback = new Completion(this, 0);
    }

    // Returns a cached result if it can be reused, otherwise loads it and caches it when allowed.
    public final AvPacket loadFromCache(RecordingFile request) {
        DecoderResources cache = this.cache;
        FontTask loadTask = new FontTask(14, this, request);
        AvPacket result;
        synchronized ((ma.k_2) cache.lock) {
            result = (AvPacket) ((BoundedMap) cache.entries).get(request);
            // A hit that is no longer cacheable is evicted so that a fresh load follows.
            if (result != null) {
                if (result.isCacheable()) {
                    return result;
                }
                ((BoundedMap) cache.entries).remove(request);
            }
        }
        // The load runs outside the lock, so two threads that miss on the same request may both
        // load it.
        try {
            result = (AvPacket) loadTask.invoke(new FontTask(15, cache, request));
        } catch (Exception e) {
            // A failing load task becomes an IllegalStateException, and nothing is cached.
            throw new IllegalStateException("Could not load font", e);
        }
        synchronized ((ma.k_2) cache.lock) {
            // If another thread stored an entry during the load, that entry is kept, yet this call
            // still returns its own result.
            if (((BoundedMap) cache.entries).get(request) == null && result.isCacheable()) {
                ((BoundedMap) cache.entries).put(request, result);
            }
        }
        return result;
    }

    public final AvPacket load(ReelsAdapter adapter, ClickListener clickListener, int mode, int variant) {
        RequestResolver resolver = this.resolver;
        ReelsAdapter resolvedAdapter = resolver.resolveAdapter(adapter);
        ClickListener resolvedListener = resolver.resolveListener(clickListener);
        int resolvedMode = resolver.resolveMode(mode);
        int resolvedVariant = resolver.resolveVariant(variant);
        return loadFromCache(new RecordingFile(resolvedAdapter, resolvedListener, resolvedMode, resolvedVariant, null));
    }
}
