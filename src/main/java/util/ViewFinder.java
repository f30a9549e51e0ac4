/*
 * Gathers static helpers used across the app; they keep no state of their own. View lookups walk
 * the children of a root, key paths walk nested maps one dotted step at a time, and the codec
 * helpers read the device's MediaCodecList.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;

/**
 * Small shared helpers: view lookups for the view bindings, the default preferences, key-path
 * lookups over nested maps and the encoder list of the media codecs.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /**
     * Finds the view with this id among the descendants of root, not root itself; null when root
     * is no ViewGroup or no child holds the id.
     */
    public static View findChildView(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            // findViewById on each child searches that child and everything under it. The first
            // match in child order wins, and root itself is never tested.
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The app's default shared preferences.
     */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Walks a dotted key path ("sport.bowling.logo") through nested maps; null when a step is
     * missing or is no map.
     */
    public static Object lookupPath(String path, Map<?, ?> map) {
        Object value = map;
        // Each dotted part is one step. For "sport.bowling.logo" over {sport: {bowling: {logo:
        // x}}} the walk yields x, while a string under "sport" makes the next step return null.
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    /**
     * Puts the value under key unless the value is null.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void putIfNotNull(Map map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /**
     * Every encoder on the device that takes this mime type.
     */
    public static ArrayList<MediaCodecInfo> getAllEncoders(String mime) {
        ArrayList<MediaCodecInfo> result = new ArrayList<>();
        // ALL_CODECS lists every codec, including the ones REGULAR_CODECS leaves out.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    result.add(info);
                    // The break adds a codec once even when it lists the mime type twice. Matching
                    // ignores case, so "VIDEO/AVC" finds "video/avc" encoders.
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Whether the codec runs in software only: the platform's flag from API 29, before that the
     * names of the platform's software codecs.
     */
    public static boolean isSoftwareOnly(MediaCodecInfo info) {
        if (Build.VERSION.SDK_INT >= 29) {
            return info.isSoftwareOnly();
        }
        String name = info.getName().toLowerCase();
        // && binds tighter than ||. A name counts as software when it starts with omx.google. or
        // c2.android., when it is an omx.sec. name containing .sw., or when it starts with neither
        // omx. nor c2.
        return name.startsWith("omx.google.") || name.startsWith("c2.android.")
                || name.startsWith("omx.sec.") && name.contains(".sw.")
                || !name.startsWith("omx.") && !name.startsWith("c2.");
    }

    /**
     * The rect, given in window coordinates (as getGlobalVisibleRect gives it), in the view's own
     * coordinates.
     */
    public static Rect toLocalRect(Rect globalRect, View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Rect local = new Rect(globalRect);
        // Subtracting the view's window position moves the rect into view coordinates: for a view
        // at (100, 200), a rect starting at (150, 250) now starts at (50, 50).
        local.offset(-location[0], -location[1]);
        return local;
    }
}
