/*
 * Runs on the encoder thread's looper. For each message it pulls every ready output buffer from
 * one codec without waiting, records format changes on the thread, shifts timestamps by the
 * thread's offset and hands each buffer to every sink before releasing it. Video and audio share
 * one drain routine; a flag chooses the format field and the sink method. A codec that is still
 * null makes the drain return at once.
 */
package androidx.appcompat.app;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.media2.EncodedDataListener;
import app.media2.EncoderThread;

/**
 * The encoder thread's handler: message 1 drains the video codec's output to the thread's sinks,
 * message 2 the audio codec's, message 3 ends the thread's loop.
 */
public final class k_2 extends Handler {
    public final EncoderThread thread;

    public k_2(EncoderThread thread) {
        // Binds to the calling thread's looper, so the handler must be built on the encoder thread
        // after its looper is prepared; messages then run on that thread.
        super(Looper.myLooper());
        this.thread = thread;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                drain(this.thread.videoCodec, this.thread.videoBufferInfo, true);
                return;
            case 2:
                drain(this.thread.audioCodec, this.thread.audioBufferInfo, false);
                return;
            default:
                // Every what value other than 1 and 2 ends up here.
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
                return;
        }
    }

    // Hands every finished output buffer to each sink; codec config buffers are kept as formats.
    private void drain(MediaCodec codec, MediaCodec.BufferInfo info, boolean video) {
        if (codec == null) {
            return;
        }
        while (true) {
            // A timeout of 0 polls: when nothing is ready, a negative status comes back and the
            // drain ends below.
            int index = codec.dequeueOutputBuffer(info, 0L);
            // A format change carries no buffer. The format is stored and the loop polls again.
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (video) {
                    this.thread.videoFormat = codec.getOutputFormat();
                } else {
                    this.thread.audioFormat = codec.getOutputFormat();
                }
                continue;
            }
            // Other negative statuses, such as try-again-later, end this drain; the next message
            // drains again.
            if (index < 0) {
                return;
            }
            ByteBuffer buffer = codec.getOutputBuffer(index);
            // Config buffers and empty buffers reach no sink, but they are still released below.
            if (buffer != null && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                // Shifted once per buffer, before the sink loop, so all sinks see the same time.
                // For example, 5,000,000 µs with an offset of 2,000,000 gives 3,000,000.
                info.presentationTimeUs -= this.thread.timeOffset;
                ArrayList sinks = this.thread.getSinks();
                for (Object sink : sinks) {
                    // Position and limit are reset for each sink, so a sink that reads the buffer
                    // and moves its position does not leave the next sink an empty window.
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    if (video) {
                        ((EncodedDataListener) sink).onVideoData(buffer, info);
                    } else {
                        ((EncodedDataListener) sink).onAudioData(buffer, info);
                    }
                }
            }
            // Released only after every sink has returned, so sinks must not keep the buffer
            // beyond their call.
            codec.releaseOutputBuffer(index, false);
            // After end of stream the drain stops, even if more output could still be dequeued.
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                Log.d("SP_EncoderSession", video ? "video stream ended" : "audio stream ended");
                return;
            }
        }
    }
}
