/*
 * Clips its own onDraw output to the canvas clip bounds with each corner rounded by its own pixel
 * radius; every setter invalidates, so a change shows on the next draw.
 */
package com.lanvalio.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundedRelativeLayout extends RelativeLayout {
    /**
     * All radii are in pixels and 0 by default, which gives square corners.
     */
    public int topLeftRadius = 0;
    public int topRightRadius = 0;
    public int bottomLeftRadius = 0;
    public int bottomRightRadius = 0;

    public RoundedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setWillNotDraw(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        RectF rectF = new RectF(canvas.getClipBounds());

        Path path = new Path();
        // The path runs clockwise from the top edge, and each corner is a quadratic curve whose
        // control point is the exact corner. For example, bounds 0,0,200,100 with topRightRadius
        // 20 give a line to (180,0) and a curve via (200,0) to (200,20).
        path.moveTo(rectF.left + topLeftRadius, rectF.top);
        path.lineTo(rectF.right - topRightRadius, rectF.top);
        // With a radius of 0, the curve's start and end coincide, so the corner stays square.
        path.quadTo(rectF.right, rectF.top, rectF.right, rectF.top + topRightRadius);
        path.lineTo(rectF.right, rectF.bottom - bottomRightRadius);
        path.quadTo(rectF.right, rectF.bottom, rectF.right - bottomRightRadius, rectF.bottom);
        path.lineTo(rectF.left + bottomLeftRadius, rectF.bottom);
        path.quadTo(rectF.left, rectF.bottom, rectF.left, rectF.bottom - bottomLeftRadius);
        path.lineTo(rectF.left, rectF.top + topLeftRadius);
        path.quadTo(rectF.left, rectF.top, rectF.left + topLeftRadius, rectF.top);
        path.close();

        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public void setBottomLeftCornerRadius(int radius) {
        bottomLeftRadius = radius;
        invalidate();
    }

    public void setBottomRightCornerRadius(int radius) {
        bottomRightRadius = radius;
        invalidate();
    }

    /**
     * This overwrites all four per-corner radii at once.
     */
    public void setCornerRadius(int radius) {
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
        invalidate();
    }

    public void setTopLeftCornerRadius(int radius) {
        topLeftRadius = radius;
        invalidate();
    }

    public void setTopRightCornerRadius(int radius) {
        topRightRadius = radius;
        invalidate();
    }
}
