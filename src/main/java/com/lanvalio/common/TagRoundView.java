/*
 * Draws a rounded background: a fill and then a stroked outline of the same rounded rectangle,
 * inset by half the stroke width. The corner radius is half the shorter side, so the shape is a
 * pill, or a circle when square. The setters store a colour and call invalidate.
 */
package com.lanvalio.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Rounded tag background of the tag selector and editor cells: a fill colour (a colour value) and
 * an outline (a colour resource).
 */
public class TagRoundView extends View {
    /**
     * Transparent by default, so only the outline shows until a fill is set.
     */
    public int fillColor = Color.TRANSPARENT;
    public int outlineColor = Color.WHITE;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public TagRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke converted to pixels; at density 3 this is 6 px.
        outlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
        invalidate();
    }

    /** Takes a colour resource id. */
    public void setOutlineColor(int colorResId) {
        // The id is resolved to a colour value here; passing a colour value instead of a resource
        // id makes the lookup fail.
        outlineColor = ContextCompat.getColor(getContext(), colorResId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so without the inset the outer half would be clipped at
        // the view's edges. Example: a 6 px stroke gives a 3 px inset.
        float inset = outlinePaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Example: a 120 × 40 view with a 3 px inset has 114 × 34 bounds, so the radius is 17.
        float radius = Math.min(bounds.width(), bounds.height()) / 2;
        // The fill is drawn first so the outline lies on top of it.
        fillPaint.setColor(fillColor);
        canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        outlinePaint.setColor(outlineColor);
        canvas.drawRoundRect(bounds, radius, radius, outlinePaint);
    }
}
