// Stands in for the app's own server (not available): its records, kept in memory; the ones that the real server keeps in the realtime database (paths with a capital first letter) are written through the database stand-in too.
package server;

import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONTokener;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One tree of records by path ("Events/-Nx1", "accounts/a@b.c"). Readers get the stored node itself,
 * so they don't change it; writers go through put and merge.
 */
public final class Store {
    private final Map<String, Object> root = new HashMap<>();

    public static Map<String, Object> mapOf(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                map.put((String) pairs[i], pairs[i + 1]);
            }
        }
        return map;
    }

    /** A new key that sorts after those made before it, as the database's push keys do. */
    public String newKey() {
        return FirebaseDatabase.getInstance().getReference().push().getKey();
    }

    public Object get(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map) node).get(key);
        }
        return node;
    }

    public Map<String, Object> map(String path) {
        Object node = get(path);
        return node instanceof Map ? (Map<String, Object>) node : null;
    }

    /** The children of a path, an empty map when there are none. */
    public Map<String, Object> children(String path) {
        Map<String, Object> node = map(path);
        return node == null ? new HashMap<>() : node;
    }

    /** The record at path, or a 404 that names what is missing. */
    public Map<String, Object> require(String path, String what) {
        Map<String, Object> node = map(path);
        if (node == null) {
            throw new AppServer.Fail(404, what + " not found");
        }
        return node;
    }

    /** Sets (null removes) the value at path. */
    public void put(String path, Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                if (value == null) {
                    return;
                }
                next = new HashMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
        if (Character.isUpperCase(path.charAt(0))) {
            FirebaseDatabase.getInstance().getReference(path).setValue(value);
        }
    }

    /** Sets each of the fields under path (a null field is removed). */
    public void merge(String path, Map<String, Object> fields) {
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            put(path + "/" + field.getKey(), field.getValue());
        }
    }

    /** Loads the records of the data file ({path: value}) that the server starts with. */
    void load(InputStream in) throws Exception {
        if (in == null) {
            return;
        }
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        Map<String, Object> data = (Map<String, Object>) AppServer.toJava(new JSONTokener(text).nextValue());
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    /** The values of a path's children, each with its key under "key". */
    public List<Map<String, Object>> list(String path) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, Object> child : children(path).entrySet()) {
            if (child.getValue() instanceof Map) {
                Map<String, Object> item = new HashMap<>((Map<String, Object>) child.getValue());
                item.put("key", child.getKey());
                items.add(item);
            }
        }
        return items;
    }
}
