// Stands in for the video-analytics SDK's query data base (renamed): values by the SDK's short keys in one JSON object; a subclass hears each change.
package app.keys;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class QueryData {
    public final JSONObject query = new JSONObject();

    // runs after values were added; a category keeps its values as they come
    public void onDataChanged() throws JSONException {
    }

    // org.json's checked JSONException is rethrown unchecked
    public final void putAll(JSONObject values) {
        try {
            Iterator<String> keys = values.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                query.put(key, values.get(key));
            }
            onDataChanged();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public final void merge(QueryData other) {
        putAll(other.query);
    }

    public String describe() {
        return getClass().getSimpleName() + ": " + query;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + query;
    }
}
