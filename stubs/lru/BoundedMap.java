// Stand-in for Compose text's LruCache as the font cache copies name it: android.util.LruCache of the given size.
package lru;

import android.util.LruCache;

public final class BoundedMap extends LruCache<Object, Object> {
    public BoundedMap(int maxSize) {
        super(maxSize);
    }
}
