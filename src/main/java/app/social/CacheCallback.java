/*
 * Observer attached by BaseLoader.load (variant 0) and refresh (variant 1); both variants give the
 * node the next sequence number and pass it to the loader's listener once it is loaded.
 */
package app.social;

import app.billing.Moment;
import app.billing.NodeVisitor;

public final class CacheCallback implements NodeVisitor {
    public final int classId;
    public final BaseLoader loader;

    public CacheCallback(BaseLoader baseLoader, int i) {
        this.classId = i;
        this.loader = baseLoader;
    }

    @Override // app.billing.NodeVisitor
    public final void onNode(Moment moment) {
        int classId = this.classId;
        BaseLoader baseLoader = this.loader;
        switch (classId) {
            case 0: {
                // Post-increment: with the counter at 5 this node gets 5 and the next one 6.
                moment.setPosition(BaseLoader.nextId++);
                // Nodes not yet loaded are numbered but not reported.
                if (moment.isLoaded()) {
                    Callback2 listener = baseLoader.listener;
                    if (listener != null) {
                        listener.onLoaded(moment, null);
                    }
                }
                return;
            }
            default: {
                moment.setPosition(BaseLoader.nextId++);
                if (moment.isLoaded()) {
                    Callback2 listener = baseLoader.listener;
                    if (listener != null) {
                        listener.onLoaded(moment, null);
                    }
                }
                return;
            }
        }
    }
}
