/*
 * Pairs a cached moment with its matching video clip document, which stays null until one is
 * found.
 */
package app.media2;

import app.billing.CachedMoment;
import app.billing.Moment;

public final class MomentClip {
    public final CachedMoment moment;
    public Moment document;

    public MomentClip(CachedMoment m) {
        this.moment = m;
        this.document = null;
    }
}
