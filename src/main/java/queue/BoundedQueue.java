package queue;

import java.util.ArrayList;

/**
 * A list that keeps at most capacity items: adding to a full queue drops the oldest item first.
 */
public final class BoundedQueue extends ArrayList {
    public final int capacity;

    public BoundedQueue(int capacity) {
        super(capacity);
        this.capacity = capacity;
    }

    @Override
    public boolean add(Object item) {
        if (size() >= capacity) {
            remove(0);
        }
        return super.add(item);
    }
}
