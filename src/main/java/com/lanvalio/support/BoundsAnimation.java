/*
 * An Animation that moves and resizes a view by rewriting its layout params on every frame. Each
 * value is stepped linearly from the from bounds to the to bounds by the interpolated time.
 * Position changes only when the params carry margins, while width and height always change.
 */
package com.lanvalio.support;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves and resizes a view from one set of bounds to another through its layout margins and size.
 */
public final class BoundsAnimation extends Animation {
    public final View view;
    public final ViewBounds from;
    public final ViewBounds to;

    public BoundsAnimation(View view, ViewBounds from, ViewBounds to) {
        this.view = view;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.setMarginStart(step(from.left, to.left, interpolatedTime));
            margins.topMargin = step(from.top, to.top, interpolatedTime);
        }
        params.width = step(from.width, to.width, interpolatedTime);
        params.height = step(from.height, to.height, interpolatedTime);
        // Setting the params back requests a new layout, which makes each frame's change visible.
        view.setLayoutParams(params);
    }

    private static int step(int start, int end, float fraction) {
        // Truncates toward zero: from 100 to 200 at 0.333 gives 100 + 33 = 133.
        return start + (int) ((end - start) * fraction);
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the animation framework that the view's bounds change, unlike an animation that
        // only transforms its drawing.
        return true;
    }
}
