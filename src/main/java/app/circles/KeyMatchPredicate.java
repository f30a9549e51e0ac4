/*
 * Tests whether a map's "key" entry equals the stored key, and the mode decides which side calls
 * equals.
 */
package app.circles;

import java.util.Map;

import app.bowling.scoreboard.ItemPredicate;

public final class KeyMatchPredicate implements ItemPredicate {
    public final int mode;
    public final String key;

    public KeyMatchPredicate(String key, int mode) {
        this.mode = mode;
        this.key = key;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                // Mode 0 calls equals on the stored key, so a map without "key" gives false, but a
                // null stored key throws.
                return this.key.equals((String) ((Map) obj).get("key"));
            default:
                String value = (String) ((Map) obj).get("key");
                // Other modes start from the map's value, so a missing "key" gives false, and a
                // null stored key also gives false.
                return value != null && value.equals(this.key);
        }
    }
}
