/*
 * Countdown ring driven by times from AppState.getClock(): the time left until end is drawn
 * clockwise from the top with the future bitmap, and the time since start is drawn behind it with
 * the past bitmap. A java.util.Timer runs a repeating task every 33 ms while the view is visible;
 * setVisibility and the attach and detach callbacks start and stop it. onDraw notifies the
 * listener once end has passed.
 */
package com.lanvalio.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvalio.android.R;

import java.util.Timer;

import app.billing.AppState;

import scoreboard.AnimatorEndListener;

import app.ui2.BitrateTask;

public class ClickCircleProgressView extends View {
    public Bitmap pastBitmap;
    public Bitmap futureBitmap;
    public final RectF bounds = new RectF();
    /**
     * Fraction of a turn per 1000 clock units; if the clock counts milliseconds, 0.04 makes one
     * full turn per 25 seconds.
     */
    public float timeScale = 0.04f;
    public long start = 0;
    public long end = 0;
    public Timer timer;
    public AnimatorEndListener listener;

    public ClickCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pastBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.progress_circle_past);
        this.futureBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.progress_circle_future);
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        // Calling setVisibility here starts the timer during construction.
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Clips to a wedge from fromProgress to toProgress (fractions of a turn, 0 at the top,
     * negative values going anticlockwise) and draws the bitmap into it; save and restore keep
     * this clip from affecting the next arc.
     */
    public final void drawProgressArc(Canvas canvas, float fromProgress, float toProgress, Bitmap bitmap) {
        Path triangle = new Path();
        this.bounds.set(0, 0, this.getWidth(), this.getHeight());
        int cx = this.getWidth() / 2;
        int cy = this.getHeight() / 2;
        triangle.moveTo(cx, cy);
        triangle.lineTo(cx, 0);
        triangle.addArc(this.bounds, -90 + 360.f * fromProgress, 360.f * (toProgress - fromProgress));
        triangle.lineTo(cx, cy);
        canvas.save();
        canvas.clipPath(triangle);
        canvas.drawBitmap(bitmap, null, this.bounds, null);
        canvas.restore();
    }

    public long getEnd() {
        return this.end;
    }

    public AnimatorEndListener getListener() {
        return this.listener;
    }

    public long getStart() {
        return this.start;
    }

    public float getTimeScale() {
        return this.timeScale;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.isInEditMode()) {
            return;
        }
        long now = AppState.getClock().now();
        // A start of 0 means it has not been set, and then no arc is drawn.
        if (this.start != 0) {
            // Both values become fractions of a turn relative to now; e.g. end 5000 ahead and
            // start 10000 behind, with 0.04, give current 0.2 and start -0.4, so the future arc
            // spans 0 to 0.2 and the past arc spans -0.4 to 0.
            float current = (float)(this.end - now) * this.timeScale / 1000.f;
            float start = (float)(this.start - now) * this.timeScale / 1000.f;

            // Once end has passed, current is negative, so the past arc stops at that point and
            // the future arc has zero sweep.
            float end = Math.min(0, current);
            this.drawProgressArc(canvas, start, end, this.pastBitmap);
            this.drawProgressArc(canvas, 0, Math.max(0, current), this.futureBitmap);
        }
        // Checked on every draw, so the listener is called on each frame drawn after end, not only
        // once.
        if (this.end < now && this.listener != null) {
            this.listener.animatorEnded();
        }
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setListener(AnimatorEndListener listener) {
        this.listener = listener;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setTimeScale(float timeScale) {
        this.timeScale = timeScale;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A timer is started only if none is running, so the one created during construction is
        // not duplicated.
        if (this.getVisibility() == View.VISIBLE && this.timer == null) {
            this.timer = new Timer();
            this.timer.scheduleAtFixedRate(new BitrateTask(this, 13), 0, 33);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the timer thread; making the view visible again or
        // reattaching it starts a new one.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the view cancels the timer, and showing it again starts a new one.
        if (visibility == View.VISIBLE) {
            if (this.timer == null) {
                this.timer = new Timer();
                this.timer.scheduleAtFixedRate(new BitrateTask(this, 13), 0, 33);
            }
        } else if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
}
