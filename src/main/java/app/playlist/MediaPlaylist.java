/*
 * Builds a clip source of type mediaPlaylist from a list of VideoItems, wrapping each in a
 * MediaFileClip in the same order. The current position is kept in a plain int field.
 * toRequestParams turns the clips back into a map under the key mediaFiles. It adds one entry for
 * each clip that has a key and whose item value is a Map.
 */
package app.playlist;

import app.billing.VideoItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class MediaPlaylist implements ClipSource {
    public final String type;
    public final ArrayList clips;
    public int selectedIndex;

    public MediaPlaylist(ArrayList mediaFiles) {
        this.type = "mediaPlaylist";
        // Presizes the result to the input size because exactly one clip is added per item; the
        // cast fails if an element is not a VideoItem.
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(mediaFiles, 10));

        for (Object item : mediaFiles) {
            VideoItem it = (VideoItem) item;
            result.add(new MediaFileClip(it));
        }

        this.clips = result;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public List getClips() {
        return this.clips;
    }

    @Override
    public int getPosition() {
        return this.selectedIndex;
    }

    @Override
    public void setPosition(int position) {
        // Any value is stored, including negative or past-the-end indexes.
        this.selectedIndex = position;
    }

    @Override
    public LinkedHashMap toRequestParams() {
        ArrayList mediaFiles = new ArrayList();

        for (Object element : this.clips) {
            RecordingSource it = (RecordingSource) element;
            Map params = null;
            String key = it.getKey();
            if (key != null) {
                // Only MediaFileClip elements can produce params; anything else in the list is
                // skipped.
                MediaFileClip clip = it instanceof MediaFileClip ? (MediaFileClip) it : null;
                VideoItem file;
                Object value;
                if (clip != null && (file = clip.file) != null) {
                    value = file.value();
                } else {
                    value = null;
                }

                Map data = value instanceof Map ? (Map) value : null;
                if (data != null) {
                    // The item's map is copied before mediaFileKey is added, so the put does not
                    // touch the VideoItem's own map.
                    params = MapsKt.toMutableMap(data);
                    params.put("mediaFileKey", key);
                }
            }

            // Clips without a key, or whose item value is not a Map, are left out, so the list can
            // be shorter than the playlist.
            if (params != null) {
                mediaFiles.add(params);
            }
        }

        LinkedHashMap result = new LinkedHashMap();
        result.put("mediaFiles", mediaFiles);
        return result;
    }
}
