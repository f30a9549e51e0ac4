// Stands in for the encoder library's microphone-data callback (renamed): raw PCM chunks for the audio encoder.
package app.media.encoder;

import app.media.codec.InputChunk;

public interface AudioSink {
    void feedAudio(InputChunk chunk);
}
