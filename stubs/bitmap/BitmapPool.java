// Stands in for Glide's BitmapPool (load.engine.bitmap_recycle) under its renamed name, with the members its implementers give.
package bitmap;

import android.graphics.Bitmap;

public interface BitmapPool {
    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void clearMemory();

    void trimMemory(int level);
}
