// Stand-in for Kotlin's kotlin.collections.EmptyList (the shared empty, read-only list) under the names the first commit uses.
package collections;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Lacking Kotlin's readResolve, a deserialized copy is a new instance, not INSTANCE.
 */
public final class EmptyLists extends AbstractList implements RandomAccess, Serializable {
    public static final EmptyLists INSTANCE = new EmptyLists();
    public static final EmptyLists EMPTY = INSTANCE;
    public static final EmptyLists ITEMS = INSTANCE;

    private EmptyLists() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public String toString() {
        return "[]";
    }
}
