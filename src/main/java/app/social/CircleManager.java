/*
 * Caches the user's circles as database nodes keyed by circle key and keeps them in step with the
 * server. fetchCircles sends one GraphQL query, and CirclesResponseListener writes its reply back
 * through putCircle and pruneCircles under this object's lock. The loading flag stops overlapping
 * fetches and is cleared by the listener. Once registered with the login manager, onCirclesUpdated
 * refetches whenever the set of circle or followed-circle keys changes.
 */
package app.social;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.billing.ApiClient2;
import app.billing.AppState;
import app.billing.FirebaseNode;
import app.billing.Moment;
import app.billing.ValueListener;
import app.core.AuthController;
import app.core.CirclesListener;
import app.lifecycle.Database;
import app.ui2.CallbackFragment;

import org.json.JSONObject;

public final class CircleManager implements CirclesListener {
    /**
     * Static, so positions increase across all instances; each new node takes the current value,
     * starting at 1.
     */
    public static long requestCounter = 1L;
    public final ApiClient2 client;
    public CallbackFragment pendingCallback;
    /**
     * Keys from the last applied reply; pruneCircles reads it before the listener replaces it.
     */
    public HashSet keys = new HashSet();
    public final HashMap circleNodes = new HashMap();
    public long timestamp;
    public Map circles = new HashMap();
    public Map followedCircles = new HashMap();
    /**
     * Set before a query and cleared by the response listeners; while it is set, fetchCircles
     * returns without doing anything.
     */
    public boolean loading = false;
    /**
     * Ensures this manager is added to the login listeners at most once.
     */
    public boolean registered = false;

    public CircleManager() {
        this.client = AppState.getServer();
    }

    /**
     * Only key sets are compared, with null maps counted as empty, so a change inside an existing
     * circle's value does not refetch. Example: stored circles {a, b} and new {a, b, c} differ, so
     * a fetch starts; the new maps are stored either way, even when null.
     */
    @Override
    public void onCirclesUpdated(Map circles) {
        Map map = (Map) circles.get("circles");
        Map map2 = (Map) circles.get("followedCircles");
        Set keySet = map != null ? map.keySet() : new HashSet();
        Map map3 = this.circles;
        Set keySet2 = map3 != null ? map3.keySet() : new HashSet();
        Set keySet3 = map2 != null ? map2.keySet() : new HashSet();
        Map map4 = this.followedCircles;
        if (!keySet.equals(keySet2) || !keySet3.equals(map4 != null ? map4.keySet() : new HashSet())) {
            fetchCircles(null);
        }
        this.circles = map;
        this.followedCircles = map2;
    }

    public final synchronized Moment getCircle(String key) {
        return (Moment) this.circleNodes.get(key);
    }

    /**
     * Writes into data the unread post count for the circle's feed, taken from the user's feeds
     * data. Example: feedKey f with feeds.f.unreadPosts holding three keys gives 3; no feedKey,
     * feed or unreadPosts gives 0. An existing node is updated in place; otherwise a new node at
     * Updates/circles/<key> is created and numbered.
     */
    public final synchronized void putCircle(String key, long timestamp, HashMap data) {
        String str = (String) data.get("feedKey");
        Map feeds = (Map) AppState.getLoginManager().getUserData().get("feeds");
        Map unreadPosts = null;
        Map feed;
        if (feeds != null && str != null) {
            feed = (Map) feeds.get(str);
        } else {
            feed = null;
        }
        if (feed != null) {
            unreadPosts = (Map) feed.get("unreadPosts");
        }
        data.put("unreadPosts", unreadPosts != null ? unreadPosts.keySet().size() : 0);
        Moment moment = (Moment) this.circleNodes.get(key);
        if (moment != null) {
            moment.replaceWithValues(timestamp, data);
        } else {
            AppState.getDatabase();
            FirebaseNode node = Database.createReference(key, data, timestamp, "Updates/circles/".concat(key));
            node.position = CircleManager.requestCounter++;
            this.circleNodes.put(key, node);
        }
    }

    public final void fetchCircles(final DoneCallback callback) {
        // A call made while a fetch is running is dropped, and its callback is never run.
        if (this.loading) {
            return;
        }
        if (!this.registered) {
            this.registered = true;
            AuthController authController = AppState.getLoginManager();
            synchronized (authController.listeners) {
                authController.listeners.add(this);
            }
        }
        this.loading = true;
        // Both placeholders are replaced by the same field list, so both arrays come back with the
        // same shape.
        String replace = "query User($bearer: String!) {userProfile(bearer: $bearer) {[circlesV2], [followedCircles]}}".replace("[circlesV2]", "circlesV2 {key, name, imageURL, admins, members {id, name, avatarURL}, inviteURL, followersCount, feedKey, sport, city, nextEvent {key, name, announcedTime, startTime} }").replace("[followedCircles]", "followedCircles {key, name, imageURL, admins, members {id, name, avatarURL}, inviteURL, followersCount, feedKey, sport, city, nextEvent {key, name, announcedTime, startTime}}");
        JSONObject jSONObject = new JSONObject();
        // Separate instances serve as success and error listener; either path clears loading.
        this.client.query(replace, jSONObject, new CirclesResponseListener(this, callback), new CirclesResponseListener(this, callback));
    }

    /**
     * Precondition: each applicable key must already have a node from putCircle, because
     * syncCircle dereferences it. Keys held before but absent now are unwatched. Example: held {a,
     * b} and applicable {b, c} syncs b and c and removes a.
     */
    public final synchronized void pruneCircles(HashSet applicableCircles) {
        HashSet removedKeys = new HashSet(this.keys);
        Iterator it = applicableCircles.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            syncCircle(key);
        }
        removedKeys.removeAll(applicableCircles);
        Iterator it2 = removedKeys.iterator();
        while (it2.hasNext()) {
            removeCircle((String) it2.next());
        }
    }

    /**
     * The node stays in circleNodes and is only unwatched, so a later sync for the same key reuses
     * it.
     */
    public final synchronized void removeCircle(String key) {
        this.keys.remove(key);
        Moment moment = (Moment) this.circleNodes.get(key);
        if (moment != null) {
            moment.unwatch();
        }
    }

    /**
     * Returns false when the node already has a watcher, so repeated syncs do not attach a second
     * listener.
     */
    public final synchronized boolean syncCircle(String key) {
        Moment moment = (Moment) this.circleNodes.get(key);
        if (moment.isWatched()) {
            return false;
        }
        moment.watch(new ValueListener(1, this, key));
        return true;
    }
}
