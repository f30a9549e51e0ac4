/*
 * Load states CachedMoment moves through: initialized, loading, loaded.
 */
package app.billing;

public enum LoadState {
    initialized,
    loading,
    loaded
}
