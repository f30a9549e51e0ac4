package app.ui2;

/**
 * What a favourites cell's list listener is; FavoriteCellListener is the one that holds the list
 * adapter.
 */
public interface EventListCallback {
}
