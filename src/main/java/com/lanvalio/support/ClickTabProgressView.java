/*
 * Renders a time-driven strip: a bitmap pattern tiled across the view that slides left as the
 * clock advances and, while start is non-zero, a bar that runs from start through the fixed now
 * marker to end. Every offset is milliseconds times timeScale times width divided by 1000. While
 * the view is visible, a Timer runs a BitrateTask every 33 ms; hiding or detaching the view
 * cancels it, and reattaching recreates it. Once end has passed, onDraw resets start, end and
 * listener on the callback's target and shows its label.
 */
package com.lanvalio.support;

import app.comments.ActionCallback;
import app.billing.AppState;
import listeners.ProgressListener;
import app.core.TimeSource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvalio.android.R;

import java.util.Timer;

import androidx.core.content.ContextCompat;

import app.ui2.BitrateTask;

/**
 * Draws a scrolling background pattern and a progress bar around the "now" position
 */
public class ClickTabProgressView extends View {
    public final TimeSource clock = AppState.getClock();
    public ProgressListener listener;
    public float paddingTopBottom = 0.1f; // fraction of total height
    public float timeScale = 0.04f;
    /**
     * 0.8 puts the now marker at 800 px in a 1000 px wide view.
     */
    public float nowPosition = 0.8f;
    /**
     * A value of 0 means no bar is drawn.
     */
    public long start = 0;
    public long end = 0;
    /**
     * The pattern offset is measured from this instant, which is captured at construction.
     */
    public long originTime = clock.getTimeMillis();
    public Bitmap pattern;
    public Paint paint;
    public Timer timer;

    public ClickTabProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        pattern = BitmapFactory.decodeResource(res, R.drawable.pattern_progress_bar);
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        // This call goes through the override below, so the Timer starts at construction.
        setVisibility(VISIBLE);
    }

    public long getEnd() {
        return end;
    }

    public ProgressListener getListener() {
        return listener;
    }

    public float getNowPosition() {
        return nowPosition;
    }

    public float getPaddingTopBottom() {
        return paddingTopBottom;
    }

    public long getStart() {
        return start;
    }

    public float getTimeScale() {
        return timeScale;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing is skipped in the layout editor preview.
        if (isInEditMode()) return;

        long now = 0;
        if (clock != null) now = clock.getTimeMillis();

        int width = getWidth();
        int totalHeight = getHeight();

        int nowPixel = (int) (nowPosition * width);

        paint.setAlpha(102);
        float scale = totalHeight / (float)pattern.getHeight();
        int patternWidth = (int)(scale * (float)pattern.getWidth());
        // For example, 2500 ms after originTime with width 1000, the offset is -2500 times 0.04
        // times 1000 / 1000 = -100, so tiling starts 100 px left of the view.
        int gridStart = (int) ((originTime - now) * timeScale * width / 1000);

        Rect rect = new Rect(gridStart, 0, gridStart + patternWidth, totalHeight);
        // The patternWidth > 0 check stops an endless loop when scaling rounds the tile width to
        // 0; tiles lying wholly left of the view are stepped over without drawing.
        while (rect.left < width && patternWidth > 0) {
            if (rect.right >= 0)
                canvas.drawBitmap(pattern, null, rect, paint);
            rect.offset(patternWidth, 0);
        }

        if (start != 0) {
            // Only the vertical extent of the last tile rect is kept: inset trims paddingTopBottom
            // times height from top and bottom, which is 10 px each at 0.1 on a 100 px view, and
            // left and right are overwritten below.
            rect.inset(0, (int)(paddingTopBottom * totalHeight));

            int sinceStart = (int) ((now - start) * timeScale * width / 1000);
            // For example, with width 1000, 5000 ms since start and end 10000 ms ahead: nowPixel
            // is 800, sinceStart 200, before 600, and after 1200 capped to 1000.
            int before = Math.min(nowPixel, Math.max(0, nowPixel - sinceStart));
            int after = Math.min(nowPixel + (int) ((end - now) * timeScale * width / 1000), width);

            paint.setAlpha(180);
            rect.left = before;
            rect.right = Math.min(nowPixel, before + sinceStart);
            canvas.drawRect(rect, paint);

            paint.setAlpha(128);
            rect.left = nowPixel;
            // max keeps the rect from inverting when end is already behind now.
            rect.right = Math.max(nowPixel, after);
            canvas.drawRect(rect, paint);
        }

        // The listener must be an ActionCallback whose target is a ClickTabProgressView and whose
        // arg is a TextView, or the casts throw.
        if (end < now && listener != null) {
            // once the end has passed, reset the progress view and show its label again
            ActionCallback callback = (ActionCallback) listener;
            ClickTabProgressView progressView = (ClickTabProgressView) callback.target;
            View label = (TextView) callback.arg;
            progressView.setListener(null);
            progressView.setStart(0L);
            progressView.setEnd(0L);
            label.setVisibility(VISIBLE);
        }
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setNowPosition(float nowPosition) {
        this.nowPosition = nowPosition;
    }

    public void setPaddingTopBottom(float paddingTopBottom) {
        this.paddingTopBottom = paddingTopBottom;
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
        // Re-applying the current visibility recreates the Timer cancelled on detach if the view
        // is still visible.
        setVisibility(getVisibility());
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == VISIBLE) {
            // This guard prevents a second Timer on repeated VISIBLE calls.
            if (timer == null) {
                timer = new Timer();
                timer.scheduleAtFixedRate(new BitrateTask(this, 14), 0, 33);
            }
        }
        else if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
