/*
 * Each snapshot's value is taken as a Map when it is one, else null, and replaces the node's
 * values, stamped with the arrival time. For kind 0 the replace and the state change happen
 * together under the node's lock. The listener is called only after the lock is released. A
 * cancelled kind 0 watch also cancels the node, while kind 1 leaves the node alone.
 */
package app.billing;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Map;
import java.util.Set;

/**
 * Keeps a watched node's values current and tells its listener. Kind 0 watches the node's
 * reference: the first value loads the node (onLoaded), later ones change it (onWaiting, with the
 * keys that changed), a missing one removes it. Kind 1 watches the node's query and reports every
 * result as a change, leaving the load state alone. A cancelled watch fails (onUpdated), as the
 * listeners take it.
 */
public final class DatabaseValueListener implements ValueEventListener {
    public final FirebaseNode node;
    public final MomentListener listener;
    public final int kind;

    public DatabaseValueListener(FirebaseNode node, MomentListener listener, int kind) {
        this.node = node;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        Object value = snapshot.getValue();
        // A value that is not a Map, such as a single string, reaches replaceWithValues as null.
        Map values = value instanceof Map ? (Map) value : null;
        if (kind == 1) {
            // Kind 1 skips the lock and the state, so even its first result is reported as a
            // change, with the keys replaceWithValues returns.
            listener.onWaiting(node, node.replaceWithValues(System.currentTimeMillis(), values));
            return;
        }
        boolean first;
        Set changed;
        synchronized (node) {
            // first is read before state is set, so it is true only for a snapshot arriving while
            // the state is anything other than loaded.
            first = node.state != LoadState.loaded;
            changed = node.replaceWithValues(System.currentTimeMillis(), values);
            node.state = LoadState.loaded;
        }
        // null is checked before first. A node missing on its first read is therefore reported as
        // removed, not loaded, even though its state is still set to loaded.
        if (value == null) {
            listener.onRemoved(node);
        } else if (first) {
            listener.onLoaded(node);
        } else {
            listener.onWaiting(node, changed);
        }
    }

    @Override
    public final void onCancelled(DatabaseError error) {
        Log.w("FirebaseNode", "watch of " + node.key + " cancelled: " + error.getMessage());
        if (kind == 0) {
            // Only the reference watch cancels the node. Both kinds then report onUpdated.
            node.cancel();
        }
        listener.onUpdated(node);
    }
}
