/*
 * Draws each loaded moment as a rounded bar across the view, placing it by mapping its start and
 * end times through the HlsPlaylist into one time window. Callers supply the moments, an optional
 * window duration and the mapper. The moment and window setters redraw at once, while a new mapper
 * is only read at the next draw.
 */
package com.lanvalio.video;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import io.selrera.flic2libandroid.a_2;

import java.util.Iterator;
import java.util.List;

import app.billing.CachedMoment;

import app.upload.ActionRunnable;

import app.playlist.Timestamps;
import app.playlist.HlsPlaylist;

public final class MomentMarkerView extends View {
    public final Paint lanvalioPaint;

    /**
     * Screen density, so one unit of scale is one density-independent pixel; it serves as both the
     * minimum bar width and the corner radius.
     */
    public final float scale;

    /**
     * Time span that the view's full width stands for; when null, onDraw uses the sum of the
     * segments' current values instead.
     */
    public Long windowDuration;

    public HlsPlaylist timeMapper;

    public List moments;

    public MomentMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scale = Resources.getSystem().getDisplayMetrics().density;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded bar edges.
        Paint paint = new Paint(1);
        paint.setColor(a_2.x(getResources()));
        paint.setStyle(Paint.Style.FILL);
        this.lanvalioPaint = paint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        List moments = this.moments;
        if (moments == null) return;
        HlsPlaylist m = this.timeMapper;
        if (m == null) return;
        // Null segments with failed unset means the mapper is still loading, so nothing is drawn
        // now and the post is queued on the main looper for 250 ms later.
        if (m.segments == null && !m.failed) {
            // The time mapper is not ready yet: try again a little later.
            new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(this, 2), 250L);
            return;
        }
        Long duration = this.windowDuration;
        if (duration == null) {
            // Without an explicit window, the window spans all segments.
            List segments = m.segments;
            if (segments == null) {
                duration = null;
            } else {
                Iterator it = segments.iterator();
                long total = 0L;
                while (it.hasNext()) {
                    total += ((Timestamps) it.next()).current;
                }
                duration = total;
            }
            // Reached only when the mapper failed with no segments, leaving no window to scale
            // against.
            if (duration == null) return;
        }
        float width = 0.0F;
        float right = 0.0F;
        Path p = new Path();
        Iterator momentIterator = moments.iterator();
        while (momentIterator.hasNext()) {
            CachedMoment moment = (CachedMoment) momentIterator.next();
            if (moment.isLoaded()) {
                Long startTime = m.resolveTime(moment.getStartTime());
                Long endTime = m.resolveTime(moment.getEndTime());
                // An unresolved start becomes duration + 1 and an unresolved end becomes -1, so
                // the checks below drop the moment instead of drawing it.
                if (startTime == null) {
                    startTime = Long.valueOf(duration.longValue() + 1L);
                }
                if (endTime == null) {
                    endTime = -1L;
                }
                final long end = endTime;
                final long start = startTime;
                if (start > duration.longValue()) {
                    continue;
                }
                if (end >= 0L) {
                    if (start <= end) {
                        // Times scale linearly into pixels: with a 10000 window on a
                        // 500-pixel-wide view, start 2000 and end 3000 give a bar from 100 to 150.
                        float total = (float) duration.longValue();
                        width = start / total * getWidth();
                        right = end / total * getWidth();
                        // The right edge is at least one scale past the left, so a moment whose
                        // start equals its end still shows as a thin bar; all bars share one path
                        // drawn in a single call.
                        p.addRoundRect(new RectF(width, 0.0F, Math.max(right, width + this.scale), (float) this.getHeight()), this.scale, this.scale, Path.Direction.CW);
                    }
                }
            }
        }
        canvas.drawPath(p, this.lanvalioPaint);
    }

    public final List<CachedMoment> getMoments() {
        return this.moments;
    }

    public final void setMoments(List<? extends CachedMoment> moments) {
        this.moments = moments;
        invalidate();
    }

    public final Long getWindowDuration() {
        return this.windowDuration;
    }

    public final void setWindowDuration(Long windowDuration) {
        this.windowDuration = windowDuration;
        invalidate();
    }

    public final HlsPlaylist getTimeMapper() {
        return this.timeMapper;
    }

    public final void setTimeMapper(HlsPlaylist timeMapper) {
        this.timeMapper = timeMapper;
    }

    public final float getScale$app_prodRelease() {
        return this.scale;
    }

    public final Paint getLanvalioPaint() {
        return this.lanvalioPaint;
    }
}
