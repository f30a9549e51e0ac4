/*
 * Implements EventListCallback by holding the RecordingsLoader given at construction; it declares
 * no methods.
 */
package app.ui2;

public final class FavoriteCellListener implements EventListCallback {
    public final RecordingsLoader delegate;

    public FavoriteCellListener(RecordingsLoader eventListAdapter) {
        this.delegate = eventListAdapter;
    }
}
