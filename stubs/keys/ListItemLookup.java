// Stand-in for the item lambda of Compose foundation's items(list) under its minified name: the item of the list at an index.
package keys;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemLookup implements Function1<Object, Object> {
    public final List items;
    public final int kind;

    public ListItemLookup(List items, int kind) {
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object index) {
        return items.get(((Number) index).intValue());
    }
}
