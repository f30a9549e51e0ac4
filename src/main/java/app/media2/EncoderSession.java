package app.media2;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

import app.gl.EglCore;
import app.gl.EglSurface;

/**
 * The highlight encoder: an H.264 codec fed through its input surface, drained on its own
 * EncoderThread into the sinks (the instant-replay ring buffer).
 */
public final class EncoderSession {
    public final int width;
    public final int height;
    public final MediaCodec videoCodec;
    public final EncoderThread recorderThread;
    public final EglSurface eglSurface;

    public EncoderSession(EglCore eglCore, int width, int height, int bitrate, int frameRate) throws IOException {
        this.width = width;
        this.height = height;
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        // A key frame every second, so a highlight can start close to its click.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        this.videoCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        this.videoCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        Surface input = this.videoCodec.createInputSurface();
        this.eglSurface = new EglSurface(eglCore, input, true);
        this.videoCodec.start();
        this.recorderThread = new EncoderThread(this.videoCodec, null);
        this.recorderThread.start();
        Log.d("SP_EncoderSession", "Encoder " + width + "x" + height + " at " + bitrate);
    }

    // Asks the encoder thread to pass on what the codec has finished; ignored before it is ready.
    public final void drain() {
        if (this.recorderThread.ready) {
            this.recorderThread.getHandler().sendEmptyMessage(1);
        }
    }

    public final void release() {
        if (this.recorderThread.ready) {
            this.recorderThread.getHandler().sendEmptyMessage(3);
            try {
                this.recorderThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        this.videoCodec.stop();
        this.videoCodec.release();
    }
}
