/*
 * Tracks a started flag, a destroyed flag and a set of Glide lifecycle listeners, relaying each
 * state change to them. start, stop and destroy set the flag first, then notify a snapshot of the
 * set, so a listener may add or remove listeners during its callback. addListener replays the
 * current state to a late listener.
 */
package app.lifecycle;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleRegistrarImpl implements LifecycleRegistrar {
    /**
     * Keys are held weakly, so a listener nobody else references drops out without removeListener;
     * the set is not synchronized.
     */
    public final Set lifecycleListeners = Collections.newSetFromMap(new WeakHashMap());
    public boolean isStarted;
    public boolean isDestroyed;

    public final void destroy() {
        // Never cleared, so after destroy every new listener gets onDestroy even if start is
        // called again.
        this.isDestroyed = true;
        Iterator iterator = Util.getSnapshot((Set)this.lifecycleListeners).iterator();
        while(iterator.hasNext()) {
            ((LifecycleListener)iterator.next()).onDestroy();
        }
    }

    public final void start() {
        this.isStarted = true;
        Iterator iterator = Util.getSnapshot((Set)this.lifecycleListeners).iterator();
        while(iterator.hasNext()) {
            ((LifecycleListener)iterator.next()).onStart();
        }
    }

    public final void stop() {
        this.isStarted = false;
        Iterator iterator = Util.getSnapshot((Set)this.lifecycleListeners).iterator();
        while(iterator.hasNext()) {
            ((LifecycleListener)iterator.next()).onStop();
        }
    }

    // the new listener is told the current state right away
    @Override
    public final void addListener(LifecycleListener lifecycleListener) {
        this.lifecycleListeners.add(lifecycleListener);
        if(this.isDestroyed) {
            lifecycleListener.onDestroy();
        }
        else {
            if(this.isStarted) {
                lifecycleListener.onStart();
            }
            else {
                lifecycleListener.onStop();
            }
        }
    }

    @Override
    public final void removeListener(LifecycleListener lifecycleListener) {
        this.lifecycleListeners.remove(lifecycleListener);
    }
}
