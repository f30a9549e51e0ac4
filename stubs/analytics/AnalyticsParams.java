// Stands in for the analytics SDK's event properties: a map filled value first, key second.
package analytics;

import java.util.HashMap;

public class AnalyticsParams extends HashMap<Object, Object> {
    public AnalyticsParams put(Object value, String key) {
        super.put(key, value);
        return this;
    }
}
