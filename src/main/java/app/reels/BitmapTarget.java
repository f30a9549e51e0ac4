/*
 * Image target that hands each loaded resource, cast to Bitmap, to the function given at
 * construction; clearing the load does nothing.
 */
package app.reels;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.transition.RecordingRunnable;

import i5.ImageTarget;

import kotlin.jvm.functions.Function1;

public final class BitmapTarget extends ImageTarget {
    public final Function1 callback;

    public BitmapTarget(RecordingRunnable recordingRunnable) {
        this.callback = recordingRunnable;
    }

    @Override
    public final void onResourceReady(Object obj) {
        // The cast holds because saveReelWithThumbnail requests this load with asBitmap.
        Bitmap resource = (Bitmap) obj;
        this.callback.invoke(resource);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
