package app.core2;

/**
 * A resolved typeface, and whether it may be kept in the cache (a font still loading may not).
 */
public final class AvPacket {
    public final Object value;
    public final boolean cacheable;

    public AvPacket(Object value, boolean cacheable) {
        this.value = value;
        this.cacheable = cacheable;
    }

    public final Object getValue() {
        return this.value;
    }

    public final boolean isCacheable() {
        return this.cacheable;
    }
}
