/*
 * Runnable meant for a worker thread. It opens the video at url, then steps from 0 to duration one
 * second at a time, asking for the nearest sync frame scaled to the monitor's videoSize. Each
 * frame is wrapped in a BitmapHolder and posted to monitor.handler. There it is stored in frames,
 * and onFramesChanged is called when it is set.
 */
package com.facebook.appevents.internal;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

import app.playlist.BitmapHolder;
import app.playlist.VideoSizeMonitor;

/**
 * Reads one frame a second of a clip's video, off the main thread, into the monitor's frames
 * (keyed by whole-second milliseconds) for the click-window track; each frame is handed over on the
 * monitor's main-thread handler, which then calls onTick.
 */
public final class b_2 implements Runnable {
    public final String url;
    public final long duration;
    public final VideoSizeMonitor monitor;

    public b_2(String url, long duration, VideoSizeMonitor monitor) {
        this.url = url;
        this.duration = duration;
        this.monitor = monitor;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<String, String>());
            // duration is in milliseconds. E.g. 2500 gives frames at 0, 1000 and 2000 ms, and the
            // last partial second is not sampled.
            for (long t = 0; t <= duration; t += 1000L) {
                // getScaledFrameAtTime takes microseconds, hence t * 1000.
                Bitmap bitmap = retriever.getScaledFrameAtTime(t * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                        monitor.videoSize.width, monitor.videoSize.height);
                if (bitmap == null) {
                    continue;
                }
                // Copied into finals for the posted lambda, because t keeps changing.
                final long key = t;
                final BitmapHolder holder = new BitmapHolder(bitmap);
                monitor.handler.post(() -> {
                    monitor.frames.put(key, holder);
                    if (monitor.onFramesChanged != null) {
                        monitor.onFramesChanged.invoke();
                    }
                });
            }
        } catch (RuntimeException e) {
            // A video that can't be read leaves the track without thumbnails.
        } finally {
            // release can throw as well; that exception is swallowed so it cannot escape run.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
