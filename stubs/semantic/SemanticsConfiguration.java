// Stand-in for Compose UI's SemanticsConfiguration as the app.ui copies name it: the semantics values set on a node, by key.
package semantic;

import java.util.LinkedHashMap;
import java.util.Map;

public class SemanticsConfiguration implements SemanticsReceiver {
    public final Map<SemanticsKey, Object> values = new LinkedHashMap<>();

    @Override
    public void set(SemanticsKey key, Object value) {
        values.put(key, value);
    }

    public Object get(SemanticsKey key) {
        // A missing key gives null; Compose's get throws.
        return values.get(key);
    }
}
