/*
 * Flashes its background between opaque white and opaque black every blinkDurationMs milliseconds
 * while it is visible. lastToggleTime holds the time base: becoming visible sets it and posts a
 * handler task, and onDraw toggles the colour once that period has passed and posts the next task.
 */
package com.lanvalio.support;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class BlinkView extends View {
    /**
     * Zero means blinking is stopped, so onDraw leaves the background alone.
     */
    long lastToggleTime = 0;
    int blinkDurationMs = 50;
    boolean blinkOn;
    Handler handler = new Handler();

    public BlinkView(Context context) {
        super(context);
    }
    public BlinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public BlinkView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        //  Trigger the next screen refresh a bit later
        if (visibility == View.VISIBLE) {
            lastToggleTime = SystemClock.uptimeMillis();
            handler.postAtTime(new ShowBlinkTask(this), lastToggleTime + blinkDurationMs);
        } else {
            //  Reset the timer for next time
            lastToggleTime = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lastToggleTime > 0) {
            long now = SystemClock.uptimeMillis();
            if (now >= lastToggleTime + blinkDurationMs) {
                blinkOn = !blinkOn;
                setBackgroundColor(blinkOn ? 0xFFFFFFFF : 0xFF000000);
                // Advances by one fixed step rather than to now, so toggles stay on the original
                // schedule: starting at 1000 with 50 ms, they fall at 1050, 1100 and so on.
                lastToggleTime += blinkDurationMs;
                handler.postAtTime(new ToggleBlinkTask(this), lastToggleTime + blinkDurationMs);
            }
        }
        super.onDraw(canvas);
    }

    public int getBlinkDurationMs() {
        return blinkDurationMs;
    }

    /**
     * Read at the next onDraw comparison and at the next post, so a change applies from the next
     * toggle.
     */
    public void setBlinkDurationMs(int blinkDurationMs) {
        this.blinkDurationMs = blinkDurationMs;
    }
}
