// Stand-in for Compose foundation's lazy list item-key index as the layout copies name it: the keys seen, a mode and the last index.
package layout;

import java.util.HashMap;
import java.util.Map;

public class ReelActionListener {
    public final Map<Object, Integer> cache = new HashMap<>();
    public Object mode;
    public int index = -1;
}
