/*
 * Loader rooted at the "Places" path that also keeps an insertion-ordered set of places.
 */
package app.social;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PlaceStore extends BaseLoader {
    public Set places;

    public PlaceStore() {
        super("Places");
        this.places = new LinkedHashSet();
    }
}
