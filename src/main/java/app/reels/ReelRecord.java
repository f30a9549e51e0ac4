/*
 * Reads a stored reel's fields through the MomentWrapper it extends: the clip playlist, the
 * conversion sub-map, its status and video URL, and whether the conversion still matches the
 * reel's last edit. Each reader treats a missing key or a value of the wrong type as absent,
 * returning an empty list, null, None or false. getVideoUrl and the download tap both rely on
 * isSourceUnchanged to decide whether the converted file is current.
 */
package app.reels;

import u8.Intrinsics;

import app.billing.FirebaseNode;
import app.billing.MomentWrapper;

import j9.MapUtils;

import java.util.ArrayList;
import java.util.Map;

public final class ReelRecord extends MomentWrapper {

    public ReelRecord(FirebaseNode firebaseNode) {
        super(firebaseNode);
    }

    /**
     * Returns the playlist as clip maps ordered by index, reading keys 0 through size minus one in
     * padded form. Entries that are missing or not maps are skipped, so the result can be shorter
     * than the stored map.
     */
    public final ArrayList getPlaylist() {
        ArrayList arrayList = new ArrayList();
        Object r0 = this.inner.getField("playlist");
        Map map = r0 instanceof Map ? (Map) r0 : null;
        if (map == null) {
            return arrayList;
        }
        int size = map.size();
        for (int i = 0; i < size; i++) {
            // With 12 entries the size has 2 digits, so index 3 gets 2+1-1 = 2 steps and index 10
            // gets 2+1-2 = 1 step. The loop below calls s that many times to build the prefix.
            int i2 = 0;
            // keys are zero-padded indices
            int length = String.valueOf(map.values().size()).length() + 1 - String.valueOf(i).length();
            String str = "";
            while (i2 < length) {
                i2++;
                str = com.google.android.datatransport.runtime.a_2.s(str, "0");
            }
            String str2 = str + i;
            // Keys written with any other width are never read.
            if (map.containsKey(str2)) {
                Object value = MapUtils.getValue(str2, map);
                Map map2 = value instanceof Map ? (Map) value : null;
                if (map2 != null) {
                    arrayList.add(map2);
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns null when there is no conversion field or it is not a map.
     */
    public final Map getConversion() {
        Object field = getField("conversion");
        return field instanceof Map ? (Map) field : null;
    }

    public final ReelStatus getConversionStatus() {
        Object value;
        Map map = getConversion();
        boolean z = false;
        // The status is None when there is no conversion map, no status key, a non-string status,
        // or any text other than RUNNING or COMPLETED.
        if (map != null && map.containsKey("status")) {
            z = true;
        }
        if (!z) {
            return ReelStatus.None;
        }
        Object obj = null;
        Map conversion = getConversion();
        if (conversion != null) {
            value = MapUtils.getValue("status", conversion);
        } else {
            value = null;
        }
        if (value instanceof String) {
            obj = value;
        }
        String str = (String) obj;
        if (str == null) {
            return ReelStatus.None;
        }
        if (Intrinsics.areEqual(str, "RUNNING")) {
            return ReelStatus.Running;
        }
        if (Intrinsics.areEqual(str, "COMPLETED")) {
            return ReelStatus.Completed;
        }
        return ReelStatus.None;
    }

    /**
     * The conversion's videoURL is used only while the source is unchanged, and in that case a
     * non-string value returns null without falling back. Otherwise, the reel's own top-level
     * videoURL is returned, or null if it is not a string.
     */
    public final String getVideoUrl() {
        Object value;
        Map map = getConversion();
        String str = null;
        if (map != null && map.containsKey("videoURL") && isSourceUnchanged()) {
            Map conversion = getConversion();
            if (conversion != null) {
                value = MapUtils.getValue("videoURL", conversion);
            } else {
                value = null;
            }
            String str2;
            if (value instanceof String) {
                str2 = (String) value;
            } else {
                str2 = null;
            }
            if (str2 == null) {
                return null;
            }
            return str2;
        }
        Object field = getField("videoURL");
        if (field instanceof String) {
            str = (String) field;
        }
        return str;
    }

    /**
     * Returns true only when the conversion's sourceModificationDate and the reel's
     * lastModificationDate are both present as Long or Double and Intrinsics.areEqual reports them
     * equal. A missing map, a missing key or any other value type gives false.
     */
    public final boolean isSourceUnchanged() {
        Object obj;
        Object obj2;
        Object obj3;
        Map map = getConversion();
        boolean z = false;
        if (map != null && map.containsKey("sourceModificationDate")) {
            z = true;
        }
        if (!z) {
            return false;
        }
        Object obj4 = null;
        Map conversion = getConversion();
        if (conversion != null) {
            obj = MapUtils.getValue("sourceModificationDate", conversion);
        } else {
            obj = null;
        }
        // Each date is tried first as a Long and then as a Double, since the stored number may be
        // either type.
        Number number = obj instanceof Long ? (Long) obj : null;
        if (number == null) {
            Map map2 = getConversion();
            if (map2 != null) {
                obj2 = MapUtils.getValue("sourceModificationDate", map2);
            } else {
                obj2 = null;
            }
            if (obj2 instanceof Double) {
                number = (Double) obj2;
            } else {
                number = null;
            }
            if (number == null) {
                return false;
            }
        }
        Object field = getField("lastModificationDate");
        if (field instanceof Long) {
            obj3 = field;
        } else {
            obj3 = null;
        }
        Number number2 = (Long) obj3;
        if (number2 == null) {
            Object field2 = getField("lastModificationDate");
            if (field2 instanceof Double) {
                obj4 = field2;
            }
            Double d = (Double) obj4;
            if (d == null) {
                return false;
            }
            number2 = d;
        }
        return Intrinsics.areEqual(number, number2);
    }
}
