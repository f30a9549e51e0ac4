package app.event;

/**
 * An event sink that only sinks events that are not marked as dropped.
 */
public final class FilteredEventSink extends AbstractEvent {

    public final EventSink delegate;

    public FilteredEventSink(EventSink delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void dispatch(Event event) {
        // Dropped events stop here, and every other event reaches the delegate unchanged.
        if (!event.isDropped()) {
            delegate.dispatch(event);
        }
    }

}
