// Stand-in for Compose text's LRU cache of resolved typefaces under its minified name: android.util.LruCache of the given size.
package androidx.appcompat.app;

import android.util.LruCache;

public final class z0_2 extends LruCache<Object, Object> {
    public z0_2(int maxSize) {
        super(maxSize);
    }
}
