/*
 * Callback for a billing node visit that clears touchBlocked on the owning activity and then, if
 * the right source is loaded, passes the stored request, source, checker and onDone to
 * owner.playMoment. The node given to onNode is ignored. Which loaded test applies is fixed at
 * construction by mode.
 */
package app.core;

import app.billing.CachedMoment;
import app.billing.Moment;
import app.billing.NodeVisitor;
import app.billing.PlayableEvent;

public final class CompletionListener implements NodeVisitor {

    public final Runnable onDone;
    public final BaseActivity owner;
    public final Moment request;

    public final PlayableEvent checker;
    public final CachedMoment callbackSource;
    /** 0 = plays once callbackSource is loaded, 1 = plays once checker is playable */
    public final int mode;

    /**
     * Only the argument order picks this constructor: a PlayableEvent in second place gives mode
     * 1.
     */
    public CompletionListener(BaseActivity owner, PlayableEvent checker,
                              Moment request, CachedMoment callbackSource, Runnable onDone) {
        this.mode = 1;
        this.owner = owner;
        this.checker = checker;
        this.request = request;
        this.callbackSource = callbackSource;
        this.onDone = onDone;
    }

    /**
     * A CachedMoment in second place gives mode 0. It stores the same fields as the other
     * constructor.
     */
    public CompletionListener(BaseActivity owner, CachedMoment callbackSource, Moment request,
                              PlayableEvent checker, Runnable onDone) {
        this.mode = 0;
        this.owner = owner;
        this.callbackSource = callbackSource;
        this.request = request;
        this.checker = checker;
        this.onDone = onDone;
    }

    @Override
    public void onNode(Moment node) {
        switch (mode) {
            case 1: {
                // Touch is unblocked before the loaded check, so it is restored even when nothing
                // is played.
                owner.touchBlocked = false;
                if (checker.isLoaded() == true) {
                    owner.playMoment(request, callbackSource, checker, onDone);
                }
            } break;
            case 0: {
                owner.touchBlocked = false;
                if (callbackSource.isLoaded() == true) {
                    owner.playMoment(request, callbackSource, checker, onDone);
                }
                break;
            }
        }
    }
}
