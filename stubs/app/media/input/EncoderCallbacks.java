// Stands in for the encoder library's encoder-callback interface (renamed); the code uses it only as a supertype of MediaEncoder.
package app.media.input;

public interface EncoderCallbacks {
}
