/*
 * Keeps the most recent durationSeconds of encoded video and audio in two circular buffers. It
 * registers itself as a sink on the encoder thread and stores each packet it receives with the
 * current app clock time.
 */
package app.media2;

import android.media.MediaCodec;

import app.billing.AppState;

import java.nio.ByteBuffer;

public final class CircularBufferSession implements EncodedDataListener {
    public final CircularBuffer audioBuffer;
    public final EncoderSession recorder;
    public final CircularBuffer videoBuffer;

    public CircularBufferSession(int durationSeconds, EncoderSession recorder, int videoBitrate, int frameRate) {
        // Sizes come from the rates: 30 fps and 4000000 bits/s for 10 s give 300 slots and 5000000
        // bytes.
        this.videoBuffer = new CircularBuffer(frameRate*durationSeconds, videoBitrate*durationSeconds/8);
        // Audio gets 45 slots and 8000 bytes per second of window.
        this.audioBuffer = new CircularBuffer(durationSeconds*45, durationSeconds*64000/8);
        this.recorder = recorder;
        EncoderThread et = recorder.recorderThread;
        synchronized (et.sinks) {
            et.sinks.add(this);
        }
    }

    @Override // app.media2.EncodedDataListener
    public final void onVideoData(ByteBuffer out, MediaCodec.BufferInfo bufferInfo) {
        videoBuffer.append(out, bufferInfo.flags, bufferInfo.presentationTimeUs, AppState.getClock().now());
    }

    @Override // app.media2.EncodedDataListener
    public final void onAudioData(ByteBuffer out, MediaCodec.BufferInfo bufferInfo) {
        audioBuffer.append(out, bufferInfo.flags, bufferInfo.presentationTimeUs, AppState.getClock().now());
    }
}
