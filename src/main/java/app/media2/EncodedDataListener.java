/*
 * Receives encoded video and audio packets together with their codec buffer info.
 */
package app.media2;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface EncodedDataListener {
    void onVideoData(ByteBuffer buffer, MediaCodec.BufferInfo info);
    void onAudioData(ByteBuffer buffer, MediaCodec.BufferInfo info);
}
