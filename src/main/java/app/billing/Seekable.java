package app.billing;

/**
 * Keyed item with a mutable long position.
 */
public interface Seekable extends keyed.Keyed {
    String getKey();

    long getPosition();

    void setPosition(long position);

    /**
     * Offset and result are boxed, so either may be null.
     */
    Long shiftPosition(Long offset);
}
