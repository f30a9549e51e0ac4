/*
 * Runs a looper thread for encoding work around a video codec and an audio codec, and keeps the
 * list of sinks that receive encoded data. run prepares the looper, creates the handler and
 * signals ready under lock. getHandler throws until then, and the handler is dropped again when
 * the looper quits.
 */
package app.media2;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

public final class EncoderThread extends Thread {
    public final MediaCodec audioCodec;
    public MediaFormat audioFormat;
    public final MediaCodec.BufferInfo audioBufferInfo;
    public volatile boolean ready;
    public final Object lock;
    public final MediaCodec.BufferInfo videoBufferInfo;
    public MediaFormat videoFormat;
    public final MediaCodec videoCodec;
    public long timeOffset;
    public androidx.appcompat.app.k_2 handler;
    public final ArrayList sinks;

    public EncoderThread(MediaCodec videoCodec, MediaCodec audioCodec) {
        this.videoCodec = videoCodec;
        this.audioCodec = audioCodec;
        this.videoBufferInfo = new MediaCodec.BufferInfo();
        this.audioBufferInfo = new MediaCodec.BufferInfo();
        this.timeOffset = 0;
        this.sinks = new ArrayList();
        this.lock = new Object();
        this.ready = false;
    }

    public final androidx.appcompat.app.k_2 getHandler() {
        synchronized (this.lock) {
            if (!this.ready)
                throw new kotlin.NoWhenBranchMatchedException("not ready");
        }
        return this.handler;
    }

    /**
     * Returns a copy taken under the sinks lock, so callers can iterate while new sinks are added.
     */
    public final ArrayList getSinks() {
        synchronized (this.sinks) {
            return new ArrayList(this.sinks);
        }
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        Looper.prepare();
        this.handler = new androidx.appcompat.app.k_2(this);
        Log.d("SP_EncoderSession", "mEncoder thread ready");
        synchronized (this.lock) {
            this.ready = true;
            // Wakes any thread waiting on lock for the handler to exist.
            this.lock.notify();
        }
        Looper.loop();
        // After the looper quits, getHandler throws again.
        synchronized (this.lock) {
            this.ready = false;
            this.handler = null;
        }
        Log.d("SP_EncoderSession", "looper quit");
    }
}
