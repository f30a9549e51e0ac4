/*
 * Holds one Realtime Database location's value, normally a map, along with its load state, local
 * overrides and attached listeners. Reads go through getOr and getField, which check overrides
 * before the value. observe reads once, watch keeps a listener on ref or queryRef, and unwatch and
 * reset detach them. replaceWithValues takes a new snapshot map, reports which keys changed and
 * stamps the time that isExpired checks. Listener and state bookkeeping is synchronized on the
 * node itself.
 */
package app.billing;

import androidx.annotation.Nullable;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import util.ViewFinder;
import app.lifecycle.Database;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FirebaseNode implements Moment {
  @Nullable
  public final String key;
  @Nullable
  public Object value;
  public long position;

  /**
   * Either initialized, loading while a read or watch is pending, or loaded; constructors that are
   * given a value start as loaded.
   */
  public LoadState state;

  /**
   * Milliseconds of the last replaceWithValues call. 0 means never read, which isExpired treats as
   * stale, and reset puts it back to 0.
   */
  public long timestamp;
  @Nullable
  public Database database;
  @Nullable
  public DatabaseReference ref;
  @Nullable
  public DatabaseReference queryRef;
  @Nullable
  public DatabaseValueListener childQueryListener;
  @Nullable
  public DatabaseValueListener valueListener;
  /**
   * Values written by store, created on first use; getOr checks them before value.
   */
  @Nullable
  public HashMap overrides;
  /**
   * Maps each child key to its ChildEventAdapter, with at most one per key.
   */
  public final HashMap childListeners;

  public FirebaseNode(Database database, DatabaseReference ref) {

    this.state = LoadState.initialized;
    this.position = 0;

    this.childListeners = new HashMap();

    this.database = database;
    this.ref = ref;

    key = ref != null ? ref.getKey() : null;

  }

  public FirebaseNode(Database store, DatabaseReference ref, Object value) {
    this.state = LoadState.initialized;
    this.position = 0;

    this.childListeners = new HashMap();

    this.database = store;
    this.ref = ref;

    key = ref != null ? ref.getKey() : null;

    this.value = value;
    this.state = LoadState.loaded;
  }


  public FirebaseNode(String key, Object value) {

    this.state = LoadState.initialized;
    this.position = 0;

    this.childListeners = new HashMap();

    this.key =key;

    this.value = value;
    this.state = LoadState.loaded;
  }

  /**
   * A node backed by a query: with no ref, watch listens on queryRef instead.
   */
  public FirebaseNode(String key, HashMap value, long timestamp, DatabaseReference queryRef) {
    this.state = LoadState.initialized;
    this.position = 0;

    this.childListeners = new HashMap();

    this.database = null;
    this.ref = null;
    this.queryRef = queryRef;

    this.key = key;

    this.value = value;
    this.state = LoadState.loaded;

    this.timestamp = timestamp;
  }

  @Override
  public final boolean isEditable() {
    // True only when the auth's getIdToken result and the ownerID field are both non-null and
    // equal.
    AuthManager auth = (AuthManager) AppState.databaseAuth;
    String ownerID = (String) getOr(null, "ownerID");

    String userID = auth.getIdToken();

    if (userID != null && ownerID != null) {
      if (userID.equals(ownerID)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean isDirty() {
    AuthManager auth = (AuthManager) AppState.databaseAuth;

    // members may be a list of maps whose id entries are compared, or a map whose keys are the
    // ids.
    Object membersArray = getOr(null, "members");
    String userID = auth.getIdToken();
    if (membersArray != null) {
      if (membersArray instanceof List) {
        ArrayList members = (ArrayList) membersArray;
        for (int i = 0; i < members.size(); i++) {
          Map map = (Map) members.get(i);
          String id = (String) map.get("id");
          if (id != null) {
            if (id.equals(userID)) {
              return true;
            }
          }
        }
      }
      else if (membersArray instanceof Map) {
        Map map = (Map) membersArray;
        Set<String> keys = map.keySet();
        for (String id : keys) {
          if (id != null) {
            if (id.equals(userID)) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  public final boolean isAdmin() {
    AuthManager auth = (AuthManager) AppState.databaseAuth;

    // admins must be a list; the result is true when it contains the getIdToken value.
    ArrayList admins = (ArrayList) getOr(null, "admins");
    String userID = auth.getIdToken();
    if (admins != null) {
      if (admins.contains(userID)) {
        return true;
      }
    }
    return false;
  }

  @Nullable
  @Override
  public final Object getOr(@Nullable Object defaultValue, String key) {
    // A non-null override wins; a stored null falls through to value.
    if (overrides != null) {
      Object obj = overrides.get(key);
      if (obj != null) {
        return obj;
      }
    }

    Object value = this.value;
    if (value == null) {
      return defaultValue;
    }
    if (value instanceof Map) {
      Object obj = ((Map) value).get(key);
      // Only strings from value are re-decoded; override strings come back as stored. A key that
      // is missing or null in the map gives defaultValue.
      if (obj instanceof String) {
        // Re-decode the string's ISO-8859-1 bytes as UTF-8.

        String str = (String) obj;
        byte[] bytes = str.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
      }
      if (obj != null) {
        return obj;
      }
    }
    return defaultValue;
  }

  public final void reset() {
    // Listeners are detached while ref is still set; clearing ref first would leave them attached.
    // The key is kept.
    unwatch();
    this.state = LoadState.initialized;
    timestamp = 0;
    this.ref = null;
    this.value = null;
  }

  @Override
  public final Object valueForKeyPath(String keyPath) {
    Object value = this.value;
    if (value == null) {
      return null;
    }
    if (value instanceof Map) {
      // Walks the path with ViewFinder.lookupPath. Unlike getOr, it ignores overrides and does no
      // re-decoding.
      Object obj = ViewFinder.lookupPath(keyPath, (Map) value);
      if (obj != null) {
        return obj;
      }
    }
    return null;
  }

  @Nullable
  @Override
  public final String getKey() {
    return this.key;
  }

  @Nullable
  @Override
  public final Database getStore() {
    return database;
  }

  @Override
  public final boolean isWatched() {
    Object listener;
    // Only the value listener counts; a query listener alone reports false.
    synchronized (this) {
      listener = valueListener;
    }
    return listener != null;
  }

  @Override
  public final synchronized boolean isLoaded() {
    return this.state == LoadState.loaded && value != null;
  }

  @Override
  public synchronized void observe(NodeVisitor visitor) {
    // With a ref, one single-value read runs and state becomes loading; without one, the visitor
    // gets this node at once.
    Query ref1 = ref;
    if (ref1 != null) {
      ValueListener listener = new ValueListener(0, this, visitor);
      this.state = LoadState.loading;
      ref1.addListenerForSingleValueEvent(listener);
      return;
    }
    visitor.onNode(this);
  }

  @Override
  public void watch(MomentListener complete) {
    DatabaseValueListener listener;

    synchronized (this) {
      // queryRef takes priority over ref; when queryRef is absent, ref must be set.
      Query query = this.queryRef;
      if (query != null) {
        listener = new DatabaseValueListener(this, complete, 1);
        childQueryListener = listener;
        query.addValueEventListener(listener);
        return;
      }
      DatabaseValueListener listener2 = new DatabaseValueListener(this, complete, 0);
      this.valueListener = listener2;

      this.state = LoadState.loading;
      this.ref.addValueEventListener(listener2);
    }
  }

  @Override
  public synchronized void unwatch() {

    // Child listeners are removed only when ref and a value listener are both present.
    if (this.ref != null && this.valueListener != null) {
      // Keys are copied because remove2 removes entries from childListeners while the loop runs.
      List<String> list = new ArrayList(this.childListeners.keySet());
      for (String key : list) {
        remove2(key);
      }
      DatabaseReference ref2 = this.ref;
      if (ref2 != null && this.valueListener != null) {
        ref2.removeEventListener(this.valueListener);
      }
      this.valueListener = null;
    }
    Query query = this.queryRef;
    DatabaseValueListener listener = this.childQueryListener;
    if (query == null || listener == null) {
      return;
    }
    query.removeEventListener(listener);
    this.childQueryListener = null;
  }

  @Override
  public synchronized void watchKey(String key, ItemListener complete) {
    // Any listener already on this key is detached first, so each key keeps only one.
    remove2(key);
    ChildEventAdapter listener = new ChildEventAdapter(complete);
    this.childListeners.put(key, listener);
    this.ref.child(key).addChildEventListener(listener);
  }

  @Override
  public synchronized void remove2(String key) {
    // A key with no listener does nothing.
    ChildEventListener listener = (ChildEventListener) this.childListeners.remove(key);
    if (listener != null) {
      this.ref.child(key).removeEventListener(listener);
    }
  }

  @Override
  public final Object value() {
    return value;
  }

  @Override
  @Nullable
  public final Object getField(String key) {
    return getOr(null, key);
  }

  @androidx.annotation.Nullable
  @Override
  public Long getTime(@androidx.annotation.NonNull Long monotonicPosition) {
    // Fields are tried in the order startTime, scheduledStartTime, announcedTime, creationDate.
    // For example, with only announcedTime 42 set it returns 42, and with none set it returns
    // monotonicPosition.
    Number number = (Number) getOr(null, "startTime");
    if (number == null) {
      number = (Number) getOr(null, "scheduledStartTime");
    }
    if (number == null) {
      number = (Number) getOr(null, "announcedTime");
    }
    if (number == null) {
      number = (Number) getOr(null, "creationDate");
    }
    if (number != null) {
      return number.longValue();
    } else {
      return monotonicPosition.longValue();
    }
  }

  @Override
  public final void store(Serializable object, String path) {
    // store(null, path) keeps a null override, so getOr falls back to value for that key.
    HashMap obj = this.overrides;
    if (obj == null) {
      obj = new HashMap();
      this.overrides = obj;
    }

    if (obj instanceof Map) {
      if (obj != null) {
        ((Map) obj).put(path, object);
      } else {
        ((Map) obj).remove(path);
      }
    }
  }
  @androidx.annotation.NonNull
  @Override
  public Set replaceWithValues(long timestamp, @androidx.annotation.Nullable Map values) {
    // Returns the keys that were added, changed or removed. A null map changes nothing, not even
    // timestamp.
    if (values == null) {
      return new HashSet();
    }
    this.timestamp = timestamp;
    // The first map is taken whole, and all its keys count as changed.
    if (this.value == null) {
      this.value = values;
      return values.keySet();
    }
    HashSet changed = new HashSet();
    Map currentMap = (Map) this.value;
    Set currentKeys = new HashSet(currentMap.keySet());
    for (Object key : values.keySet()) {

      Object oldObj = currentMap.get(key);
      Object newValueObj = values.get(key);

      // A key that is absent or null in the old map always counts as changed. For example, with
      // old {a:1, b:2} and new {a:1, c:3}, c is marked changed here and a is not; b is then added
      // below as removed, giving {b, c}.
      if (oldObj != null && oldObj.equals(newValueObj)) {
      } else {
        changed.add(key);
      }
    }
    // This removes entries from a copy of the old map's keys; the keys left over are the ones
    // that were deleted.
    currentKeys.removeAll(values.keySet());
    changed.addAll(currentKeys);

    this.value = values;
    return changed;
  }

  @Override
  public void set(Object value, String key) {
    // A null value removes the key; a value that isn't a map is left untouched.
    Object obj = this.value;
    if (obj == null) {
      obj = new HashMap();
      this.value = obj;
    }
    if (obj instanceof Map) {
      if (value != null) {
        ((Map) obj).put(key, value);
      } else {
        ((Map) obj).remove(key);
      }
    }
  }

  @Override
  public void refresh(long j, HashMap hashMap) {
    // Updates the local copy first, then writes the whole map to ref, which must be set.
    replaceWithValues(j, hashMap);
    ref.setValue(hashMap);
  }

  @Override
  public final Moment clone() {
    // Object.clone makes a shallow copy that shares the value, overrides and childListeners maps;
    // any exception gives null.
    try {
      return (Moment) super.clone();
    } catch (Exception unused) {
      return null;
    }
  }

  /**
   * A node read more than AppState.cacheTimeoutSeconds ago is stale; one never read is too.
   */
  @Override
  public final synchronized boolean isExpired() {
    // For example, with cacheTimeoutSeconds at 60, a node read 61000 ms ago is stale.
    return timestamp == 0 || System.currentTimeMillis() - timestamp > AppState.cacheTimeoutSeconds * 1000L;
  }

  /**
   * The watch was refused (no permission or gone): the node drops its value listener and counts
   * as not loaded, so a later watch starts again.
   */
  public final synchronized void cancel() {
    this.valueListener = null;
    this.childQueryListener = null;
    this.state = LoadState.initialized;
  }

  @Override
  public final void setPosition(long longValue) {
    position = longValue;
  }

  @Override
  public final long getPosition() {
    return position;
  }

}
