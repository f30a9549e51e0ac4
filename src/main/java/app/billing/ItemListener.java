/*
 * A removed child reaches onError with only its key; the other two callbacks get the child's node.
 */
package app.billing;

/**
 * Follows the children under one key of a node: added, changed, and removed (by key only).
 */
public interface ItemListener {
    void onLoaded(FirebaseNode item);

    void onUpdated(FirebaseNode item);

    void onError(String key);
}
