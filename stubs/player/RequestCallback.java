// Stands in for the video-analytics SDK's network callback type; the SDK's ResponseHandler extends it.
package player;

public interface RequestCallback {
}
