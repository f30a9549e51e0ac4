/*
 * Contract for a keyed data node that can be read by field or key path, written, watched or
 * observed through callbacks, refreshed with new values and cloned; CachedMoment and MomentWrapper
 * implement it.
 */
package app.billing;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.lifecycle.Database;

public interface Moment extends Seekable, Cloneable {

    Moment clone();

    void watch(MomentListener listener);
    Object valueForKeyPath(String keyPath);
    boolean isExpired();
    boolean isLoaded();
    boolean isDirty();
    boolean isWatched();
    void store(Serializable obj, String name);

     void refresh(long timeShift, HashMap savedCurrentTime);
     Object getOr(Object defaultValue, String key);

     Set replaceWithValues(long serverTime, Map newValues);

     void remove2(String key);

     void set(Object value, String key);

     void observe(NodeVisitor visitor);

     void unwatch();

     Object value();

    Object getField(String name);
    Database getStore();
    void watchKey(String name, ItemListener listener);

    boolean isEditable();

    /**
     * Whether the company this node holds takes no followers: its "followDisabled" field is true.
     */
    default boolean isFollowDisabled() {
        // Only a Boolean true counts; a missing field, false, or a value of any other type gives
        // false.
        return Boolean.TRUE.equals(getField("followDisabled"));
    }
}
