/*
 * Immutable list row that pairs a view type with its data map. Equality and hashing use both
 * fields, so two rows with the same type and an equal map compare equal.
 */
package app.event.ui;

import u8.Intrinsics;

import java.util.Map;

public final class ListItem {
    public final int type;
    public final Map value;

    public ListItem(int type, Map value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.type = type;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true; if (!(other instanceof ListItem)) return false; { ListItem it = (ListItem) other; int otherType = it.type; if (type != otherType) return false; else return Intrinsics.areEqual(value, it.value); }
    }

    @Override
    public final int hashCode() {
        // Example: type 1 with a map whose hashCode is 5 gives 1*31 + 5 = 36.
        return ((type * 31) + value.hashCode());
    }

    @Override
    public final String toString() {
        return (((("Item(type=" + type) + ", value=" + value) + ")"));
    }
}
