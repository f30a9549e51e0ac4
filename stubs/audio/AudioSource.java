// Stands in for the encoder library's audio source base (renamed): keeps the callback its AAC data goes to.
package audio;

public abstract class AudioSource {
    public final AacDataProvider getAacData;

    public AudioSource(AacDataProvider getAacData) {
        this.getAacData = getAacData;
    }
}
