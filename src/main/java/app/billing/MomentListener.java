/*
 * Callbacks for a watcher; CachedMoment calls onWaiting and onLoaded from checkComplete.
 */
package app.billing;

import java.util.Set;

public interface MomentListener {
    void onWaiting(Moment moment, Set<String> pending);

    void onLoaded(Moment cached);

    void onUpdated(Moment cached);

    void onRemoved(Moment moment);
}
