// Stand-in for Compose foundation's Android edge-effect overscroll as the app.ui copies name it: the container size, the platform edge effects and a redraw counter.
package app.ui;

import android.content.Context;
import android.widget.EdgeEffect;

public final class CameraError {
    public long containerSize;
    public final EdgeEffect topEffect;
    public final EdgeEffect bottomEffect;
    public final EdgeEffect leftEffect;
    public final EdgeEffect rightEffect;
    public final EdgeEffect topStretchEffect;
    public final EdgeEffect bottomStretchEffect;
    public final EdgeEffect leftStretchEffect;
    public final EdgeEffect rightStretchEffect;
    public int invalidations;

    public CameraError(Context context) {
        topEffect = new EdgeEffect(context);
        bottomEffect = new EdgeEffect(context);
        leftEffect = new EdgeEffect(context);
        rightEffect = new EdgeEffect(context);
        topStretchEffect = new EdgeEffect(context);
        bottomStretchEffect = new EdgeEffect(context);
        leftStretchEffect = new EdgeEffect(context);
        rightStretchEffect = new EdgeEffect(context);
    }

    // releases the effects that are still pulled, so a resized container starts from rest
    public void updateEffects() {
        for (EdgeEffect effect : new EdgeEffect[] {topEffect, bottomEffect, leftEffect, rightEffect, topStretchEffect,
                bottomStretchEffect, leftStretchEffect, rightStretchEffect}) {
            if (!effect.isFinished()) {
                effect.onRelease();
            }
        }
    }

    public void invalidateOverscroll() {
        // Only counts the call here; nothing is redrawn, whereas Compose's overscroll effect
        // invalidates its draw state so the edge effects repaint.
        invalidations++;
    }
}
