/*
 * Function1 used as a match test. invoke returns a Boolean comparing the given key with the item's
 * key, read as the node key for kind 4 and from a map's "key" entry for every other kind. E.g. key
 * p1 matches the map {"key":"p1"}.
 */
package callbacks;

import java.util.Map;

import app.billing.MomentWrapper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A removeAll predicate matching entries by key, chosen by kind. Kind 3 is the public pages
 * selector: a page map matches when its "key" equals the key given. Kind 4 is the reels list: a
 * reel matches when its node key equals the key given.
 */
public final class KeyPredicate extends Lambda implements Function1 {
    public final String key;
    public final int kind;

    public KeyPredicate(String key, int kind) {
        super(1);
        this.key = key;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        if (this.kind == 4) {
            // Here the item must be a MomentWrapper; key.equals is false when getKey gives null.
            return Boolean.valueOf(this.key.equals(((MomentWrapper) item).getKey()));
        }
        // A page that is not a map, or has no "key", never matches.
        Object pageKey = item instanceof Map ? ((Map) item).get("key") : null;
        return Boolean.valueOf(this.key.equals(pageKey));
    }
}
