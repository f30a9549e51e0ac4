/*
 * Wraps one clip's raw key/value map as a RecordingSource, with a display name supplied
 * separately. Each getter looks up a fixed key and returns the value only if it has the expected
 * type, so missing or wrongly typed entries come back as null rather than failing. Two getters
 * fall back to a second key when the first yields nothing, and no local file is ever provided.
 */
package app.playlist;

import java.io.File;
import java.util.Map;

public final class ClipItem implements RecordingSource {
    public final Map data;
    public final String name;

    /**
     * The map is kept by reference, so later changes to it show through the getters.
     */
    public ClipItem(String name, Map data) {
        this.data = data;
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getThumbnailUri() {
        Object thumbnailUrl = this.data.get("thumbnailURL");
        return thumbnailUrl instanceof String ? (String) thumbnailUrl : null;
    }

    @Override
    public String getPreviewUri() {
        Object videoUrl = this.data.get("videoURL");
        return videoUrl instanceof String ? (String) videoUrl : null;
    }

    @Override
    public String getEventKey() {
        // Prefers eventKey; when that is absent or not a String, eventID is tried, so a map
        // holding only eventID x returns x.
        String eventKey = null;
        Object eventKeyObj = this.data.get("eventKey");
        if (eventKeyObj instanceof String) {
            eventKey = (String) eventKeyObj;
        }
        if (eventKey == null) {
            Object eventIDObj = this.data.get("eventID");
            if (eventIDObj instanceof String) {
                eventKey = (String) eventIDObj;
            }
        }

        return eventKey;
    }

    @Override
    public String getKey() {
        Object clipKey = this.data.get("videoClipKey");
        return clipKey instanceof String ? (String) clipKey : null;
    }

    @Override
    public Long getStartTime() {
        Object startTime = this.data.get("startTime");
        // Any Number subtype is accepted and converted to long, so a Double 1.5 becomes 1;
        // non-numeric values give null.
        Number number = startTime instanceof Number ? (Number) startTime : null;
        return number != null ? Long.valueOf(number.longValue()) : null;
    }

    @Override
    public File getFile() {
        // Always null, so ClipAdapter loads these clips' thumbnails from getThumbnailUri instead.
        return null;
    }

    public String getDownloadUrl() {
        // Falls back to the videoURL entry, the same value getPreviewUri returns, when downloadURL
        // is missing or not a String.
        String downloadUrl = null;
        Object downloadUrlObj = this.data.get("downloadURL");
        if (downloadUrlObj instanceof String) {
            downloadUrl = (String) downloadUrlObj;
        }
        if (downloadUrl == null) {
            Object videoUrlObj = this.data.get("videoURL");
            if (videoUrlObj instanceof String) {
                downloadUrl = (String) videoUrlObj;
            }
        }

        return downloadUrl;
    }
}
