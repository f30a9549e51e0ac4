package app.billing;

/**
 * Keyed item with a mutable long position.
 */
public interface Seekable extends keyed.Keyed {
    String getKey();

    long getPosition();

    void setPosition(long position);

    /**
     * The item's time, or the given fallback when it has none; both are boxed, so either may be
     * null.
     */
    Long getTime(Long fallback);
}
