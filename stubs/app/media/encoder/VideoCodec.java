// Stands in for the encoder library's H.264/HEVC video encoder (renamed): a BaseEncoder over MediaCodec, fed by a surface or by chunks.
package app.media.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import app.media.codec.BaseEncoder;
import app.media.codec.InputChunk;
import app.media2.EncodedDataListener;
import app.media2.EncoderListener;
import app.media2.MediaEncoder;
import app.quality.EncoderType;

import java.nio.ByteBuffer;

public final class VideoCodec extends BaseEncoder {
    // receives the encoded output: a MediaEncoder (through its listener), an EncoderListener or an EncodedDataListener
    public final Object owner;
    public String mime = MediaFormat.MIMETYPE_VIDEO_AVC;
    public int width;
    public int height;
    public int fps;
    public int bitrate;
    public int profile;
    public int level;
    public YuvPixelFormat pixelFormat = YuvPixelFormat.YUV420Dynamical;
    public EncoderType encoderType = EncoderType.FIRST_COMPATIBLE_FOUND;
    public Surface mediaSurface;
    // the bitrate the running encoder targets (the streamers read it as targetDelay)
    public int targetDelay;

    public VideoCodec(Object owner) {
        this.owner = owner;
    }

    public final void start() {
        start2();
    }

    // Changes the running encoder's bitrate on the fly (the adaptive-bitrate tasks call it).
    public final void setBitrate(int bitrate) {
        targetDelay = bitrate;
        if (codec != null && running) {
            Bundle parameters = new Bundle();
            parameters.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
            codec.setParameters(parameters);
        }
    }

    // Surface input needs no chunks; buffer input takes them from the queue.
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
            ((EncoderListener) target).onVideoSample(buffer, bufferInfo);
        } else if (owner instanceof EncodedDataListener) {
            ((EncodedDataListener) owner).onVideoData(buffer, bufferInfo);
        }
    }

    @Override
    public void onBufferReady(ByteBuffer bb, MediaCodec.BufferInfo bufferInfo) {
        lastPts = bufferInfo.presentationTimeUs;
    }

    // The new format carries the parameter sets: csd-0 (SPS) and csd-1 (PPS).
    @Override
    public void onFormatChanged(MediaFormat newFormat) {
        Object target = owner instanceof MediaEncoder ? ((MediaEncoder) owner).listener : owner;
        if (target instanceof EncoderListener) {
            ((EncoderListener) target).onCodecConfig(newFormat.getByteBuffer("csd-0"), newFormat.getByteBuffer("csd-1"));
        }
    }

    @Override
    public void onStart() {
        lastPts = 0;
        targetDelay = bitrate;
    }

    @Override
    public void onStop() {
        if (mediaSurface != null) {
            mediaSurface.release();
            mediaSurface = null;
        }
    }
}
