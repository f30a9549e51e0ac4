// Stand-in for Kotlin's kotlin.collections.MapsKt under its minified name; hands on to the Kotlin stdlib.
package j9;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class a_2 {
    private a_2() {
    }

    // mapOf(pairs)
    public static Map C1(u8.g_2... pairs) {
        // With no pairs this returns a new empty LinkedHashMap, while Kotlin's mapOf returns its
        // shared empty map.
        LinkedHashMap map = new LinkedHashMap(MapsKt.mapCapacity(pairs.length));
        for (u8.g_2 pair : pairs) {
            map.put(pair.a, pair.b);
        }
        return map;
    }

    // getValue: the value of a present key, else NoSuchElementException
    public static Object A1(Object key, Map map) {
        return MapsKt.getValue(map, key);
    }

    public static Map J1(Map map) {
        return MapsKt.toMutableMap(map);
    }
}
