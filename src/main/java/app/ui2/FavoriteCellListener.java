package app.ui2;

/**
 * Holds the event list adapter to forward list callbacks.
 */
public final class FavoriteCellListener implements EventListCallback {
    public final EventListAdapter delegate;

    public FavoriteCellListener(EventListAdapter eventListAdapter) {
        this.delegate = eventListAdapter;
    }
}
