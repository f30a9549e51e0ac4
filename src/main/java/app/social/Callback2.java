/*
 * Listener for loaded nodes and removed nodes from a loader.
 */
package app.social;

import app.billing.Moment;

import java.util.Set;

public interface Callback2 {
    void onLoaded(Moment root, Set children);
    void onRemoved(Moment node);
}
