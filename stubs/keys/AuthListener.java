// Stands in for the video-analytics SDK's video data (renamed): query values keyed by the SDK's short keys ("vid", "vtt", "vsr" ...).
package keys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AuthListener {
    public final Map<String, String> values = new LinkedHashMap<>();

    public final void put(String key, String value) {
        values.put(key, value);
    }

    public final String get(String key) {
        return values.get(key);
    }
}
