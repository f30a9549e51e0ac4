/*
 * A callback holding four values whose meaning depends on the kind. onNode plays a highlight
 * through a BaseActivity, and onResult opens a clip in an EventActivity. Neither method reads
 * kind, so the interface the caller invokes decides the path, and the stored values must fit that
 * method's casts.
 */
package androidx.fragment.app;

import app.billing.Moment;
import app.billing.NodeVisitor;
import app.billing.PlayableEvent;
import app.core.BaseActivity;
import app.core.BooleanCallback;

/**
 * The app's merged node callbacks; kind 3: a highlight shared in a circle feed was tapped and its
 * event node has answered (owner the BaseActivity, node the event, sender the sharing user's id,
 * url the highlight video); kind 5: the answer to a restricted clip's access check (owner the
 * EventActivity, node the clip, sender its moment, url the runnable run when the player returns).
 */
public final class g_2 implements NodeVisitor, BooleanCallback {
    public final Object owner;
    public final Object node;
    public final Object sender;
    public final Object url;
    public final int kind;

    public g_2(Object owner, Object node, Object sender, Object url, int kind) {
        this.owner = owner;
        this.node = node;
        this.sender = sender;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void onNode(Moment moment) {
        // The moment argument is ignored; the event comes from the node field captured at
        // construction.
        BaseActivity activity = (BaseActivity) this.owner;
        PlayableEvent event = (PlayableEvent) this.node;
        // An event that did not load only releases the touch block; otherwise the highlight plays.
        activity.touchBlocked = false;
        if (event.isLoaded()) {
            // The video path comes from the url field; the null third argument is passed as is.
            activity.playVideo((String) this.url, event, null);
        }
    }

    @Override
    public final void onResult(Boolean granted) {
        // kind 5: the clip opens only once access is granted
        if (Boolean.TRUE.equals(granted)) {
            ((com.lanvalio.event.EventActivity) this.owner).openVideoPlayer((Moment) this.node,
                    (app.billing.CachedMoment) this.sender, (Runnable) this.url);
        }
    }
}
