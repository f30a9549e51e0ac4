package app.social;

import java.util.HashSet;
import java.util.Set;

/**
 * Loader for events, with a key set swapped as a whole under the lock.
 */
public abstract class EventListBase extends BaseLoader {
    public HashSet items;
    public boolean loaded;

    public EventListBase() {
        super("Events");
        this.items = new HashSet();
        this.loaded = false;
    }

    @Override
    public final synchronized void reset() {
        this.items = new HashSet();
        super.reset();
    }

    public final synchronized Set getItems() {
        return this.items;
    }
}
