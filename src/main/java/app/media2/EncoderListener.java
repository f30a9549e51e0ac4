/*
 * Callback contract through which an encoder hands out codec configuration, encoded video and
 * audio samples and lifecycle events, and reports the sample timestamps it collected.
 */
package app.media2;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface EncoderListener {
    // Encoded output
    void onCodecConfig(ByteBuffer pps, ByteBuffer sps);
    void onVideoSample(ByteBuffer encodedBuffer, MediaCodec.BufferInfo info);
    void onAudioSample(ByteBuffer encodedBuffer, MediaCodec.BufferInfo info);

    // Lifecycle
    void onPrepared();
    void start();
    void stop();
    Long[] getVideoTimestamps();
    Long[] getAudioTimestamps();
}
