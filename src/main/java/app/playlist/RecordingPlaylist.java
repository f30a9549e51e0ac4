/*
 * Turns a list of on-device recordings into playable clips and remembers which clip is current.
 * Each RecordingInfo is wrapped in a RecordingSourceImpl in input order. Those clips are both what
 * getClips returns and what toRequestParams turns into clip keys for a request.
 */
package app.playlist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import collections.CollectionUtils;
import app.media2.RecordingInfo;

/**
 * Playlist of recordings stored on the device.
 */
public final class RecordingPlaylist implements ClipSource {

    public final String playlistType;

    /** Clips made from the recordings. */
    public final ArrayList items;

    /**
     * Index into items; starts at 0 and is not range-checked by setPosition.
     */
    public int position;

    public RecordingPlaylist(List recordings) {
        this.playlistType = "recordingPlaylist";

        final Iterable recordings1 = recordings;
        // Presized using CollectionUtils.sizeOrDefault with 10 as the fallback; the list still
        // grows as needed.
        final List results = new ArrayList(CollectionUtils.sizeOrDefault(recordings1, 10));
        Iterator iterator = recordings1.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            final RecordingSource struct = new RecordingSourceImpl((RecordingInfo) item);
            results.add(struct);
        }
        this.items = (ArrayList) results;
    }

    @Override
    public final int getPosition() {
        return position;
    }

    @Override
    public final void setPosition(int value) {
        position = value;
    }

    @Override
    public final LinkedHashMap toRequestParams() {
        final ArrayList items = this.items;
        final List keys = new ArrayList();
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            final RecordingSource item = (RecordingSource) iterator.next();
            final String key = item.getKey();
            // Recordings without a key are left out, so the list may be shorter than items; with
            // no keys an empty list is still sent.
            if (key != null) {
                keys.add(key);
            }
        }

        final LinkedHashMap params = new LinkedHashMap();
        // Keys keep the clip order; for example, clips with keys a, null, b give [a, b].
        params.put("videoClipKeys", keys);
        return params;
    }

    @Override
    public final List getClips() {
        return this.items;
    }

    @Override
    public final String getType() {
        return this.playlistType;
    }
}
