/*
 * Media event with the fixed type name "requestcanceled" and a null source.
 */
package app.analytics;

public final class RequestCanceledEvent extends MediaEvent {
    @Override
    public final String getType() {
        return "requestcanceled";
    }

    protected RequestCanceledEvent() {
        super(null);
    }
}
