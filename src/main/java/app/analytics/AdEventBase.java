/*
 * Marks every subclass as an ad event by fixing isAdEvent to true; the no-argument constructor
 * leaves source null.
 */
package app.analytics;

import app.keys.SessionQueryData;

public abstract class AdEventBase extends MediaEvent {
    @Override
    public final boolean isAdEvent() {
        return true;
    }

    protected AdEventBase() {
        super(null);
    }

    protected AdEventBase(SessionQueryData source) {
        super(source);
    }
}
