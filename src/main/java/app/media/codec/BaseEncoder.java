/*
 * Runs an Android MediaCodec encoder for subclasses. feedInput copies chunks from nextChunk into
 * input buffers stamped with microseconds since a shared start. Each output buffer goes to
 * onBufferReady, then onEncodedData, then back to the codec. start2 drives this from a
 * HandlerThread, through MediaCodec callbacks on API 23 and later or by calling drain every 50 ms
 * before that. stop ends the loop, quits the thread, and stops and releases the codec. A subclass
 * must have codec set and configured by the time onStart returns.
 */
package app.media.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import app.quality.EncoderType;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;

public abstract class BaseEncoder {
    private static final String TAG= "BaseEncoder" ;
    /**
     * Static, so every encoder stamps against the same start. 0 means unset; start2 sets it only
     * when it is 0, and any stop resets it.
     */
    public static long startTimeUs;
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public MediaCodec codec;
    public HandlerThread handlerThread;
    /**
     * Capacity 80; stop clears it and puts a new empty queue in its place.
     */
    public ArrayBlockingQueue<InputChunk> inputQueue = new ArrayBlockingQueue(80);
    /**
     * Volatile because the polling loop on the handler thread reads it while stop may write it
     * from another thread.
     */
    public volatile boolean running = false;
    // input comes as queued chunks (true) or through an input surface (false)
    public boolean isBufferMode = true;
    public boolean autoFeed = true;
    public final EncoderType mode = EncoderType.FIRST_COMPATIBLE_FOUND;
    public long lastPts= 0;

    abstract public InputChunk nextChunk() throws InterruptedException;

    abstract public void onEncodedData(final ByteBuffer buffer, final MediaCodec.BufferInfo bufferInfo);

    abstract public void onBufferReady(ByteBuffer bb, MediaCodec.BufferInfo bufferInfo);

    abstract public void onFormatChanged(final MediaFormat newFormat);

    abstract public void onStart();

    abstract public void onStop();

    public final void drain() {
        // If auto feed, attempt to feed encoder input directly
        if (autoFeed) {
            // A zero timeout means at most one input buffer is fed per call, and none if the codec
            // has no free buffer.
            int ix = codec.dequeueInputBuffer(0);
            if (ix >= 0) {
                feedInput(codec, ix);
            }
        }

        while (running) {
            // Pulls output until dequeueOutputBuffer returns a negative status other than a format
            // change, such as no buffer ready yet.
            int status = codec.dequeueOutputBuffer(bufferInfo, 0);
            if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                onFormatChanged(codec.getOutputFormat());
            }
            else if (status >= 0) {
                MediaCodec cdc = codec;
                MediaCodec.BufferInfo info = bufferInfo;

                ByteBuffer buffer = cdc.getOutputBuffer(status);
                onBufferReady(buffer, info);
                onEncodedData(buffer, info);
                cdc.releaseOutputBuffer(status, false);
            }
            else {
                break;
            }
        }
    }

    public final void feedInput(MediaCodec encoder, int ix) {
        ByteBuffer input;
        input = encoder.getInputBuffer(ix);

        try {
            InputChunk chunk = null;
            // Loops until nextChunk gives a chunk; an InterruptedException leaves the buffer
            // unqueued and restores the interrupt flag.
            while (chunk == null) {
                chunk = nextChunk();

            }
            input.clear();
            // A chunk larger than the buffer is cut: 5000 bytes into 4096 free bytes queues 4096
            // and drops the rest.
            final int limit = Math.min(chunk.length, input.remaining());
            input.put(chunk.data, 0, limit);
            final int flags = 0;
            // Presentation time in microseconds since startTimeUs; for example, 2500000 means 2.5
            // s after start2 first set it.
            final long pts = System.nanoTime() / 1000 - startTimeUs;
            encoder.queueInputBuffer(ix, 0, limit, pts, flags);
        }
        catch (InterruptedException e){
               Thread
                    .currentThread()
                    .interrupt();
        }
        catch (NullPointerException | IndexOutOfBoundsException e) {
            Log.i(TAG,"Encoding error", e);
        }
    }

    /**
     * Calls onStart(), then starts the codec with a callback (API 23+)
     * or with a polling loop on the handler thread.
     */
    public final void start2() {
        // Sets the shared start only if no encoder has set it since the last stop.
        if (startTimeUs == 0)  startTimeUs = System.nanoTime() / 1000;

        onStart();

        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            codec.setCallback(new MediaCodec.Callback() {
                @Override
                public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
                    feedInput(codec, index);
                }

                @Override
                public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
                    ByteBuffer buffer = codec.getOutputBuffer(index);
                    assert (buffer != null);

                    onBufferReady(buffer, info);
                    onEncodedData(buffer, info);
                    codec.releaseOutputBuffer(index, false);
                }

                @Override
                public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
                   // Errors after stop are ignored; a non-transient one stops the whole encoder
                   // from the handler thread.
                   if (!running) {
                        return;
                    }
                    if (e.isTransient()) {
                        Log.i(TAG, "codec error, but fine, continuing ...", e);
                    } else {
                        Log.e(TAG, "codec error, restarting", e);
                       stop();
                    }
                }

                @Override
                public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
                    onFormatChanged(format);
                }
            }, handler);
            codec.start();
        }
        else {
            codec.start();
            // Set before posting so the polling loop does not exit at once.
            running = true;
            handler.post(() -> {
                while (running) {
                    drain();
                    try {
                        Thread.sleep(50);
                    }
                    catch (InterruptedException cause) { Thread.currentThread().interrupt();  }
                }
                // With running false, this last drain only runs the auto-feed step.
                drain();
            });
        }
        running = true;
    }

    public final void stop()  {
        startTimeUs = 0;
        running = false;

        onStop();

        if (handlerThread != null) {
                final Looper handlerLooper = handlerThread.getLooper();
                if (handlerLooper != null) {
                    // Interrupting the looper thread breaks the 50 ms sleep or any wait inside
                    // nextChunk.
                    final Thread handlerThread = handlerLooper.getThread();
                    if (handlerThread != null)
                        handlerThread.interrupt();
                    handlerLooper.quit();
                }

                handlerThread.quit();

                final MediaCodec cdc = codec;
                if (cdc != null) {
                    try {
                        // Flush errors are ignored so teardown can continue.
                        cdc.flush();
                    }
                    catch (IllegalStateException ex) { }
                }

                try {
                    // Waits up to 500 ms for the handler thread to end; any failure is ignored.
                    handlerThread.getLooper().getThread().join(500);
                }
                catch (Exception ignored) {}
        }

            inputQueue.clear();
           inputQueue = new ArrayBlockingQueue(80);

            try {
                // codec ends up null whether or not stop and release succeed.
                codec.stop();
                codec.release();
                codec = null;
            } catch (IllegalStateException | NullPointerException aex) {
                codec = null;
            }

            lastPts = 0;
   }

}
