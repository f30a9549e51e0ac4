/*
 * Media event with the fixed type name "requestcompleted" and a null source.
 */
package app.analytics;

public final class RequestCompletedEvent extends MediaEvent {
    @Override
    public final String getType() {
        return "requestcompleted";
    }

    protected RequestCompletedEvent() {
        super(null);
    }
}
