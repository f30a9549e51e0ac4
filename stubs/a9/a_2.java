// Stand-in for Kotlin's kotlin.enums.EnumEntries under its minified name; hands on to the stdlib's entries.
package a9;

import java.util.AbstractList;
import java.util.List;

import kotlin.enums.EnumEntries;

public final class a_2<E extends Enum<E>> extends AbstractList<E> implements EnumEntries<E> {
    private final List<E> entries;

    public a_2(EnumEntries<E> entries) {
        this.entries = entries;
    }

    @Override
    public E get(int index) {
        return entries.get(index);
    }

    @Override
    public int size() {
        return entries.size();
    }
}
