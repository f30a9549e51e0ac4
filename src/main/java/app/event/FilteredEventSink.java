package app.event;

import app.dispatch2.EventHandler;

/**
 * An event sink that only sinks events that are not marked as dropped.
 */
public final class FilteredEventSink extends AbstractEvent {

    public final EventHandler delegate;

    public FilteredEventSink(EventHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void dispatch(Event event) {
        // Dropped events stop here, and every other event reaches the delegate unchanged.
        if (!event.isDropped()) {
            delegate.handle(event);
        }
    }

}
