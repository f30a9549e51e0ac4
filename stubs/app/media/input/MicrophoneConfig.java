// Stands in for the encoder library's microphone settings (renamed): the largest PCM chunk the audio encoder takes.
package app.media.input;

import android.media.AudioFormat;
import android.media.AudioRecord;

public final class MicrophoneConfig {
    public final int sampleRate;
    public final int channelCount;
    public int maxInputSize;

    public MicrophoneConfig(int sampleRate, int channelCount) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        int channelMask = channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        this.maxInputSize = AudioRecord.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
    }
}
