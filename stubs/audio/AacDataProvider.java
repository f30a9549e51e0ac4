// Stands in for the encoder library's AAC data callback (renamed); the code only hands it to an audio source.
package audio;

public interface AacDataProvider {
}
