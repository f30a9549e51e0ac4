// Stand-in for Compose foundation's lazy list interval content as the layout copies name it: the item blocks a content block added, in order.
package content;

import java.util.ArrayList;
import java.util.List;

public final class ScopeImpl {
    public final List<Object> intervals = new ArrayList<>();

    public void add(Object interval) {
        intervals.add(interval);
    }
}
