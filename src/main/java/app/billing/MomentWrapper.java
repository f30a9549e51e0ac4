/*
 * Wraps another Moment and passes calls on to it, with these changes: listeners and visitors are
 * wrapped together with this wrapper before they reach inner, and getTime is worked out from the
 * wrapper's own fields. Subclasses change behaviour only through getTime and startTimeOr, since
 * every other method is final.
 */
package app.billing;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.comments.ActionCallback;
import app.lifecycle.Database;

/**
 * Forwards every call to inner. Subclasses may override getTime.
 */
public class MomentWrapper implements Moment {
    /**
     * The delegate for every call, fixed at construction.
     */
    public final Moment inner;

    public MomentWrapper(final Moment inner) {
        this.inner = inner;
    }

    @Override
    public final synchronized void watch(final MomentListener l) {
        // inner never receives l directly; it gets a ValueListener built from l and this wrapper.
        this.inner.watch(new ValueListener(l, this, 4));
    }

    @Override
    public final Object valueForKeyPath(final String keypath) {
        return this.inner.valueForKeyPath(keypath);
    }

    @Override
    public final boolean isExpired() {
        return this.inner.isExpired();
    }

    @Override
    public final boolean isLoaded() {
        return this.inner.isLoaded();
    }

    @Override
    public final boolean isDirty() {
        return this.inner.isDirty();
    }

    @Override
    public final synchronized boolean isWatched() {
        return this.inner.isWatched();
    }

    @Override
    public final void store(final Serializable serializable, final String s) {
        this.inner.store(serializable, s);
    }

    @Override
    public final void setPosition(final long position) {
        this.inner.setPosition(position);
    }

    /**
     * Returns the start time from startTimeOr by default, with n as the fallback.
     */
    @Override
    public Long getTime(final Long n) {
        return this.startTimeOr(n);
    }

    @Override
    public final boolean isEditable() {
        return this.inner.isEditable();
    }

    @Override
    public final long getPosition() {
        return this.inner.getPosition();
    }

    /**
     * Takes the first non-null of startTime, scheduledStartTime and announcedTime, else
     * creationDate, and returns it only if it is a Number. A non-Number in an earlier field still
     * ends the search: startTime missing and scheduledStartTime "soon" return n even when
     * creationDate is numeric.
     */
    public Long startTimeOr(final long n) {
        Object field;
        if ((field = this.getField("startTime")) == null && (field = this.getField("scheduledStartTime")) == null && (field = this.getField("announcedTime")) == null) {
            field = this.getField("creationDate");
        }
        final Number number = (field instanceof Number) ? (Number) field : null;
        if (number != null) {
            return number.longValue();
        }
        return n;
    }

    @Override
    public final String getKey() {
        final String key = this.inner.getKey();
        return key;
    }

    @Override
    public final void refresh(final long n, final HashMap hashMap) {
        // replaceWithValues already forwards to inner, so inner gets the values twice: first
        // replaced, then refreshed.
        this.replaceWithValues(n, hashMap);
        this.inner.refresh(n, hashMap);
    }

    @Override
    public final Object getOr(final Object o, final String s) {
        return this.inner.getOr(o, s);
    }

    @Override
    public final Set replaceWithValues(final long n, final Map map) {
        final Set set = this.inner.replaceWithValues(n, map);
        return set;
    }

    @Override
    public final void remove2(final String s) {
        this.inner.remove2(s);
    }

    @Override
    public final void set(final Object o, final String s) {
        this.inner.set(o, s);
    }

    @Override
    public final void observe(final NodeVisitor nodeVisitor) {
        // The visitor is wrapped in an ActionCallback with this wrapper before inner sees it.
        this.inner.observe(new ActionCallback(7, nodeVisitor, this));
    }

    @Override
    public final void unwatch() {
        this.inner.unwatch();
    }

    @Override
    public final Object value() {
        return this.inner.value();
    }

    @Override
    public final Object getField(final String s) {
        return this.inner.getField(s);
    }

    @Override
    public final Database getStore() {
        return this.inner.getStore();
    }

    @Override
    public final void watchKey(final String s, final ItemListener itemListener) {
        this.inner.watchKey(s, itemListener);
    }

    @Override
    public final Moment clone() {
        // The copy is wrapped in a plain MomentWrapper, so a subclass's getTime override does not
        // carry over.
        final Moment clone = this.inner.clone();
        return new MomentWrapper(clone);
    }
}
