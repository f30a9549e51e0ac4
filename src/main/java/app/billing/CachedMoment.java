/*
 * Caches a moment node along with the click and video-clip child nodes it lists, and tells one
 * MomentListener once every requested child has arrived. watch() marks it loading and observes the
 * inner node. loadFrom copies the times and status and queues child loads; each key waits in
 * pendingLoads until addLoaded moves it to loadedMoments and calls checkComplete. A fake instance
 * is built from one click node, has no inner node, spans a fixed window around that click and
 * refuses watch. Field reads, writes and refreshes go straight to inner, with empty results when
 * it is null, while the filters and visibility checks work on the cached children.
 */
package app.billing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.callback.CallbackDispatcher;
import app.social.DispatchCallback;
import app.lifecycle.Database;
import sorting.EventComparator;
import app.upload.UploadCallback;
import util.ViewFinder;

public final class CachedMoment implements Moment {
    public String name;
    public final String key;
    /**
     * Video-clip children by key; filteredMoments, hasFavorite and hasTag read it.
     */
    public HashMap clipMoments;
    public LoadState state = LoadState.initialized;
    public OrderStatus status = OrderStatus.open;
    public long startTime = 0L;
    public long endTime = 0L;
    public long serverTime = 0L;
    public String tagFilter = null;
    /**
     * Loaded click children by key, filled by addLoaded.
     */
    public HashMap loadedMoments;
    /**
     * Children requested but not yet delivered, by key; checkComplete finishes loading only once
     * this map is empty.
     */
    public HashMap pendingLoads;
    public MomentListener listener;
    /**
     * The real node; null for a fake moment or after reset.
     */
    public Moment inner;
    /**
     * Set only by the click-based constructor; such a moment cannot be watched and its visibility
     * depends on time alone.
     */
    public boolean fake;

    /**
     * reset runs while inner is still null, so nothing is unwatched; inner must be assigned
     * afterwards because reset nulls it.
     */
    public CachedMoment(final Moment moment) {
        this.reset();
        this.key = moment.getKey();
        this.inner = moment;
    }

    /**
     * Acts only when no child load is outstanding: a loading moment becomes loaded and gets
     * onLoaded once, and in any other state the listener gets onWaiting with an empty set.
     */
    public final synchronized void checkComplete() {
        if (this.pendingLoads.isEmpty()) {
            if (this.state == LoadState.loading) {
                this.state = LoadState.loaded;
                MomentListener listener = this.listener;
                if (listener != null) {
                    listener.onLoaded(this);
                }
            } else {
                MomentListener lst = this.listener;
                if (lst != null) {
                    lst.onWaiting(this, new HashSet());
                }
            }
        }
    }

    @Override
    public final synchronized void watch(final MomentListener moment) {
        if (this.fake) {
            // A fake moment has no inner node to watch.
            throw new InternalError("Watch on a fake moment");
        }
        final Moment inner = this.inner;
        if (inner == null) {
            throw new InternalError("Watch on a null moment");
        }
        // The state moves to loading before the inner watch starts, so checkComplete can later
        // promote it to loaded.
        this.state = LoadState.loading;
        this.listener = moment;
        inner.watch(new CallbackDispatcher(this, 4));
    }

    /**
     * Copies startTime and endTime (0 when absent), then acts on status: open and closed load
     * clicks, processing and processed load clicks and video clips. A missing status resets the
     * cache, dropping inner and the listener; any other status string changes nothing beyond the
     * times.
     */
    public final synchronized void loadFrom(final Moment moment) {
        this.startTime = ((Number) moment.getOr(0, "startTime")).longValue();
        this.endTime = ((Number) moment.getOr(0, "endTime")).longValue();
        final String s = (String) moment.getField("status");
        if (s == null) {
            this.reset();
        } else if (s.equals("open")) {
            this.status = OrderStatus.open;
            this.loadClicks();
        } else if (s.equals("closed")) {
            this.status = OrderStatus.closed;
            this.loadClicks();
        } else if (s.equals("processing")) {
            this.status = OrderStatus.processing;
            this.loadClicks();
            this.loadVideoClips();
        } else if (s.equals("processed")) {
            this.status = OrderStatus.processed;
            this.loadClicks();
            this.loadVideoClips();
        }
    }

    @Override
    public final Object valueForKeyPath(final String s) {
        Moment moment = this.inner;
        if (moment != null) {
            return moment.valueForKeyPath(s);
        }
        Object o = null;
        return o;
    }

    /**
     * Needs a loaded inner node; each key in its clicks map that is neither loaded nor pending is
     * fetched from Clicks/<key> and observed, so repeated calls never observe a child twice.
     */
    public final void loadClicks() {
        if (this.inner != null && this.inner.isLoaded()) {

            Map o = (Map) this.inner.getField("clicks");
            if (o == null) {
                return;
            }
            for (final String s : ((Map<String, ?>) o).keySet()) {
                if (!this.loadedMoments.containsKey(s) && !this.pendingLoads.containsKey(s)) {
                    final Moment child = this.inner.getStore().getNodeRef("Clicks/" + s);
                    this.pendingLoads.put(s, child);
                    child.observe(new UploadCallback(this, 27));
                }
            }
        }
    }

    /**
     * Keeps clipMoments across calls, so loaded and pending clips are not observed twice.
     */
    public final synchronized void loadVideoClips() {
        if (this.inner != null) {
            if (this.inner.isLoaded()) {
                Map field = (Map) this.inner.getField("videoClips");
                if (field == null) {
                    return;
                }
                if (this.clipMoments == null) {
                    this.clipMoments = new HashMap();
                }
                // Each new key is fetched from VideoClips/<key>, observed and held in
                // pendingLoads, which keeps checkComplete from finishing until it is delivered.
                for (final String s : ((Map<String, ?>) field).keySet()) {
                    if (!this.clipMoments.containsKey(s) && !this.pendingLoads.containsKey(s)) {
                        final Moment child = this.inner.getStore().getNodeRef("VideoClips/" + s);
                        this.pendingLoads.put(s, child);
                        child.observe(new DispatchCallback(this, 4));
                    }
                }
            }
        }
    }

    @Override
    public final boolean isExpired() {
        return false;
    }

    @Override
    public final boolean isLoaded() {
        return this.state == LoadState.loaded;
    }

    @Override
    public final boolean isDirty() {
        return false;
    }

    @Override
    public final synchronized boolean isWatched() {
        // Watched means a listener is attached here, not that inner is being watched.
        return this.listener != null;
    }

    @Override
    public final void store(final Serializable serializable, final String s) {
        this.inner.store(serializable, s);
    }

    /**
     * The key leaves pendingLoads even when the node did not load, so a failed child still lets
     * loading complete but is never cached.
     */
    public final synchronized void addLoaded(final Moment moment) {

        final String key = moment.getKey();
        this.pendingLoads.remove(key);
        if (!moment.isLoaded()) {
            this.checkComplete();
            return;
        }
        // Nodes without a "__fake" field count as real clicks.
        if (moment.getField("__fake") == null) {
            // A real click replaces a loaded one with the same timestamp
            Iterator lst = this.loadedMoments.values().iterator();
            Moment next = null;
            while (lst.hasNext()) {
                next = (Moment) lst.next();
                final long longValue = ((Number) next.getOr(0, "timeStamp")).longValue();
                final long longValue2 = ((Number) moment.getOr(0, "timeStamp")).longValue();
                // Only the first loaded click with an equal timestamp is dropped.
                if (longValue == longValue2) {

                    this.loadedMoments.remove(next.getKey());
                    break;
                }
            }
        } else {
            // For a fake click, endTime grows to cover it, using as margin the smallest gap
            // between endTime and any loaded click's timestamp, capped at 5000. E.g. endTime 20000
            // with one loaded click at 17000 gives a margin of 3000, so a new click at 19000 moves
            // endTime to 22000, while one at 16000 leaves it at 20000.
            final long endTime = this.endTime;
            final long longValue3 = ((Number) moment.getOr(0, "timeStamp")).longValue();
            long min = 5000L;
            for (final Moment next2 : (Collection<Moment>) this.loadedMoments.values()) {
                min = Math.min(min, this.endTime - ((Number) next2.getOr(0, "timeStamp")).longValue());
            }
            this.endTime = Math.max(endTime, longValue3 + min);
        }
        // Stored under its key, replacing any entry with that key, and then completion is checked
        // again.
        this.loadedMoments.put(key, moment);
        this.checkComplete();
    }

    @Override
    public final void setPosition(final long serverTime) {
        // Only recorded here; getPosition returns it and inner is never told.
        this.serverTime = serverTime;
    }

    @Override
    public final Long getTime(final Long n) {
        // Falls back through startTime, scheduledStartTime, announcedTime and creationDate on
        // inner, and returns n when none is set or inner is null.
        if (this.inner == null) {
            return n;
        }
        Number n2 = (Number) this.inner.getField("startTime");
        if (n2 == null) {
            n2 = (Number) this.inner.getField("scheduledStartTime");
        }
        if (n2 == null) {
            n2 = (Number) this.inner.getField("announcedTime");
        }
        if (n2 == null) {
            n2 = (Number) this.inner.getField("creationDate");
        }
        return (n2 != null) ? Long.valueOf(n2.longValue()) : n;
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final long getPosition() {
        return this.serverTime;
    }

    /**
     * Clears every cache, the state and the listener and detaches from inner, unwatching it first;
     * key, name, times, tagFilter and the fake flag keep their values.
     */
    public final void reset() {
        this.state = LoadState.initialized;
        this.status = OrderStatus.open;
        this.clipMoments = new HashMap();
        this.loadedMoments = new HashMap();
        this.pendingLoads = new HashMap();
        if (this.inner != null) {
            this.inner.unwatch();
        }
        this.inner = null;
        this.listener = null;
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final void refresh(final long n, final HashMap hashMap) {
        // Skipped without inner. The values go through replaceWithValues, which also reaches
        // inner, and then inner.refresh receives the same values.
        if (this.inner != null) {
            this.replaceWithValues(n, hashMap);
            this.inner.refresh(n, hashMap);
        }
    }

    /**
     * With no tagFilter every clip is returned; otherwise a signed-in id token is required, and
     * without one the list is empty, even for "favorites".
     */
    public final synchronized ArrayList filteredMoments() {
        final ArrayList list = new ArrayList();
        if (this.tagFilter != null) {
            final String idToken = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
            if (idToken == null) {
                return list;
            }
            for (final Moment next : (Collection<Moment>) this.clipMoments.values()) {
                // The "favorites" filter looks up <eventID>.favorites.videoClips.<clipKey> in the
                // cached user's events map; any other filter reads tags.<idToken>.<filter> on the
                // clip. A missing value counts as false.
                if (this.tagFilter.equals("favorites")) {
                    final Map data = AppState.getLoginManager().getCachedUser();
                    final Map map = data != null ? (Map) data.get("events") : null;
                    StringBuilder sb;
                    Object lookup;
                    boolean b;
                    if ((lookup = ViewFinder.lookupPath((sb = new StringBuilder()).append(next.valueForKeyPath("eventID")).append(".favorites.videoClips.").append(next.getKey()).toString(), map)) == null) {
                        b = false;
                    } else {
                        b = (boolean) lookup;
                    }
                    if (!b) {
                        continue;
                    }
                    list.add(next);
                } else {
                    Object valueForKeyPath = next.valueForKeyPath("tags." + idToken + "." + this.tagFilter);
                    boolean b;
                    if (valueForKeyPath == null) {
                        b = false;
                    } else {
                        b = (boolean) valueForKeyPath;
                    }
                    if (!b) {
                        continue;
                    }
                    list.add(next);
                }
            }
        } else {
            list.addAll(this.clipMoments.values());
        }
        // Sorted with EventComparator(26) on each call, and each call builds a new list.
        Collections.sort(list, new EventComparator(26));
        return list;
    }

    public final synchronized long getEndTime() {
        return this.endTime;
    }

    public final synchronized long getStartTime() {
        return this.startTime;
    }

    /**
     * Builds the whole filtered list just to test whether it is empty.
     */
    public final synchronized boolean hasFilteredMoments() {
        return !this.filteredMoments().isEmpty();
    }

    @Override
    public final Object getOr(final Object o, final String s) {
        if (this.inner != null) {
            return this.inner.getOr(o, s);
        }
        return o;
    }

    /**
     * True as soon as one clip has its favorites entry set in the cached user's events; unlike
     * filteredMoments it needs no id token.
     */
    public final boolean hasFavorite() {
        final Map data = AppState.getLoginManager().getCachedUser();
        final Map map = data != null ? (Map) data.get("events") : null;
        final Iterator<Moment> iterator = this.clipMoments.values().iterator();
        while (iterator.hasNext()) {
            final Moment next = iterator.next();
            StringBuilder sb;
            Object lookup;
            if ((lookup = ViewFinder.lookupPath((sb = new StringBuilder()).append(next.valueForKeyPath("eventID")).append(".favorites.videoClips.").append(next.getKey()).toString(), map)) == null) {
                lookup = false;
            }
            if ((boolean) lookup) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Set replaceWithValues(final long n, final Map map) {
        final Moment inner = this.inner;
        if (inner != null) {
            return inner.replaceWithValues(n, map);
        }
        return new HashSet();
    }

    /**
     * Clip tags decide first: any true gives true, and values that are all false give false. Only
     * when no clip has the tag does the moment's own tags.<idToken>.<s> decide, a missing value
     * counting as false. E.g. one clip with false and one with no value give false without reading
     * the moment.
     */
    public final boolean hasTag(final String s) {
        final String idToken = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
        if (idToken == null) {
            return false;
        }
        final Iterator<Moment> iterator = this.clipMoments.values().iterator();
        boolean b = false;
        boolean b2 = false;
        while (iterator.hasNext()) {
            final Moment next = iterator.next();
            Object valueForKeyPath = next.valueForKeyPath("tags." + idToken + "." + s);
            if (valueForKeyPath != null) {
                final boolean b3 = b || (boolean) valueForKeyPath;
                b2 = true;
                b = b3;
            }
        }
        if (b) {
            return true;
        }
        if (b2) {
            return false;
        }
        Object valueForKeyPath = this.valueForKeyPath("tags." + idToken + "." + s);
        if (valueForKeyPath == null) {
            valueForKeyPath = false;
        }
        return (boolean) valueForKeyPath;
    }

    @Override
    public final void remove2(final String s) {
        throw new InternalError("Not supported");
    }

    @Override
    public final void set(final Object o, final String s) {
        final Moment inner = this.inner;
        if (inner != null) {
            inner.set(o, s);
        }
    }

    /**
     * A null user matches any click; otherwise the click's userID must equal it.
     */
    public final synchronized boolean matchesUser(final Moment moment, final String anObject) {
        final boolean b = true;
        if (anObject != null) {
            final String field = (String) moment.getField("userID");
            if (field == null || !anObject.equals(field)) {
                return false;
            }
            return b;
        }
        return b;
    }

    public final Boolean isGoal() {
        if (this.inner != null) {
            return (Boolean) this.inner.getField("isGoal");
        }
        return null;
    }

    @Override
    public final void observe(final NodeVisitor nodeVisitor) {
        // Goes through watch, so it gets the same checks and replaces any current listener.
        watch(new ValueListener(5, this, nodeVisitor));
    }

    @Override
    public final void unwatch() {
        // Has no effect on a fake moment or without inner; the listener is cleared only when inner
        // is unwatched.
        if (!this.fake && this.inner != null) {
            this.inner.unwatch();
            this.listener = null;
        }
    }

    @Override
    public final Object value() {
        if (this.inner != null) {
            return this.inner.value();
        }
        return null;
    }

    public final synchronized boolean isVisibleFor(final String s) {
        if (this.fake) {
            // A fake moment stays visible until 300000 past endTime on the app clock.
            return AppState.getClock().now() - this.endTime < 300000L;
        }
        boolean b = false;
        if (this.inner == null) {
            return false;
        }
        if (!this.inner.isLoaded()) {
            return false;
        }
        final boolean equals = "click-on-replay".equals(this.getField("type"));
        // Processed and processing moments need clips unless the type is "click-on-replay". After
        // that a null s sees them, and a given s must appear in the users map; when there is no
        // users map, no given s sees them.
        if (this.status == OrderStatus.processed || this.status == OrderStatus.processing) {
            if (!equals && this.clipMoments.isEmpty()) {
                return false;
            }
            final Map field = (Map) this.inner.getField("users");
            if (field == null) {
                if (s == null) {
                    b = true;
                }
                return b;
            }
            b = (s == null || field.get(s) != null);
            return b;
        }
        // Open or closed moments that are not click-on-replay disappear 300000 after endTime;
        // before that, they are visible when any loaded click matches the user.
        if (!equals) {
            if (AppState.getClock().now() - this.endTime > 300000L) {
                return false;
            }
        }
        final Iterator<Moment> iterator = this.loadedMoments.values().iterator();
        b = false;
        while (iterator.hasNext()) {
            final boolean b2 = b || this.matchesUser(iterator.next(), s);
            b = b2;
            if (b2) {
                break;
            }
        }
        return b;
    }

    @Override
    public final Object getField(final String s) {
        if (this.inner != null) {
            return this.inner.getField(s);
        }
        return null;
    }

    @Override
    public final Database getStore() {
        if (this.inner != null) {
            return this.inner.getStore();
        }
        return null;
    }

    @Override
    public final void watchKey(final String s, final ItemListener itemListener) {
        throw new InternalError("Not supported");
    }

    /**
     * Wraps a clone of inner in a new cache, so cached children, state and times are not carried
     * over.
     */
    @Override
    public final Moment clone() {
        return new CachedMoment(this.inner.clone());
    }

    public CachedMoment(final String key, final String name, final FirebaseNode firebaseNode) {
        this.reset();
        this.key = key;
        this.name = name;
        this.fake = true;
        // A fake moment spans from 12 s before to 5 s after its click
        final long longValue = ((Number) firebaseNode.getOr(0, "timeStamp")).longValue();
        this.startTime = longValue - 12000L;
        this.endTime = longValue + 5000L;
        // The click itself then goes through addLoaded, which caches it in loadedMoments only if
        // it is loaded.
        this.addLoaded(firebaseNode);
    }
}
