/*
 * Tracks the moments of one recording session and the video clip documents they refer to, and
 * publishes the loaded moments as MomentClip items to a StreamListUpdater. publishClips rebuilds
 * the whole list on every call. It starts observing a clip document the first time the clip is
 * seen, and attaches the document to its moment once the clip's recording device matches this
 * device. All public methods are synchronized on the index.
 */
package app.media2;

import app.billing.AppState;
import app.billing.CachedMoment;
import app.billing.Moment;

import app.social.DispatchCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ClipIndex {
    /**
     * Maps a clip id to its database document, so each clip is observed only once.
     */
    public final LinkedHashMap clips;
    public final String deviceId;
    public final ClipListListener listener;
    public final LinkedHashMap moments;
    public Moment session;
    public final long startTime;

    public ClipIndex(String sessionId, long startTime, String deviceId, StreamListUpdater listener) {
        this.startTime = startTime;
        this.deviceId = deviceId;
        this.listener = listener;
        this.moments = new LinkedHashMap();
        this.clips = new LinkedHashMap();
    }

    public final synchronized void removeMoment(String momentId) {
        // Null ids are ignored; removing an unknown id still republishes the list.
        if (momentId == null) return;

        CachedMoment m = (CachedMoment) this.moments.remove(momentId);
        if (m != null) {
            m.unwatch();
        }
        publishClips();
    }

    public final synchronized void clear() {
        Moment sessionDoc = this.session;
        if (sessionDoc != null) {
            sessionDoc.remove2("moments");
        }
        for (CachedMoment m : (Collection<CachedMoment>) this.moments.values()) {
            m.unwatch();
        }
        this.session = null;
        this.moments.clear();
        this.clips.clear();
    }

    public final synchronized void publishClips() {
        Moment doc;
        // Nothing is published while no session document is set.
        if (this.session == null) return;

        ArrayList resultList = new ArrayList();
        for (CachedMoment m : (List<CachedMoment>) v8.s_2.B1((Iterable) v8.s_2.D1((Iterable) this.moments.values(), new sorting.EventComparator(26)))) {
            if (m.isLoaded()) {
                MomentClip clip = new MomentClip(m);
                Object videoClips = m.getOr(v8.v_2.a, "videoClips");
                Map clipIds = videoClips instanceof Map ? (Map) videoClips : null;
                // A moment without a videoClips map is left out of the list.
                if (clipIds == null) continue;
                for (String clipId : (Set<String>) clipIds.keySet()) {
                    doc = (Moment) this.clips.get(clipId);
                    // On first sight the clip document is only observed; its device is checked on
                    // a later publish.
                    if (doc == null) {
                        doc = AppState.getDatabase().getNodeRef("VideoClips/" + clipId);
                        this.clips.put(clipId, doc);
                        doc.observe(new DispatchCallback(this, 8));
                    } else {
                        Object deviceId = doc.getField("recordingSessionDeviceID");
                        // The first clip from this device is attached, and the moment stops being
                        // watched.
                        if (u8.l_2.m(deviceId instanceof String ? (String) deviceId : null, this.deviceId)) {
                            clip.document = doc;
                            m.unwatch();
                            break;
                        }
                    }
                }
                // Loaded moments are listed even when no matching clip was found, with document
                // left null.
                resultList.add(clip);
            }
        }
        ((StreamListUpdater) this.listener).onItemsLoaded(resultList);
    }
}
