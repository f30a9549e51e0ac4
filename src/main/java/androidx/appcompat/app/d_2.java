/*
 * Holds three values and acts as a node callback on a TwitterShareActivity. The three-value
 * constructor sets kind to -1, and onNode has only a default branch, so every kind takes the same
 * path.
 */
package androidx.appcompat.app;

import com.lanvalio.share.TwitterShareActivity;

import java.util.List;

import app.billing.Moment;
import app.billing.NodeVisitor;

/**
 * Two things stand under this minified name. Built with three values it is Kotlin's Triple (a, b,
 * c; BillingStore's pending purchase). Built with a kind it is one of the app's lambda classes, a
 * the target: NodeVisitor 18 = TwitterShareActivity (a record from addSuggestions has loaded; b the
 * node, c the paths still to load, first one included).
 */
public final class d_2 implements NodeVisitor {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public d_2(Object a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = -1;
    }

    public d_2(Object target, int kind, Object b, Object c) {
        this.a = target;
        this.kind = kind;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void onNode(Moment moment) {
        switch (this.kind) {
            default: {
                // Kind 18: the first path has loaded; the wait view goes and the next path loads,
                // until the list is done.
                TwitterShareActivity activity = (TwitterShareActivity) this.a;
                // c must be a non-empty list: subList(1, size) throws on an empty one. With paths
                // [p1, p2, p3] the call below gets [p2, p3], and with a single path it gets an
                // empty list.
                List paths = (List) this.c;
                activity.hideWaitView();
                // The first argument is null; only the remaining paths are passed on, so each
                // round drops the path that has just loaded.
                activity.addSuggestions(null, paths.subList(1, paths.size()));
                return;
            }
        }
    }
}
