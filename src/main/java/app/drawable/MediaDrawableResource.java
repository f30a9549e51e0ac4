/*
 * Concrete drawable resource whose behavior is chosen by kind: 0 treats the drawable as a static
 * image, and any other value treats it as a GifDrawable. Size, pre-draw preparation, recycling and
 * resource class each switch on that value, so kind must match the real drawable type or the
 * GifDrawable casts throw ClassCastException.
 */
package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class MediaDrawableResource extends DrawableResource {

    public final int kind;

    public MediaDrawableResource(Drawable drawable, int kind) {
        super(drawable);
        this.kind = kind;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getSize() {
        switch (kind) {
            case 0: {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                // Estimates bytes at four per pixel, e.g. 100x50 gives 20000; the floor of 1
                // covers a drawable with no usable intrinsic size, e.g. width -1 and height 10
                // gives -40, which is returned as 1.
                return Math.max(1, intrinsicWidth * intrinsicHeight * 4);
            }
            default: {
                return ((GifDrawable) drawable).getSize();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void initialize() {
        switch (kind) {
            case 1:
                ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
                break;
            default:
                // Kinds other than 1, including 0, check the runtime type before warming a bitmap,
                // so a drawable that is neither type is left unprepared.
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                } else if (drawable instanceof GifDrawable) {
                    ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
                }
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void recycle() {
        switch (kind) {
            case 0:
                return;
            default:
                GifDrawable gifDrawable = (GifDrawable) drawable;
                // Stopped before recycling; recycle marks the drawable recycled, hands the frame
                // bitmaps and decoder buffers back to their pools, clears the pending frames and
                // marks the state cleared last.
                gifDrawable.stop();
                gifDrawable.recycle();
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (kind) {
            case 0:
                return drawable.getClass();
            default:
                return GifDrawable.class;
        }
    }

}
