/*
 * Keeps one database node per key under the base path and tracks which keys are live topics.
 * addTopic and setTopics create nodes as needed and attach watch listeners, removeTopic detaches
 * them, and load and refresh create nodes observed through CacheCallback, which reports loaded
 * nodes to the listener. Every method locks this instance; the lock is reentrant, so setTopics and
 * reset can call the other locked methods.
 */
package app.social;

import app.billing.AppState;
import app.billing.Moment;
import app.billing.ValueListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class BaseLoader {
    // Source of the sequence ids handed to loaded nodes
    public static long nextId = 1;
    public final String baseName;
    public Callback2 listener;
    public HashMap items = new HashMap();
    public final HashSet topics = new HashSet();

    public BaseLoader(String str) {
        this.baseName = str;
    }

    public final void addTopic(String str) {
        Moment node;
        synchronized (this) {
            // Keys already in topics are skipped; an existing node in items is reused and gets a
            // watch listener only if it is not already watched.
            if (this.topics.contains(str)) {
                return;
            }
            this.topics.add(str);
            Moment moment = (Moment) this.items.get(str);
            if (moment == null) {
                Moment created = AppState.database.getNodeRef(this.baseName + "/" + str);
                this.items.put(str, created);
                node = created;
            } else {
                node = moment;
            }
            if (!node.isWatched()) {
                node.watch(new ValueListener(2, this, str));
            }
        }
    }

    public final void load(String str) {
        synchronized (this) {
            // Unlike addTopic, any node already stored for this key is replaced by a fresh
            // reference.
            Moment node = AppState.database.getNodeRef(this.baseName + "/" + str);
            this.items.put(str, node);
            node.observe(new CacheCallback(this, 0));
        }
    }

    public void reset() {
        synchronized (this) {
            // Clearing topics first unwatches the topic nodes before the map is dropped; the
            // listener then receives nulls.
            setTopics(new HashSet());
            this.items = new HashMap();
            Callback2 callback2 = this.listener;
            if (callback2 != null) {
                callback2.onLoaded((Moment) null, (Set<? extends Moment>) null);
            }
        }
    }

    public final void setTopics(Set set) {
        synchronized (this) {
            if (this.topics.equals(set)) {
                return;
            }
            // Copy of the old topics: after the new keys are added, removing the new set leaves
            // only keys to drop, e.g. topics {a, b} and set {b, c} add c and remove a.
            HashSet hashSet = new HashSet(this.topics);
            Iterator it = set.iterator();
            while (it.hasNext()) {
                addTopic((String) it.next());
            }
            hashSet.removeAll(set);
            Iterator it2 = hashSet.iterator();
            while (it2.hasNext()) {
                removeTopic((String) it2.next());
            }
        }
    }

    public final Set refresh(String str, HashMap hashMap) {
        synchronized (this) {
            Moment moment = (Moment) this.items.get(str);
            // A known key is updated in place with the current time and replaceWithValues' result
            // is returned; an unknown key gets a new node built with the parameters, and null is
            // returned.
            if (moment != null) {
                return moment.replaceWithValues(System.currentTimeMillis(), hashMap);
            }
            Moment node = AppState.database.getNodeRefWithParams(this.baseName + "/" + str, hashMap);
            this.items.put(str, node);
            node.observe(new CacheCallback(this, 1));
            return null;
        }
    }

    public final void removeTopic(String str) {
        synchronized (this) {
            this.topics.remove(str);
            Moment moment = (Moment) this.items.get(str);
            // The node stays in items, so getItem still returns it after it stops being watched.
            if (moment != null) {
                moment.unwatch();
            }
        }
    }

    public final Moment getItem(String str) {
        Moment moment;
        synchronized (this) {
            moment = (Moment) this.items.get(str);
        }
        return moment;
    }
}
