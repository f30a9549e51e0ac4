// Stand-in for Kotlin's kotlin.collections.MapsKt under the spelled-out name the code also uses (imported under several packages); the helpers are those of j9.a_2 and h9.v_2.
package j9;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    private MapUtils() {
    }

    public static Object getValue(Object key, Map map) {
        return a_2.A1(key, map);
    }

    public static Map toMutableMap(Map map) {
        return a_2.J1(map);
    }

    // map[key]: null when the key is absent
    public static Object getOrNull(Object key, Map map) {
        return map.get(key);
    }

    public static Object findValue(Object key, Map map) {
        return map.get(key);
    }

    public static Object lookup(Object key, Map map) {
        return map.get(key);
    }

    public static Object valueFor(Object key, Map map) {
        return map.get(key);
    }

    public static Map mutableCopy(Map map) {
        return new LinkedHashMap(map);
    }

    public static Map mapOf(u8.g_2... pairs) {
        return h9.v_2.V0(pairs);
    }

    public static Map toMap(u8.g_2[] pairs) {
        return h9.v_2.V0(pairs);
    }
}
