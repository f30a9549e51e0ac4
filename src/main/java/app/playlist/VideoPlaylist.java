/*
 * Builds a clip source of type playlist from a map holding a name, a short URL and a videoClips
 * list. Each map entry of that list becomes a ClipItem labelled with its start time. Labels of
 * consecutive clips that share a momentKey are numbered so they can be told apart. The position is
 * a plain int field. toRequestParams rebuilds a map with the name, the short URL and the clips,
 * each clip's map copied with its label added as name.
 */
package app.playlist;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VideoPlaylist implements ClipSource {
    public final String type;
    public final String name;
    public final ArrayList clips;
    public int selectedIndex;
    /**
     * KK gives hours 00 to 11 with no AM/PM marker, so 13:05 and 01:05 both print as 01:05; the
     * shared formatter uses the device's default locale and time zone.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("KK:mm", Locale.getDefault());
    public String shortUrl;
    public String playlistKey;

    public VideoPlaylist(Map map) {
        this.type = "playlist";
        this.clips = new ArrayList();
        Object nameObj = map.get("name");
        this.name = nameObj instanceof String ? (String) nameObj : null;
        Object shortUrlObj = map.get("shortUrl");
        this.shortUrl = shortUrlObj instanceof String ? (String) shortUrlObj : null;

        Object videoClipsObj = map.get("videoClips");
        List videoClips = videoClipsObj instanceof List ? (List) videoClipsObj : null;
        List list = videoClips;
        // A missing or non-list videoClips entry yields an empty playlist.
        if (list == null) {
            list = CollectionsKt.emptyList();
        }

        int occurrenceCount = 1;
        String lastKey = null;
        int size = list.size();

        // Walks the list by index so the next entry can be peeked at; non-map entries are skipped
        // and produce no clip.
        for (int index = 0; index < size; ++index) {
            Object item = list.get(index);
            Map m = item instanceof Map ? (Map) item : null;
            if (m != null) {
                Object timeValObj = m.get("startTime");
                Number timeNum = timeValObj instanceof Number ? (Number) timeValObj : null;
                Long timeVal = timeNum != null ? timeNum.longValue() : null;
                // A missing or non-numeric startTime gives the label Unknown time.
                String timeStr = timeVal != null ? TIME_FORMAT.format(new Date(timeVal)) : "Unknown time";

                Object momentKeyObj = m.get("momentKey");
                String momentKey = momentKeyObj instanceof String ? (String) momentKeyObj : null;

                // Same momentKey as the previous clip -> increment the counter and append it
                if (Intrinsics.areEqual(lastKey, momentKey)) {
                    // For keys A, A, A, B: the first A takes the else branch and finds a matching
                    // next key, the second is labelled time #2, the third time #3, and B starts a
                    // new run; two null keys also count as equal here.
                    ++occurrenceCount;
                    timeStr = timeStr + " #" + occurrenceCount;
                } else {
                    // New momentKey -> reset the counter and inspect the next clip
                    momentKeyObj = m.get("momentKey");
                    // Reads the same momentKey value again into lastKey, starting a new run at
                    // count 1.
                    lastKey = momentKeyObj instanceof String ? (String) momentKeyObj : null;
                    occurrenceCount = 1;
                    int nextIndex = index + 1;
                    if (nextIndex < list.size()) {
                        Object nextItem = list.get(nextIndex);
                        Map nm = nextItem instanceof Map ? (Map) nextItem : null;
                        Object nextKeyObj = nm != null ? nm.get("momentKey") : null;
                        String nextKey = nextKeyObj instanceof String ? (String) nextKeyObj : null;
                        // if the next clip has the same momentKey -> force #1
                        if (nextKey != null && Intrinsics.areEqual(nextKey, lastKey)) {
                            timeStr = com.google.android.datatransport.runtime.a_2.s(timeStr, " #1");
                        }
                    }
                }

                // Every map entry yields exactly one ClipItem, in list order.
                this.clips.add(new ClipItem(timeStr, m));
            }
        }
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
        // No bounds check; any int is stored.
        this.selectedIndex = position;
    }

    @Override
    public LinkedHashMap toRequestParams() {
        ArrayList videoClips = new ArrayList();
        for (Object element : this.clips) {
            // Non-ClipItem elements are skipped, though the constructor adds only ClipItems.
            ClipItem clip = element instanceof ClipItem ? (ClipItem) element : null;
            if (clip == null) {
                continue;
            }
            // The clip's map is copied, so adding name leaves the ClipItem's data unchanged; the
            // label replaces any name entry already present.
            Map clipParams = MapsKt.toMutableMap(clip.data);
            String clipName = clip.name;
            if (clipName != null) {
                clipParams.put("name", clipName);
            }
            videoClips.add(clipParams);
        }

        // name and shortUrl are omitted when null, while videoClips is always present, possibly
        // empty.
        LinkedHashMap params = new LinkedHashMap();
        String name = this.name;
        if (name != null) {
            params.put("name", name);
        }
        String shortUrl = this.shortUrl;
        if (shortUrl != null) {
            params.put("shortUrl", shortUrl);
        }
        params.put("videoClips", videoClips);
        return params;
    }
}
