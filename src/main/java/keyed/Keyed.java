/*
 * One getter: the key that identifies an item of this kind.
 */
package keyed;

/**
 * An item known by its key (the moments and recordings that Seekable describes).
 */
public interface Keyed {
    String getKey();
}
