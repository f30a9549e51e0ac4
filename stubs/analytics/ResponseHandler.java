// Stands in for the video-analytics SDK's response handler: gets the reply body, or null and failed.
package analytics;

import player.RequestCallback;

public interface ResponseHandler extends RequestCallback {
    void handleResponse(String body, boolean failed);
}
