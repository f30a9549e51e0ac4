package app.social;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.bowling.scoreboard.JsonUtils;

/**
 * Loader for events, with a key set swapped as a whole under the lock.
 */
public abstract class EventListBase extends BaseLoader {
    public HashSet items;
    public boolean loaded;

    public EventListBase() {
        super("Events");
        this.items = new HashSet();
        this.loaded = false;
    }

    @Override
    public final synchronized void reset() {
        this.items = new HashSet();
        super.reset();
    }

    public final synchronized Set getItems() {
        return this.items;
    }

    /**
     * A page of events from the server: each JSON object with a "key" becomes (or updates) the
     * Events/<key> node and its key joins items, which is swapped for a new set. The listener
     * hears of new nodes when they load and of updated ones with their changed fields. callback
     * runs last; a null page adds nothing.
     */
    public final void addEvents(JSONArray events, ReadyCallback callback) {
        HashSet keys = new HashSet(getItems());
        int count = events != null ? events.length() : 0;
        for (int i = 0; i < count; i++) {
            JSONObject event = events.optJSONObject(i);
            String key = event != null ? event.optString("key", "") : "";
            if (key.isEmpty()) {
                continue;
            }
            Set changed;
            try {
                changed = refresh(key, JsonUtils.toMap(event));
            } catch (JSONException e) {
                // An event whose conversion throws is skipped, as the favourites page does.
                continue;
            }
            keys.add(key);
            if (changed != null && !changed.isEmpty() && this.listener != null) {
                this.listener.onLoaded(getItem(key), changed);
            }
        }
        synchronized (this) {
            this.items = keys;
        }
        if (callback != null) {
            callback.onReady();
        }
    }
}
