package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import gif.GifDrawable;
import gif.GifFrame;
import gif.GifState;

import gifdecoder.GifDecoder;

import pool.DecoderResources;

import v4.ArrayPool;
import v4.BitmapPool;

public final class MediaDrawableResource extends DrawableResource {

    /**
     * 0 treats the drawable as plain. Other values are cast to GifDrawable in getSize, recycle and
     * getResourceClass, so the drawable must be one.
     */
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
                // Four bytes per pixel, so 100x50 gives 20000. The floor of 1 keeps zero or
                // negative products from counting as nothing.
                return Math.max(1, intrinsicWidth * intrinsicHeight * 4);
            }
            default: {
                GifState state = ((GifDrawable) drawable).constantState.state;
                GifDecoder decoder = (GifDecoder) state.decoder;
                // Sum of raw data limit, pixels length, 4 bytes per color and frame bitmap size,
                // e.g. 1000 + 2000 + 256*4 + 4000 = 8024.
                int frameDataSize = decoder.rawData.limit() + decoder.pixels.length;
                int lctSize = decoder.colors.length * 4;
                return frameDataSize + lctSize + state.frameBitmapSize;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void initialize() {
        switch (kind) {
            // Kind 1 assumes a GifDrawable; every other kind checks the type before casting.
            case 1:
                ((GifDrawable) drawable).constantState.state.frameBitmap.prepareToDraw();
                break;
            default:
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                } else if (drawable instanceof GifDrawable) {
                    ((GifDrawable) drawable).constantState.state.frameBitmap.prepareToDraw();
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
                // A plain drawable holds no pooled buffers, so there is nothing to hand back.
                return;
            default:
                GifDrawable gifDrawable = (GifDrawable) drawable;
                // Stopped and marked recycled before any of its buffers return to pools.
                gifDrawable.stop();
                gifDrawable.isRecycled = true;
                GifState state = gifDrawable.constantState.state;
                state.callbacks.clear();
                if (state.frameBitmap != null) {
                    state.bitmapPool.put(state.frameBitmap);
                    // Nulled after pooling, so a second recycle cannot put the same bitmap into
                    // the pool twice.
                    state.frameBitmap = null;
                }

                state.isRunning = false;

                final GifFrame current = state.currentFrame;
                if (current != null) {
                    // Each pending frame is cleared and its field nulled, so a repeat recycle
                    // skips it.
                    state.requestManager.clear(current);
                    state.currentFrame = null;
                }

                final GifFrame next = state.nextFrame;
                if (next != null) {
                    state.requestManager.clear(next);
                    state.nextFrame = null;
                }

                final GifFrame pending = state.pendingFrame;
                if (pending != null) {
                    state.requestManager.clear(pending);
                    state.pendingFrame = null;
                }

                final GifDecoder gifDecoder = (GifDecoder) state.decoder;
                gifDecoder.frame = null;
                final DecoderResources dataSource = gifDecoder.resources;
                if (gifDecoder.pixels != null) {
                    // Arrays go back only when an array pool is present.
                    ArrayPool arrayPool = (ArrayPool) dataSource.arrayPool;
                    if (arrayPool != null) {
                        arrayPool.put(gifDecoder.pixels);
                    }
                }
                if (gifDecoder.colors != null) {
                    ArrayPool arrayPool = (ArrayPool) dataSource.arrayPool;
                    if (arrayPool != null) {
                        arrayPool.put(gifDecoder.colors);
                    }
                }
                if (gifDecoder.bitmap != null) {
                    ((BitmapPool) dataSource.bitmapPool).put(gifDecoder.bitmap);
                }
                gifDecoder.bitmap = null;
                gifDecoder.rawData = null;
                gifDecoder.buffer = null;
                if (gifDecoder.block != null) {
                    ArrayPool arrayPool = (ArrayPool) dataSource.arrayPool;
                    if (arrayPool != null) {
                        arrayPool.put(gifDecoder.block);
                    }
                }
                // Set last, once every buffer has been handed back.
                state.isCleared = true;
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (kind) {
            case 0:
                // The plain kind reports its runtime class, for example BitmapDrawable; the others
                // always report GifDrawable.
                return drawable.getClass();
            default:
                return GifDrawable.class;
        }
    }

}
