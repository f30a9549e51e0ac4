package sync;

import app.social.EventListBase;

/**
 * Watches the Events/<key> nodes of the favourite cells on screen (FavoritesFragment hands it the
 * visible keys as topics), as the other event loaders do.
 */
public final class FavoritesObserver extends EventListBase {
}
