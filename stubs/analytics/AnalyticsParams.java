// Stands in for the analytics SDK's event properties (value first, key second).
package analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsParams {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public AnalyticsParams put(Object value, String key) {
        values.put(key, value);
        return this;
    }

    public void putAll(Map<String, ?> map) {
        values.putAll(map);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
