/*
 * Receives a loaded Bitmap, or notice that the image was cleared.
 */
package app.core;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onImageLoaded(Bitmap bitmap);

    void onImageCleared();
}
