package app.playlist;

import android.graphics.Bitmap;

/**
 * Simple wrapper to hold a bitmap.
 */
public final class BitmapHolder {

    /**
     * Wraps the bitmap so it can be held or passed by reference.
     */
    public final Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
