// Stand-in for Compose text's TypefaceRequestCache as the font cache copies name it: resolved typefaces by request, under a lock.
package cache;

import lru.BoundedMap;

public final class DecoderResources {
    public final ma.k_2 lock = new ma.k_2();
    public final BoundedMap entries;

    public DecoderResources(int maxSize) {
        this.entries = new BoundedMap(maxSize);
    }
}
