/*
 * Runs one of the font cache's two steps, picked by kind. For kind 14 the argument is the callback
 * that gets a still-loading font's final result, and an AvPacket is returned. For any other kind
 * the argument is that final AvPacket; it is written into or removed from the shared map under its
 * lock, and Unit is returned. Both kinds key on the RecordingFile given at construction.
 */
package tasks;

import android.graphics.Typeface;

import app.core2.AvPacket;
import app.core2.CachingFontLoader;
import app.core2.RecordingFile;

import cache.DecoderResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lru.BoundedMap;

/**
 * The font cache's two callbacks; kind selects which one runs. Kind 14 (target a
 * CachingFontLoader) resolves the request, taking the callback that receives the final result of a
 * font still loading; kind 15 (target the shared DecoderResources) is that callback.
 */
public final class FontTask extends kotlin.jvm.internal.Lambda implements Function1 {
    public final int kind;
    public final Object target;
    public final RecordingFile request;

    public FontTask(int kind, Object target, RecordingFile request) {
        super(1);
        this.kind = kind;
        this.target = target;
        this.request = request;
    }

    @Override
    public final Object invoke(Object argument) {
        RecordingFile request = this.request;
        switch (this.kind) {
            case 14:
                {
                    CachingFontLoader loader = (CachingFontLoader) target;
                    // A family loads through the font loader; a family without a font for the
                    // request gets the default typeface, resolved and cached as a null family.
                    if (request.adapter != null) {
                        // With a family, the source's result wins; when the source returns null,
                        // the loader's own callback makes the typeface for the request.
                        AvPacket loaded = loader.source.load(request, (Function1) argument);
                        return loaded != null ? loaded : new AvPacket(loader.callback.invoke(request), true);
                    }
                    // Without clickListener the weight is 400, so the typeface is plain unless
                    // mode is 1.
                    int weight = request.clickListener != null ? request.clickListener.weight : 400;
                    // Weights from 600 up are bold; mode 1 is italic.
                    int style = (weight >= 600 ? Typeface.BOLD : Typeface.NORMAL) | (request.mode == 1 ? Typeface.ITALIC : Typeface.NORMAL);
                    // Weight 700 with mode 1 gives BOLD | ITALIC, which is Typeface.BOLD_ITALIC on
                    // the default typeface; weight 599 with mode 0 stays NORMAL.
                    return new AvPacket(Typeface.create(Typeface.DEFAULT, style), true);
                }
            default:
                {
                    // A font that finished loading replaces the temporary result; one that may not
                    // be kept is dropped, so the next request loads it again.
                    DecoderResources cache = (DecoderResources) target;
                    AvPacket result = (AvPacket) argument;
                    // The cacheable check and the put or remove run as one step for anything that
                    // also synchronizes on cache.lock.
                    synchronized (cache.lock) {
                        if (result.isCacheable()) {
                            ((BoundedMap) cache.entries).put(request, result);
                        } else {
                            ((BoundedMap) cache.entries).remove(request);
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
