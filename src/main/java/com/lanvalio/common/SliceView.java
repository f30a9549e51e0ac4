/*
 * Draws one filled wedge inside its padding. Paint colour and start angle change through setters
 * that call invalidate, so turning the start angle over successive frames spins the wedge.
 */
package com.lanvalio.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled pie slice over the view's bounds, used as the spinning wait mark of the reel download
 * button. Angles are in degrees, clockwise from the 3 o'clock position.
 */
public final class SliceView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public float startAngle;
    /**
     * A 45° sweep is one eighth of the circle.
     */
    public float sweepAngle = 45.0f;

    public SliceView(Context context) {
        super(context);
    }

    public SliceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void setColor(int color) {
        this.paint.setColor(color);
        invalidate();
    }

    public final void setStartAngle(float angle) {
        this.startAngle = angle;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on every draw, so changes in size or padding take effect; a non-square area
        // gives a wedge of an ellipse.
        this.bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // useCenter true closes the arc through the centre, which makes a wedge instead of a
        // segment.
        canvas.drawArc(this.bounds, this.startAngle, this.sweepAngle, true, this.paint);
    }
}
