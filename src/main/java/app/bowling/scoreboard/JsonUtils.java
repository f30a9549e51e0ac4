/*
 * Converts between JSON text, org.json trees and plain Java maps and lists. parse and parseList
 * decode text and pass the tree to toMap or toList, which recurse through fromJsonValue, so every
 * nested object, array, number and null is converted in one pass. stringify and jsonObjectFromMap
 * go the other way through JSONObject.wrap. valueAtPath reads one value out of a tree without
 * converting it.
 */
package app.bowling.scoreboard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON conversions between strings, org.json objects and plain maps and lists.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * Decodes a JSON object into a map; null for null text or text that is no JSON object.
     */
    public static Map<String, Object> parse(String json) {
        if (json == null) {
            return null;
        }
        // Malformed text returns null rather than throwing, so callers get null both for missing
        // input and for text that does not parse.
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Decodes a JSON array into a list; null for null text or text that is no JSON array.
     */
    public static List<Object> parseList(String json) {
        if (json == null) {
            return null;
        }
        try {
            return toList(new JSONArray(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Encodes a map (with nested maps and lists) as JSON text.
     */
    public static String stringify(Map map) {
        // wrap builds a JSONObject from the map, recursing into nested maps and collections.
        return JSONObject.wrap(map).toString();
    }

    /**
     * An org.json object holding the map's entries, nested maps and lists converted too.
     */
    public static Object jsonObjectFromMap(Map map) {
        return JSONObject.wrap(map);
    }

    /**
     * The object's entries as a map; nested objects become maps, arrays lists, JSON null null,
     * and whole numbers Long, as the readers of server replies cast them.
     */
    public static HashMap toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        // A null object gives an empty map, not null.
        if (object == null) {
            return map;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The key comes from keys(), so get finds it, and a JSON null arrives as
            // JSONObject.NULL for fromJsonValue to map.
            map.put(key, fromJsonValue(object.get(key)));
        }
        return map;
    }

    /**
     * The array's items as a list, converted as in toMap.
     */
    public static ArrayList toList(JSONArray array) throws JSONException {
        ArrayList<Object> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJsonValue(array.get(i)));
        }
        return list;
    }

    /**
     * Walks a dotted key path ("data.userProfile") through nested JSON objects; null when a step
     * is missing or is no object.
     */
    public static Object valueAtPath(String path, JSONObject object) {
        Object value = object;
        // Each step checks that the current value is an object, so a missing key (opt gives null)
        // or a non-object value ends the walk with null before the next lookup.
        for (String key : path.split("\\.")) {
            if (!(value instanceof JSONObject)) {
                return null;
            }
            value = ((JSONObject) value).opt(key);
        }
        // The last step is not type-checked, so the result can be of any JSON type, with JSON null
        // given back as Java null.
        return value == JSONObject.NULL ? null : value;
    }

    private static Object fromJsonValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        // Integers are widened so readers can cast any whole number to Long without checking for
        // Integer first.
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        return value == JSONObject.NULL ? null : value;
    }
}
