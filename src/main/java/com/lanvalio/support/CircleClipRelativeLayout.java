/*
 * Relative layout that clips its children to a circle centred on the canvas. The circle path is
 * built on the first draw, cached, and dropped on every layout pass so that the next draw rebuilds
 * it for the new size.
 */
package com.lanvalio.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CircleClipRelativeLayout extends RelativeLayout {
    public Path clipPath;

    public CircleClipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        if (this.clipPath == null) {
            this.clipPath = new Path();
            // Radius is the larger of half the width minus left padding and half the height minus
            // top padding; e.g. 200×100 with 10 px padding gives max(90, 40) = 90.
            int width2 = (canvas.getWidth() / 2) - this.getPaddingLeft();
            int radius = Math.max(width2, (canvas.getHeight() / 2) - this.getPaddingTop());
            this.clipPath.addCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, radius, Path.Direction.CCW);
        }
        canvas.clipPath(this.clipPath);
        super.dispatchDraw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        this.clipPath = null;
        super.onLayout(changed, l, t, r, b);
    }
}
