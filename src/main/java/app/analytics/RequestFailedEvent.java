/*
 * Media event with the fixed type name "requestfailed" and a null source.
 */
package app.analytics;

public final class RequestFailedEvent extends MediaEvent {
    @Override
    public final String getType() {
        return "requestfailed";
    }

    protected RequestFailedEvent() {
        super(null);
    }
}
