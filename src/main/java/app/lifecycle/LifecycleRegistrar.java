/*
 * Glide's Lifecycle under an app-owned type, redeclaring its listener add and remove methods.
 */
package app.lifecycle;

import com.bumptech.glide.manager.LifecycleListener;

public interface LifecycleRegistrar extends com.bumptech.glide.manager.Lifecycle {
    void addListener(LifecycleListener listener);

    void removeListener(LifecycleListener listener);
}
