// Stands in for the encoder library's AAC audio encoder (renamed): a BaseEncoder over MediaCodec fed with queued PCM chunks.
package app.media2;

import android.media.MediaCodec;
import android.media.MediaFormat;

import app.media.codec.BaseEncoder;
import app.media.codec.InputChunk;

import java.nio.ByteBuffer;

public final class OptionsCallbacks extends BaseEncoder {
    // receives the encoded frames: a MediaEncoder (through its listener), an EncoderListener or an EncodedDataListener
    public final Object owner;
    public MediaFormat outputFormat;

    public OptionsCallbacks(Object owner) {
        this.owner = owner;
    }

    public final void start() {
        start2();
    }

    // a full queue drops the chunk rather than blocking the microphone thread
    public final void queueInputChunk(InputChunk chunk) {
        inputQueue.offer(chunk);
    }

    @Override
    public InputChunk nextChunk() throws InterruptedException {
        return inputQueue.take();
    }

    @Override
    public void onEncodedData(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            return;
        }
        Object target = owner instanceof MediaEncoder ? ((MediaEncoder) owner).listener : owner;
        if (target instanceof EncoderListener) {
            ((EncoderListener) target).onAudioSample(buffer, bufferInfo);
        } else if (target instanceof EncodedDataListener) {
            ((EncodedDataListener) target).onAudioData(buffer, bufferInfo);
        }
    }

    @Override
    public void onBufferReady(ByteBuffer bb, MediaCodec.BufferInfo bufferInfo) {
        lastPts = bufferInfo.presentationTimeUs;
    }

    // the output format carries the AAC configuration (csd-0)
    @Override
    public void onFormatChanged(MediaFormat newFormat) {
        outputFormat = newFormat;
    }

    @Override
    public void onStart() {
        lastPts = 0;
    }

    @Override
    public void onStop() {
        inputQueue.clear();
    }
}
