/*
 * Clips its own onDraw output to a rounded rectangle matching the canvas clip bounds, using one
 * radius for all corners.
 */
package com.lanvalio.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import u8.Intrinsics;

public class RoundedConstraintLayout extends ConstraintLayout {
    /**
     * These buffers are reused, refilled from the canvas clip bounds on every draw; the setters
     * replace them.
     */
    public Rect rect = new Rect();
    public RectF rectF = new RectF();
    public float cornerRadius;

    public RoundedConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(attrs, "attrs");
        setWillNotDraw(false);
    }

    public final float getCornerRadius() {
        return this.cornerRadius;
    }

    public final Rect getRect() {
        return this.rect;
    }

    public final RectF getRectF() {
        return this.rectF;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNull(canvas, "canvas");
        // The shape follows the canvas clip bounds rather than the view size.
        canvas.getClipBounds(this.rect);
        this.rectF.left = (float)this.rect.left;
        this.rectF.right = (float)this.rect.right;
        this.rectF.bottom = (float)this.rect.bottom;
        this.rectF.top = (float)this.rect.top;
        Path path = new Path();
        // The same radius on x and y gives circular corners, and 0 gives a plain rectangle; the
        // clip must come before super.onDraw to limit it.
        path.addRoundRect(this.rectF, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public final void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        // invalidate schedules a redraw so the new radius takes effect.
        this.invalidate();
    }

    public final void setRect(Rect rect) {
        Intrinsics.checkNotNull(rect, "<set-?>");
        this.rect = rect;
    }

    public final void setRectF(RectF rectF) {
        Intrinsics.checkNotNull(rectF, "<set-?>");
        this.rectF = rectF;
    }
}
