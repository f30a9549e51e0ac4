/*
 * Loads the discovery events for the signed-in user page by page. loadMore posts to the user's
 * discovery path, sending the next-page cursor when there is one and otherwise clearing topics and
 * items first. ensureObject adds a node for a key only when none is held yet.
 */
package app.social;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.Moment;
import common.Strings;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventDiscoveryList extends EventListBase {
    public ReadyCallback listener;
    /**
     * Cursor for the next page; when it is null, loadMore treats the call as a first load.
     */
    public JSONObject nextPage;

    public EventDiscoveryList(Context context) {
    }

    public final void loadMore() {
        String m = Strings.concat("events-discovery/", ((AuthManager) AppState.getDatabaseAuth()).getCurrentSession().getUserId());
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = this.nextPage;
        if (jSONObject2 != null) {
            try {
                jSONObject.putOpt("next", jSONObject2);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        } else {
            synchronized (this) {
                // The cast reaches the map field of BaseLoader, not the set that EventListBase
                // declares under the same name.
                setTopics(new HashSet());
                ((BaseLoader) this).items = new HashMap();
            }
        }
        AppState.getServer().post(m, jSONObject, new DiscoveryResponseListener(this), new DiscoveryResponseListener(this));
    }

    public final void ensureObject(String str, HashMap hashMap) {
        if (((BaseLoader) this).items.get(str) == null) {
            Moment h = AppState.getDatabase().getNodeRefWithParams(this.baseName + "/" + str, hashMap);
            HashMap hashMap1 = ((BaseLoader) this).items;
            u8.Intrinsics.x(hashMap1, "mObjects");
            hashMap1.put(str, h);
        }
    }
}
