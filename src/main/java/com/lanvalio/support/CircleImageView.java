/*
 * Image view drawn inside a circle, with an optional drop shadow and solid background fill. onDraw
 * builds the circle path on every draw, draws the shadow before clipping, then clips to the
 * circle, paints the back colour and lets the base class draw the image inside it.
 */
package com.lanvalio.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.lanvalio.android.R;

public class CircleImageView extends ImageView {
    public int shadowRadius = 0;
    public final int shadowColor;
    public Paint shadowPaint;
    public Paint backPaint;
    public final Rect clipBounds;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.shadowColor = ContextCompat.getColor(getContext(), R.color.shadow);
        this.clipBounds = new Rect();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Same radius rule as the clipping layout: the larger of the padded half-width and
        // half-height.
        int width2 = (canvas.getWidth() / 2) - this.getPaddingLeft();
        int radius = Math.max(width2, (canvas.getHeight() / 2) - this.getPaddingTop());
        Path clipPath = new Path();
        clipPath.addCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, radius, Path.Direction.CCW);
        // The shadow is drawn before the circle clip so it is not cut to the circle; shadowPaint
        // is set only by setShadow, which is also the only place shadowRadius changes.
        if (this.shadowRadius > 0) {
            Rect clipBounds = this.clipBounds;
            canvas.getClipBounds(clipBounds);
            clipBounds.inset(-100, -100);
            canvas.clipRect(clipBounds, Region.Op.INTERSECT);
            canvas.drawPath(clipPath, this.shadowPaint);
        }
        canvas.clipPath(clipPath);
        if (this.backPaint != null) {
            canvas.drawPath(clipPath, this.backPaint);
        }
        super.onDraw(canvas);
    }

    public void setBackColor(int backColor) {
        this.backPaint = new Paint();
        this.backPaint.setColor(backColor);
    }

    public void setShadow(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        this.shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shadow sits shadowRadius pixels below the circle with the same blur radius; a
        // software layer is used while a shadow is on, because shadow layers on shapes are drawn
        // by software rendering.
        this.shadowPaint.setShadowLayer(this.shadowRadius, 0, this.shadowRadius, this.shadowColor);
        if (this.shadowRadius > 0) {
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        this.invalidate();
    }
}
