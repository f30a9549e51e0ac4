package app.lifecycle;

/**
 * A listener gets lifecycle callbacks until it is removed; LifecycleRegistrarImpl also reports the
 * current state on add.
 */
public interface LifecycleRegistrar {
    void addListener(LifecycleListener listener);

    void removeListener(LifecycleListener listener);
}
