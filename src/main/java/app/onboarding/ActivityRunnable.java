/*
 * Sorts grid keys by looking each one up in the strings map and comparing the resulting labels
 * without regard to case.
 */
package app.onboarding;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders role (kind 1) and sport (kind 0) keys by the label the grid shows for them; a key with no
 * string shows, and sorts, as itself.
 */
public final class ActivityRunnable implements Comparator<Object> {
    public final int kind;
    public final Map strings;

    public ActivityRunnable(int kind, Map strings) {
        this.kind = kind;
        this.strings = strings;
    }

    @Override
    public int compare(Object first, Object second) {
        // Case is ignored, so labels such as "Tennis" and "tennis" compare as equal (0).
        return label(first).compareToIgnoreCase(label(second));
    }

    private String label(Object key) {
        // A key missing from the map, or mapped to null, falls back to its own text through
        // String.valueOf.
        Object str = strings.get(key);
        return str == null ? String.valueOf(key) : str.toString();
    }
}
