// Stand-in for Compose's Applier for layout nodes under its minified name: keeps the nodes the composition emitted, in order.
package g0;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final List<Object> nodes = new ArrayList<>();

    public void insert(Object node) {
        nodes.add(node);
    }
}
