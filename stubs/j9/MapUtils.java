// Stand-in for Kotlin's kotlin.collections.MapsKt under the spelled-out name the code also uses; the helpers are those of j9.a_2.
package j9;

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
}
