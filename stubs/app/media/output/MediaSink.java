// Stands in for the encoder library's media-sink interface (renamed); the code uses it only as a supertype of MediaEncoder.
package app.media.output;

public interface MediaSink {
}
