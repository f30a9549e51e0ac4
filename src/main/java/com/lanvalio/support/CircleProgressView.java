/*
 * Pie-style progress indicator that shows a bitmap inside a wedge starting at twelve o'clock and
 * opening clockwise, sized by a progress value from 0 to 1.
 */
package com.lanvalio.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanvalio.android.R;

public class CircleProgressView extends View {
    public Bitmap pastBitmap;
    public RectF arcBounds;
    public float progress = 0;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pastBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.progress_circle_past);
        this.arcBounds = new RectF();
    }

    public float getProgress() {
        return this.progress;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path triangle = new Path();
        this.arcBounds.left = 0;
        this.arcBounds.right = this.getWidth();
        this.arcBounds.top = 0;
        this.arcBounds.bottom = this.getHeight();
        int cx = this.getWidth() / 2;
        int cy = this.getHeight() / 2;
        triangle.moveTo(cx, cy);
        triangle.lineTo(cx, 0);
        // The sweep is 360 × progress degrees, starting at -90 (the top); e.g. 0.25 opens a 90°
        // wedge from 12 to 3 o'clock.
        triangle.addArc(this.arcBounds, -90, 360.f * this.progress);
        triangle.lineTo(cx, cy);
        canvas.clipPath(triangle);
        canvas.drawBitmap(this.pastBitmap, null, this.arcBounds, null);
    }

    public void setProgress(float progress) {
        // Clamped to [0, 1], so 1.3 draws the full circle and -0.2 draws nothing, and then the
        // view is redrawn.
        this.progress = Math.min(1, Math.max(0, progress));
        this.invalidate();
    }
}
