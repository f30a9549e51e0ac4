/*
 * Static helpers for building strings, analytics parameters, fragment transactions and formatted
 * text, and for null checks. Each method stands alone and keeps no state.
 */
package app.callback;

import analytics.AnalyticsParams;

import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Arrays;

/**
 * Small builders shared across the app: string paths, analytics parameters, string builders and
 * fragment transactions.
 */
public final class MapBuilder {
    private MapBuilder() {
    }

    /**
     * Joins the parts' string forms; a null part is written as "null".
     */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Analytics parameters from value, key pairs: params(value1, key1, value2, key2 ...).
     */
    public static AnalyticsParams params(Object... valueKeyPairs) {
        AnalyticsParams params = new AnalyticsParams();
        // The i + 1 bound drops an odd trailing value that has no key: for example (10, "a", 20)
        // adds only the pair 10 and "a".
        for (int i = 0; i + 1 < valueKeyPairs.length; i += 2) {
            // Every odd position must hold a String, or the cast fails.
            params.put(valueKeyPairs[i], (String) valueKeyPairs[i + 1]);
        }
        return params;
    }

    /**
     * A StringBuilder holding the parts, for the caller to go on appending.
     */
    public static StringBuilder startBuilder(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    /**
     * Appends the parts to sb and returns the whole string.
     */
    public static String appendAndBuild(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Begins a transaction on manager; owner is the same manager as the callers pass it.
     */
    public static FragmentTransaction beginTransaction(FragmentManager manager, FragmentManager owner) {
        if (owner == null) {
            // Only owner is checked here; a null manager fails on the next call instead.
            throw new NullPointerException("fragmentManager");
        }
        return manager.beginTransaction();
    }

    /**
     * String.format over the first count arguments.
     */
    public static String format(Object[] args, int count, String format, String description) {
        // Arrays.copyOf truncates args to count or pads them with nulls when count is larger, and
        // a negative count throws.
        return String.format(format, Arrays.copyOf(args, count));
    }

    /**
     * Logs the message followed by the queue size under tag.
     */
    public static void logQueueSize(String message, int size, String tag) {
        // The size is appended directly, so message must carry its own separator: for example
        // "queue: " and 3 give "queue: 3".
        Log.d(tag, message + size);
    }

    /**
     * Checks that the value is there: a null value throws a NullPointerException.
     */
    public static void consume(Object value) {
        // getClass() is called only for its implicit null check, and its result is discarded.
        value.getClass();
    }
}
