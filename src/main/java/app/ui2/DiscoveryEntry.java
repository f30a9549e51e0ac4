/*
 * Holds a pair of JSON objects, left and right, and gives the pair value semantics: two entries
 * are equal when each side matches under Objects.equals, so two null sides also match, and the
 * hash combines both sides' hashes in the same way.
 */
package app.ui2;

import org.json.JSONObject;

import java.util.Objects;

public final class DiscoveryEntry {

    public JSONObject left;

    public JSONObject right;
    public DiscoveryEntry() {
        super();
        this.left = null;
        this.right = null;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) {
            return true;
        }
        if (!(other instanceof DiscoveryEntry)) {
            return false;
        }
        DiscoveryEntry entry = (DiscoveryEntry) other;

        if (!Objects.equals(this.left, entry.left)) {
            return false;
        }
        if (!Objects.equals(this.right, entry.right)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final JSONObject left = this.left;
        int i;
        if (left == null) {
            i = 0;
        } else {
            i = left.hashCode();
        }
        // A null side counts as 0, so with a null left and a right hashing to 7 the result is 0 *
        // 31 + 7 = 7; overflow in the multiply or add simply wraps.
        final int hash = i * 31;
        final JSONObject right = this.right;
        int rightHash = 0;
        if (right != null) {
            rightHash = right.hashCode();
        }
        return hash + rightHash;
    }

    @Override
    public final String toString() {
        return "DiscoveryEntry(left=" + this.left + ", right=" + this.right + ')';
    }
}
